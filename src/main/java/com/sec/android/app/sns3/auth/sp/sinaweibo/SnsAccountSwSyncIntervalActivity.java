/*
 * Shows a single list preference for how often the life-feed content provider syncs the first
 * sinaweibo account, but only when the feature manager asks for that sync adapter. The chosen
 * value is kept in its own SharedPreferences file rather than by the preference framework; it is
 * read when the screen opens and written on each change. The same value, in seconds, is registered
 * with ContentResolver as a periodic sync, and a value of 0 removes the sync instead. Without an
 * account the preference is shown disabled.
 */
package com.sec.android.app.sns3.auth.sp.sinaweibo;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActionBar;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.util.secutil.Log;
import android.view.MenuItem;

import com.sec.android.app.sns3.R;
import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.SnsFeatureManager;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public class SnsAccountSwSyncIntervalActivity extends PreferenceActivity {

    
    private static final String TAG = "SnsAccountSwAuth";
    private static final String SYNC_INTERVAL_KEY = "sync_interval";
    /**
     * Used when nothing is stored yet, so a fresh screen shows the entry whose value is "0".
     */
    private static final long DEFAULT_SYNC_INTERVAL = 0;

    
    private Context mAppContext;
    private ListPreference mProfileFeedIntervalPreference = null;
    /**
     * Set only by readProfileFeedSyncInterval; writeProfileFeedInterval relies on that having run
     * first.
     */
    private SharedPreferences mProfileFeedSharedPref;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        mAppContext = this;
        
        // The theme is set before super.onCreate so the preference views are inflated with it.
        setTheme(SnsUtil.isLightTheme(mAppContext) ? android.R.style.Theme_DeviceDefault_Light:android.R.style.Theme_DeviceDefault);
        
        super.onCreate(savedInstanceState);
        
        ActionBar ab = this.getActionBar();
        ab.setDisplayHomeAsUpEnabled(true);

    
        setContentView(R.layout.settings_view);
        setTitle( this.getString(R.string.set_up_account, this.getString(R.string.sinaweibo)));

        addPreferencesFromResource(R.xml.interval_settings_preference);
        // The sync_interval preference screen from the XML is the container the list is added to.
        final PreferenceScreen preferenceScreen = (PreferenceScreen) findPreference(SYNC_INTERVAL_KEY);
        final SnsFeatureManager featureMgr = SnsApplication.getInstance().getFeatureMgr();
        final Account[] sns3Account = AccountManager.get(this).getAccountsByType("com.sec.android.app.sns3.sinaweibo");
        CharSequence providerLabel = null;

        if( featureMgr.isSyncAdapterForProfileFeedsNeeded() ) {
            ProviderInfo providerInfo = getPackageManager().resolveContentProvider("com.sec.android.app.sns3.life", 0);
            if(providerInfo != null) {
                providerLabel = providerInfo.loadLabel(getPackageManager());
            }
            // A missing provider or an empty label falls back to a fixed title.
            if ((providerLabel == null) || (providerLabel.length() == 0)) {
                Log.secW( TAG, "providerLabel is null - " + providerInfo);
                providerLabel = "Life Times";
            }

            mProfileFeedIntervalPreference = new ListPreference(this);
            mProfileFeedIntervalPreference.setTitle(this.getString(R.string.adapter_sync_interval,providerLabel ));
            // Not persistent: the framework never saves the value under its own key, so the
            // activity's SharedPreferences file is the only store.
            mProfileFeedIntervalPreference.setPersistent(false);
            mProfileFeedIntervalPreference.setEntries(R.array.sns_sync_interval_entries);
            mProfileFeedIntervalPreference.setEntryValues(R.array.sns_sync_interval_values);
            if(SnsFeatureManager.ANGLE_INDICATION_SUPPORTED){
                if (SnsUtil.isLightTheme(getBaseContext())) {
                    mProfileFeedIntervalPreference.setWidgetLayoutResource(R.layout.round_more_icon_light);
                } else {
                    mProfileFeedIntervalPreference.setWidgetLayoutResource(R.layout.round_more_icon_dark);
                }
            }
            mProfileFeedIntervalPreference.setDialogTitle(this.getString(R.string.adapter_sync_interval,providerLabel));
            // Only the first account of the type is used; with none, no listener is attached and
            // the preference is disabled.
            if (sns3Account.length > 0) {
                readProfileFeedSyncInterval();
                mProfileFeedIntervalPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                   
                        // The value is applied by hand here because the listener returns false
                        // below.
                        mProfileFeedIntervalPreference.setValue((String) newValue);
                        // Long.valueOf throws if an entry value is not a number, so every entry
                        // value must be numeric.
                        writeProfileFeedInterval(Long.valueOf((String) newValue));
                        if(mProfileFeedIntervalPreference.getEntry()!=null)
                        {
                            mProfileFeedIntervalPreference.setSummary(mProfileFeedIntervalPreference.getEntry().toString());
                        }
                        Bundle extra = new Bundle();
                        if (sns3Account.length > 0) {
                            // For "0" the periodic sync is removed; any other value becomes the
                            // poll period in seconds, so a value of "3600" registers an hourly
                            // sync with an empty extras bundle.
                            if ("0".equals(newValue))
                                ContentResolver.removePeriodicSync(sns3Account[0], "com.sec.android.app.sns3.life", extra);
                            else
                                ContentResolver.addPeriodicSync(sns3Account[0], "com.sec.android.app.sns3.life", extra,Integer.valueOf((String)newValue));
                            Log.secI(TAG, "mProfileFeedIntervalPreference spType : Sinaweibo sec :" + newValue);
                        }
                        // Returning false stops the framework from applying newValue a second time
                        // after the manual setValue above.
                        return false;
                    }
                });
            } else
                mProfileFeedIntervalPreference.setEnabled(false);
            preferenceScreen.addPreference(mProfileFeedIntervalPreference);

        }

    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // The action bar's up arrow, enabled in onCreate, closes the screen.
            case android.R.id.home:
                finish();
                break;
            default :
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void onResume() {

        super.onResume();
    }
      
    public void readProfileFeedSyncInterval() {
    
        mProfileFeedSharedPref =   getSharedPreferences("SW_profile_feed_sync_interval",   Context.MODE_PRIVATE);
        // The long is turned into a string because ListPreference matches against string entry
        // values; for example, 0 becomes "0".
        String savedProfileFeedInterval =   Long.toString(mProfileFeedSharedPref.getLong(
                "SW_profile_feed_sync_interval",
                DEFAULT_SYNC_INTERVAL));
        mProfileFeedIntervalPreference.setValue(savedProfileFeedInterval);
        // getEntry is null when the stored value matches no entry value, and the summary is then
        // left as it was.
        if(mProfileFeedIntervalPreference.getEntry()!=null)
        {
            mProfileFeedIntervalPreference.setSummary(mProfileFeedIntervalPreference.getEntry().toString());
        }
    
    }

    public void writeProfileFeedInterval(Long value) {
    
        SharedPreferences.Editor profileFeedEditor = mProfileFeedSharedPref.edit();
        profileFeedEditor.putLong("SW_profile_feed_sync_interval", value);
        // commit writes synchronously; the authenticator service also resets this same value to 0
        // when the account is removed.
        profileFeedEditor.commit();
    }
    
    // large (3) or xlarge (4) screen size
    boolean isTable(){
        return  ((getResources().getConfiguration().screenLayout & 3) == 3) ||
                ((getResources().getConfiguration().screenLayout & 4) == 4);
    }

}

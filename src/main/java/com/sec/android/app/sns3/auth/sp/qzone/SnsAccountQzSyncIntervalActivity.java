/*
 * Shows one list setting for how often the Qzone account's "com.sec.android.app.sns3.life" content
 * is synced. The choice is kept in two places: a private SharedPreferences file and the
 * periodic-sync schedule held by ContentResolver. onCreate builds the ListPreference only when the
 * feature manager says profile-feed sync is needed. It wires the row up only when a Qzone account
 * exists, and otherwise shows it disabled. readProfileFeedSyncInterval opens the preferences file
 * that writeProfileFeedInterval later writes to, so it has to run first; onCreate calls it before
 * registering the change listener.
 */
package com.sec.android.app.sns3.auth.sp.qzone;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActionBar;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ProviderInfo;
import android.content.res.Configuration;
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

public class SnsAccountQzSyncIntervalActivity  extends PreferenceActivity {

    private static final String TAG = "SnsAccountQzAuth";
    /**
     * Interval used when nothing has been saved yet; 0 is also the value the change listener
     * treats as removing the periodic sync.
     */
    private static final long DEFAULT_SYNC_INTERVAL = 0;
    /**
     * Key of the PreferenceScreen in interval_settings_preference that the list row is added to.
     */
    private static final String SYNC_INTERVAL_KEY = "sync_interval";

    private Context mAppContext;
    private ListPreference mProfileFeedIntervalPreference = null;
    private SharedPreferences mProfileFeedSharedPref;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        mAppContext = this;

        // The theme has to be set before super.onCreate so that it applies to the views the
        // activity inflates.
        setTheme(SnsUtil.isLightTheme(mAppContext) ? android.R.style.Theme_DeviceDefault_Light : android.R.style.Theme_DeviceDefault);
        super.onCreate(savedInstanceState);
        final ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.settings_view);
        setTitle(getString(R.string.set_up_account, getString(R.string.qzone)));

        addPreferencesFromResource(R.xml.interval_settings_preference);
        PreferenceScreen ps = (PreferenceScreen)findPreference(SYNC_INTERVAL_KEY);
        // Read once here and captured by the listener below, so an account added while this screen
        // is open is not seen until the activity is created again.
        final Account[] sns3Account = AccountManager.get(this).getAccountsByType("com.sec.android.app.sns3.qzone");

        // Profile Feed Sync Interval
        if(SnsApplication.getInstance().getFeatureMgr().isSyncAdapterForProfileFeedsNeeded()) {
            CharSequence providerLabel = null;
            ProviderInfo pr =  getPackageManager().resolveContentProvider("com.sec.android.app.sns3.life", 0);
            if (pr != null) {
                providerLabel = pr.loadLabel(getPackageManager());
            }
            // Falls back to a fixed label when the provider is not installed or has no label, so
            // the title never shows an empty name.
            if (providerLabel == null || providerLabel.length() == 0) {
                Log.secW(TAG, "providerLabel is null - " + pr);
                providerLabel = "Life Times";
            }
            mProfileFeedIntervalPreference = new ListPreference(this);
            mProfileFeedIntervalPreference.setTitle(getString(R.string.adapter_sync_interval, providerLabel));
            // Not persistent, so the list never writes to the default preferences itself; the
            // value lives only in the private file handled by readProfileFeedSyncInterval and
            // writeProfileFeedInterval.
            mProfileFeedIntervalPreference.setPersistent(false);
            mProfileFeedIntervalPreference.setEntries(R.array.sns_sync_interval_entries);
            mProfileFeedIntervalPreference.setEntryValues(R.array.sns_sync_interval_values);
            if(SnsFeatureManager.ANGLE_INDICATION_SUPPORTED) {
                if (SnsUtil.isLightTheme(getBaseContext())) {
                    mProfileFeedIntervalPreference.setWidgetLayoutResource(R.layout.round_more_icon_light);
                } else {
                    mProfileFeedIntervalPreference.setWidgetLayoutResource(R.layout.round_more_icon_dark);
                }
            }
            mProfileFeedIntervalPreference.setDialogTitle(getString(R.string.adapter_sync_interval, providerLabel));
            if(sns3Account.length > 0) {
                readProfileFeedSyncInterval();
                mProfileFeedIntervalPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {

                        // The listener returns false, so the framework does not apply the new
                        // value. The code sets it by hand here, then stores it, then uses it to
                        // update the summary and the sync schedule.
                        mProfileFeedIntervalPreference.setValue((String)newValue);
                        writeProfileFeedInterval(Long.valueOf((String)newValue));

                        if (mProfileFeedIntervalPreference.getEntry() != null) {
                            mProfileFeedIntervalPreference.setSummary(mProfileFeedIntervalPreference.getEntry().toString());
                        }
                        Bundle extra = new Bundle();
                        if(sns3Account.length > 0) {
                            // "0" removes the periodic sync for the account and authority. Any
                            // other value, such as "3600", is parsed and passed as the poll period
                            // in seconds, giving a sync every 3600 seconds.
                            if ("0".equals(newValue)) {
                                ContentResolver.removePeriodicSync(sns3Account[0],
                                        "com.sec.android.app.sns3.life",
                                        extra);
                            } else {
                                ContentResolver.addPeriodicSync(sns3Account[0],
                                        "com.sec.android.app.sns3.life",
                                        extra,
                                        Integer.valueOf((String)newValue));
                            }
                            Log.secI(TAG, "mProfileFeedIntervalPreference spType : Qzone sec :" + newValue);
                        }
                        return false;
                    }

                });
            } else {
                mProfileFeedIntervalPreference.setEnabled(false);
            }
            ps.addPreference(mProfileFeedIntervalPreference);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
        case android.R.id.home:
            finish();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void readProfileFeedSyncInterval() {
        // Also caches the preferences handle in mProfileFeedSharedPref, which
        // writeProfileFeedInterval relies on; the file name and the key are the same string.
        mProfileFeedSharedPref = getSharedPreferences("QZ_profile_feed_sync_interval", Context.MODE_PRIVATE);
        // The value is stored as a long, but the list works with strings, so it is turned back
        // into text; with nothing saved this yields "0".
        String savedProfileFeedInterval = Long.toString(mProfileFeedSharedPref.getLong("QZ_profile_feed_sync_interval", DEFAULT_SYNC_INTERVAL));
        mProfileFeedIntervalPreference.setValue(savedProfileFeedInterval);
        // getEntry is null when the stored value matches none of the entry values, and then the
        // summary is left as it was.
        if (mProfileFeedIntervalPreference.getEntry() != null) {
            mProfileFeedIntervalPreference.setSummary(mProfileFeedIntervalPreference.getEntry().toString());
        }
    }

    public void writeProfileFeedInterval(Long periodIndex) {
        // commit writes synchronously on the calling thread, which here is the UI thread.
        SharedPreferences.Editor profileFeedEditor = mProfileFeedSharedPref.edit();
        profileFeedEditor.putLong("QZ_profile_feed_sync_interval", periodIndex);
        profileFeedEditor.commit();
    }

    /* Check if the device is Tablet or Mobile */
    boolean isTable() {
        // Compares the screen-size bits of the current configuration against the large and
        // extra-large size constants.
        return ((getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_LARGE) == Configuration.SCREENLAYOUT_SIZE_LARGE ) ||
                ((getResources().getConfiguration().screenLayout &
                        Configuration.SCREENLAYOUT_SIZE_XLARGE) == Configuration.SCREENLAYOUT_SIZE_XLARGE );
    }

}

/*
 * Shows a settings screen with up to two sync-interval lists, one for the gallery provider and one
 * for the profile feed provider, each added only when its condition holds. Each list is
 * non-persistent; its value lives in its own private SharedPreferences file, loaded by a read
 * method and saved by a write method. When the user picks an entry, the change listener sets the
 * value and summary itself, saves it, then adds or removes a periodic sync for the first account
 * of the type. With no account at creation time, a list is shown disabled and gets no listener.
 */
package com.sec.android.app.sns3.auth.sp.instagram;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActionBar;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.util.secutil.Log;
import android.view.MenuItem;

import com.sec.android.app.sns3.R;
import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.SnsFeatureManager;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public class SnsAccountInSyncIntervalActivity extends PreferenceActivity  {
    private static final String TAG = "SnsAccountInAuth";
    private static final String SYNC_INTERVAL_KEY = "sync_interval";
    /**
     * Fallback used when a preference file has no stored value yet; as a string it is "0", the
     * same value that removes a periodic sync.
     */
    private static final long DEFAULT_SYNC_INTERVAL = 0;
    private Context mAppContext;
    /**
     * Both list fields stay null when their section is skipped; the read and write methods assume
     * the matching list exists.
     */
    private ListPreference mGalleryIntervalPreference = null;
    private ListPreference mFeedsIntervalPreference = null;
    /**
     * Set only by the read methods, so each write must follow a read; onCreate ensures this by
     * reading before installing each listener.
     */
    private SharedPreferences mGallerySharedPref;
    private SharedPreferences mProfileFeedSharedPref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mAppContext = this;
        // The theme is chosen before super.onCreate so the views are inflated with it.
        setTheme(SnsUtil.isLightTheme(mAppContext) ? 
                  android.R.style.Theme_DeviceDefault_Light :
                  android.R.style.Theme_DeviceDefault);
        super.onCreate(savedInstanceState);

        ActionBar ab = getActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(false);

        this.setContentView(R.layout.settings_view);
        setTitle(getString(R.string.set_up_account, 
                getString(R.string.instagram)));

        addPreferencesFromResource(R.xml.interval_settings_preference);
        // The screen with this key must be declared in the XML just added, or the later
        // addPreference calls fail on null.
        final PreferenceScreen preference = (PreferenceScreen)findPreference(SYNC_INTERVAL_KEY);
        // Accounts are counted once here to decide whether the lists are enabled; the listeners
        // query again at change time.
        Account[] sns3Account = AccountManager.get(this).getAccountsByType("com.sec.android.app.sns3.instagram");
       SnsFeatureManager featureMgr = SnsApplication.getInstance().getFeatureMgr();
       
       // The gallery provider reports support through its MIME type: only the exact string "true"
       // shows the gallery list, while null or any other type skips it.
       String type = getContentResolver().getType(Uri.parse("content://com.sec.android.gallery3d.instagram.contentprovider/support_instagram"));
       if ("true".equals(type)) {
            CharSequence galleryLabel = null;
            PackageManager pkgManager = this.getPackageManager();
            // If the provider cannot be resolved or has an empty label, the title falls back to a
            // fixed word, and the warning logs the provider info, which may be null.
            ProviderInfo providerInfo = pkgManager.resolveContentProvider("com.sec.android.gallery3d.instagram.contentprovider", 0);
            if (providerInfo != null)
            galleryLabel = providerInfo.loadLabel(pkgManager);
            if ( galleryLabel == null || galleryLabel.length()==0) {
                Log.secW(TAG,"providerLabel is null - "+providerInfo);
                galleryLabel = "Gallery";
            }
            

            mGalleryIntervalPreference = new ListPreference(this);
            mGalleryIntervalPreference.setTitle(getString(R.string.adapter_sync_interval, galleryLabel));
            // Not persistent, so the list never saves its own value; storage goes through the
            // separate file handled by the read and write methods.
            mGalleryIntervalPreference.setPersistent(false);
            mGalleryIntervalPreference.setEntries(R.array.sns_sync_interval_entries);
            mGalleryIntervalPreference.setEntryValues(R.array.sns_sync_interval_values);
            // When angle indication is supported, a round icon matching the light or dark theme is
            // shown as the widget beside the list.
            if (SnsFeatureManager.ANGLE_INDICATION_SUPPORTED){
                if (SnsUtil.isLightTheme(getBaseContext())) {
                    mGalleryIntervalPreference.setWidgetLayoutResource(R.layout.round_more_icon_light);         
                } else {
                    mGalleryIntervalPreference.setWidgetLayoutResource(R.layout.round_more_icon_dark);
                }
            }
            mGalleryIntervalPreference.setDialogTitle(getString(R.string.adapter_sync_interval, galleryLabel));
            
            // Without an account, neither the read nor the listener is set up, so
            // mGallerySharedPref stays null and the list is disabled.
            if(sns3Account.length > 0){
                readGallerySyncInterval();
                mGalleryIntervalPreference.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        // The value is set here by hand because the listener returns false;
                        // setting it before getEntry makes the summary show the new choice.
                        mGalleryIntervalPreference.setValue((String) newValue);
                        // The entry value must parse as a long here and, on the add path, also fit
                        // in an int; a non-numeric value throws.
                        writeGalleryInterval(Long.valueOf((String) newValue));
                        if(mGalleryIntervalPreference.getEntry() != null)
                            mGalleryIntervalPreference.setSummary(mGalleryIntervalPreference.getEntry().toString());

                        Bundle bundle = new Bundle();
                        // Accounts are looked up again so the change acts on whichever account
                        // exists now; only the first one is used.
                        Account[] account = AccountManager.get(SnsAccountInSyncIntervalActivity.this).getAccountsByType("com.sec.android.app.sns3.instagram");
                        if (account.length > 0) {
                            // Example: a choice of "0" removes the periodic sync, while a value
                            // such as "3600" registers one every 3600 seconds. Both paths pass the
                            // same empty extras bundle, since periodic syncs are matched by
                            // account, authority and extras.
                            if("0".equals(newValue)) {
                                ContentResolver.removePeriodicSync(account[0], "com.sec.android.gallery3d.instagram.contentprovider", bundle);
                            }else {
                                ContentResolver.addPeriodicSync(account[0], "com.sec.android.gallery3d.instagram.contentprovider", 
                                        bundle, Integer.valueOf((String) newValue));
                            }
                            Log.secI(TAG, "mGalleryIntervalPreference spType : Instagram sec :" + newValue);
                        }
                        // Returning false keeps the framework from applying the value again after
                        // it was set above.
                        return false;
                    }
                });
            }else{
                mGalleryIntervalPreference.setEnabled(false);
            }
            preference.addPreference(mGalleryIntervalPreference);
        }
        
        // The profile feed list depends on a feature check rather than a provider query and
        // otherwise mirrors the gallery list with its own provider, file and key.
        if (featureMgr.isSyncAdapterForProfileFeedsNeeded()) {
            CharSequence profileFeedLabel = null;
            PackageManager pkgManager = this.getPackageManager();
            ProviderInfo providerInfo = pkgManager.resolveContentProvider("com.sec.android.app.sns3.life", 0);
            if (providerInfo != null)
                profileFeedLabel = providerInfo.loadLabel(pkgManager);
            if ( profileFeedLabel == null || profileFeedLabel.length()==0) {
                Log.secW(TAG,"providerLabel is null - "+providerInfo);
                profileFeedLabel = "Life Times";
            }

            mFeedsIntervalPreference = new ListPreference(this);
            mFeedsIntervalPreference.setTitle(getString(R.string.adapter_sync_interval, profileFeedLabel));
            mFeedsIntervalPreference.setPersistent(false);
            mFeedsIntervalPreference.setEntries(R.array.sns_sync_interval_entries);
            mFeedsIntervalPreference.setEntryValues(R.array.sns_sync_interval_values);
            if (SnsFeatureManager.ANGLE_INDICATION_SUPPORTED){
                if (SnsUtil.isLightTheme(getBaseContext())) {
                    mFeedsIntervalPreference.setWidgetLayoutResource(R.layout.round_more_icon_light);         
                } else {
                    mFeedsIntervalPreference.setWidgetLayoutResource(R.layout.round_more_icon_dark);
                }
            }
            mFeedsIntervalPreference.setDialogTitle(getString(R.string.adapter_sync_interval, profileFeedLabel));
            
            if(sns3Account.length > 0){
                readFeedsSyncInterval();
                mFeedsIntervalPreference.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        mFeedsIntervalPreference.setValue((String) newValue);
                        // This file is the one the authenticator resets to zero when the account
                        // is removed, so a later visit reads 0 unless the user picks again.
                        writeFeedsInterval(Long.valueOf((String) newValue));
                        if(mFeedsIntervalPreference.getEntry() != null)
                            mFeedsIntervalPreference.setSummary(mFeedsIntervalPreference.getEntry().toString());

                        Bundle bundle = new Bundle();
                        Account[] account = AccountManager.get(SnsAccountInSyncIntervalActivity.this).getAccountsByType("com.sec.android.app.sns3.instagram");
                        if (account.length > 0) {
                            if("0".equals(newValue)) {
                                // Same rule as the gallery list but for the feed provider's
                                // authority: "0" removes its sync, any other value adds one with
                                // that many seconds.
                                ContentResolver.removePeriodicSync(account[0], "com.sec.android.app.sns3.life", bundle);
                            }else {
                                ContentResolver.addPeriodicSync(account[0], "com.sec.android.app.sns3.life", 
                                        bundle, Integer.valueOf((String) newValue));
                            }
                            Log.secI(TAG, "mFeedsIntervalPreference spType : Instagram sec :" + newValue);
                        }
                        return false;
                    }
                });
            }else{
                mFeedsIntervalPreference.setEnabled(false);
            }
            preference.addPreference(mFeedsIntervalPreference);
        }
    }

    /**
     * The home entry is the up arrow enabled in onCreate and closes this screen; other items fall
     * through to the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            result = true;
            break;
        default:
            result = super.onOptionsItemSelected(item);
            break;
        }                
        return result;   
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * True for large or extra-large screens. Example: LARGE is 3, so 3 & 3 == 3 passes; XLARGE is
     * 4, so 4 & 3 == 0 fails but 4 & 4 == 4 passes; NORMAL, 2, fails both tests.
     */
    boolean isTable() {
        return (this.getResources().getConfiguration().screenLayout & 
                                       Configuration.SCREENLAYOUT_SIZE_LARGE) ==
                Configuration.SCREENLAYOUT_SIZE_LARGE || 
                (this.getResources().getConfiguration().screenLayout & 
                        Configuration.SCREENLAYOUT_SIZE_XLARGE) ==
                   Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }   
    /**
     * Reads the stored long, defaulting to 0, and selects the list entry whose value string
     * matches it; if none matches, getEntry is null and the summary is left as it was.
     */
    public void readGallerySyncInterval() {
        mGallerySharedPref = getSharedPreferences("IN_gallery_sync_interval", Context.MODE_PRIVATE);
        String sSyncInterval = Long.toString(mGallerySharedPref.getLong("IN_gallery_sync_interval", DEFAULT_SYNC_INTERVAL));
        mGalleryIntervalPreference.setValue(sSyncInterval);
        if(mGalleryIntervalPreference.getEntry() != null)
            mGalleryIntervalPreference.setSummary(mGalleryIntervalPreference.getEntry().toString());
    }
    /**
     * commit writes synchronously, so the value is stored before the listener goes on to change
     * the periodic sync.
     */
    public void writeGalleryInterval(Long lValue) {
        SharedPreferences.Editor galleryEditor = mGallerySharedPref.edit();
        galleryEditor.putLong("IN_gallery_sync_interval", lValue);
        galleryEditor.commit();
    }
    /**
     * Same steps as the gallery read, but for the profile feed file and key.
     */
    public void readFeedsSyncInterval() {
        mProfileFeedSharedPref = getSharedPreferences("IN_profile_feed_sync_interval", Context.MODE_PRIVATE);
        String sSyncInterval = Long.toString(mProfileFeedSharedPref.getLong("IN_profile_feed_sync_interval", DEFAULT_SYNC_INTERVAL));
        mFeedsIntervalPreference.setValue(sSyncInterval);
        if(mFeedsIntervalPreference.getEntry() != null)
            mFeedsIntervalPreference.setSummary(mFeedsIntervalPreference.getEntry().toString());
    }   
    /**
     * Must run after readFeedsSyncInterval, which sets the preference file used here.
     */
    public void writeFeedsInterval(Long lValue) {
        SharedPreferences.Editor profileFeedEditor = mProfileFeedSharedPref.edit();
        profileFeedEditor.putLong("IN_profile_feed_sync_interval", lValue);
        profileFeedEditor.commit();
    }
}

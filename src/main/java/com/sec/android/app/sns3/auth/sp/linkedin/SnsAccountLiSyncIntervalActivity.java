/*
 * Builds a settings screen of up to four sync-interval pickers for LinkedIn-related content
 * providers. Each choice is saved in its own private SharedPreferences file and applied to the
 * system's periodic-sync schedule. onCreate inflates the preference XML and looks up accounts of
 * two account types. It adds each picker to the "sync_interval" screen only when that picker's
 * condition holds: the contacts and app-data pickers need the "skip_sync_marketapp" extra set to
 * false and an account of the first type, and the profile and feed pickers depend on
 * feature-manager flags. Each picker's read method must run before its write method, because read
 * is what opens the SharedPreferences that write edits.
 */
package com.sec.android.app.sns3.auth.sp.linkedin;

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
import android.provider.ContactsContract;
import android.util.secutil.Log;
import android.view.MenuItem;

import com.sec.android.app.sns3.R;
import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.SnsFeatureManager;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/**
 * Each picker is a non-persistent ListPreference paired with a SharedPreferences handle; the pair
 * fields stay null for any picker that onCreate does not build.
 */
public class SnsAccountLiSyncIntervalActivity extends PreferenceActivity {

    /**
     * Key of the PreferenceScreen in interval_settings_preference that receives every picker built
     * in onCreate.
     */
    private static final String SYNC_INTERVAL_KEY = "sync_interval";
    /**
     * Fallback when a SharedPreferences file holds no value yet; the read methods turn it into the
     * string "0", the same value the change listeners treat as turning periodic sync off.
     */
    private static final long DEFAULT_SYNC_INTERVAL = 0L;

    private static final String TAG = "SnsAccountLiAuth";

    private ListPreference mContactIntervalPreference = null;
    /**
     * Assigned only by readContactSyncInterval; writeContactInterval dereferences it, so the read
     * has to come first.
     */
    private SharedPreferences mContactSharedPref;

    private ListPreference mLinkedinAppIntervalPreference = null;
    private SharedPreferences mLinkedinAppSharedPref;

    private ListPreference mProfileFeedIntervalPreference = null;
    private SharedPreferences mProfileFeedSharedPref;

    private ListPreference mProfilesIntervalPreference = null;
    private SharedPreferences mProfilesSharedPref;

    /**
     * Holds the activity itself and is used only for the theme check before super.onCreate.
     */
    private Context mAppContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        mAppContext = this;

        // Apply light or dark theme
        setTheme(SnsUtil.isLightTheme(mAppContext) ? android.R.style.Theme_DeviceDefault_Light : android.R.style.Theme_DeviceDefault);

        // setTheme is called before super.onCreate and before any view or preference is inflated,
        // so the chosen theme applies to the whole screen.
        super.onCreate(savedInstanceState);

      // Show up navigation on the action bar
        final ActionBar actionBar = getActionBar();
        // The up arrow sends android.R.id.home, which onOptionsItemSelected handles by finishing
        // the activity.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        setContentView(R.layout.settings_view);
        setTitle(getString(R.string.set_up_account,getString(R.string.linkedin)));
        // Must precede findPreference below, otherwise the "sync_interval" screen would not exist
        // yet to add pickers to.
        addPreferencesFromResource(R.xml.interval_settings_preference);

        ProviderInfo provider;
        CharSequence providerLabel;
        final PreferenceScreen parent =
            (PreferenceScreen)findPreference(SYNC_INTERVAL_KEY);

        // Both arrays are captured by the change listeners, so they reflect the accounts present
        // when the screen was created; only element 0 of each is ever synced.
        final Account[] appAccount = AccountManager.get(this)
                .getAccountsByType("com.linkedin.android");
        final Account[] sns3Account = AccountManager.get(this)
                .getAccountsByType("com.sec.android.app.sns3.linkedin");
        // The default is true, so unless the caller passes false, the contacts and LinkedIn-app
        // pickers are never built.
        boolean skipMarketApp = getIntent().getBooleanExtra(
                "skip_sync_marketapp",
                true);

        SnsFeatureManager featureMgr = SnsApplication.getInstance().getFeatureMgr();

        if( !skipMarketApp && appAccount.length > 0 ){
        providerLabel = null;
        // The provider's label names the picker in its title and dialog title; the flag value 0
        // asks for no extra resolve options.
        provider = getPackageManager().resolveContentProvider(ContactsContract.AUTHORITY ,0);
        if (provider != null) {
            providerLabel = provider.loadLabel(getPackageManager());
        }

        // A missing provider or a blank label falls back to a fixed English word, so the title
        // format always gets a non-empty argument.
        if (providerLabel == null || providerLabel.length() == 0) {
            Log.secW(TAG, "providerLabel is null - " + provider);
            providerLabel = "Contacts";
        }

        mContactIntervalPreference = new ListPreference(this);

        mContactIntervalPreference.setTitle(
        getString(R.string.adapter_sync_interval, providerLabel));
        // With persistence off, the framework does not save the choice into the default
        // preferences; writeContactInterval stores it in its own file instead.
        mContactIntervalPreference.setPersistent(false);
        mContactIntervalPreference.setEntries(R.array.sns_sync_interval_entries);
        mContactIntervalPreference.setEntryValues(R.array.sns_sync_interval_values);
        if(SnsFeatureManager.ANGLE_INDICATION_SUPPORTED) {
            if( SnsUtil.isLightTheme(getBaseContext()) ) {
                mContactIntervalPreference.setWidgetLayoutResource(R.layout.round_more_icon_light);
            } else {
                mContactIntervalPreference.setWidgetLayoutResource(R.layout.round_more_icon_dark);
            }
        }
        mContactIntervalPreference.setDialogTitle(
        getString(R.string.adapter_sync_interval, providerLabel));

        // Loads the saved value and summary and opens mContactSharedPref, which the listener below
        // writes through, so this call must stay before the listener is attached.
        readContactSyncInterval();

        mContactIntervalPreference.setOnPreferenceChangeListener
        (new Preference.OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference preference, Object newValue) {

            // The listener stores the value itself and returns false, so the framework does not
            // set it a second time.
            mContactIntervalPreference.setValue((String)newValue);
            // Every entry value must parse as a long here and as an int below, or the listener
            // throws NumberFormatException.
            writeContactInterval(Long.valueOf((String) newValue));
            if(mContactIntervalPreference.getEntry()!=null){
                mContactIntervalPreference.setSummary(mContactIntervalPreference.getEntry().toString());
            }

            final Bundle extra = new Bundle();
            if( appAccount.length > 0 ){
                // For example, "0" removes the contacts periodic sync, while "3600" schedules it
                // every 3600 seconds via addPeriodicSync. A periodic sync is matched by account,
                // authority and extras, so both calls pass the same empty bundle.
                if( "0".equals(newValue)){
                    ContentResolver.removePeriodicSync(appAccount[0], ContactsContract.AUTHORITY, extra);
                }else{
                    ContentResolver.addPeriodicSync(appAccount[0], ContactsContract.AUTHORITY, extra, Integer.valueOf((String)newValue));
                }

                Log.secI(TAG,"mContactIntervalPreference spType : LinkedIn sec :" + newValue);
            }
            return false;
            }
        });
        parent.addPreference(mContactIntervalPreference);
        }

        // Uses the same conditions as the contacts picker, but targets the LinkedIn app's own
        // provider authority, used both for the label lookup and for the sync.
        if( !skipMarketApp && appAccount.length > 0 ){
            providerLabel = null;
            provider = getPackageManager().resolveContentProvider("com.linkedin.android" ,0);
            if (provider != null) {
                providerLabel = provider.loadLabel(getPackageManager());
            }

            if (providerLabel == null || providerLabel.length() == 0) {
                Log.secW(TAG, "providerLabel is null - " + provider);
                // Fallback title word used when the provider cannot be resolved or has no label.
                providerLabel = "Linkedin data";
            }
            mLinkedinAppIntervalPreference = new ListPreference(this);

            mLinkedinAppIntervalPreference.setTitle(
                    getString(R.string.adapter_sync_interval, providerLabel));
            mLinkedinAppIntervalPreference.setPersistent(false);
            mLinkedinAppIntervalPreference.setEntries(R.array.sns_sync_interval_entries);
            mLinkedinAppIntervalPreference.setEntryValues(R.array.sns_sync_interval_values);
            if(SnsFeatureManager.ANGLE_INDICATION_SUPPORTED) {
                if( SnsUtil.isLightTheme(getBaseContext()) ) {
                    mLinkedinAppIntervalPreference.setWidgetLayoutResource(R.layout.round_more_icon_light);
                } else {
                    mLinkedinAppIntervalPreference.setWidgetLayoutResource(R.layout.round_more_icon_dark);
                }
            }
            mLinkedinAppIntervalPreference.setDialogTitle(
                    getString(R.string.adapter_sync_interval, providerLabel));

            // Must run before the listener so that mLinkedinAppSharedPref exists when
            // writeLinkedinAppInterval is called.
            readLinkedinAppSyncInterval();

            mLinkedinAppIntervalPreference.setOnPreferenceChangeListener
                    (new Preference.OnPreferenceChangeListener() {
                        public boolean onPreferenceChange(Preference preference, Object newValue) {

                            mLinkedinAppIntervalPreference.setValue((String)newValue);
                            writeLinkedinAppInterval(Long.valueOf((String) newValue));
                            if(mLinkedinAppIntervalPreference.getEntry()!=null){
                                mLinkedinAppIntervalPreference.setSummary(mLinkedinAppIntervalPreference.getEntry().toString());
                            }

                            final Bundle extra = new Bundle();
                            if( appAccount.length > 0 ){
                                // As with contacts, "0" cancels the sync and any other value
                                // becomes the poll interval in seconds, always for appAccount[0].
                                if( "0".equals(newValue)){
                                    ContentResolver.removePeriodicSync(appAccount[0], "com.linkedin.android", extra);
                                }else{
                                    ContentResolver.addPeriodicSync(appAccount[0], "com.linkedin.android", extra, Integer.valueOf((String)newValue));
                                }

                                Log.secI(TAG,"mLinkedinAppIntervalPreference spType : LinkedIn sec :" + newValue);
                            }
                            return false;
                        }
                    });
            parent.addPreference(mLinkedinAppIntervalPreference);
        }

        // This picker is built whenever the feature manager asks for it, independent of
        // skipMarketApp and of the app account.
        if( featureMgr.isSyncAdapterForProfilesNeeded() ){
        providerLabel = null;
        provider = getPackageManager().resolveContentProvider("com.sec.android.app.sns3.profiles" ,0);
        if (provider != null) {
            providerLabel = provider.loadLabel(getPackageManager());
        }

        if (providerLabel == null || providerLabel.length() == 0) {
            Log.secW(TAG, "providerLabel is null - " + provider);
            providerLabel = "Profiles";
        }

        mProfilesIntervalPreference = new ListPreference(this);

        mProfilesIntervalPreference.setTitle(
        getString(R.string.adapter_sync_interval, providerLabel));
        mProfilesIntervalPreference.setPersistent(false);
        mProfilesIntervalPreference.setEntries(R.array.sns_sync_interval_entries);
        mProfilesIntervalPreference.setEntryValues(R.array.sns_sync_interval_values);
        if(SnsFeatureManager.ANGLE_INDICATION_SUPPORTED) {
            if( SnsUtil.isLightTheme(getBaseContext()) ) {
                mProfilesIntervalPreference.setWidgetLayoutResource(R.layout.round_more_icon_light);
            } else {
                mProfilesIntervalPreference.setWidgetLayoutResource(R.layout.round_more_icon_dark);
            }
        }
        mProfilesIntervalPreference.setDialogTitle(
        getString(R.string.adapter_sync_interval, providerLabel));

        // Without an account of the sns3 type, the picker is still shown but disabled. No value,
        // summary or listener is set, and mProfilesSharedPref stays null.
        if( sns3Account.length > 0 ){
            readProfilesSyncInterval();

            mProfilesIntervalPreference.setOnPreferenceChangeListener
            (new Preference.OnPreferenceChangeListener() {
                public boolean onPreferenceChange(Preference preference, Object newValue) {

                mProfilesIntervalPreference.setValue((String)newValue);
                writeProfilesInterval(Long.valueOf((String) newValue));

                if(mProfilesIntervalPreference.getEntry()!=null){
                    mProfilesIntervalPreference.setSummary(mProfilesIntervalPreference.getEntry().toString());
                }
                final Bundle extra = new Bundle();
                // Syncing goes to the first sns3 account under the profiles authority; the empty
                // extras bundle lets a later "0" remove the same schedule.
                if( sns3Account.length > 0 ){
                    if( "0".equals(newValue)){
                        ContentResolver.removePeriodicSync(sns3Account[0], "com.sec.android.app.sns3.profiles", extra);
                    }else{
                        ContentResolver.addPeriodicSync(sns3Account[0], "com.sec.android.app.sns3.profiles", extra, Integer.valueOf((String)newValue));
                    }
                    Log.secI(TAG,"mProfilesIntervalPreference spType : LinkedIn sec :" + newValue);
                }
                return false;
                }
            });
        } else {
            mProfilesIntervalPreference.setEnabled(false);
        }
        parent.addPreference(mProfilesIntervalPreference);
        }

        // Follows the same pattern as the profiles picker, but uses the feed provider authority
        // and its own preference file.
        if( featureMgr.isSyncAdapterForProfileFeedsNeeded()){
        providerLabel = null;
        provider = getPackageManager().resolveContentProvider("com.sec.android.app.sns3.life" ,0);
        if (provider != null) {
            providerLabel = provider.loadLabel(getPackageManager());
        }

        if (providerLabel == null || providerLabel.length() == 0) {
            Log.secW(TAG, "providerLabel is null - " + provider);
            providerLabel = "Life Times";
        }

        mProfileFeedIntervalPreference = new ListPreference(this);

        mProfileFeedIntervalPreference.setTitle(
        getString(R.string.adapter_sync_interval, providerLabel));
        mProfileFeedIntervalPreference.setPersistent(false);
        mProfileFeedIntervalPreference.setEntries(R.array.sns_sync_interval_entries);
        mProfileFeedIntervalPreference.setEntryValues(R.array.sns_sync_interval_values);
        if(SnsFeatureManager.ANGLE_INDICATION_SUPPORTED) {
            if( SnsUtil.isLightTheme(getBaseContext()) ) {
                mProfileFeedIntervalPreference.setWidgetLayoutResource(R.layout.round_more_icon_light);
            } else {
                mProfileFeedIntervalPreference.setWidgetLayoutResource(R.layout.round_more_icon_dark);
            }
        }
        mProfileFeedIntervalPreference.setDialogTitle(
        getString(R.string.adapter_sync_interval, providerLabel));

        // The read and the listener are set up only when an sns3 account exists, which keeps
        // writeProfileFeedInterval from running with a null mProfileFeedSharedPref.
        if( sns3Account.length > 0 ){
            readProfileFeedSyncInterval();

            mProfileFeedIntervalPreference.setOnPreferenceChangeListener
            (new Preference.OnPreferenceChangeListener() {
                public boolean onPreferenceChange(Preference preference, Object newValue) {

                mProfileFeedIntervalPreference.setValue((String)newValue);
                writeProfileFeedInterval(Long.valueOf((String) newValue));

                if(mProfileFeedIntervalPreference.getEntry()!=null){
                    mProfileFeedIntervalPreference.setSummary(mProfileFeedIntervalPreference.getEntry().toString());
                }

                final Bundle extra = new Bundle();

                if( sns3Account.length > 0 ) {
                    // "0" removes the feed's periodic sync; any other entry value is used as the
                    // interval in seconds.
                    if( "0".equals(newValue)) {
                        ContentResolver.removePeriodicSync(sns3Account[0], "com.sec.android.app.sns3.life", extra);
                    } else {
                        ContentResolver.addPeriodicSync(sns3Account[0], "com.sec.android.app.sns3.life", extra, Integer.valueOf((String)newValue));
                    }

                    Log.secI(TAG,"mProfileFeedIntervalPreference spType : LinkedIn sec :" + newValue);
                }
                return false;
                }
            });
        } else {
            // A disabled picker cannot be opened, so its listener and write path are never needed.
            mProfileFeedIntervalPreference.setEnabled(false);
        }

        parent.addPreference(mProfileFeedIntervalPreference);
        }
    }


    /**
     * Returns true for large or xlarge screens by testing size bits. For example, size XLARGE (4):
     * 4 & LARGE (3) is 0, so the first test fails, but 4 & XLARGE (4) is 4, so the result is true.
     * Size NORMAL (2): 2 & 3 is 2 and 2 & 4 is 0, so the result is false.
     */
    boolean isTable(){
        int currentScreenlayout = getResources().getConfiguration().screenLayout;
        return ((currentScreenlayout & Configuration.SCREENLAYOUT_SIZE_LARGE) == Configuration.SCREENLAYOUT_SIZE_LARGE)
        || ((currentScreenlayout & Configuration.SCREENLAYOUT_SIZE_XLARGE) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the up button is handled here; every other item falls through to the superclass.
        switch (item.getItemId()) {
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

    /**
     * The file name and the key are both "LI_contact_sync_interval". The stored long becomes the
     * preference value, for example 3600 becomes "3600". getEntry is null when no entry value
     * matches, and then the summary is left untouched.
     */
    public void readContactSyncInterval() {
        mContactSharedPref = getSharedPreferences("LI_contact_sync_interval",Context.MODE_PRIVATE);

        String savedGalleryInterval = Long.toString(mContactSharedPref.getLong("LI_contact_sync_interval",
                DEFAULT_SYNC_INTERVAL));
        mContactIntervalPreference.setValue(savedGalleryInterval);
        if(mContactIntervalPreference.getEntry()!=null){
            mContactIntervalPreference.setSummary(mContactIntervalPreference.getEntry().toString());
        }
    }

    /**
     * commit writes synchronously before the listener goes on to change the sync schedule. The
     * precondition is that readContactSyncInterval has already assigned mContactSharedPref.
     */
    public void writeContactInterval(Long galleryInterval) {
        SharedPreferences.Editor editor = mContactSharedPref.edit();
        editor.putLong("LI_contact_sync_interval", galleryInterval);
        editor.commit();
    }

    /**
     * Opens the LinkedIn-app preference file and shows its stored interval, defaulting to "0" when
     * nothing has been saved.
     */
    public void readLinkedinAppSyncInterval() {
        mLinkedinAppSharedPref = getSharedPreferences("LI_linkedin_app_sync_interval", Context.MODE_PRIVATE);

        String savedLinkedinAppInterval = Long.toString(mLinkedinAppSharedPref.getLong("LI_linkedin_app_sync_interval",
                DEFAULT_SYNC_INTERVAL));
        mLinkedinAppIntervalPreference.setValue(savedLinkedinAppInterval);
        if (mLinkedinAppIntervalPreference.getEntry() != null) {
            mLinkedinAppIntervalPreference.setSummary(mLinkedinAppIntervalPreference.getEntry().toString());
        }
    }

    /**
     * Saves the chosen interval under the same name the read method uses; mLinkedinAppSharedPref
     * must already be set by readLinkedinAppSyncInterval.
     */
    public void writeLinkedinAppInterval(Long galleryInterval) {
        SharedPreferences.Editor editor = mLinkedinAppSharedPref.edit();
        editor.putLong("LI_linkedin_app_sync_interval", galleryInterval);
        editor.commit();
    }

    /**
     * Called only when an sns3 account exists; it both initialises mProfilesSharedPref and sets
     * the picker's starting value and summary.
     */
    public void readProfilesSyncInterval() {
        mProfilesSharedPref = getSharedPreferences("LI_profiles_sync_interval",Context.MODE_PRIVATE);

        String savedProfilesInterval = Long.toString(mProfilesSharedPref.getLong("LI_profiles_sync_interval",
                DEFAULT_SYNC_INTERVAL));
        mProfilesIntervalPreference.setValue(savedProfilesInterval);
        if(mProfilesIntervalPreference.getEntry()!=null){
            mProfilesIntervalPreference.setSummary(mProfilesIntervalPreference.getEntry().toString());
        }
    }

    /**
     * Persists the profiles interval synchronously; if the read had not run, mProfilesSharedPref
     * would be null here.
     */
    public void writeProfilesInterval(Long galleryInterval) {
        SharedPreferences.Editor editor = mProfilesSharedPref.edit();
        editor.putLong("LI_profiles_sync_interval", galleryInterval);
        editor.commit();
    }

    /**
     * Reads the feed interval, with "0" as the default, and sets the summary only when the value
     * matches a known entry.
     */
    public void readProfileFeedSyncInterval() {
        mProfileFeedSharedPref = getSharedPreferences("LI_profile_feed_sync_interval", Context.MODE_PRIVATE);

        String savedProfileFeedInterval = Long.toString(mProfileFeedSharedPref.getLong("LI_profile_feed_sync_interval",
                DEFAULT_SYNC_INTERVAL));
        mProfileFeedIntervalPreference.setValue(savedProfileFeedInterval);
        if (mProfileFeedIntervalPreference.getEntry() != null) {
            mProfileFeedIntervalPreference.setSummary(mProfileFeedIntervalPreference.getEntry().toString());
        }
    }

    /**
     * Stores the feed interval in its own file, keeping it separate from the other three pickers'
     * values.
     */
    public void writeProfileFeedInterval(Long galleryInterval) {
        SharedPreferences.Editor editor = mProfileFeedSharedPref.edit();
        editor.putLong("LI_profile_feed_sync_interval", galleryInterval);
        editor.commit();
    }
}

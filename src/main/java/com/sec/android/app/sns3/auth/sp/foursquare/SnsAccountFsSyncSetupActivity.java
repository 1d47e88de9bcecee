/*
 * Presents a settings screen, shown while setting up a Foursquare account, where the user chooses
 * which content providers sync for that account. onCreate builds the screen: a sync-interval entry
 * that opens another activity by intent action, and up to two checkboxes for the life-feed and
 * profiles providers, each added only when the feature manager says its sync adapter is needed.
 * The Done menu item runs onClickDone, which turns on syncing for each checked provider, while
 * Cancel just closes. Checkbox states survive recreation through the saved-instance bundle.
 */
package com.sec.android.app.sns3.auth.sp.foursquare;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActionBar;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.util.secutil.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.sec.android.app.sns3.R;
import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.SnsFeatureManager;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public class SnsAccountFsSyncSetupActivity extends PreferenceActivity {

    private static final String TAG = "SnsAccountFsAuth";
    /**
     * Both checkboxes are built in onCreate whether or not they are shown, so the save, restore
     * and Done paths can read them even when the feature is off.
     */
    private CheckBoxPreference mFeedsCheckBox;
    private CheckBoxPreference mProfilesCheckBox;

    private PreferenceScreen mSyncIntervalSetting;

    /**
     * Holds the activity itself, assigned first in onCreate; it serves as the context for the
     * preferences.
     */
    private Context mAppContext = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        mAppContext = this;
        // The theme is set before super.onCreate so the window is created with it; SnsUtil decides
        // light or dark.
        setTheme(SnsUtil.isLightTheme(mAppContext) ? android.R.style.Theme_DeviceDefault_Light
                : android.R.style.Theme_DeviceDefault);

        super.onCreate(savedInstanceState);

        ActionBar actionBar = this.getActionBar();
        actionBar.setDisplayShowHomeEnabled(false);

        setContentView(R.layout.auth_sync_setup);
        addPreferencesFromResource(R.xml.auth_sync_setup_preference);

        setTitle(this.getString(R.string.set_up_account,
                this.getString(R.string.foursquare)));

        // The interval entry is a nested screen created in code and added before either checkbox.
        mSyncIntervalSetting = getPreferenceManager().createPreferenceScreen(
                mAppContext);
        mSyncIntervalSetting.setTitle(R.string.sync_interval_setting);
        this.getPreferenceScreen().addPreference(mSyncIntervalSetting);

        SnsFeatureManager featureMgr = SnsApplication.getInstance()
                .getFeatureMgr();

        CharSequence providerLabel = null;
        // Looks up the life-feed provider by authority to get its user-visible label; if the
        // provider is missing or its label is empty, a fixed fallback is used and a warning
        // logged.
        ProviderInfo providerInfo = getPackageManager()
                .resolveContentProvider(
                        "com.sec.android.app.sns3.life", 0);
        if (null != providerInfo) {
            providerLabel = providerInfo.loadLabel(getPackageManager());
        }
        if (null == providerLabel || 0 == providerLabel.length()) {
            Log.secW(TAG, "providerLabel is null - " + providerInfo);
            providerLabel = "Life Times"; // default value
        }

        mFeedsCheckBox = new CheckBoxPreference(mAppContext);
        mFeedsCheckBox.setTitle(getString(R.string.sync_provider,
                providerLabel));
        mFeedsCheckBox.setSummary(getString(R.string.sync_timeline_summary,
                getString(R.string.foursquare)));
        mFeedsCheckBox.setKey("snsaccount_sync_feeds");

        // The box is shown and pre-checked only when the adapter is needed, so pressing Done
        // straight away enables that sync.
        if (featureMgr.isSyncAdapterForProfileFeedsNeeded()) {
            this.getPreferenceScreen().addPreference(mFeedsCheckBox);
            mFeedsCheckBox.setChecked(true);
        }

        // Resetting here stops the life-feed label from carrying over when the profiles lookup
        // finds no provider.
        providerLabel = null;
        providerInfo = getPackageManager().resolveContentProvider(
                "com.sec.android.app.sns3.profiles", 0);
        if (null != providerInfo) {
            providerLabel = providerInfo.loadLabel(getPackageManager());
        }
        if (null == providerLabel || 0 == providerLabel.length()) {
            Log.secW(TAG, "providerLabel is null - " + providerInfo);
            providerLabel = "Profiles"; // default value
        }

        mProfilesCheckBox = new CheckBoxPreference(mAppContext);
        mProfilesCheckBox.setTitle(getString(R.string.sync_provider,
                providerLabel));
        mProfilesCheckBox.setSummary(getString(R.string.sync_profiles_summary,
                getString(R.string.foursquare)));
        mProfilesCheckBox.setKey("snsaccount_sync_profiles");

        if (featureMgr.isSyncAdapterForProfilesNeeded()) {
            this.getPreferenceScreen().addPreference(mProfilesCheckBox);
            mProfilesCheckBox.setChecked(true);
        }

        mSyncIntervalSetting
                .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        Intent intent = new Intent();
                        // The target activity is resolved by the system from this action string;
                        // returning true marks the click as handled.
                        intent.setAction("com.sec.android.app.sns3.foursquare.SyncInterval");
                        SnsAccountFsSyncSetupActivity.this
                                .startActivity(intent);
                        return true;
                    }
                });

        // Finish the activity if there is no sync adapter to be configured
        if (this.getPreferenceScreen().getPreferenceCount() <= 1)
            finish();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate has built both checkboxes; a key absent from the bundle reads as
        // false.
        mFeedsCheckBox.setChecked(savedInstanceState.getBoolean("feeds"));
        mProfilesCheckBox.setChecked(savedInstanceState.getBoolean("profiles"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("feeds", mFeedsCheckBox.isChecked());
        outState.putBoolean("profiles", mProfilesCheckBox.isChecked());
    }

    public void onClickDone() {
        final AccountManager am = AccountManager.get(mAppContext);
        Account[] account = am
                .getAccountsByType("com.sec.android.app.sns3.foursquare");

        // Only the first account of the Foursquare type is configured; with no account nothing
        // changes, yet the screen still closes.
        if (account.length > 0) {
            // Syncable value 1 marks the account syncable for that authority, and automatic sync
            // lets it sync on its own; an unchecked box leaves that provider's existing settings
            // untouched.
            if (mFeedsCheckBox.isChecked()) {
                ContentResolver.setIsSyncable(account[0],
                        "com.sec.android.app.sns3.life",
                        1);
                ContentResolver.setSyncAutomatically(account[0],
                        "com.sec.android.app.sns3.life", true);
            }

            if (mProfilesCheckBox.isChecked()) {
                ContentResolver.setIsSyncable(account[0],
                        "com.sec.android.app.sns3.profiles",
                        1);
                ContentResolver.setSyncAutomatically(account[0],
                        "com.sec.android.app.sns3.profiles", true);
            }
        }
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Picks the menu resource that matches a light or dark action bar.
        if (SnsUtil.isActionbarLightTheme(this.getBaseContext())) {
            this.getMenuInflater().inflate(R.menu.sync_settings_option_light,
                    menu);
        } else {
            this.getMenuInflater().inflate(R.menu.sync_settings_option, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Cancel closes without touching sync settings, and Done applies them and then closes;
            // any other item falls through to the superclass, whose result is returned instead of
            // true.
            case R.id.cancel_button:
                finish();
                break;
            case R.id.done_button:
                onClickDone();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Checks the screen layout size bits for a large or extra-large screen.
     */
    boolean isTable() {
        return (this.getResources().getConfiguration().screenLayout & 3) == 3
                || (this.getResources().getConfiguration().screenLayout & 4) == 4;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

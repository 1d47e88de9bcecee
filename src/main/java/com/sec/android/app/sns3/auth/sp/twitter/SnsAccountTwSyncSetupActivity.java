/*
 * Lets the user choose which feed providers sync for the Twitter account. onCreate builds a
 * preference screen with a sync-interval entry and up to two check boxes. Each check box is shown
 * only when the feature manager needs that sync adapter, and it starts checked. If neither box is
 * shown, the activity closes at once. The check box states survive recreation through the
 * saved-instance bundle. Done in the options menu turns on sync for each checked provider on the
 * first Twitter account and closes; Cancel closes with no change.
 */
package com.sec.android.app.sns3.auth.sp.twitter;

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

public class SnsAccountTwSyncSetupActivity extends PreferenceActivity {
    private static final String TAG = "SnsAccountTwAuth";

    /**
     * These are the preference keys of the two check boxes; HOME_ID and FEEDS_ID are the separate
     * keys their checked states use in the saved-instance bundle.
     */
    private static final String HOME_PREF = "snsaccount_sync_home";
    private static final String FUTURES_PREF = "snsaccount_sync_life_feeds";
    private static final String HOME_ID = "home";
    private static final String FEEDS_ID = "feeds";
    private CheckBoxPreference mHomeCheckBox;
    private CheckBoxPreference mLifeFeedsCheckBox;
    private PreferenceScreen mSyncIntervalSetting;
    /**
     * Set to the activity itself in onCreate and used as the context for the preferences and the
     * account manager.
     */
    private Context mAppContext = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mAppContext = this;

        // The theme is set before super.onCreate so the views built after it use the light or
        // default device theme.
        boolean is_white_theme =  SnsUtil.isLightTheme(mAppContext);
        if (is_white_theme) {
            setTheme(android.R.style.Theme_DeviceDefault_Light);
        } else {
            setTheme(android.R.style.Theme_DeviceDefault);
        }

        super.onCreate(savedInstanceState);
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        setContentView(R.layout.auth_sync_setup);
        addPreferencesFromResource(R.xml.auth_sync_setup_preference);

        setTitle(getString(R.string.set_up_account, getString(R.string.twitter)));

        mSyncIntervalSetting = this.getPreferenceManager().createPreferenceScreen(mAppContext);
        mSyncIntervalSetting.setTitle(R.string.sync_interval_setting);
        getPreferenceScreen().addPreference(mSyncIntervalSetting);

        SnsFeatureManager featureMgr = SnsApplication.getInstance().getFeatureMgr();
        /* Adding check box for Home feeds */
        CharSequence providerLabel = null;
        // The check box title uses the label of the provider registered under the home authority.
        // If that provider is missing or its label is empty, the literal "Home" is used; for
        // example, a missing provider gives the sync_provider title built with "Home".
        ProviderInfo provider = getPackageManager().resolveContentProvider(
                "com.sec.android.app.sns3.home", 0);
        if (provider != null) {
            providerLabel = provider.loadLabel(getPackageManager());
        }

        if (providerLabel == null || providerLabel.length() == 0) {
            Log.secW(TAG, "providerLabel is null - " + provider);
            providerLabel = "Home";
        }

        // The check box is created even when it is not added to the screen, so
        // onSaveInstanceState, onRestoreInstanceState and onClickDone can read it without a null
        // check.
        mHomeCheckBox = new CheckBoxPreference(
                mAppContext);
        mHomeCheckBox.setTitle(getString(R.string.sync_provider, providerLabel));
        mHomeCheckBox.setSummary(getString(R.string.sync_home_summary,
                getString(R.string.twitter)));
        mHomeCheckBox.setKey(HOME_PREF);

        // Added and checked by default only when the home-feeds sync adapter is needed; a restored
        // state later replaces this default.
        if (featureMgr.isSyncAdapterForHomeFeedsNeeded()) {
            getPreferenceScreen().addPreference(mHomeCheckBox);
            mHomeCheckBox.setChecked(true);
        }

        /* Adding check box for Life Feed */
        providerLabel = null;
        // Same lookup for the life authority, with "Life Times" as the fallback label.
        provider = getPackageManager().resolveContentProvider(
                "com.sec.android.app.sns3.life", 0);
        if (provider != null) {
            providerLabel = provider.loadLabel(getPackageManager());
        }

        if (providerLabel == null || providerLabel.length() == 0) {
            Log.secW(TAG, "providerLabel is null - " + provider);
            providerLabel = "Life Times";
        }

        mLifeFeedsCheckBox = new CheckBoxPreference(
                mAppContext);
        mLifeFeedsCheckBox.setTitle(getString(R.string.sync_provider, providerLabel));
        mLifeFeedsCheckBox.setSummary(getString(R.string.sync_timeline_summary,
                getString(R.string.twitter)));
        mLifeFeedsCheckBox.setKey(FUTURES_PREF);

        // Shown and checked by default only when the profile-feeds sync adapter is needed.
        if (featureMgr.isSyncAdapterForProfileFeedsNeeded()) {
            getPreferenceScreen().addPreference(mLifeFeedsCheckBox);
            mLifeFeedsCheckBox.setChecked(true);
        }

        mSyncIntervalSetting.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {

                // Opens the sync interval screen by its action string; the skip_sync_marketapp
                // extra is passed along for that screen to read.
                Intent startConfigActivity = new Intent();
                startConfigActivity.setAction("com.sec.android.app.sns3.twitter.SyncInterval");
                startConfigActivity.putExtra("skip_sync_marketapp", true);
                startActivity(startConfigActivity);
                return true;
            }
        });

        // Only the sync interval entry was added, so there is nothing to set up
        if (getPreferenceScreen().getPreferenceCount() <= 1) {
            finish();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so the saved states replace the default checked value; a missing
        // key reads as false.
        mHomeCheckBox.setChecked(savedInstanceState.getBoolean(HOME_ID));
        mLifeFeedsCheckBox.setChecked(savedInstanceState.getBoolean(FEEDS_ID));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(HOME_ID, mHomeCheckBox.isChecked());
        outState.putBoolean(FEEDS_ID, mLifeFeedsCheckBox.isChecked());
    }

    /**
     * Only the first account of the Twitter type is changed, and only for checked boxes, so an
     * unchecked provider keeps whatever sync setting it already had. With no Twitter account
     * nothing is changed, but the activity still finishes.
     */
    public void onClickDone() {
        Account[] account = AccountManager.get(mAppContext).getAccountsByType(
                "com.sec.android.app.sns3.twitter");

        if (account.length > 0) {
            if (mHomeCheckBox.isChecked()) {
                // Marking the authority syncable (1) and turning on automatic sync lets the system
                // run that provider's sync for this account.
                ContentResolver.setIsSyncable(account[0], "com.sec.android.app.sns3.home", 1);
                ContentResolver.setSyncAutomatically(account[0], "com.sec.android.app.sns3.home", true);
            }

            if (mLifeFeedsCheckBox.isChecked()) {
                ContentResolver.setIsSyncable(account[0], "com.sec.android.app.sns3.life", 1);
                ContentResolver.setSyncAutomatically(account[0], "com.sec.android.app.sns3.life", true);
            }
        }
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Picks the menu resource that matches the action bar theme; onOptionsItemSelected handles
        // the cancel and done items by id.
        if (SnsUtil.isActionbarLightTheme(getBaseContext())) {
            getMenuInflater().inflate(R.menu.sync_settings_option_light, menu);
        } else {
            getMenuInflater().inflate(R.menu.sync_settings_option, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Cancel closes without touching sync settings, Done applies them through onClickDone, and
        // any other item goes to the superclass.
        switch (item.getItemId()) {
            case R.id.cancel_button: {
                finish();
                break;
            }
            case R.id.done_button: {
                onClickDone();
                break;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    boolean isTable()
    {
        // Large (3) or extra large (4) screen size
        if((getResources().getConfiguration().screenLayout
                & 3)==3 ||
                (getResources().getConfiguration().screenLayout
                        & 4)==4)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Setup screen shown for a LinkedIn account. It offers a sync-interval entry plus checkboxes for
 * the profiles and life-feed providers, and each checkbox is added only when the feature manager
 * says its sync adapter is needed. Both checkbox objects are always created, so save/restore and
 * onClickDone can read them even when they are not on screen. Done turns on sync for each checked
 * provider on the first LinkedIn account. Done and Cancel both close the screen, and onCreate
 * closes it at once when at most one entry would show.
 */
package com.sec.android.app.sns3.auth.sp.linkedin;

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

public class SnsAccountLiSyncSetupActivity extends PreferenceActivity {

    private static final String TAG = "SnsAccountLiAuth";

    /**
     * Set to this activity in onCreate and used as the context for preferences and AccountManager.
     */
    private Context              mAppContext              = null;
    private PreferenceScreen     mSyncIntervalSetting;
    private CheckBoxPreference   mProfilesCheckBox;
    private CheckBoxPreference   mProfileFeedCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        mAppContext = this;
        // The theme is chosen before super.onCreate so the window is built with it.
        setTheme(SnsUtil.isLightTheme(mAppContext)?
                android.R.style.Theme_DeviceDefault_Light: android.R.style.Theme_DeviceDefault);
        super.onCreate(savedInstanceState);

        ActionBar ab = getActionBar();
        ab.setDisplayShowHomeEnabled(false);
        setContentView(R.layout.auth_sync_setup);
        addPreferencesFromResource(R.xml.auth_sync_setup_preference);
        setTitle(getString(R.string.set_up_account, getString(R.string.linkedin)));

        /// Set Sync Preference
        mSyncIntervalSetting = getPreferenceManager().createPreferenceScreen(mAppContext);
        mSyncIntervalSetting.setTitle(R.string.sync_interval_setting);
        // Added first and unconditionally, so the screen always holds at least this one entry.
        getPreferenceScreen().addPreference(mSyncIntervalSetting);

        SnsFeatureManager featureMgr = SnsApplication.getInstance().getFeatureMgr();

        /// Checkboxes
        CharSequence providerLabel = null;

        // The title uses the profiles provider's own label when it resolves. If the provider is
        // not installed, info is null and the title falls back to "Profiles"; an empty label falls
        // back the same way.
        ProviderInfo info = getPackageManager().resolveContentProvider("com.sec.android.app.sns3.profiles", 0);
        if (info != null) {
            providerLabel = info.loadLabel(getPackageManager());
        }
        if (providerLabel == null || providerLabel.length() == 0) {
            Log.secW(TAG, "providerLabel is null - " + info);
            providerLabel = "Profiles";
        }

        mProfilesCheckBox = new CheckBoxPreference (mAppContext);
        mProfilesCheckBox.setTitle(getString(R.string.sync_provider, providerLabel));
        mProfilesCheckBox.setSummary(getString(R.string.sync_profiles_summary, getString(R.string.linkedin)));
        // The key is always set, but the box is attached only when the feature check passes. An
        // unattached box keeps its default unchecked state, so onClickDone skips that provider.
        mProfilesCheckBox.setKey("snsaccount_sync_profiles");
        if (featureMgr.isSyncAdapterForProfilesNeeded()) {
            getPreferenceScreen().addPreference(mProfilesCheckBox);
            // Checked by default, so tapping Done right away enables sync for this provider.
            mProfilesCheckBox.setChecked(true);
        }

        providerLabel = null;
        // Same lookup and fallback as above for the life provider, with "Life Times" as the
        // fallback title.
        info = getPackageManager().resolveContentProvider("com.sec.android.app.sns3.life", 0);
        if (info != null) {
            providerLabel = info.loadLabel(getPackageManager());
        }
        if (providerLabel == null || providerLabel.length() == 0) {
            Log.secW(TAG, "providerLabel is null - " + info);
            providerLabel = "Life Times";
        }

        mProfileFeedCheckBox = new CheckBoxPreference (mAppContext);
        mProfileFeedCheckBox.setTitle(getString(R.string.sync_provider, providerLabel));
        mProfileFeedCheckBox.setSummary(getString(R.string.sync_timeline_summary, getString(R.string.linkedin)));
        mProfileFeedCheckBox.setKey("snsaccount_sync_feeds");

        if (featureMgr.isSyncAdapterForProfileFeedsNeeded()) {
            getPreferenceScreen().addPreference(mProfileFeedCheckBox);
            mProfileFeedCheckBox.setChecked(true);
        }

        /// Set OnPreferenceClickListener
        mSyncIntervalSetting.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {

                // Implicit intent resolved by its action alone; the extra goes along to the
                // interval screen.
                Intent i = new Intent();
                i.setAction("com.sec.android.app.sns3.linkedin.SyncInterval");
                i.putExtra("skip_sync_marketapp",true);
                startActivity(i);
                return true;
            }
        });

        /// Finish activity if there's no item to be shown
        if (getPreferenceScreen().getPreferenceCount() <= 1) {
            // The interval entry counts as one, so with both feature checks false and nothing else
            // on the screen the count is 1. The activity then closes before the user can act.
            finish();
            return;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Restores the states saved under "profiles" and "feeds"; a missing key reads as false.
        mProfilesCheckBox.setChecked(savedInstanceState.getBoolean("profiles"));
        mProfileFeedCheckBox.setChecked(savedInstanceState.getBoolean("feeds"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("profiles", mProfilesCheckBox.isChecked());
        outState.putBoolean("feeds", mProfileFeedCheckBox.isChecked());
    }

    public void onClickDone() {
        // Only the first LinkedIn account is configured; with no account nothing changes and the
        // screen still closes. An unchecked box leaves that provider's sync settings as they were
        // rather than turning them off.
        AccountManager am = AccountManager.get(mAppContext);
        Account[] account = am.getAccountsByType(
                "com.sec.android.app.sns3.linkedin");
        if (account.length > 0) {
            if (mProfilesCheckBox.isChecked()) {
                ContentResolver.setIsSyncable(account[0], "com.sec.android.app.sns3.profiles", 1);
                ContentResolver.setSyncAutomatically(account[0], "com.sec.android.app.sns3.profiles", true);
            }
            if (mProfileFeedCheckBox.isChecked()) {
                ContentResolver.setIsSyncable(account[0], "com.sec.android.app.sns3.life", 1);
                ContentResolver.setSyncAutomatically(account[0], "com.sec.android.app.sns3.life", true);
            }
        }
        finish();
        return;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);

        // The menu resource is picked by action bar theme; onOptionsItemSelected acts on its
        // done_button and cancel_button ids.
        if (SnsUtil.isActionbarLightTheme(getBaseContext())) {
            getMenuInflater().inflate(R.menu.sync_settings_option_light, menu);
        } else {
            getMenuInflater().inflate(R.menu.sync_settings_option, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

        case R.id.done_button:
            onClickDone();
            break;

        case R.id.cancel_button:
            finish();
            break;

        default:
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    // Large (3) or extra-large (4) screen size bits
    boolean isTable() {
        return ((getResources().getConfiguration().screenLayout & 3) == 3
                || (getResources().getConfiguration().screenLayout & 4) == 4);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Lets the user confirm sync options after a Qzone account is set up. The screen has a row that
 * starts the "com.sec.android.app.sns3.qzone.SyncInterval" action. When profile-feed sync is
 * needed, it also has a checkbox, checked by default, for syncing the
 * "com.sec.android.app.sns3.life" authority. Toggling the box applies nothing by itself: only the
 * Done menu item, through onClickDone, turns on syncing for the first Qzone account, while Cancel
 * just closes. The checkbox state is carried across recreation through the saved-instance bundle.
 */
package com.sec.android.app.sns3.auth.sp.qzone;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.res.Configuration;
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

public class SnsAccountQzSyncSetupActivity extends PreferenceActivity {

    private static final String TAG = "SnsAccountQzAuth";

    private PreferenceScreen mSyncIntervalSetting;
    private CheckBoxPreference mLifeFeedsCheckBox;
    private Context mAppContext = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mAppContext = this;
        // The theme must be set before super.onCreate to affect the inflated views.
        setTheme(SnsUtil.isLightTheme(mAppContext) ? android.R.style.Theme_DeviceDefault_Light : android.R.style.Theme_DeviceDefault);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_sync_setup);
        addPreferencesFromResource(R.xml.auth_sync_setup_preference);
        setTitle(getString(R.string.set_up_account, getString(R.string.qzone)));

        // Built in code rather than in the XML resource and appended after its preferences, so it
        // shows below them.
        mSyncIntervalSetting = getPreferenceManager().createPreferenceScreen(mAppContext);
        mSyncIntervalSetting.setTitle(R.string.sync_interval_setting);
        getPreferenceScreen().addPreference(mSyncIntervalSetting);

        SnsFeatureManager featureMgr = SnsApplication.getInstance().getFeatureMgr();

        CharSequence providerLabel = null;
        ProviderInfo pr =  getPackageManager().resolveContentProvider("com.sec.android.app.sns3.life", 0);
        if (pr != null) {
            providerLabel = pr.loadLabel(getPackageManager());
        }
        if (providerLabel == null || providerLabel.length() == 0) {
            Log.secW(TAG, "providerLabel is null - " + pr);
            providerLabel = "Life Times";
        }
        // Created even when the feature is off, so that onSaveInstanceState,
        // onRestoreInstanceState and onClickDone can always read it. In that case it is never
        // shown and stays unchecked, so Done changes nothing.
        mLifeFeedsCheckBox = new CheckBoxPreference(mAppContext);
        mLifeFeedsCheckBox.setTitle(getString(R.string.sync_provider, providerLabel));
        mLifeFeedsCheckBox.setSummary(getString(R.string.sync_timeline_summary, getString(R.string.qzone)));
        mLifeFeedsCheckBox.setKey("snsaccount_sync_life_feeds");


       if (featureMgr.isSyncAdapterForProfileFeedsNeeded()) {
           getPreferenceScreen().addPreference(mLifeFeedsCheckBox);
           mLifeFeedsCheckBox.setChecked(true);
       }

        mSyncIntervalSetting.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent intent = new Intent();
                // Implicit intent: whichever activity answers this action opens, and no result is
                // awaited.
                intent.setAction("com.sec.android.app.sns3.qzone.SyncInterval");
                startActivity(intent);
                return true;
            }
        });

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // getBoolean yields false when the key is missing; onSaveInstanceState always writes it,
        // so the saved state normally comes back.
        mLifeFeedsCheckBox.setChecked(savedInstanceState.getBoolean("feeds"));

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("feeds", mLifeFeedsCheckBox.isChecked());
    }

    public void onClickDone() {
        // The account is looked up when Done is tapped; with no Qzone account nothing changes and
        // the screen still closes.
        Account[] account = AccountManager.get(mAppContext).getAccountsByType("com.sec.android.app.sns3.qzone");

        if (account.length > 0 && mLifeFeedsCheckBox.isChecked()) {
            // Both calls are made: one marks the account syncable for the authority and the other
            // enables automatic sync. An unchecked box leaves the existing settings as they were.
            ContentResolver.setIsSyncable(account[0], "com.sec.android.app.sns3.life", 1);
            ContentResolver.setSyncAutomatically(account[0], "com.sec.android.app.sns3.life", true);
        }

        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Picks the light or dark menu resource according to the action bar theme.
        if (SnsUtil.isActionbarLightTheme(getBaseContext())) {
            getMenuInflater().inflate(R.menu.sync_settings_option_light, menu);
        } else {
            getMenuInflater().inflate(R.menu.sync_settings_option, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        switch(item.getItemId()) {
        // Cancel closes without touching sync settings; Done applies them through onClickDone,
        // which closes the screen itself.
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
      /* Check if the device is Tablet or Mobile */
    boolean isTable() {
        // Same screen-size test as in the interval activity.
        return ((getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_LARGE) == Configuration.SCREENLAYOUT_SIZE_LARGE ) ||
                ((getResources().getConfiguration().screenLayout &
                        Configuration.SCREENLAYOUT_SIZE_XLARGE) == Configuration.SCREENLAYOUT_SIZE_XLARGE );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}

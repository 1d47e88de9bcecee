/*
 * Builds and applies the sync setup screen for a Google+ account. onCreate creates a sync-interval
 * entry, a feeds checkbox and a call checkbox, showing each provider's own label where one can be
 * resolved. The feeds checkbox and interval entry stay on screen only when the feature manager
 * says profile-feed sync is needed. Checkbox states survive recreation through the saved-state
 * bundle. Choosing Done turns on sync for each checked provider on the first account of the
 * Google+ type; Cancel closes without changes.
 */
package com.sec.android.app.sns3.auth.sp.googleplus;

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
import android.widget.TextView;

import com.sec.android.app.sns3.R;
import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.SnsFeatureManager;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public class SnsAccountGpSyncSetupActivity extends PreferenceActivity {
    private final static String TAG = "SnsAccountGpAuth";

    private CheckBoxPreference mFeedsCheckBox;
    private CheckBoxPreference mCallCheckBox;
    private Context mAppContext = null;
    private PreferenceScreen mSyncIntervalSetting;
    private TextView mDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mAppContext = this;

        // The theme is chosen before super.onCreate and setContentView so that it applies to the
        // window and every view inflated afterwards.
        if (SnsUtil.isLightTheme(mAppContext)) {
            setTheme(android.R.style.Theme_DeviceDefault_Light);
        } else {
            setTheme(android.R.style.Theme_DeviceDefault);
        }

        super.onCreate(savedInstanceState);

        ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowHomeEnabled(false);

        setContentView(R.layout.settings_sync_apps);

        addPreferencesFromResource(R.xml.auth_sync_setup_preference);

        setTitle(getString(R.string.set_up_account, getString(R.string.googleplus)));

        mDescription = (TextView)findViewById(R.id.sync_description);
        if (mDescription != null) {
            mDescription.setText(R.string.voice_call_additional_charges);
        }

        // This entry is built in code rather than in the XML resource, so it can be removed later
        // when feed sync is not needed.
        mSyncIntervalSetting = getPreferenceManager().createPreferenceScreen(mAppContext);
        mSyncIntervalSetting.setTitle(R.string.sync_interval_setting);

        mSyncIntervalSetting.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent mIntent = new Intent();
                mIntent.setAction("com.sec.android.app.sns3.googleplus.SyncInterval");
                startActivity(mIntent);
                return true;
            }
        });


        getPreferenceScreen().addPreference(mSyncIntervalSetting);



        SnsFeatureManager featureMgr = SnsApplication.getInstance().getFeatureMgr();
        CharSequence providerLabel = null;
        // Falls back to a fixed label when the provider does not resolve or its label is empty.
        // For example, a null pInfo skips loadLabel and leaves the label null, so the title uses
        // the fixed label.
        ProviderInfo pInfo = getPackageManager().resolveContentProvider("com.sec.android.app.sns3.life", 0);
        if (pInfo != null)
            providerLabel = pInfo.loadLabel(getPackageManager());
        if (providerLabel == null || providerLabel.length() == 0) {
            Log.secW(TAG, "providerLabel is null - " + pInfo);
            providerLabel = "Life Times";
        }

        mFeedsCheckBox = new CheckBoxPreference(mAppContext);
        mFeedsCheckBox.setTitle(getString(R.string.sync_provider, providerLabel));
        mFeedsCheckBox.setSummary(getString(R.string.sync_timeline_summary, getString(R.string.googleplus)));
        mFeedsCheckBox.setKey("snsaccount_sync_feeds");
        // When the feature is off, the feeds box is never attached and stays unchecked, so
        // onClickDone leaves the life provider untouched.
        if(featureMgr.isSyncAdapterForProfileFeedsNeeded()){
            getPreferenceScreen().addPreference(mFeedsCheckBox);
            mFeedsCheckBox.setChecked(true);
        }


        providerLabel = null;
        pInfo = getPackageManager().resolveContentProvider("com.sec.android.app.sns3.call", 0);
        if (pInfo != null)
            providerLabel = pInfo.loadLabel(getPackageManager());
        if (providerLabel == null || providerLabel.length() == 0) {
            Log.secW(TAG, "providerLabel is null - " + pInfo);
            providerLabel = "Call";
        }

        mCallCheckBox = new CheckBoxPreference(mAppContext);
        mCallCheckBox.setTitle(getString(R.string.sync_provider, providerLabel));
        mCallCheckBox.setKey("snsaccount_sync_call");
        getPreferenceScreen().addPreference(mCallCheckBox);
        // The call box is always shown and starts checked.
        mCallCheckBox.setChecked(true);


        // finish() only schedules the close, so the lines below still run. The interval entry is
        // still attached at this point, so it counts toward this total.
        if (getPreferenceScreen().getPreferenceCount() <= 1) {
            finish();
        }
        if(!featureMgr.isSyncAdapterForProfileFeedsNeeded()){
            getPreferenceScreen().removePreference(mSyncIntervalSetting);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing key reads as false, which would uncheck the box.
        boolean feeds = savedInstanceState.getBoolean("feeds");
        mFeedsCheckBox.setChecked(feeds);

        boolean call = savedInstanceState.getBoolean("call");
        mCallCheckBox.setChecked(call);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("feeds", mFeedsCheckBox.isChecked());
        outState.putBoolean("call", mCallCheckBox.isChecked());
    }

    public void onClickDone() {
        // Only the first account of the type is configured. With no account, nothing is changed
        // but the screen still closes. An unchecked box does not turn sync off; it leaves that
        // provider's settings as they were.
        Account[] account = AccountManager.get(mAppContext).getAccountsByType("com.sec.android.app.sns3.googleplus");
        if(account.length>0){
            if (mFeedsCheckBox.isChecked()) {
                ContentResolver.setIsSyncable(account[0], "com.sec.android.app.sns3.life", 1);
                ContentResolver.setSyncAutomatically(account[0], "com.sec.android.app.sns3.life", true);
            }

            if (mCallCheckBox.isChecked()) {
                ContentResolver.setIsSyncable(account[0], "com.sec.android.app.sns3.call", 1);
                ContentResolver.setSyncAutomatically(account[0], "com.sec.android.app.sns3.call", true);
            }
        }

        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        super.onCreateOptionsMenu(menu);

        // Picks the menu resource that matches the action bar theme; the Done and Cancel ids are
        // handled in onOptionsItemSelected.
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
            // Cancel closes the screen without calling onClickDone, so no sync settings change.
            case R.id.cancel_button:
                finish();
                return true;
            case R.id.done_button:
                onClickDone();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Large or extra-large screen layout
    boolean isTable() {
        // Tests the size bits of screenLayout. Large (3): 3&3 is 3, so it is true. Extra-large
        // (4): 4&4 is 4, so it is true. Normal (2): 2&3 is 2 and 2&4 is 0, so it is false.
        return ((getResources().getConfiguration().screenLayout & 3) == 3)
                || ((getResources().getConfiguration().screenLayout & 4) == 4);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

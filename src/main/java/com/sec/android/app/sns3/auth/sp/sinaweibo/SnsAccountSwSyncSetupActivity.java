/*
 * Presents the account sync setup screen, which has two rows. One is a checkbox for syncing the
 * life-feed content provider, added only when the feature manager needs that sync adapter; the
 * other opens the sync interval screen through an implicit intent. Nothing is applied until Done
 * in the options menu, which turns on syncability and automatic sync for the first sinaweibo
 * account when the box is checked, while Cancel just finishes. The checkbox state survives
 * recreation through the saved instance state.
 */
package com.sec.android.app.sns3.auth.sp.sinaweibo;

import android.accounts.Account;
import android.accounts.AccountManager;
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

public class SnsAccountSwSyncSetupActivity extends PreferenceActivity {
    
    private static final String TAG = "SnsAccountSwAuth";
    
    private PreferenceScreen mSyncIntervalSetting;
    private CheckBoxPreference mLifeFeedsCheckBox;
    private Context mAppContext = null;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        mAppContext = this;
        
        // The theme must be set before super.onCreate to take effect on the inflated views.
        setTheme(SnsUtil.isLightTheme(mAppContext) ? android.R.style.Theme_DeviceDefault_Light:android.R.style.Theme_DeviceDefault);
        
        super.onCreate(savedInstanceState);
    
        setContentView(R.layout.auth_sync_setup);
        addPreferencesFromResource(R.xml.auth_sync_setup_preference);
        
        setTitle( this.getString(R.string.set_up_account, this.getString(R.string.sinaweibo)));
        
        // set content of sync interval settings
        mSyncIntervalSetting = getPreferenceManager().createPreferenceScreen(mAppContext);
        mSyncIntervalSetting.setTitle(R.string.sync_interval_setting);
        this.getPreferenceScreen().addPreference(mSyncIntervalSetting);
        // configure life feeds setting
        final SnsFeatureManager featureMgr = SnsApplication.getInstance().getFeatureMgr();
        final String spName = this.getString(R.string.sinaweibo);
        CharSequence providerLabel = null;
        // The provider's label names the checkbox; a missing provider or an empty label falls back
        // to a fixed title.
        ProviderInfo providerInfo = getPackageManager().resolveContentProvider("com.sec.android.app.sns3.life", 0);
        if(providerInfo != null) {
            providerLabel = providerInfo.loadLabel(getPackageManager());
        }
        if ((providerLabel == null) || (providerLabel.length() == 0)) {
            Log.secW(TAG, "providerLabel is null - " + providerInfo);
            providerLabel = "Life Times";
        }
        
        mLifeFeedsCheckBox = new CheckBoxPreference(mAppContext);
        mLifeFeedsCheckBox.setTitle(this.getString(R.string.sync_provider, providerLabel));
        mLifeFeedsCheckBox.setSummary(this.getString(R.string.sync_timeline_summary, spName));
        mLifeFeedsCheckBox.setKey("snsaccount_sync_life_feeds");

        // When the feature is off, the checkbox is never shown or checked here, so onClickDone
        // leaves sync settings alone.
        if (featureMgr.isSyncAdapterForProfileFeedsNeeded()) {
            this.getPreferenceScreen().addPreference(mLifeFeedsCheckBox);
            mLifeFeedsCheckBox.setChecked(true);
        }
        
        mSyncIntervalSetting.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        
            @Override
            public boolean onPreferenceClick(Preference preference) {
        
                Intent intent = new Intent();
                // Resolved by action only, so some activity must declare this action or
                // startActivity throws.
                intent.setAction("com.sec.android.app.sns3.sinaweibo.SyncInterval");
                startActivity(intent);
                
                return true;
            }
        });
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState){
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so the checkbox exists; a missing "feeds" key restores it as
        // unchecked.
        mLifeFeedsCheckBox.setChecked(savedInstanceState.getBoolean("feeds"));
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The "feeds" key must match the one read in onRestoreInstanceState.
        outState.putBoolean("feeds",   mLifeFeedsCheckBox.isChecked());
    }
    
    public void onClickDone() {

        // Looked up when Done is pressed, so an account added while the screen was open is still
        // found; only the first one is configured.
        Account[] sns3Account = AccountManager.get(mAppContext).getAccountsByType("com.sec.android.app.sns3.sinaweibo");
        if (sns3Account.length > 0) {
            // An unchecked box changes nothing, and the existing syncable and automatic-sync
            // settings stay as they were.
            if( mLifeFeedsCheckBox.isChecked() ) {
                ContentResolver.setIsSyncable(sns3Account[0], "com.sec.android.app.sns3.life", 1);
                ContentResolver.setSyncAutomatically(sns3Account[0], "com.sec.android.app.sns3.life", true);
            }
        }

        finish();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        
        // Both menu variants must define cancel_button and done_button, which
        // onOptionsItemSelected handles.
        if(SnsUtil.isActionbarLightTheme(getBaseContext())) {
            getMenuInflater().inflate(R.menu.sync_settings_option_light, menu);
        } else {
        getMenuInflater().inflate(R.menu.sync_settings_option, menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.cancel_button:
            finish();
            break;
        case R.id.done_button:
            onClickDone();
            break;
            
        default:
            // Other items go to the default handling, and its result is returned instead of true.
            return super.onOptionsItemSelected(item);
        }
        
        return true;
        
    }
    // large (3) or xlarge (4) screen size
    boolean isTable() {
        return (((getResources().getConfiguration().screenLayout & 3) == 3) ||
                ((getResources().getConfiguration().screenLayout & 4) == 4));
    }
        @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

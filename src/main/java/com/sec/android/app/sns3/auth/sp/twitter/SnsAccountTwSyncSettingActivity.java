/*
 * Shows a checkbox that links or unlinks this app's sns3 account. Checking it starts the SSO login
 * activity when no account exists, and unchecking it removes the first account and shows a toast.
 * The box is not ticked directly when a login starts: onResume resets it from whether an account
 * of that type exists, so its state follows the account after the login screen returns.
 */
package com.sec.android.app.sns3.auth.sp.twitter;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.PreferenceActivity;
import android.util.secutil.Log;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.sec.android.app.sns3.R;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public class SnsAccountTwSyncSettingActivity extends PreferenceActivity {

	private static final String TAG = "SnsAccountTwSyncSettingActivity";
	
	private Context mAppContext = null;
	private TextView mDescription = null;
	private CheckBoxPreference mCheckBoxPref = null;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// The theme is set before super.onCreate so the layout inflates with it.
		setTheme(SnsUtil.isLightTheme(SnsAccountTwSyncSettingActivity.this) ? android.R.style.Theme_DeviceDefault_Light : android.R.style.Theme_DeviceDefault);
		super.onCreate(savedInstanceState);
        mAppContext = this;

        ActionBar act = getActionBar();
        act.setDisplayHomeAsUpEnabled(true);
        act.setDisplayShowHomeEnabled(false);
        
        setContentView(R.layout.settings_sync_apps);
		addPreferencesFromResource(R.xml.settings_sync_apps_preference);
		
		// The layout may lack the description view, hence the null check.
		mDescription = (TextView) findViewById(R.id.sync_description);
		if (mDescription != null) {
	        mDescription.setText(getString(R.string.sync_your_account_with_other_apps, getString(R.string.twitter)));
		}
		
	    // The listener is only attached when the XML defines "sync_checkbox"; onResume checks for
	    // null too.
	    mCheckBoxPref  = (CheckBoxPreference) getPreferenceScreen().findPreference("sync_checkbox");
        if (mCheckBoxPref != null){
		    mCheckBoxPref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
	
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					// The return value decides whether the checkbox takes the new state; it stays
					// true for unchecking and for an existing login.
					boolean mSyncCheck = true;
					if(newValue instanceof Boolean){
					      boolean checked = ((Boolean)newValue).booleanValue();
					      if(checked){
					          Log.secI(TAG, "Sync ON");
								  // No account yet: the login screen opens and the box stays
								  // unchecked until onResume sees the new account.
								  if(isLoggedInSnsTwitter() == false){   
								  		tryTwitterSSO();
								  		// the checkbox is updated in onResume once login completes
								  		mSyncCheck = false;
									} else {
					                    Log.secW(TAG, "already logged in");
									}
					      }else{
					            Log.secI(TAG, "Sync OFF");
								 if(isLoggedInSnsTwitter())  {
									 // removeAccount is given no callback or handler, so removal
									 // finishes in the background and its result is not checked
									 // here.
									 removeSnsTwitterAccount();
							     } else {
							            Log.secW(TAG, "already logged out");
								 }
					    		// The toast appears on every uncheck, whether or not an account
					    		// was removed.
					    		Toast.makeText(getApplicationContext(), getString(R.string.sync_disabled), Toast.LENGTH_SHORT).show();
					      }
					}
					return mSyncCheck;
				}});
        }
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {       
		case android.R.id.home: {
			finish();
		}
		return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
	    // Brings the checkbox in line with the current account state each time the screen returns,
	    // including after the login activity closes.
	    if (mCheckBoxPref != null){
			mCheckBoxPref.setChecked(isLoggedInSnsTwitter());
	    }        
	}

	private boolean isLoggedInSnsTwitter(){
		Account[] sns3Accounts = AccountManager.get(this).getAccountsByType("com.sec.android.app.sns3.twitter");
		boolean mLoginFlag = false;
		// Logged in means at least one account of the sns3 type exists.
		if(sns3Accounts == null || sns3Accounts.length == 0){

		} else {
			mLoginFlag = true;
		}
		return mLoginFlag;
	}

	private void tryTwitterSSO(){
		Intent i = new Intent();
		// The SSO activity is started in a new task with "skip_sso_noti" set to true.
		i.setClass(mAppContext, SnsAccountTwAuthSSOActivity.class);
		i.putExtra("skip_sso_noti", true);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}

	private void removeSnsTwitterAccount(){
		Account[] sns3Accounts = AccountManager.get(this).getAccountsByType("com.sec.android.app.sns3.twitter");
		// Only the first account of the type is removed; nothing happens when none exists.
		if(sns3Accounts.length > 0){
			AccountManager.get(mAppContext).removeAccount(sns3Accounts[0], null, null);	
		}
	}

	private void gotoAccountSyncSettings(){
		// Opens the system account sync settings for the first sns3 account; does nothing when
		// there is none.
		Account[] sns3Accounts = AccountManager.get(this).getAccountsByType("com.sec.android.app.sns3.twitter");
		if(sns3Accounts.length > 0){
			Intent intent = new Intent();
			intent.setAction("android.settings.ACCOUNT_SYNC_SETTINGS");
			intent.putExtra("account", sns3Accounts[0]);
			startActivity(intent);
		}
	}
}

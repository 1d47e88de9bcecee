/*
 * Shows a preference screen whose checkbox reflects whether an account of type
 * com.sec.android.app.sns3.facebook exists on the device. Checking the box while no such account
 * exists starts the SSO login activity and rejects the change. The box then only becomes checked
 * when onResume finds the account. Unchecking it removes the first such account. If GET_ACCOUNTS
 * is not granted, it first requests that permission with request code 1.
 * onRequestPermissionsResult then either completes the removal or, when no rationale should be
 * shown, opens a dialog that leads to the app's system settings page.
 */
package com.sec.android.app.sns3.auth.sp.facebook;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.provider.Settings;
import android.util.secutil.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sec.android.app.sns3.R;
import com.sec.android.app.sns3.svc.util.OsUtil;
import com.sec.android.app.sns3.svc.util.PermissionListAdapter;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.ArrayList;

public class SnsAccountFbSyncSettingActivity extends PreferenceActivity {

	private static final String TAG = "SnsAccountFbSyncSettingActivity";

    private Context mAppContext = null;
	private TextView mDescription = null;
	private CheckBoxPreference mCheckBoxPref = null;

	private AlertDialog mRequestDialog = null;
	private LinearLayout mPermissionView = null;
	private TextView mPermissionBody = null;
	private ListView mPermissionList = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
    	// The theme must be set before super.onCreate so that the views inflated afterwards use
    	// the light or default device style.
    	setTheme(SnsUtil.isLightTheme(this) ? android.R.style.Theme_DeviceDefault_Light : android.R.style.Theme_DeviceDefault);
        super.onCreate(savedInstanceState);

        // The activity itself serves as the context for the later intents and AccountManager
        // calls.
        mAppContext = this;
        
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);

        setContentView(R.layout.settings_sync_apps);
        addPreferencesFromResource(R.xml.settings_sync_apps_preference);
        mDescription = (TextView)findViewById(R.id.sync_description);
        
        if (mDescription != null) {
        	mDescription.setText(getString(R.string.sync_your_account_with_other_apps, getString(R.string.facebook)));
        }
        
        // The key must match the one in settings_sync_apps_preference. If it is not found, no
        // listener is attached and onResume leaves the screen untouched.
        mCheckBoxPref = (CheckBoxPreference)getPreferenceScreen().findPreference("sync_checkbox");
        if (mCheckBoxPref != null) {
        	mCheckBoxPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					
					if (newValue instanceof Boolean) {
						boolean isCheck = (Boolean)newValue;
						
						if (isCheck) {
							Log.secI(TAG, "Sync ON");
							
							// Returning false keeps the box unchecked until the login finishes.
							// The next onResume then checks it if an account now exists.
							if (!isLoggedInSnsFacebook()) {
								tryFacebookSSO();
								return false;
							} else {
								Log.secW(TAG, "already logged in");
							}
							
						} else {
							Log.secI(TAG, "Sync OFF");
							
							if (isLoggedInSnsFacebook()) {
									// The account may not be removed yet at this point, because
									// removal can wait on a permission request. The toast below is
									// shown either way.
									removeSnsFacebookAccout();
							} else {
								Log.secW(TAG, "already logged out");
							}

							Toast.makeText(getApplicationContext(), getString(R.string.sync_disabled), Toast.LENGTH_SHORT).show();
							
						}
					}
					// Returning true accepts the new value, which also covers a value that is not
					// a Boolean.
					return true;
				}
			});
        }
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if (mCheckBoxPref != null) {
			// Each resume re-reads the account list, so changes made elsewhere, such as in SSO
			// login or system settings, are reflected here.
			mCheckBoxPref.setChecked(isLoggedInSnsFacebook());
		}
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private boolean isLoggedInSnsFacebook() {
		boolean ret = false;

		Account facebookAccount[] = AccountManager.get(this).getAccountsByType("com.sec.android.app.sns3.facebook");
		// The result is true when at least one account of the type exists. A null or empty array
		// gives false.
		if (facebookAccount != null && facebookAccount.length > 0) {
			ret = true;
		}
		
		return ret;
	}
	
	private void tryFacebookSSO() {
		Intent intent = new Intent();
		intent.setClass(mAppContext, SnsAccountFbAuthSSOActivity.class);
		intent.putExtra("skip_sso_noti", true);
		// NEW_TASK is needed because the intent is started through the stored context rather than
		// as a plain activity result flow.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	private void removeSnsFacebookAccout() {
		if (OsUtil.hasContactGetAccountsPermission(mAppContext))
		{
			Account facebookAccount[] = AccountManager.get(this).getAccountsByType("com.sec.android.app.sns3.facebook");
			if (facebookAccount.length > 0) {
				// Only the first account is removed. The callback and handler are null, so the
				// result is not observed and removal finishes asynchronously.
				AccountManager.get(mAppContext).removeAccount(facebookAccount[0], null, null);
			}
		}
		else
		{
				String[] RequiredPermissions = new String[] { android.Manifest.permission.GET_ACCOUNTS };
				// Request code 1 is the case that onRequestPermissionsResult handles.
				requestPermissions(RequiredPermissions, 1);
		}
	}

	/**
	 * typeOfBody 0 selects the go-to-settings text, and any other value selects the to-open
	 * variant. The list shows only the permissions from permissionList that are still missing.
	 */
	private void showRequestDialog(int typeOfBody, String[] permissionList) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		ArrayList<String> arrListStrPermission	= new ArrayList<String>();
		
		arrListStrPermission	= OsUtil.getMissingPermissionsList(this, permissionList);
		PermissionListAdapter permissionAdapter = new PermissionListAdapter(this,
				R.layout.permission_list_item, arrListStrPermission);
		mPermissionView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.permission_list_body, null);
		mPermissionBody = (TextView)mPermissionView.findViewById(R.id.permission_body);
		mPermissionList = (ListView)mPermissionView.findViewById(R.id.permission_list);
		String textPermission = "";

		if(typeOfBody == 0)
			textPermission = getResources().getString(
					R.string.go_to_setting_to_get_permission, getResources().getString(R.string.app_name));
		else
			textPermission = getResources().getString(
					R.string.to_open_go_to_setting_to_get_permission, getResources().getString(R.string.app_name));
		mPermissionBody.setText(textPermission);
		mPermissionList.setAdapter(permissionAdapter);
		builder.setView(mPermissionView);
		
		builder.setPositiveButton(R.string.menu_preferences,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					    // The "package:" URI with this app's package name opens this app's details
					    // page, where permissions can be granted.
					    Uri uri = Uri.parse("package:" + SnsAccountFbSyncSettingActivity.this.getPackageName());
					    intent.setData(uri);
					    startActivity(intent);
					    dialog.dismiss();
					}
				});
		
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Declining, and the cancel listener below, close the whole activity instead of
				// returning to the preference screen.
				finish();
			}
		});
			
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
				finish();
			}
		});
		mRequestDialog = builder.create();

		if (null != mRequestDialog && !mRequestDialog.isShowing()) {
			mRequestDialog.show();
		}
	}
	
	/**
	* Callback received when a permissions request has been completed.
	*/
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
	int[] grantResults) {

		Intent resultIntent = getIntent();

		Log.d(TAG, "onRequestPermissionsResult requestCode="+requestCode);

		// An empty result arrives when the request was interrupted. Nothing is changed in that
		// case.
		if (grantResults == null || grantResults.length <= 0) {
			Log.e(TAG, "onRequestPermissionsResult grantResults is not proper, returning!!");
			return;
		}

		switch (requestCode) {
		case 1:
			// Only one permission is requested under code 1, so checking the first result is
			// enough.
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
				Account facebookAccount[] = AccountManager.get(this).getAccountsByType("com.sec.android.app.sns3.facebook");
				if (facebookAccount.length > 0) {
						AccountManager.get(mAppContext).removeAccount(facebookAccount[0], null, null);
						if (mCheckBoxPref != null) {
							// Refreshing right after removal may still show the box checked,
							// because removeAccount runs asynchronously.
							mCheckBoxPref.setChecked(isLoggedInSnsFacebook());
						}
				}
			} else {
					Log.e(TAG, "App does not have Contact_getAccount Permission!!");
	
					// Finish if a rationale should be shown, otherwise point the user to the app settings
					boolean shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale(permissions[0]);
	
					// A true value means the user denied the permission but could still be asked
					// again, so the activity just closes. A false value after a denial usually
					// means the system will no longer ask, so the settings dialog is offered
					// instead.
					if (shouldShowRequestPermissionRationale) {
						finish();
					} else {
						showRequestDialog(0, permissions);
					}
			}
			break;
		default:
			break;
		}
	}

	private void gotoAccountSyncSettings()
	{
		Account[] facebookAccount = AccountManager.get(this).getAccountsByType("com.sec.android.app.sns3.facebook");
		// When no account of the type exists, nothing is started.
		if(facebookAccount.length > 0)
		{
			Intent i = new Intent();
			i.setAction("android.settings.ACCOUNT_SYNC_SETTINGS"); // Settings.ACTION_ACCOUNT_SYNC_SETTINGS, hidden in the SDK
			// The "account" extra tells the sync settings screen which account's sync options to
			// show.
			i.putExtra("account", facebookAccount[0]);
			startActivity(i);
		}
	}
}

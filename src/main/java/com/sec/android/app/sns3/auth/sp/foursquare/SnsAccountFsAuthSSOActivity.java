/*
 * Runs Foursquare single sign-on as a dialog-themed activity. It first checks the GET_ACCOUNTS
 * permission and stops early if a Foursquare account already exists. Otherwise it launches the
 * Foursquare connect intent, trades the returned auth code for an access token and stores that
 * token. It then sends a login command and, on a named user, adds the account through
 * AccountManager and sets up sync. Each step starts the next with startActivityForResult, and
 * onActivityResult routes the replies by three request codes. Failures finish the activity after
 * posting a retry notification or broadcasting a login notification, and a static counter lets
 * isRunning report live instances.
 */
package com.sec.android.app.sns3.auth.sp.foursquare;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorActivity;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.secutil.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.foursquare.android.nativeoauth.FoursquareCancelException;
import com.foursquare.android.nativeoauth.FoursquareDenyException;
import com.foursquare.android.nativeoauth.FoursquareInvalidRequestException;
import com.foursquare.android.nativeoauth.FoursquareOAuth;
import com.foursquare.android.nativeoauth.FoursquareOAuthException;
import com.foursquare.android.nativeoauth.FoursquareUnsupportedVersionException;
import com.foursquare.android.nativeoauth.model.AccessTokenResponse;
import com.foursquare.android.nativeoauth.model.AuthCodeResponse;
import com.sec.android.app.sns3.R;
import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.SnsFeatureManager;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.ISnsCommandCallback;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.sp.foursquare.command.SnsFsCmdAuthLogin;
import com.sec.android.app.sns3.agent.sp.foursquare.db.SnsFourSquareDB;
import com.sec.android.app.sns3.auth.SnsAccountAlertDialogActivity;
import com.sec.android.app.sns3.svc.sp.foursquare.SnsFourSquare;
import com.sec.android.app.sns3.svc.sp.foursquare.SnsFsToken;
import com.sec.android.app.sns3.svc.util.OsUtil;
import com.sec.android.app.sns3.svc.util.PermissionListAdapter;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.ArrayList;
import java.util.List;

public class SnsAccountFsAuthSSOActivity extends AccountAuthenticatorActivity
{
	private static String				TAG											= "FoursquareSSOActivity";

	private static final String	GOOGLE_ACCOUNT_TYPE					= "com.google";

	private static final String	FOURSQUARE_MARKET_URI				= "market://details?id=com.joelapenna.foursquared";

	/**
	 * Result codes for the three startActivityForResult calls; onActivityResult dispatches on
	 * them, so each value must stay distinct.
	 */
	private static final int			REQUEST_SYNC_INTERVAL				= 1000;
	private static final int			REQUEST_CODE_FS_CONNECT				= 1001;
	private static final int			REQUEST_CODE_FS_GET_TOKEN			= 1002;

	/**
	 * Shared by every instance: onCreate adds one and onDestroy subtracts one, so a value above 1
	 * means two sign-in screens are alive at once.
	 */
	private static int						mInstanceCount							= 0;

	private Context								mAppContext									= null;
	/**
	 * When true, loginAccount proceeds even if an account exists, and the account callback skips
	 * the sync setup screen.
	 */
	private boolean								mRetryLogin									= false;
	private boolean								mSkipSSONoti								= false;
	private boolean								mSkipSyncSetup							= false;

	/**
	 * Created with the activity on the main thread; registerRetryNotification posts its toast
	 * through it.
	 */
	private final Handler					mHandler										= new Handler();
	private AlertDialog						mRequestDialog							= null;
	private LinearLayout					mPermissionView							= null;
	private TextView							mPermissionBody							= null;
	private ListView							mPermissionList							= null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		if (SnsUtil.isLightTheme(this))
		{
		}
		
		// Set before super.onCreate so the dialog theme applies to the window the activity
		// creates.
		setTheme(android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
		
		super.onCreate(savedInstanceState);

		mInstanceCount++;
		if (mInstanceCount > 1)
			Log.secW(TAG, "multi instance");

		mAppContext = this;

		mRetryLogin = getIntent().getBooleanExtra("RetryLogin", false);
		mSkipSSONoti = getIntent().getBooleanExtra(SnsAccountFsAuth.EXTRA_SKIP_SSO_NOTI, false);
		mSkipSyncSetup = getIntent().getBooleanExtra(SnsAccountFsAuth.EXTRA_SKIP_SYNC_SETUP, false);
		
		// loginAccount queries AccountManager, so it runs only with GET_ACCOUNTS; otherwise the
		// request uses code 1, which onRequestPermissionsResult matches.
		if (OsUtil.hasContactGetAccountsPermission(mAppContext))
		{
			loginAccount();
		}
		else
		{
			String[] RequiredPermissions = { Manifest.permission.GET_ACCOUNTS };
			requestPermissions(RequiredPermissions, 1);
		}
	}
	

	private void loginAccount()
	{
		Account[] accounts = AccountManager.get(this).getAccountsByType("com.sec.android.app.sns3.foursquare");
		// An existing account blocks a second one unless the intent asked for a retry; for
		// example, one account with RetryLogin false shows a toast and finishes.
		if (accounts.length > 0 && mRetryLogin == false)
		{
			Toast.makeText(getApplicationContext(), getString(R.string.account_already_added, getString(R.string.foursquare)), Toast.LENGTH_LONG)
					.show();

			finish();
		}
		else
		{
			NotificationManager notiMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// Clears any earlier retry or SSO prompt so it does not linger while a new attempt
			// runs.
			notiMgr.cancel(SnsAccountFsAuth.FOURSQUARE_SSO_NOTIFICATION_ID);
			notiMgr.cancel(SnsAccountFsAuth.RETRY_LOGIN_NOTIFICATION_ID);

			FoursquareSSOAuth();
		}
	}

	/**
	 * typeOfBody 0 picks the go-to-settings text and any other value the to-open text; only
	 * missing permissions from permissionList appear in the list. The settings button only
	 * dismisses, leaving the activity open, while cancel and back both finish it.
	 */
	private void showRequestDialog(int typeOfBody, String[] permissionList)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		ArrayList<String> missingPermissionNameList = new ArrayList<String>();
		missingPermissionNameList = OsUtil.getMissingPermissionsList(this, permissionList);

		PermissionListAdapter mPermissionListAdapter = new PermissionListAdapter(this, R.layout.permission_list_item, missingPermissionNameList);

		LayoutInflater inflater = LayoutInflater.from(this);
		mPermissionView = (LinearLayout) inflater.inflate(R.layout.permission_list_body, null);

		mPermissionBody = (TextView) mPermissionView.findViewById(R.id.permission_body);
		mPermissionList = (ListView) mPermissionView.findViewById(R.id.permission_list);

		String body = null;
		if (typeOfBody == 0)
		{
			body = this.getResources().getString(R.string.go_to_setting_to_get_permission, getResources().getString(R.string.app_name));
		}
		else
		{
			body = this.getResources().getString(R.string.to_open_go_to_setting_to_get_permission, getResources().getString(R.string.app_name));
		}

		mPermissionBody.setText(body);
		mPermissionList.setAdapter(mPermissionListAdapter);

		builder.setView(mPermissionView);
		builder.setPositiveButton(R.string.menu_preferences, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
				startActivity(intent);
				dialog.dismiss();
			}
		});

		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				finish();
			}
		});

		builder.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				dialog.dismiss();
				finish();
			}
		});
		
		mRequestDialog = builder.create();
		if (mRequestDialog != null && !mRequestDialog.isShowing())
		{
			mRequestDialog.show();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
	{
		Intent intent = getIntent();

		Log.d(TAG, "onRequestPermissionsResult requestCode=" + requestCode);
		// An empty result array, as when the request is interrupted, is only logged and leaves the
		// activity open.
		if (grantResults != null && grantResults.length > 0)
		{
			switch (requestCode)
			{
				case 1:
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
					{
						loginAccount();
					}
					else
					{
						Log.e(TAG, "App does not have Contact_getAccount Permission!!");
						// If a rationale may still be shown the user merely declined, so the
						// activity just finishes; if not, the denial is permanent and the dialog
						// points to app settings.
						if (this.shouldShowRequestPermissionRationale(permissions[0]))
						{
							finish();
						}
						else
						{
							showRequestDialog(0, permissions);
						}
					}
					break;

				default:
					break;
			}
		}
		else
		{
			Log.e(TAG, "onRequestPermissionsResult grantResults is not proper, returning!!");
		}

		return;
	}

	@Override
	protected void onDestroy()
	{
		mInstanceCount--;

		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			case REQUEST_SYNC_INTERVAL:
				finish();
				break;

			case REQUEST_CODE_FS_CONNECT:
				getCode(resultCode, data);
				break;

			case REQUEST_CODE_FS_GET_TOKEN:
				getAccessToken(resultCode, data);
				break;

			default:
				super.onActivityResult(requestCode, resultCode, data);
		}
	}

	public static boolean isRunning()
	{
		return mInstanceCount > 0;
	}

	/**
	 * When the connect intent is a Play Store intent, the store is opened only if a Google account
	 * exists, otherwise an alert explains the need. Both paths finish at once, so sign-in must be
	 * restarted later. Any other intent goes to Foursquare and returns with
	 * REQUEST_CODE_FS_CONNECT.
	 */
	private void FoursquareSSOAuth()
	{
		Intent authIntent = FoursquareOAuth.getConnectIntent(mAppContext, SnsFourSquare.CLIENT_ID);
		if (FoursquareOAuth.isPlayStoreIntent(authIntent))
		{
			if (isLoggedInGoogle())
				startActivity(authIntent);
			else
				showAlertDialog();

			finish();
		}
		else
		{
			startActivityForResult(authIntent, REQUEST_CODE_FS_CONNECT);
		}
	}

	private boolean isLoggedInGoogle()
	{
		Account[] accountsByType = AccountManager.get(this).getAccountsByType(GOOGLE_ACCOUNT_TYPE);
		// True when at least one account of the Google type is registered on the device.
		return (accountsByType != null && accountsByType.length > 0);
	}

	private void showAlertDialog()
	{
		// Hands the alert screen its icon, titles, message and the store URI through extras.
		Intent i = new Intent(this, SnsAccountAlertDialogActivity.class);
		i.putExtra("icon_id", R.drawable.ic_sync_foursquare);
		i.putExtra("title", getString(R.string.set_up_account, getString(R.string.foursquare)));
		i.putExtra("dlg_title", getString(R.string.attention));
		i.putExtra("dlg_message", getString(R.string.register_google_account, getString(R.string.foursquare)));
		i.putExtra("url", FOURSQUARE_MARKET_URI);
		i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		startActivity(i);
	}

	private void getCode(int resultCode, Intent data)
	{
		// On success the code goes straight to performTokenExchange. On any exception, user cancel
		// included, the type is logged, the login notification is broadcast unless mSkipSSONoti is
		// set, and the activity finishes.
		AuthCodeResponse activityResult = FoursquareOAuth.getAuthCodeFromResult(resultCode, data);
		Exception exception = activityResult.getException();
		if (exception == null)
		{
			String code = activityResult.getCode();
			performTokenExchange(code);
		}
		else
		{
			if (exception instanceof FoursquareCancelException)
			{
				// User canceled.
				Log.secD(TAG, "CANCEL");
			}
			else if (exception instanceof FoursquareDenyException)
			{
				Log.secD(TAG, "DENY");
			}
			else if (exception instanceof FoursquareOAuthException)
			{
				// An error occurred.
				String errorMessage = exception.getMessage();
				String errorCode = ((FoursquareOAuthException) exception).getErrorCode();
				Log.secD(TAG, "ERROR" + errorMessage + "," + errorCode);
			}
			else if (exception instanceof FoursquareUnsupportedVersionException)
			{
				// The installed Foursquare app doesn't support this authorization.
				Log.secD(TAG, "UNSUPPORTED");
			}
			else if (exception instanceof FoursquareInvalidRequestException)
			{
				Log.secD(TAG, "INVALID");
			}
			else
			{
				Log.secW(TAG, exception.toString());
			}
			if (mSkipSSONoti == false)
				sendBroadcast(new Intent("com.sec.android.app.sns3.auth.sp.foursquare.SNS_LOGIN_FOURSQUARE_NOTIFICATION"));

			finish();
		}
	}

	private void performTokenExchange(String code)
	{
		// Sends the client ID, secret and auth code; the reply comes back as
		// REQUEST_CODE_FS_GET_TOKEN into getAccessToken.
		Intent intent = FoursquareOAuth.getTokenExchangeIntent(this, SnsFourSquare.CLIENT_ID, SnsFourSquare.CLIENT_SECRET, code);
		startActivityForResult(intent, REQUEST_CODE_FS_GET_TOKEN);
	}

	private void getAccessToken(int resultCode, Intent intent)
	{
		String accessToken = null;
		Exception exception = null;

		// A null response leaves both locals null, which falls to the error branch and logs the
		// exception as null.
		AccessTokenResponse activityResult = FoursquareOAuth.getTokenFromResult(resultCode, intent);
		if (activityResult != null)
		{
			exception = activityResult.getException();
			accessToken = activityResult.getAccessToken();
		}

		if (exception == null && accessToken != null)
		{
			// The token is written into the shared foursquare token before the login command is
			// sent; the expiry string only has to be non-null.
			setAuthTokenNExpires(accessToken, "0");

			AbstractSnsCommand loginCmd;
			loginCmd = new SnsFsCmdAuthLogin(SnsApplication.getInstance().getSvcMgr(), SnsApplication.getInstance().getAgentMgr().getCommandMgr()
					.getCommandMgrHandle(), null);

			loginCmd.setCommandCallback(new ISnsCommandCallback()
			{
				@Override
				public void onCmdRespond(int cmdId, boolean bSuccess, String uri, List<SnsCommandResponse> responses)
				{
					String user_name = null;
					String user_id = null;
					String email = null;

					// Only the first response's reason bundle is read, and bSuccess is not
					// checked; a missing bundle leaves the user name null.
					if (responses != null && responses.size() > 0)
					{
						Bundle bundle = responses.get(0).getReason();
						if (bundle != null)
						{
							user_name = bundle.getString("userName");
							user_id = bundle.getString("userID");
							email = bundle.getString("email");
						}
					}
					// A null name or a single space counts as anonymous; for example, userName " "
					// clears the stored token through loginFail and finishes without adding an
					// account.
					if (user_name != null && user_name.equals(" ") == false)
					{
						loginSuccess(user_name, user_id, email);
					}
					else
					{
						Log.secW(TAG, "skip anonymous account");
						loginFail();
						finish();
					}
				}
			});

			// The activity stays open until onCmdRespond runs, which either adds the account or
			// finishes.
			loginCmd.send();
		}
		else
		{
			if (exception instanceof FoursquareOAuthException)
			{
				String errorMessage = ((FoursquareOAuthException) exception).getMessage();
				String errorCode = ((FoursquareOAuthException) exception).getErrorCode();
				Log.secE(TAG, "FoursquareOAuthException " + errorMessage + "," + errorCode);
			}
			else
			{
				Log.secE(TAG, "getAccessToken() error : " + exception);
			}
			// The retry notification relaunches this activity, so a later tap restarts the whole
			// flow.
			registerRetryNotification();
			finish();
		}
	}

	/**
	 * Returns true only when both arguments are non-null. The expires value is never stored, and
	 * the caller ignores the result.
	 */
	private boolean setAuthTokenNExpires(String token, String expires)
	{
		SnsFsToken snstoken;

		boolean bStatus = false;

		if (token != null && expires != null)
		{
			snstoken = (SnsFsToken) SnsApplication.getInstance().getSvcMgr().getTokenMgr().getToken("foursquare");
			snstoken.setAccessToken(token);
			bStatus = true;
		}
		return bStatus;
	}
	
	/**
	 * Runs when addAccount completes. getResult throws if adding failed, leaving bnd null so the
	 * finally block only finishes. Otherwise it reports the account type as the authenticator
	 * result and configures the life and profiles authorities for accounts[0]. Each authority is
	 * marked syncable with its periodic sync removed when the feature manager needs it, or
	 * unsyncable when not. With mSkipSyncSetup, automatic sync is turned on here instead of in the
	 * setup screen.
	 */
	private AccountManagerCallback<Bundle>	mAccountManagerCallback	= new AccountManagerCallback<Bundle>()
																																{
																																	@Override
																																	public void run(
																																			AccountManagerFuture<Bundle> future)
																																	{
																																		Bundle bnd = null;
																																		try
																																		{
																																			// bnd is set before the sync calls, so an exception
																																			// after this point still leads to the sync setup
																																			// screen in finally.
																																			bnd = future.getResult();
		
																																			final Bundle result = new Bundle();
																																			result.putString(
																																					AccountManager.KEY_ACCOUNT_TYPE,
																																					"com.sec.android.app.sns3.foursquare");
																																			setAccountAuthenticatorResult(result);
	 
																																			// Enable sync adapters.
																																			Bundle bundleEmpty = new Bundle();
																																			Account[] accounts = AccountManager.get(getApplicationContext()).getAccountsByType("com.sec.android.app.sns3.foursquare");
																																			SnsFeatureManager featureMgr = SnsApplication.getInstance().getFeatureMgr();
	
																																			if (featureMgr.isSyncAdapterForProfileFeedsNeeded())
																																			{
																																				ContentResolver.setIsSyncable(accounts[0], "com.sec.android.app.sns3.life", 1);
																																				// Removes only the periodic sync registered with
																																				// empty extras, the same empty bundle used here.
																																				ContentResolver.removePeriodicSync(accounts[0], "com.sec.android.app.sns3.life", bundleEmpty);
		
																																				if (mSkipSyncSetup)
																																				{
																																					ContentResolver.setSyncAutomatically(accounts[0], "com.sec.android.app.sns3.life", true);
																																				}																																				
																																			}
																																			else
																																			{
																																				ContentResolver.setIsSyncable(accounts[0], "com.sec.android.app.sns3.life", 0);																	
																																			}
																																			if (featureMgr.isSyncAdapterForProfilesNeeded())
																																			{
																																				ContentResolver.setIsSyncable(accounts[0], "com.sec.android.app.sns3.profiles", 1);
																																				ContentResolver.removePeriodicSync(accounts[0], "com.sec.android.app.sns3.profiles", bundleEmpty);
	
																																				if (mSkipSyncSetup)
																																				{
																																					ContentResolver.setSyncAutomatically(accounts[0], "com.sec.android.app.sns3.profiles", true);
																																				}																																				
																																			}
																																			else
																																			{
																																				ContentResolver.setIsSyncable(accounts[0], "com.sec.android.app.sns3.profiles", 0);																				
																																			}
																																		}
																																		catch (Exception e)
																																		{
																																			e.printStackTrace();
																																			Log.secE(TAG, "####### AccountManagerCallback : run FAILED !!!!! #######");
																																		}
																																		finally
																																		{
																																			// The setup screen opens only for a fresh, non-retry
																																			// login that did not skip setup; its result arrives
																																			// as REQUEST_SYNC_INTERVAL, which finishes the
																																			// activity.
																																			if (bnd != null && mRetryLogin == false && mSkipSyncSetup == false)
																																			{
																																				Intent intent = new Intent(getApplicationContext(),
																																						SnsAccountFsSyncSetupActivity.class);
																																				startActivityForResult(intent, REQUEST_SYNC_INTERVAL);
																																			}
																																			else
																																			{
																																				finish();
																																			}
																																		}
																																	}
																																};

	private void loginSuccess(String user_name, String id, String email)
	{
		Bundle options = new Bundle();

		if (SnsUtil.isLoggable())
		{
			Log.secD(TAG, "LoginSuccess : addAccount() :  userName = " + user_name);
		}
		// The account name sent to the authenticator prefers the email and falls back to the
		// display name.
		if (email != null)
		{
			options.putString("username", email);
		}
		else
		{
			options.putString("username", user_name);
		}

		// mAppContext is assigned in onCreate, so the branch with mAccountManagerCallback is the
		// one normally taken; only that callback sets up sync and finishes.
		if (mAppContext == null)
		{
			AccountManager.get(getApplicationContext()).addAccount("com.sec.android.app.sns3.foursquare", null, null, options, null, null, null);
		}
		else
		{
			AccountManager.get(mAppContext).addAccount("com.sec.android.app.sns3.foursquare", null, null, options, null, mAccountManagerCallback, null);
		}

		// save account information
		ContentResolver cr = SnsApplication.getInstance().getContentResolver();
		ContentValues values = new ContentValues();

		// Deleting every row before the insert keeps the basic-info table to a single user; this
		// runs as soon as addAccount is issued, without waiting for the callback.
		cr.delete(SnsFourSquareDB.UserFsBasicInfo.CONTENT_URI, null, null);

		values.clear();
		values.put("user_id", id);
		values.put("formatted_name", user_name);
		cr.insert(SnsFourSquareDB.UserFsBasicInfo.CONTENT_URI, values);
	}

	public void loginFail()
	{
		SnsFsToken token;
		token = (SnsFsToken) SnsApplication.getInstance().getSvcMgr().getTokenMgr().getToken("foursquare");
		// Clears every stored value of the shared foursquare token, including the access token
		// written in getAccessToken.
		token.removeAll();
	}
	
	private void registerRetryNotification()
	{
		Intent i = new Intent(this, SnsAccountFsAuthSSOActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// LOGIN_REQUEST_CODE with flags 0 identifies this PendingIntent; tapping the notification
		// starts this activity in a new task.
		PendingIntent intent = PendingIntent.getActivity(this, SnsAccountFsAuth.LOGIN_REQUEST_CODE, i, 0);

		String ticker = getString(R.string.restart_single_sign_on);
		String title = getString(R.string.foursquare);

		Notification.Builder noti = new Notification.Builder(mAppContext);

		noti.setContentTitle(title);
		noti.setTicker(ticker);
		noti.setContentText(ticker);
		noti.setContentIntent(intent);
		// Auto-cancel is off, so the notification stays until loginAccount cancels it by
		// FOURSQUARE_SSO_NOTIFICATION_ID on the next attempt.
		noti.setAutoCancel(false);
		noti.setStyle(new Notification.BigTextStyle().bigText(ticker));

		noti.setDefaults(Notification.DEFAULT_SOUND);
		noti.setSmallIcon(R.drawable.stat_sns_foursquare);

		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(SnsAccountFsAuth.FOURSQUARE_SSO_NOTIFICATION_ID, noti.build());

		// The toast is queued on the main-thread handler and not shown inline; the caller finishes
		// the activity right after this returns.
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				Toast.makeText(mAppContext, getString(R.string.single_sign_on_error_occured, getString(R.string.foursquare)), Toast.LENGTH_LONG)
						.show();
			}
		});
	}

}

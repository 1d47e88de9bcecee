/*
 * Runs the Instagram account sign-in for the platform AccountManager: once the GET_ACCOUNTS
 * permission is held and no account exists (or a retry was asked for), it loads the OAuth
 * authorize page in a WebView with a random state value. The WebViewClient intercepts redirects to
 * localhost, checks the returned state against mState, stores the access token and sends
 * SnsInCmdAuthLogin, whose response supplies the user name and ID. On success the account is added
 * through AccountManager and the user row is stored in the Instagram DB; the add callback applies
 * sync settings and may open sync setup. On retry the old account is removed first and login
 * continues in the remove callback. Failures are shown as managed dialogs posted through
 * UIDialogThreadRunnable, and each dialog ends the activity.
 */
package com.sec.android.app.sns3.auth.sp.instagram;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorActivity;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.secutil.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sec.android.app.sns3.R;
import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.SnsFeatureManager;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.ISnsCommandCallback;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.sp.instagram.command.SnsInCmdAuthLogin;
import com.sec.android.app.sns3.agent.sp.instagram.db.SnsInstagramDB;
import com.sec.android.app.sns3.svc.sp.instagram.SnsInToken;
import com.sec.android.app.sns3.svc.util.OsUtil;
import com.sec.android.app.sns3.svc.util.PermissionListAdapter;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the authenticator activity: the add callback passes the account type to
 * setAccountAuthenticatorResult, which AccountManager's pending request receives when the activity
 * finishes.
 */
public class SnsAccountInAuthActivity extends AccountAuthenticatorActivity {
	private static String TAG = "SnsAccountInAuthActivity";

	/**
	 * Dialog IDs passed to showDialog and matched in onCreateDialog, onPrepareDialog and
	 * UIDialogThreadRunnable, so each must stay distinct.
	 */
	private static final int LOGIN_FAIL_BY_ANOTHER = 0;
	private static final int NETWORK_UNAVAILABLE = 1;
	private static final int CONNECTION_TIMEOUT = 2;

	private Context mAppContext = null;
	private Handler mHandler = null;
	private boolean mRetryLogin = false;
	private WebView mWebView;
	/**
	 * Token from the last success redirect, kept so mAccountManagerRemoveCallback can use it after
	 * the asynchronous account removal finishes.
	 */
	private String mAccessToken = null;
	/**
	 * Random state sent with the authorize URL; a success redirect is accepted only if its state
	 * equals this value.
	 */
	private String mState = null;

	/**
	 * Request code for the sync setup activity; onActivityResult finishes this activity when that
	 * one returns.
	 */
	private static final int REQUEST_SYNC_INTERVAL = 1000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so the window is built with it.
		setTheme(SnsUtil.isLightTheme(this) ? android.R.style.Theme_DeviceDefault_Light
				: android.R.style.Theme_DeviceDefault);
		super.onCreate(savedInstanceState);

		mAppContext = this;

		mHandler = new Handler();
		// Window features must be requested before any content view is set; the WebChromeClient
		// later drives this progress bar.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setTitle(getString(
				R.string.set_up_account,
				getString(R.string.instagram)));

		// RetryLogin true lets sign-in go ahead even when an account exists, and that account is
		// then replaced.
		mRetryLogin = getIntent().getBooleanExtra("RetryLogin", false);
		if (OsUtil.hasContactGetAccountsPermission(mAppContext) == true) {
			loginAccount();
		} else {
			/**
			 * Requesting new Permission Model
			 */
			String[] RequiredPermissions = { "android.permission.GET_ACCOUNTS" };
			// Request code 1 is the only one onRequestPermissionsResult handles; loginAccount runs
			// from there or here when the permission is already held.
			this.requestPermissions(RequiredPermissions, 1);
		}
	}

	private void loginAccount() {
		/** Add new account here */
		Account[] accounts = AccountManager.get(mAppContext)
				.getAccountsByType("com.sec.android.app.sns3.instagram");

		// Outside retry only one account of this type is allowed, so an existing one ends the
		// activity with a toast.
		if (accounts.length > 0 && mRetryLogin == false) {
			/** Account is already added. Ignore */
			Toast.makeText(
					getApplicationContext(),
					getString(R.string.account_already_added,
							getString(R.string.instagram)),
					Toast.LENGTH_LONG).show();
			finish();
		} else {
			/* Check Network */
			if (checkNetwork(mAppContext) != true) {
				// The runnable calls showDialog(NETWORK_UNAVAILABLE), whose OK button or back key
				// finishes the activity.
				UIDialogThreadRunnable networkUnavailable = new UIDialogThreadRunnable(
						mAppContext, SnsAccountInAuthActivity.NETWORK_UNAVAILABLE);
				((SnsAccountInAuthActivity) mAppContext)
						.runOnUiThread(networkUnavailable);
			} else {
				/** Network available */
				// clear all notification from AccountManager
				NotificationManager notiMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				// Both sign-in and retry notifications are cleared because the user is now signing
				// in here.
				notiMgr.cancel(SnsAccountInAuth.LOGIN_INSTAGRAM_NOTIFICATION_ID);
				notiMgr.cancel(SnsAccountInAuth.RETRY_LOGIN_NOTIFICATION_ID);

				/**Open web page */
				mWebView = new WebView(mAppContext);

				// WebView Settings
				mWebView.getSettings().setAllowFileAccess(false);
				// Caching, database storage and form saving are turned off so pages and entered
				// data from sign-in are not kept; JavaScript is enabled for the web sign-in page.
				mWebView.getSettings().setAppCacheEnabled(false);
				mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
				mWebView.getSettings().setDatabaseEnabled(false);
				mWebView.getSettings().setSaveFormData(false);
				mWebView.getSettings().setJavaScriptEnabled(true);

				CookieSyncManager.createInstance(mAppContext);
				CookieManager cookieManager = CookieManager.getInstance();
				// All cookies are removed so a previous web session does not sign in on its own
				// and credentials must be entered again.
				cookieManager.removeAllCookie();

				mWebView.setWebChromeClient(new WebChromeClient() {
					@Override
					public void onProgressChanged(WebView view, int progress) {
						// WebChromeClient reports 0 to 100 while the activity progress bar spans 0
						// to 10000, so 45 becomes 4500.
						SnsAccountInAuthActivity.this
								.setProgress(progress * 100);
					}
				});

				mWebView.setWebViewClient(new WebViewClient() {
					@SuppressWarnings("deprecation")
					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						if (SnsUtil.isLoggable())
							Log.secV(TAG,
									"####### WebView shouldOverrideUrlLoading URL : "
											+ url);

						// The access_denied check must come before the general success prefix,
						// which also matches this URL; denial just closes the activity with no
						// dialog.
						if (url != null
								&& url.startsWith("http://localhost/success/?error=access_denied")) {
							view.stopLoading();
							view.clearView();
							finish();
						} else if (url != null
								&& url.startsWith("http://localhost/success")) {
							view.stopLoading();
							view.clearView();
							// A blank WebView replaces the sign-in page while the login command
							// runs.
							setContentView(new WebView(mAppContext));

							String token_ofs = "http://localhost/success?";
							String accessToken = null;

							String[] url_parse = url.substring(
									token_ofs.length()).split("#");
							String state = null;

							for (String s : url_parse) {
								String[] v = s.split("=");
								if (URLDecoder.decode(v[0]).equals("state"))
									state = URLDecoder.decode(v[1]);
								else if (URLDecoder.decode(v[0]).equals(
										"access_token"))
									accessToken = URLDecoder.decode(v[1]);
							}

							if (SnsUtil.isLoggable())
								Log.secD(TAG,
										"SnsAccountInAuthActivity : shouldOverrideUrlLoading() - state = "
												+ state + ", Access token received = "
												+ (accessToken != null));

							// A missing or mismatched state discards the token, which sends the
							// flow to loginFail below.
							if (mState == null || !mState.equals(state)) {
								accessToken = null;
							}

							mAccessToken = accessToken;

							if (accessToken != null) {
								// On retry the old account is removed first, and login continues
								// in mAccountManagerRemoveCallback; if no account exists, that
								// callback is run directly so the login command is still sent.
								if (mRetryLogin == true) {
									mAccessToken = accessToken;
									Account[] accounts = AccountManager.get(
											mAppContext).getAccountsByType(
											"com.sec.android.app.sns3.instagram");
									// Removal is asynchronous; its callback sends the login
									// command once the old account is gone.
									if (accounts != null && accounts.length > 0)
										AccountManager
												.get(mAppContext)
												.removeAccount(
														accounts[0],
														mAccountManagerRemoveCallback,
														null);
									else
										mAccountManagerRemoveCallback.run(null);
									mRetryLogin = false;
								} else {
									// The token is written to the service's instagram token before
									// the login command is built and sent.
									setAuthTokenNExpires(accessToken);
									AbstractSnsCommand cmd = new SnsInCmdAuthLogin(
											SnsApplication.getInstance()
													.getSvcMgr(),
											SnsApplication.getInstance()
													.getAgentMgr()
													.getCommandMgr()
													.getCommandMgrHandle(), null);

									cmd.setCommandCallback(new ISnsCommandCallback() {
										@Override
										public void onCmdRespond(
												int cmdID,
												boolean bSuccess,
												String uri,
												List<SnsCommandResponse> responseList) {
											// Success needs a userName in the first response's
											// reason bundle; userId may still be null and is
											// stored as is.
											String userName = null;
											String userId = null;

											if (responseList != null) {
												if (responseList.size() > 0) {
													Bundle reason = responseList
															.get(0).getReason();

													if (reason != null) {
														userName = reason
																.getString("userName");
														userId = reason
																.getString("userID");
													}
												}
											}

											/** Added new account into account manager */
											if (userName != null) {
												loginSuccess(userName, userId);
											} else {
												loginFail(-1, -1, null);
											}
										}
									});

									cmd.send();
								}
							} else {
								Log.secI(TAG,
										"SnsAccountInAuthActivity - access token is null!!");

								/** Fail - No Access Token */
								loginFail(-1, -1, null);
							}
						} else if (url != null
								&& url.startsWith("http://localhost/cancel")) {
							// The cancel redirect is consumed by returning true, and the
							// login-failed dialog is posted.
							UIDialogThreadRunnable another = new UIDialogThreadRunnable(
									mAppContext,
									SnsAccountInAuthActivity.LOGIN_FAIL_BY_ANOTHER);
							mHandler.post(another);
							return true;
						}
						// Returning false lets the WebView load any URL not consumed above.
						return false;
					}

					@Override
					public void onReceivedError(WebView view, int errorCode,
							String description, String failingUrl) {
						// Only a timeout error raises a dialog; handleError logs all other codes.
						handleError(SnsAccountInAuthActivity.this, errorCode);
						super.onReceivedError(view, errorCode, description,
								failingUrl);
					}
				});

				/** WebView - Set Content View */
				setContentView(mWebView);

				/** Login - Load Url */
				mState = getUniqueString();
				// A fresh state is made on each load, and response_type=token asks for the token
				// in the redirect itself rather than a code.
				String url = "https://instagram.com/oauth/authorize/?client_id=YOUR_INSTAGRAM_CLIENT_ID"
						+ "&redirect_uri=http://localhost/success&state=" + mState
						+ "&response_type=token";
				if (SnsUtil.isLoggable())
					Log.secW(TAG, "loadUrl : url = " + url);
				mWebView.loadUrl(url);
			}
		}
	}

	/**
	 * Views of the permission dialog, filled in each time showRequestDialog builds it.
	 */
	private LinearLayout mPermissionView = null;
	private TextView mPermissionBody = null;
	private ListView mPermissionList = null;
	private AlertDialog mRequestDialog = null;

	/**
	 * typeOfBody 0 picks the go-to-settings text and any other value the to-open text; only
	 * permissions from permissionList that are still missing are listed.
	 */
	private void showRequestDialog(final int typeOfBody,
			final String[] permissionList) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		ArrayList<String> toBeAskPermission = new ArrayList<String>();

		/** Get the missing permission */
		toBeAskPermission = OsUtil.getMissingPermissionsList(this,
				permissionList);

		/** Set the permission list */
		PermissionListAdapter adapter = new PermissionListAdapter(this,
				R.layout.permission_list_item, toBeAskPermission);

		/** Inflate the list item */
		mPermissionView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.permission_list_body, null);

		/** Get the explanation view */
		mPermissionBody = (TextView) mPermissionView
				.findViewById(R.id.permission_body);

		/** Get the permission view */
		mPermissionList = (ListView) mPermissionView
				.findViewById(R.id.permission_list);

		String body = null;

		if (typeOfBody == 0) {
			body = getResources().getString(
					R.string.go_to_setting_to_get_permission,
					getResources().getString(R.string.app_name));
		} else {
			body = getResources().getString(
					R.string.to_open_go_to_setting_to_get_permission,
					getResources().getString(R.string.app_name));
		}
		/** Set the explanation dialog */
		mPermissionBody.setText(body);

		/** Set the permission list */
		mPermissionList.setAdapter(adapter);

		/** Set the PermissionView in dialog */
		builder.setView(mPermissionView);

		/** Action for Positive Button Click */
		builder.setPositiveButton(R.string.menu_preferences,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Opens this app's details page in system settings, where the permission
						// can be granted; this activity stays open behind it.
						Intent intent = new Intent(
								Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
								Uri.parse("package:" + getPackageName()));
						startActivity(intent);

						dialog.dismiss();
					}
				});

		/** Action for Negative Button Click */
		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Declining or cancelling the dialog ends sign-in.
						dialog.dismiss();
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

		/** Show the dialog with following query string */
		mRequestDialog = builder.create();
		if (mRequestDialog != null && !mRequestDialog.isShowing()) {
			mRequestDialog.show();
		}
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode,
			final String permissions[], final int[] grantResults) {
		getIntent();
		Log.d(TAG, "onRequestPermissionsResult requestCode=" + requestCode);
		// Null or empty results are only logged, and the activity stays open.
		if (grantResults != null && grantResults.length > 0) {
			switch (requestCode) {
			case 1:
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					loginAccount();
				} else {
					Log.e(TAG,
							"App does not have Contact_getAccount Permission!!");

					// If a rationale can still be shown, the user denied without choosing never
					// ask again, so the activity just finishes; otherwise the system won't ask
					// again, and the dialog sends the user to settings.
					if (shouldShowRequestPermissionRationale(permissions[0])) {
						/**
						 * user clicked on Deny and without click on never ask
						 * again
						 */
						finish();
					} else {
						showRequestDialog(0, permissions);
						/** Permission is denied by the user */
					}
				}
				break;

			default:
				break;
			}
		} else {
			Log.e(TAG,
					"onRequestPermissionsResult grantResults is not proper, returning!!");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the sync setup result matters; any other request code is ignored.
		if (requestCode == REQUEST_SYNC_INTERVAL) {
			this.finish();
		}
	}

	/**
	 * showDialog reuses the dialog created once for each ID, so its message is set again before
	 * every showing.
	 */
	@Override
	public void onPrepareDialog(int id, Dialog dialog) {
		AlertDialog alert;

		switch (id) {
		case LOGIN_FAIL_BY_ANOTHER:
			if (dialog instanceof AlertDialog) {
				alert = (AlertDialog) dialog;
				alert.setMessage(getString(R.string.login_failed_message));
			}
			break;

		case NETWORK_UNAVAILABLE:
			if (dialog instanceof AlertDialog) {
				alert = (AlertDialog) dialog;
				alert.setMessage(getString(R.string.network_unavailable));
			}
			break;

		case CONNECTION_TIMEOUT:
			if (dialog instanceof AlertDialog) {
				alert = (AlertDialog) dialog;
				alert.setMessage(getString(R.string.connection_timeout));
			}
			break;
		}
	}

	/**
	 * Builds the three failure dialogs, each finishing the activity on OK or on a back key that is
	 * released and not cancelled; an unknown id returns null.
	 */
	@Override
	public Dialog onCreateDialog(int id) {
		AlertDialog alert = null;

		switch (id) {
		case LOGIN_FAIL_BY_ANOTHER:
			alert = new AlertDialog.Builder(this)
					.setTitle(R.string.login_failed)
					.setMessage(getString(R.string.login_failed_message))
					.setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog,
								int keyCode, KeyEvent event) {
							boolean onKey = false;

							// Acting only on ACTION_UP keeps one back press from being handled
							// twice.
							if ((keyCode == KeyEvent.KEYCODE_BACK)
									&& (event.getAction() == KeyEvent.ACTION_UP)
									&& !event.isCanceled()) {
								dialog.cancel();
								finish();
								onKey = true;
							}
							return onKey;
						}
					})
					.setPositiveButton(R.string.okay_action,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dismissDialog(LOGIN_FAIL_BY_ANOTHER);
									finish();
								}
							}).create();
			break;

		case NETWORK_UNAVAILABLE:
			alert = new AlertDialog.Builder(this)
					.setTitle(R.string.login_failed)
					.setMessage(getString(R.string.network_unavailable))
					.setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog,
								int keyCode, KeyEvent event) {
							boolean onKey = false;

							if ((keyCode == KeyEvent.KEYCODE_BACK)
									&& (event.getAction() == KeyEvent.ACTION_UP)
									&& !event.isCanceled()) {
								dialog.cancel();
								finish();
								onKey = true;
							}
							return onKey;
						}
					})
					.setPositiveButton(R.string.okay_action,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dismissDialog(NETWORK_UNAVAILABLE);
									finish();
								}
							}).create();
			break;

		case CONNECTION_TIMEOUT:
			alert = new AlertDialog.Builder(this)
					.setTitle(R.string.login_failed)
					.setMessage(getString(R.string.connection_timeout))
					.setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog,
								int keyCode, KeyEvent event) {
							boolean onKey = false;

							if ((keyCode == KeyEvent.KEYCODE_BACK)
									&& (event.getAction() == KeyEvent.ACTION_UP)
									&& !event.isCanceled()) {
								dialog.cancel();
								finish();
								onKey = true;
							}
							return onKey;
						}
					})
					.setPositiveButton(R.string.okay_action,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dismissDialog(CONNECTION_TIMEOUT);
									finish();
								}
							}).create();
			break;
		}

		return alert;
	}

	@Override
	protected void onDestroy() {
		// Once this is cleared, loginFail and handleError post no dialogs, and loginSuccess adds
		// the account without a callback.
		mAppContext = null;
		super.onDestroy();
	}

	public void loginSuccess(String userName, String id) {
		/** Succeed to add Account */
		final Bundle options = new Bundle();

		if (SnsUtil.isLoggable())
			Log.secV(TAG,
					"SnsAccountInAuthActivity : addAccount() :  userName = "
							+ userName + " user_id: " + id);
		options.putString("username", userName);

		// Without an activity context the account is added with no callback, so no authenticator
		// result, sync setup or finish follows.
		if (mAppContext == null) {
			AccountManager.get(getApplicationContext()).addAccount(
					"com.sec.android.app.sns3.instagram", null, null, options, null,
					null, null);
		} else {
			AccountManager.get(mAppContext).addAccount(
					"com.sec.android.app.sns3.instagram", null, null, options, null,
					mAccountManagerCallback, null);
		}

		// insert user id and userName into DB.
		ContentResolver cr = SnsApplication.getInstance()
				.getContentResolver();
		ContentValues values = new ContentValues();
		// The user row is inserted right after the asynchronous addAccount call, whether or not
		// that add later succeeds.
		values.clear();
		values.put("user_id", id);
		values.put("user_name", userName);
		cr.insert(SnsInstagramDB.UserInBasicInfo.CONTENT_URI, values);
	}

	/**
	 * errCode and subErrCode are not read; only the reason "Network unreachable" picks the network
	 * dialog, and any other reason, null included, shows login failed.
	 */
	public void loginFail(int errCode, int subErrCode, String reason) {
		if (mAppContext != null) {
			if ("Network unreachable".equals(reason)) {
				UIDialogThreadRunnable networkFail = new UIDialogThreadRunnable(
						mAppContext, SnsAccountInAuthActivity.NETWORK_UNAVAILABLE);
				mHandler.post(networkFail);
			} else {
				UIDialogThreadRunnable another = new UIDialogThreadRunnable(
						mAppContext, SnsAccountInAuthActivity.LOGIN_FAIL_BY_ANOTHER);
				mHandler.post(another);
			}
		}
	}

	/** Added new account into Account Manager */
	AccountManagerCallback<Bundle> mAccountManagerCallback = new AccountManagerCallback<Bundle>() {
		// Runs when addAccount completes; getResult throws on failure or cancellation, which
		// leaves bundle null so the finally block finishes the activity.
		@Override
		public void run(AccountManagerFuture<Bundle> future) {
			Bundle bundle = null;

			try {
				bundle = future.getResult();

				Bundle result = new Bundle();
				// This bundle holding the account type becomes the authenticator response returned
				// when the activity finishes.
				result.putString(AccountManager.KEY_ACCOUNT_TYPE,
						"com.sec.android.app.sns3.instagram");

				// send result status to authenticator
				setAccountAuthenticatorResult(result);

				Bundle extra = new Bundle();
				Account[] account = AccountManager.get(getApplicationContext())
						.getAccountsByType("com.sec.android.app.sns3.instagram");

				SnsFeatureManager featureMgr = SnsApplication.getInstance()
						.getFeatureMgr();
				// Periodic sync is removed for the gallery provider and, when the feature manager
				// asks for it, for the life provider too; the life provider's syncable flag
				// becomes 1 or 0 to match.
				ContentResolver.removePeriodicSync(account[0],
						"com.sec.android.gallery3d.instagram.contentprovider", extra);

				if (featureMgr.isSyncAdapterForProfileFeedsNeeded()) {
					ContentResolver.setIsSyncable(account[0],
							"com.sec.android.app.sns3.life", 1);
					ContentResolver.removePeriodicSync(account[0],
							"com.sec.android.app.sns3.life", extra);
				} else {
					ContentResolver.setIsSyncable(account[0],
							"com.sec.android.app.sns3.life", 0);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.secE(TAG,
						"####### AccountManagerCallback : run FAILED !!!!! #######");
			} finally {
				/** If a user try to create a new account from SNS menu, sns try to set sync option */
				if (bundle != null && mRetryLogin == false) {
					// For a newly added account outside retry, sync setup starts, and its result
					// comes back to onActivityResult, which finishes this activity.
					Intent intent = new Intent(getApplicationContext(),
							SnsAccountInSyncSetupActivity.class);
					startActivityForResult(intent, REQUEST_SYNC_INTERVAL);
				} else {
					finish();
				}

			}
		}
	};

	/** Removed old account from Account Manager */
	AccountManagerCallback<Boolean> mAccountManagerRemoveCallback = new AccountManagerCallback<Boolean>() {
		@Override
		public void run(AccountManagerFuture<Boolean> future) {
			// Runs after the old account is removed, or directly with a null future when none
			// existed; the future is never read, so a failed removal does not stop the login.
			setAuthTokenNExpires(mAccessToken);
			AbstractSnsCommand cmd = new SnsInCmdAuthLogin(SnsApplication
					.getInstance().getSvcMgr(), SnsApplication.getInstance()
					.getAgentMgr().getCommandMgr().getCommandMgrHandle(), null);

			// Same response handling as the first sign-in path: a userName means success, anything
			// else shows login failed.
			cmd.setCommandCallback(new ISnsCommandCallback() {
				@Override
				public void onCmdRespond(int cmdID, boolean bSuccess,
						String uri, List<SnsCommandResponse> responseList) {
					String userName = null;
					String userId = null;

					if (responseList != null) {
						if (responseList.size() > 0) {
							Bundle reason = responseList.get(0).getReason();

							if (reason != null) {
								userName = reason
										.getString("userName");
								userId = reason
										.getString("userID");
							}
						}
					}

					/** Added new account into account manager */
					if (userName != null) {
						loginSuccess(userName, userId);
					} else {
						loginFail(-1, -1, null);
					}
				}
			});
			cmd.send();
		}
	};

	/**
	 * Returns true only when an active network exists, is available and is connected or
	 * connecting; no active network gives false.
	 */
	private boolean checkNetwork(Context mAppContext) {
		boolean bNetworkStatus = false;
		ConnectivityManager cm = (ConnectivityManager) mAppContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isAvailable()) {
			Log.secW(TAG, "Checked that network is available!");
			if (netInfo.isConnectedOrConnecting()) {
				Log.secW(TAG, "Checked that network is now connected or connecting!");
				bNetworkStatus = true;
			}
		}

		return bNetworkStatus;
	}

	/**
	 * Static, so it holds only the context passed in; that context must be this activity, since
	 * run casts it. An unknown action type does nothing.
	 */
	static class UIDialogThreadRunnable implements Runnable {
		Context mAppContext = null;
		int mActionType = -1;

		UIDialogThreadRunnable(Context ctxt, int actionType) {
			mAppContext = ctxt;
			mActionType = actionType;
		}

		@Override
		public void run() {
			switch (mActionType) {
			case LOGIN_FAIL_BY_ANOTHER:
				((SnsAccountInAuthActivity) mAppContext)
						.showDialog(LOGIN_FAIL_BY_ANOTHER);
				break;

			case NETWORK_UNAVAILABLE:
				((SnsAccountInAuthActivity) mAppContext)
						.showDialog(NETWORK_UNAVAILABLE);
				break;

			case CONNECTION_TIMEOUT:
				((SnsAccountInAuthActivity) mAppContext)
						.showDialog(CONNECTION_TIMEOUT);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Returns false and stores nothing for a null token; otherwise writes it to the service's
	 * instagram token and returns true.
	 */
	public boolean setAuthTokenNExpires(String accessToken) {
		boolean bRet = false;

		if (accessToken == null) {
			/** No Access Token */
		} else {
			SnsInToken inToken = (SnsInToken) SnsApplication.getInstance()
					.getSvcMgr().getTokenMgr()
					.getToken("instagram");
			inToken.setAccessTokenNExpires(accessToken);
			bRet = true;
		}

		return bRet;
	}

	public String getUniqueString() {
		// 130 random bits printed in base 32 give at most 26 characters, since each digit carries
		// 5 bits; leading zero bits make the string shorter.
		return new BigInteger(130, new SecureRandom()).toString(32);
	}

	private void handleError(Context mContext, int errorCode) {
		Log.secD(TAG, "webview errorcode=" + errorCode);
		// -8 is WebViewClient.ERROR_TIMEOUT
		if (errorCode == -8 && mAppContext != null) {
			UIDialogThreadRunnable connectionTimeout = new UIDialogThreadRunnable(
					mAppContext, SnsAccountInAuthActivity.CONNECTION_TIMEOUT);
			mHandler.post(connectionTimeout);
		}
	};
}

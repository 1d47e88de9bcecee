/*
 * Runs the Foursquare OAuth sign-in for an Android account of type
 * com.sec.android.app.sns3.foursquare. Once GET_ACCOUNTS is granted, it loads the authorize page
 * in a WebView and catches the redirect to the custom callback scheme to take the authorization
 * code. It then sends an agent command that exchanges the code for an access token, followed by a
 * login command that returns the user name and id. On success it adds the account through
 * AccountManager, rewrites the stored user row, sets the sync flags and opens the sync setup
 * screen; on a retry it removes the existing account first. Failures appear as managed dialogs
 * keyed by three int ids, and the callbacks share mRetryLogin, mAccessToken and mAppContext.
 */
package com.sec.android.app.sns3.auth.sp.foursquare;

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
import com.sec.android.app.sns3.agent.sp.foursquare.command.SnsFsCmdAuthLogin;
import com.sec.android.app.sns3.agent.sp.foursquare.command.SnsFsCmdGetAccessToken;
import com.sec.android.app.sns3.agent.sp.foursquare.db.SnsFourSquareDB;
import com.sec.android.app.sns3.svc.sp.foursquare.SnsFourSquare;
import com.sec.android.app.sns3.svc.sp.foursquare.SnsFsToken;
import com.sec.android.app.sns3.svc.util.OsUtil;
import com.sec.android.app.sns3.svc.util.PermissionListAdapter;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.ArrayList;
import java.util.List;

public class SnsAccountFsAuthActivity extends AccountAuthenticatorActivity {

    /**
     * Tag used for every log line in this activity.
     */
    private static String TAG = SnsAccountFsAuthActivity.class.getSimpleName();

    /**
     * Request code for the sync setup screen; onActivityResult finishes this activity when that
     * screen returns, whatever its result code.
     */
    private static final int REQUEST_SYNC_INTERVAL = 1000;
    /**
     * The three dialog ids below are shared by onCreateDialog, onPrepareDialog and
     * UIDialogThreadRunnable, and the dismissDialog calls use their literal values 0, 1 and 2, so
     * these numbers must stay in step with those calls.
     */
    private static final int LOGIN_FAIL_BY_ANOTHER = 0;
    private static final int NETWORK_UNAVAILABLE = 1;
    private static final int CONNECTION_TIMEOUT = 2;

    /**
     * Holds this activity itself, set in onCreate, and UIDialogThreadRunnable casts it back to the
     * activity. onDestroy clears it, which makes loginFail and handleError skip dialogs and makes
     * loginSuccess add the account without a callback.
     */
    private Context mAppContext = null;

    private WebView mWebView = null;

    private Handler mHandler = null;
    /**
     * Comes from the RetryLogin intent extra. When true, the already-added check is skipped and
     * the existing account is removed before login. It is cleared once removal starts, and
     * mAccountManagerCallback reads it again to choose between sync setup and finishing.
     */
    private boolean mRetryLogin = false;

    /**
     * Set only on the retry path, so the remove callback, which runs later, can store the token
     * after the old account is gone.
     */
    private String mAccessToken = null;
    private String mCode = null;

    /**
     * Built by showRequestDialog when GET_ACCOUNTS is denied and the system will no longer ask.
     */
    private AlertDialog mRequestDialog = null;
    private LinearLayout mPermissionView = null;
    private TextView mPermissionBody = null;
    private ListView mPermissionList = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be applied before super.onCreate so the window and its views pick it up.
        setTheme(SnsUtil.isLightTheme(this)?
                        android.R.style.Theme_DeviceDefault_Light : android.R.style.Theme_DeviceDefault);
        super.onCreate(savedInstanceState);

        mAppContext = this;
        mHandler = new Handler();

        // The window feature must be requested before any setContentView call; it enables the
        // title progress bar that onProgressChanged drives.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        this.setTitle(getString(R.string.set_up_account, getString(R.string.foursquare)));

        Intent intent = getIntent();
        mRetryLogin = intent.getBooleanExtra("RetryLogin", false);

        // loginAccount queries accounts by type, so it runs only with GET_ACCOUNTS. Otherwise the
        // permission is requested with request code 1, and onRequestPermissionsResult handles the
        // answer.
        if (OsUtil.hasContactGetAccountsPermission(mAppContext)) {
            loginAccount();
        }
        else{
            String[] RequiredPermissions= new String[1];
            RequiredPermissions[0] = "android.permission.GET_ACCOUNTS";
            requestPermissions(RequiredPermissions, 1);
        }
    }

    private void loginAccount() {

        // Only one account of this type is allowed. If one exists and this is not a retry, the
        // user gets a toast and the activity closes without touching the WebView.
        Account accts[] = AccountManager.get(mAppContext).getAccountsByType("com.sec.android.app.sns3.foursquare");
        if (accts.length > 0 && !mRetryLogin) {
            Toast.makeText(getApplicationContext(), getString(R.string.account_already_added, getString(R.string.foursquare)), Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // onCreate already runs on the UI thread, so runOnUiThread shows the network dialog right
        // away, and the return keeps the WebView from being built.
        if(!checkNetwork(mAppContext)) {
            UIDialogThreadRunnable networkUnavailable = new UIDialogThreadRunnable(mAppContext, NETWORK_UNAVAILABLE);
            ((SnsAccountFsAuthActivity) mAppContext).runOnUiThread(networkUnavailable);
            return;
        }
        // Auth Noti close
        NotificationManager notiMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Any pending login or retry notifications are cancelled because the user is now in the
        // login flow.
        notiMgr.cancel(SnsAccountFsAuth.LOGIN_FOURSQUARE_NOTIFICATION_ID);
        notiMgr.cancel(SnsAccountFsAuth.RETRY_LOGIN_NOTIFICATION_ID);

        mWebView = new WebView(mAppContext);

        // Stored data is kept out of the WebView: no file access, app cache, database or saved
        // form data, and no HTTP cache. JavaScript stays on for the login page.
        mWebView.getSettings().setAllowFileAccess(false);
        mWebView.getSettings().setAppCacheEnabled(false);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDatabaseEnabled(false);
        mWebView.getSettings().setSaveFormData(false);
        mWebView.getSettings().setJavaScriptEnabled(true);

        // The sync manager is created before CookieManager is used, and all cookies are removed so
        // no earlier session skips the login form.
        CookieSyncManager.createInstance(mAppContext);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // WebView progress runs from 0 to 100 and the window progress bar from 0 to 10000,
                // so the value is scaled by 100; for example, 50 becomes 5000.
                SnsAccountFsAuthActivity.this.setProgress(progress * 100);
            }

        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (SnsUtil.isLoggable()) Log.secV(TAG, "####### WebView shouldOverrideUrlLoading URL : " + url);

                // Any navigation to the redirect URI means the user finished the authorize page,
                // and the URL now carries the authorization code.
                if ((url != null) && (url.startsWith("x-oauthflow-foursquare://callback"))) {
                     /*
              The webView is redirected to our callback url, this means
              the authorization completed. We should now receive the
              access token and related information.
             */

                    view.stopLoading();
                    view.clearView();
                    // A fresh blank WebView replaces the login page so it does not stay visible
                    // while the token exchange runs.
                    setContentView(new WebView(mAppContext));

                    // Skip the callback URL and the "?code=" part
                    String code = url.substring("x-oauthflow-foursquare://callback".length() + 6,
                            url.length());

                    if (SnsUtil.isLoggable()) Log.secD(TAG, "SnsAccountFsAuthActivity : shouldOverrideUrlLoading() - code = " + code);


                    mCode = code;

                    if (mCode != null) {
                        // The exchange command runs through the agent's command manager, and its
                        // result arrives in the callback below.
                        AbstractSnsCommand cmd = new SnsFsCmdGetAccessToken(SnsApplication.getInstance().getSvcMgr(), SnsApplication.getInstance().getAgentMgr().getCommandMgr().getCommandMgrHandle(), mCode);
                        cmd.setCommandCallback(new ISnsCommandCallback() {
                            @Override
                            public void onCmdRespond(int cmdID, boolean bSuccess, String uri, List<SnsCommandResponse> responseList) {
                                String accessToken = null;
                                // The token is read from the first response's reason bundle under
                                // "access_token". A missing list, an empty list, a null bundle or
                                // a missing key all leave it null and end in loginFail.
                                if (responseList != null && responseList.size() > 0) {
                                    Bundle reason = responseList.get(0).getReason();
                                    if (reason != null) {
                                        accessToken = reason.getString("access_token");
                                    }
                                }

                                if (SnsUtil.isLoggable())
                                    Log.secI(TAG, "SnsAccountFsAuthActivity - onResponse() - access_token received = " + (accessToken != null));

                                if (accessToken != null) {
                                    // Retry login with new id
                                    if (mRetryLogin == true) {
                                        // The token is kept in the field because the remove
                                        // callback runs later and has no other way to reach it.
                                        mAccessToken = accessToken;

                                        Account accts[] = AccountManager.get(mAppContext).getAccountsByType("com.sec.android.app.sns3.foursquare");
                                        // The first existing account is removed, and
                                        // mAccountManagerRemoveCallback then stores the token and
                                        // logs in. If no account exists, the callback runs
                                        // directly with a null future, which works because its run
                                        // method never reads the future.
                                        if (accts != null && accts.length > 0) {
                                            AccountManager.get(mAppContext).removeAccount(accts[0], mAccountManagerRemoveCallback, null);
                                        } else {
                                            mAccountManagerRemoveCallback.run(null);
                                        }
                                        // Cleared here; mAccountManagerCallback reads it when the
                                        // new account is added to decide whether to open sync
                                        // setup.
                                        mRetryLogin = false;
                                    } else {
                                        // The token goes into the shared token object before the
                                        // login command is sent. The expiry string is only
                                        // null-checked by setAuthTokenNExpires.
                                        setAuthTokenNExpires(accessToken, "0");

                                        AbstractSnsCommand cmd = new SnsFsCmdAuthLogin(SnsApplication.getInstance().getSvcMgr(), SnsApplication.getInstance().getAgentMgr().getCommandMgr().getCommandMgrHandle(), null);
                                        cmd.setCommandCallback(new ISnsCommandCallback() {
                                            @Override
                                            public void onCmdRespond(int cmdID, boolean bSuccess, String uri, List<SnsCommandResponse> responseList) {
                                                String userName = null;
                                                String userId = null;
                                                if (responseList != null && responseList.size() > 0) {
                                                    Bundle reason = responseList.get(0).getReason();
                                                    if (reason != null) {
                                                        userName = reason.getString("userName");
                                                        userId = reason.getString("userID");
                                                    }
                                                }
                                                // Success depends only on the user name; a null user
                                                // id is still passed on and stored.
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
                                    Log.secI(TAG, "SnsAccountLiAuthActivity - access token is null!!");
                                    loginFail(-1, -1, null);
                                }
                            }
                        });
                        cmd.send();
                    } else {
                        Log.secI(TAG, "SnsAccountFbAuthActivity - state is wrong!!");
                        // OAuth fail
                        loginFail(-1, -1, null);
                    }
                } else if ((url != null) && (url.startsWith("market://details"))) {
                    view.stopLoading();
                    String[] splitUrl = url.split("&");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(splitUrl[0]));
                    startActivity(intent);
                }
                // Returning false lets the WebView go on handling every URL itself, including the
                // two handled above after stopLoading.
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                    String failingUrl) {
                // Only a timeout leads to a dialog; handleError ignores every other error code.
                handleError(SnsAccountFsAuthActivity.this, errorCode);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        setContentView(mWebView);

        // Asks for an authorization code. The redirect_uri must match the prefix that
        // shouldOverrideUrlLoading checks for, or the callback is never caught.
        String url = "https://foursquare.com/oauth2/authenticate?" +
                "client_id=" + SnsFourSquare.CLIENT_ID + "&" +
                "response_type=code&" +
                "redirect_uri=" + "x-oauthflow-foursquare://callback";

        if(SnsUtil.isLoggable()) Log.secW(TAG, "loadUrl : url = " + url);
        mWebView.loadUrl(url);
    }

    /**
     * Lists the permissions from permissionList that are still missing, and offers either the
     * app's settings page or cancel. A typeOfBody of 0 selects the "go to settings to get
     * permission" text, and any other value selects the "to open" variant; this activity passes
     * only 0.
     */
    private void showRequestDialog(int typeOfBody, String[] permissionList){
    	AlertDialog.Builder builder= new AlertDialog.Builder(this);

    	ArrayList<String> deniedPermissionList = new ArrayList<String>();
    	deniedPermissionList = OsUtil.getMissingPermissionsList(this, permissionList);
        PermissionListAdapter adapter= new PermissionListAdapter(this, R.layout.permission_list_item,
        		deniedPermissionList);

    	mPermissionView = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.permission_list_body, null);
        mPermissionBody = (TextView)mPermissionView.findViewById(R.id.permission_body);
        mPermissionList = (ListView)mPermissionView.findViewById(R.id.permission_list);
        String body;
        if(typeOfBody == 0)
        	body = getResources().getString(R.string.go_to_setting_to_get_permission, getResources().getString(R.string.app_name));
        else
        	body = getResources().getString(R.string.to_open_go_to_setting_to_get_permission, getResources().getString(R.string.app_name));
        mPermissionBody.setText(body);
        mPermissionList.setAdapter(adapter);

        builder.setView(mPermissionView);

        builder.setPositiveButton(R.string.menu_preferences, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Opens the system details page for this package so the user can grant the
				// permission by hand.
				Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS , Uri.parse("package:"+ getPackageName()));
    			startActivity(intent);
                dialog.dismiss();
			}
		});

        // Cancel and back both close the activity, because login cannot go on without the
        // permission.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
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

        mRequestDialog = builder.create();
            // The isShowing check keeps the same dialog from being shown twice.
            if (mRequestDialog != null && !mRequestDialog.isShowing())
                mRequestDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        Intent intent = getIntent();
        Log.d("SNS", "onRequestPermissionsResult requestCode=" + requestCode);
        // An empty or null result, as when the request is interrupted, is only logged, and the
        // activity stays open with nothing on screen.
        if (grantResults != null && grantResults.length > 0) {
            switch (requestCode) {
                case 1:
                    if(grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        loginAccount();
                    }
                    else {
                        Log.e(TAG, "App does not have Contact_getAccount Permission!!");
                        // A rationale of true means the user denied the request but may be asked
                        // again, so the activity just finishes. False after a denial means the
                        // system will not ask again, so the settings dialog is shown instead.
                        Boolean bChecked = shouldShowRequestPermissionRationale(permissions[0]);
                        if(bChecked)
                            finish();
                        else
                        //permission reading UI is not called this time
                        showRequestDialog(0, permissions);
                    }
                    break;
                default:
                    break;
            }
        }
        else {
            Log.e(TAG, "onRequestPermissionsResult grantResults is not proper, returning!!");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Whatever the sync setup screen returns, the sign-in flow ends here.
        if (requestCode == REQUEST_SYNC_INTERVAL) {
            finish();
        }
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case LOGIN_FAIL_BY_ANOTHER: {
                if (dialog instanceof AlertDialog) {
                    AlertDialog alert = (AlertDialog) dialog;
                    alert.setMessage(getString(R.string.login_failed_message));
                }
            }
                break;
            case NETWORK_UNAVAILABLE: {
                if (dialog instanceof AlertDialog) {
                    AlertDialog alert = (AlertDialog) dialog;
                    alert.setMessage(getString(R.string.network_unavailable));
                }
            }
                break;
            case CONNECTION_TIMEOUT: {
                if (dialog instanceof AlertDialog) {
                    AlertDialog alert = (AlertDialog) dialog;
                    alert.setMessage(getString(R.string.connection_timeout));
                }
            }
                break;
            default:
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case LOGIN_FAIL_BY_ANOTHER:
                dialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.login_failed)
                        .setMessage(getString(R.string.login_failed_message))
                        .setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                // Back is handled only on key release and only when the event was
                                // not cancelled. The dialog is cancelled and the activity
                                // finishes, and true stops the key from reaching the default
                                // handling.
                                boolean consumed = false; // not consumed
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    if (event.getAction() == KeyEvent.ACTION_UP &&
                                            !event.isCanceled()) {
                                        dialog.cancel();
                                        finish();
                                        consumed = true;
                                    }
                                }
                                return consumed;
                            }
                        })
                        .setPositiveButton(R.string.okay_action,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // 0 is the value of LOGIN_FAIL_BY_ANOTHER, so this
                                        // dismisses the dialog being built here.
                                        dismissDialog(0);
                                        finish();
                                    }
                                }).create();

                break;

            case NETWORK_UNAVAILABLE:
                dialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.login_failed)
                        .setMessage(getString(R.string.network_unavailable))
                        .setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                boolean consumed = false; // not consumed
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    if (event.getAction() == KeyEvent.ACTION_UP &&
                                            !event.isCanceled()) {
                                        dialog.cancel();
                                        finish();
                                        consumed = true;
                                    }
                                }
                                return consumed;
                            }
                        })
                        .setPositiveButton(R.string.okay_action,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // 1 is the value of NETWORK_UNAVAILABLE.
                                        dismissDialog(1);
                                        finish();
                                    }
                                }).create();

                break;
            case CONNECTION_TIMEOUT:
                dialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.login_failed)
                        .setMessage(getString(R.string.connection_timeout))
                        .setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                boolean consumed = false; // not consumed
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    if (event.getAction() == KeyEvent.ACTION_UP &&
                                            !event.isCanceled()) {
                                        dialog.cancel();
                                        finish();
                                        consumed = true;
                                    }
                                }
                                return consumed;
                            }
                        })
                        .setPositiveButton(R.string.okay_action,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // 2 is the value of CONNECTION_TIMEOUT.
                                        dismissDialog(2);
                                        finish();
                                    }
                                }).create();

                break;
            default:
                break;
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        // Release the context reference
        mAppContext = null;
        // With the reference cleared, later command callbacks skip dialogs and add the account
        // without a UI follow-up.
        super.onDestroy();
    }

    /**
     * Adds the account with the user name as the "username" option, then replaces the stored user
     * row. If the activity was destroyed, the account is added without a callback, so no sync
     * setup or finish follows.
     */
    public void loginSuccess(String userName, String id) {
        Bundle options = new Bundle();

        if(SnsUtil.isLoggable()) Log.secV(TAG, "SnsAccountFsAuthActivity : addAccount() :  userName = " + userName);

        options.putString("username", userName);

        if (mAppContext == null) {
            AccountManager.get(getApplicationContext()).addAccount("com.sec.android.app.sns3.foursquare", null, null, options, null, null, null);
        } else {
            AccountManager.get(mAppContext).addAccount("com.sec.android.app.sns3.foursquare", null, null, options, null, mAccountManagerCallback, null);
        }

        ContentResolver cr = SnsApplication.getInstance().getContentResolver();
        ContentValues values = new ContentValues();

        // All rows are deleted before the insert, so the table holds a single row for the user who
        // just signed in.
        cr.delete(SnsFourSquareDB.UserFsBasicInfo.CONTENT_URI, null, null);

        // the user_id of specific SNS !
        values.clear();
        values.put("user_id", id);
        values.put("formatted_name", userName);
        cr.insert(SnsFourSquareDB.UserFsBasicInfo.CONTENT_URI, values);
    }

    /**
     * Only the reason "Network unreachable" selects the network dialog; every caller here passes
     * null, which gives the generic login-failed dialog. The Handler was made in onCreate on the
     * main thread, so the posted dialog is shown there whatever thread the callback used.
     */
    public void loginFail(int errCode, int subErrCode, String reason) {
        if (mAppContext != null) {
            if ("Network unreachable".equals(reason)) {
                UIDialogThreadRunnable networkFail = new UIDialogThreadRunnable(mAppContext, NETWORK_UNAVAILABLE);
                mHandler.post(networkFail);
            } else {
                UIDialogThreadRunnable another = new UIDialogThreadRunnable(mAppContext, LOGIN_FAIL_BY_ANOTHER);
                mHandler.post(another);
            }
        }
    }

    /**
     * Runs when the account add completes. It reports the account type to
     * AccountAuthenticatorActivity and then sets the sync state for the new account.
     */
    AccountManagerCallback<Bundle> mAccountManagerCallback = new AccountManagerCallback<Bundle>() {
        @Override
        public void run(AccountManagerFuture<Bundle> future) {
            Bundle accBundle = null;
            try {
                accBundle = future.getResult();
                Bundle result = new Bundle();
                result.putString("accountType", "com.sec.android.app.sns3.foursquare");
                // The result is set so AccountAuthenticatorActivity returns it to the caller when
                // this activity finishes.
                setAccountAuthenticatorResult(result);
                // Re-validate public profile sync toggle status.
                Bundle bundle = new Bundle();
                // The first account of this type is treated as the one just added.
                Account[] accounts = AccountManager.get(getApplicationContext()).getAccountsByType("com.sec.android.app.sns3.foursquare");

                SnsFeatureManager mFeatureManager = SnsApplication.getInstance().getFeatureMgr();
                // Each sync authority is either made syncable with its periodic sync removed, or
                // marked not syncable, as the feature manager decides.
                if(mFeatureManager.isSyncAdapterForProfileFeedsNeeded()){
                    ContentResolver.setIsSyncable(accounts[0], "com.sec.android.app.sns3.life", 1);
                    ContentResolver.removePeriodicSync(accounts[0], "com.sec.android.app.sns3.life", bundle);
                }else{
                    ContentResolver.setIsSyncable(accounts[0], "com.sec.android.app.sns3.life", 0);
                }
                if(mFeatureManager.isSyncAdapterForProfilesNeeded()){
                    ContentResolver.setIsSyncable(accounts[0], "com.sec.android.app.sns3.profiles", 1);
                    ContentResolver.removePeriodicSync(accounts[0], "com.sec.android.app.sns3.profiles", bundle);
                }else{
                    ContentResolver.setIsSyncable(accounts[0], "com.sec.android.app.sns3.profiles", 0);
                }
            } catch (Exception e) {
                // An exception from getResult or from the sync setup is only logged; the finally
                // block still picks the next step.
                e.printStackTrace();
                Log.secE(TAG, "####### AccountManagerCallback : run FAILED !!!!! #######");
            } finally {
                // Sync setup opens only when the account was actually added and this is not a
                // retry; in every other case the activity finishes.
                if (accBundle != null && !mRetryLogin) {
                    Intent intent = new Intent(getApplicationContext(), SnsAccountFsSyncSetupActivity.class);
                    SnsAccountFsAuthActivity.this.startActivityForResult(intent, REQUEST_SYNC_INTERVAL);
                } else {
                    finish();
                }
            }
        }
    };

    /**
     * Runs after the old account is removed, or directly with a null future when there was none.
     * It stores mAccessToken and sends the login command, so mAccessToken must be set before this
     * runs.
     */
    AccountManagerCallback<Boolean> mAccountManagerRemoveCallback = new AccountManagerCallback<Boolean>() {
        @Override
        public void run(AccountManagerFuture<Boolean> future) {
            setAuthTokenNExpires(mAccessToken, "0");

            AbstractSnsCommand cmd = new SnsFsCmdAuthLogin(SnsApplication.getInstance().getSvcMgr(), SnsApplication.getInstance().getAgentMgr().getCommandMgr().getCommandMgrHandle(),null);
            cmd.setCommandCallback(new ISnsCommandCallback() {
                @Override
                public void onCmdRespond(int cmdID, boolean bSuccess, String uri, List<SnsCommandResponse> responseList) {
                    String userName = null;
                    String userId = null;
                    if (responseList != null && responseList.size() > 0) {
                        Bundle reason = responseList.get(0).getReason();
                        if (reason != null) {
                            userName = reason.getString("userName");
                            userId = reason.getString("userID");
                        }
                    }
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
     * Returns true only when an active network exists, is available, and is connected or
     * connecting. A missing active network returns false.
     */
    private boolean checkNetwork(Context mAppContext) {
        ConnectivityManager cm = (ConnectivityManager) mAppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean bNetworkStatus = false;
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
     * Shows one of the three managed dialogs on whatever thread runs it. Its context must be this
     * activity, because it is cast back to call showDialog; an unknown action type does nothing.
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
                    ((SnsAccountFsAuthActivity) mAppContext).showDialog(LOGIN_FAIL_BY_ANOTHER);
                    break;

                case NETWORK_UNAVAILABLE:
                    ((SnsAccountFsAuthActivity) mAppContext).showDialog(NETWORK_UNAVAILABLE);
                    break;

                case CONNECTION_TIMEOUT:
                    ((SnsAccountFsAuthActivity) mAppContext).showDialog(CONNECTION_TIMEOUT);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Writes the token into the shared "foursquare" token object and returns true. If either
     * argument is null, nothing is written and it returns false; the expiry value itself is never
     * stored.
     */
    public boolean setAuthTokenNExpires(String accessToken, String expires) {
        boolean bRet = false;
        if (accessToken != null && expires != null) {
            SnsFsToken obj = (SnsFsToken) SnsApplication.getInstance().getSvcMgr().getTokenMgr().getToken("foursquare");
            obj.setAccessToken(accessToken);
            bRet = true;
        }
        return bRet;
    }

    /**
     * The current time in milliseconds, as a decimal string.
     */
    public String getUniqueString() {
        return Long.toString(System.currentTimeMillis());
    }

    /**
     * Posts the timeout dialog through the Handler only for ERROR_TIMEOUT, and only while the
     * activity reference is still set.
     */
    private void handleError(Context mContext, int errorCode) {
        Log.secD(TAG, "webview errorcode="+errorCode);
        switch (errorCode) {
            case WebViewClient.ERROR_TIMEOUT:
                if (mAppContext != null) {
                    UIDialogThreadRunnable connectionTimeout = new UIDialogThreadRunnable(mAppContext,CONNECTION_TIMEOUT);
                    mHandler.post(connectionTimeout);
                }
                break;
            default:
                break;
        }
    }
}

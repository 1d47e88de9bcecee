package com.sec.android.app.sns3.auth.sp.googleplus;

import android.Manifest;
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
import android.os.AsyncTask;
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

import com.google.api.client.auth.oauth2.draft10.AccessTokenResponse;
import com.google.api.client.googleapis.auth.oauth2.draft10.GoogleAccessTokenRequest;
import com.google.api.client.googleapis.auth.oauth2.draft10.GoogleAuthorizationRequestUrl;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson.JacksonFactory;
import com.sec.android.app.sns3.R;
import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.SnsFeatureManager;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.ISnsCommandCallback;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.sp.googleplus.command.SnsGpCmdAuthLogin;
import com.sec.android.app.sns3.agent.sp.googleplus.db.SnsGooglePlusDB;
import com.sec.android.app.sns3.svc.sp.googleplus.SnsGooglePlus;
import com.sec.android.app.sns3.svc.sp.googleplus.SnsGpToken;
import com.sec.android.app.sns3.svc.util.OsUtil;
import com.sec.android.app.sns3.svc.util.PermissionListAdapter;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class SnsAccountGpAuthActivity extends AccountAuthenticatorActivity {

    private static String TAG = SnsAccountGpAuthActivity.class.getSimpleName();

    /**
     * Points at this activity from onCreate until onDestroy sets it to null; loginSuccess and
     * loginFail test it to tell whether the activity is still alive, and UIDialogThreadRunnable
     * casts it back to this class.
     */
    private Context mAppContext = null;
    private WebView mWebView;
    /**
     * Created in onCreate on the main thread, so everything posted to it runs there; that is how
     * the background token task and WebView errors reach showDialog.
     */
    private Handler mHandler = null;
    /**
     * True when the launching intent carries RetryLogin; it lets the flow go on despite an
     * existing account and makes the token task remove that account before logging in again.
     */
    private boolean mRetryLogin = false;

    /**
     * Tokens from the last code exchange, kept in fields so the account-removal callback can store
     * them after the removal completes.
     */
    private String mAccessToken = null;
    private String mRefreshToken = null;
    /**
     * mCode is the authorization code taken from the redirect; mState is the random value sent
     * with the request and compared with the redirect's state parameter.
     */
    private String mCode = null;
    private String mState = null;

    /**
     * Request code for the sync setup screen; onActivityResult finishes this activity when a
     * result with this code comes back.
     */
    private static final int REQUEST_SYNC_INTERVAL = 1000;

    /**
     * Dialog ids passed to showDialog, onCreateDialog and onPrepareDialog, and also used as action
     * types by UIDialogThreadRunnable.
     */
    private static final int LOGIN_FAIL_BY_ANOTHER = 0;
    private static final int NETWORK_UNAVAILABLE = 1;
    private static final int CONNECTION_TIMEOUT = 2;

    /**
     * While true, mAccountManagerCallback turns on automatic sync for the account itself and
     * finishes instead of launching the sync setup screen.
     */
    private boolean mSkipSyncSetup = false;

    /* views of the permission request dialog */
    private AlertDialog mRequestDialog = null;
    /**
     * Rebuilt on every showRequestDialog call, replacing the views of any earlier dialog.
     */
    private LinearLayout mPermissionView = null;
    private TextView mPermissionBody = null;
    private ListView mPermissionList = null;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate so the window is built with it; SnsUtil
        // picks the light or dark variant.
        setTheme(SnsUtil.isLightTheme(this) ? android.R.style.Theme_DeviceDefault_Light
                : android.R.style.Theme_DeviceDefault);

        super.onCreate(savedInstanceState);

        mAppContext = this;
        mHandler = new Handler();

        // Window features must be requested before any setContentView; this enables the title-bar
        // progress that the WebChromeClient below drives.
        requestWindowFeature(Window.FEATURE_PROGRESS);

        setTitle(getString(R.string.set_up_account, getString(R.string.googleplus)));

        mRetryLogin = getIntent().getBooleanExtra("RetryLogin", false);
        // Set here before any callback can run, so mAccountManagerCallback takes its finish path
        // rather than opening the sync setup screen.
        mSkipSyncSetup = true;

        // Account lookup needs GET_ACCOUNTS; without it the request below is answered in
        // onRequestPermissionsResult under request code 1, which calls loginAccount when granted.
        if (OsUtil.hasContactGetAccountsPermission(mAppContext) == true) {
            loginAccount();
        } else {
            String[] RequiredPermissions = {
                    Manifest.permission.GET_ACCOUNTS
            };
            requestPermissions(RequiredPermissions, 1);
        }

    }

    /**
     * Login Google account via Oauth2.0
     */
    void loginAccount() {
        AccountManager accountManager = AccountManager.get(mAppContext);
        Account[] arrAccount = accountManager
                .getAccountsByType("com.sec.android.app.sns3.googleplus");
        // An existing account of this type ends the flow with a toast unless this is a retry;
        // getAccountsByType returns an empty array, not null, when there are none.
        if (arrAccount.length > 0 && (mRetryLogin == false)) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.account_already_added, getString(R.string.googleplus)),
                    Toast.LENGTH_LONG).show();
            finish();
        } else {
            if (checkNetwork(mAppContext) != true) {
                // runOnUiThread runs the dialog at once when already on the main thread, as it is
                // when called from onCreate or onRequestPermissionsResult; the activity stays open
                // behind the dialog until its OK button or back key finishes it.
                UIDialogThreadRunnable networkUnavailable = new UIDialogThreadRunnable(mAppContext,
                        NETWORK_UNAVAILABLE);
                ((SnsAccountGpAuthActivity) mAppContext).runOnUiThread(networkUnavailable);
            } else {
                // Clears any pending sign-in and retry-login notifications before the sign-in page
                // is shown.
                NotificationManager notiMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notiMgr.cancel(SnsAccountGpAuth.LOGIN_GOOGLEPLUS_NOTIFICATION_ID);
                notiMgr.cancel(SnsAccountGpAuth.RETRY_LOGIN_NOTIFICATION_ID);

                mWebView = new WebView(mAppContext);

                WebSettings settings = mWebView.getSettings();
                // Of these settings only JavaScript is turned on; file access, app cache, web
                // database and form saving are off, and LOAD_NO_CACHE sends every request to the
                // network.
                settings.setAllowFileAccess(false);
                settings.setAppCacheEnabled(false);
                settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                settings.setDatabaseEnabled(false);
                settings.setSaveFormData(false);
                settings.setJavaScriptEnabled(true); // allow Javascript

                // remove the existing cookies for logout
                CookieSyncManager.createInstance(mAppContext);
                CookieManager cookieManager = CookieManager.getInstance();
                // Dropping every cookie makes the Google page ask for credentials again instead of
                // reusing an earlier browser session.
                cookieManager.removeAllCookie();

                mWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int progress) {
                        // WebView reports 0 to 100 while the window progress bar runs 0 to 10000,
                        // so 45 percent becomes 4500, and 100 becomes 10000, which fills the bar
                        // and lets it fade out.
                        setProgress(progress * 100);
                    }
                });

                mWebView.setWebViewClient(new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        if (SnsUtil.isLoggable())
                            Log.secV(TAG, "####### WebView shouldOverrideUrlLoading URL : " + url);

                        if (url != null && url.startsWith("http://localhost")) {
                            view.stopLoading();
                            view.clearView();

                            // A blank WebView replaces the sign-in page on screen so the
                            // unreachable localhost address is never displayed.
                            setContentView(new WebView(mAppContext));

                            Uri redirectUri = Uri.parse(url);
                            String code = redirectUri.getQueryParameter("code");
                            String state = redirectUri.getQueryParameter("state");

                            if (SnsUtil.isLoggable())
                                Log.secD(TAG,
                                        "SnsAccountFbAuthActivity : shouldOverrideUrlLoading() - code = "
                                                + code);

                            mCode = code;

                            /*
                             * A missing authorization code or a state that
                             * does not match the request is treated as a
                             * failed login.
                             */
                            if (mCode != null && mState != null && mState.equals(state)) {
                                // The exchange does blocking network I/O, so it runs on an
                                // AsyncTask worker instead of the main thread.
                                new getAccessTokenTask().execute();
                            } else {
                                Log.secI(TAG, "SnsAccountFbAuthActivity - state is wrong!!");
                                loginFail(-1, -1, null);
                            }
                        }

                        // Returning false hands the URL back to the WebView; for the redirect,
                        // mWebView has already been stopped and taken off screen.
                        return false;
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description,
                            String failingUrl) {
                        // Called for every page load error; handleError shows a dialog only for
                        // the timeout code and ignores the rest.
                        handleError(SnsAccountGpAuthActivity.this, errorCode);

                        super.onReceivedError(view, errorCode, description, failingUrl);
                    }
                });

                setContentView(mWebView);

                // 130 random bits written in base 32 give at most 26 characters (130 / 5 bits per
                // digit); the same value must come back in the redirect's state parameter for the
                // login to proceed.
                mState = new BigInteger(130, new SecureRandom()).toString(32);

                // The redirect URI given here is the prefix shouldOverrideUrlLoading watches for,
                // and the token exchange sends the same value, as OAuth 2.0 requires the two to
                // match.
                GoogleAuthorizationRequestUrl requestUrl = new GoogleAuthorizationRequestUrl(
                        SnsGooglePlus.CLIENT_ID, "http://localhost",
                        "https://www.googleapis.com/auth/plus.login");
                requestUrl.state = mState;
                String url = requestUrl.build();

                if (SnsUtil.isLoggable())
                    Log.secW(TAG, "loadUrl : url = " + url);

                mWebView.loadUrl(url);
            }
        }
    }

    /**
     * Exchanges the authorization code for tokens and logs in.
     */
    private class getAccessTokenTask extends AsyncTask<Void, Void, Void> {
        /**
         * Holds the token response; a null result is treated as a failed login.
         */
        AccessTokenResponse accessTokenResponse;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // execute() blocks on the network. An IOException here is printed and the
                // login-failed dialog is posted for it.
                accessTokenResponse = new GoogleAccessTokenRequest.GoogleAuthorizationCodeGrant(
                        new NetHttpTransport(),
                        new JacksonFactory(),
                        SnsGooglePlus.CLIENT_ID,
                        SnsGooglePlus.CLIENT_SECRET,
                        mCode, "http://localhost").execute();

                if (accessTokenResponse != null) {
                    // On a retry the old account is removed first and the login command runs from
                    // mAccountManagerRemoveCallback, which is why the tokens go into fields that
                    // callback reads.
                    if (mRetryLogin == true) {
                        mAccessToken = accessTokenResponse.accessToken;
                        mRefreshToken = accessTokenResponse.refreshToken;

                        Account[] arrAccount = AccountManager.get(mAppContext)
                                .getAccountsByType("com.sec.android.app.sns3.googleplus");

                        if (arrAccount != null && arrAccount.length > 0) {
                            AccountManager.get(mAppContext).removeAccount(arrAccount[0],
                                    mAccountManagerRemoveCallback, null);
                        } else {
                            // With no account to remove, the callback is called directly on this
                            // worker thread; it never reads its future, so passing null works.
                            mAccountManagerRemoveCallback.run(null);
                        }

                        // Cleared right after the removal is started; mAccountManagerCallback
                        // reads this flag later when choosing whether to finish.
                        mRetryLogin = false;
                    } else {
                        mAccessToken = accessTokenResponse.accessToken;
                        mRefreshToken = accessTokenResponse.refreshToken;

                        // Both tokens are put on the shared googleplus token before the login
                        // command is built and sent.
                        setAuthTokenNExpires(mAccessToken, mRefreshToken);

                        AbstractSnsCommand mCmd = new SnsGpCmdAuthLogin(SnsApplication
                                .getInstance().getSvcMgr(), SnsApplication.getInstance()
                                .getAgentMgr().getCommandMgr().getCommandMgrHandle(), null);
                        mCmd.setCommandCallback(new ISnsCommandCallback() {
                            @Override
                            public void onCmdRespond(int cmdID, boolean bSuccess, String uri,
                                    List<SnsCommandResponse> listCmdResponse) {
                                String userName = null;
                                String userID = null;
                                // Only the first response is read; success needs a userName in its
                                // reason bundle, while a missing userID is passed on as null.
                                if (listCmdResponse != null && listCmdResponse.size() > 0) {
                                    Bundle extras = listCmdResponse.get(0).getReason();
                                    if (extras != null) {
                                        userName = extras.getString("userName");
                                        userID = extras.getString("userID");
                                    }
                                }

                                if (userName != null) {
                                    loginSuccess(userName, userID);
                                } else {
                                    loginFail(-1, -1, null);
                                }
                            }
                        });
                        mCmd.send();
                    }
                } else {
                    // loginFail posts to mHandler, so calling it from this worker thread still
                    // shows the dialog on the main thread.
                    Log.secI(TAG, "SnsAccountLiAuthActivity - access token is null!!");
                    loginFail(-1, -1, null);
                }

            } catch (IOException e) {
                e.printStackTrace();
                loginFail(-1, -1, null);
            }
            return null;
        }

    }

    /**
     * Runs once the old account is removed during a retry, or directly when none existed; it
     * repeats the normal path of storing the tokens and sending the login command, whose reply
     * leads to loginSuccess or loginFail.
     */
    AccountManagerCallback<Boolean> mAccountManagerRemoveCallback = new AccountManagerCallback<Boolean>() {
        @Override
        public void run(AccountManagerFuture<Boolean> future) {
            setAuthTokenNExpires(mAccessToken, mRefreshToken);

            AbstractSnsCommand mCmd = new SnsGpCmdAuthLogin(SnsApplication.getInstance()
                    .getSvcMgr(), SnsApplication.getInstance().getAgentMgr().getCommandMgr()
                    .getCommandMgrHandle(), null);
            mCmd.setCommandCallback(new ISnsCommandCallback() {
                @Override
                public void onCmdRespond(int cmdID, boolean bSuccess, String uri,
                        List<SnsCommandResponse> listCmdResponse) {
                    String userName = null;
                    String userID = null;
                    if (listCmdResponse != null && listCmdResponse.size() > 0) {
                        Bundle extras = listCmdResponse.get(0).getReason();
                        if (extras != null) {
                            userName = extras.getString("userName");
                            userID = extras.getString("userID");
                        }
                    }

                    if (userName != null) {
                        loginSuccess(userName, userID);
                    } else {
                        loginFail(-1, -1, null);
                    }
                }
            });
            mCmd.send();
        }
    };

    /**
     * Completion callback for addAccount in loginSuccess; it records the account type as the
     * authenticator result, configures sync for the new account, then finishes or opens the sync
     * setup screen.
     */
    AccountManagerCallback<Bundle> mAccountManagerCallback = new AccountManagerCallback<Bundle>() {

        @Override
        public void run(AccountManagerFuture<Bundle> future) {
            Bundle bundle = null;

            try {
                // getResult throws if adding failed or was cancelled; bundle then stays null and
                // the finally block finishes the activity.
                bundle = future.getResult();

                Bundle result = new Bundle();
                result.putString(AccountManager.KEY_ACCOUNT_TYPE,
                        "com.sec.android.app.sns3.googleplus");
                // AccountAuthenticatorActivity hands this bundle back to the AccountManager caller
                // when the activity finishes.
                setAccountAuthenticatorResult(result);

                Bundle extra = new Bundle();

                AccountManager am = AccountManager.get(getApplicationContext());
                // arrAccount[0] is taken as the new account; an empty array throws below and is
                // caught, skipping all sync setup.
                Account[] arrAccount = am
                        .getAccountsByType("com.sec.android.app.sns3.googleplus");

                SnsFeatureManager featureMgr;
                featureMgr = SnsApplication.getInstance().getFeatureMgr();

                // Each authority is made syncable only when its feature is needed, and a periodic
                // sync registered with empty extras is removed; otherwise the authority is marked
                // not syncable with 0. The same steps repeat for the call authority.
                if (featureMgr.isSyncAdapterForProfileFeedsNeeded()) {
                    ContentResolver.setIsSyncable(arrAccount[0], "com.sec.android.app.sns3.life", 1);

                    ContentResolver.removePeriodicSync(arrAccount[0],
                            "com.sec.android.app.sns3.life", extra);

                    if (mSkipSyncSetup) {
                        ContentResolver.setSyncAutomatically(arrAccount[0],
                                "com.sec.android.app.sns3.life", true);
                    }
                } else {
                    ContentResolver.setIsSyncable(arrAccount[0], "com.sec.android.app.sns3.life", 0);
                }

                if (featureMgr.isSyncAdapterForCallNeeded()) {
                    ContentResolver.setIsSyncable(arrAccount[0], "com.sec.android.app.sns3.call", 1);

                    ContentResolver.removePeriodicSync(arrAccount[0],
                            "com.sec.android.app.sns3.call", extra);

                    if (mSkipSyncSetup) {
                        ContentResolver.setSyncAutomatically(arrAccount[0],
                                "com.sec.android.app.sns3.call", true);
                    }
                } else {
                    ContentResolver.setIsSyncable(arrAccount[0], "com.sec.android.app.sns3.call", 0);
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.secE(TAG, "####### AccountManagerCallback : run FAILED !!!!! #######");
            } finally {
                // Try to launch Sync Launch Activity if it's not added
                if (bundle == null || mRetryLogin == true || (mSkipSyncSetup == true)) {
                    finish();
                } else {
                    // The sync setup screen is started for a result so onActivityResult can finish
                    // this activity when it returns.
                    Intent SnsSyncLaunchIntent = new Intent(getApplicationContext(),
                            SnsAccountGpSyncSetupActivity.class);
                    startActivityForResult(SnsSyncLaunchIntent, REQUEST_SYNC_INTERVAL);
                }
            }

        }
    };

    /**
     * Shows a dialog listing the still-missing permissions with a button to the app details
     * settings; typeOfBody 0 picks the text used after a denied login permission, any other value
     * the 'to open' text. Cancel or back finishes the activity.
     */
    private void showRequestDialog(int typeOfBody, String[] permissions) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        ArrayList<String> listMissingPermission = new ArrayList<String>();

        /*
         * Several permissions may be missing, so each one is put into the
         * list.
         */
        listMissingPermission = OsUtil.getMissingPermissionsList(this, permissions);

        PermissionListAdapter permissionListAdapter = new PermissionListAdapter(this,
                R.layout.permission_list_item, listMissingPermission);
        String body;

        mPermissionView = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.permission_list_body, null);
        mPermissionBody = (TextView) mPermissionView.findViewById(R.id.permission_body);
        mPermissionList = (ListView) mPermissionView.findViewById(R.id.permission_list);
        if (typeOfBody == 0) {
            body = getResources().getString(R.string.go_to_setting_to_get_permission,
                    getResources().getString(R.string.app_name));
        } else {
            body = getResources().getString(R.string.to_open_go_to_setting_to_get_permission,
                    getResources().getString(R.string.app_name));
        }

        mPermissionBody.setText(body);

        mPermissionList.setAdapter(permissionListAdapter);

        builder.setView(mPermissionView);

        // Opens this app's details page and dismisses the dialog without finishing the activity.
        builder.setPositiveButton(R.string.menu_preferences, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri
                        .parse("package:" + getPackageName()));
                startActivity(intent);
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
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
        if (mRequestDialog != null && mRequestDialog.isShowing() != true) {
            mRequestDialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        getIntent();

        Log.d(TAG, "onRequestPermissionsResult requestCode=" + requestCode);
        // An empty result array, which the platform delivers when a request is interrupted, leaves
        // the activity open with nothing shown.
        if (grantResults == null || grantResults.length <= 0) {
            Log.e(TAG, "onRequestPermissionsResult grantResults is not proper, returning!!");
            return;
        }
        switch (requestCode) {
            // Request code 1 matches the GET_ACCOUNTS request from onCreate; only the first result
            // is checked because a single permission was requested.
            case 1:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loginAccount();
                } else {
                    Log.e(TAG, "App does not have Contact_getAccount Permission!!");
                    // When the system would still show a rationale the activity simply closes;
                    // otherwise the user is pointed to the settings screen to grant the permission
                    // by hand.
                    if (shouldShowRequestPermissionRationale(permissions[0])) {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the sync setup result ends the activity; other request codes are ignored.
        if (requestCode == REQUEST_SYNC_INTERVAL) {
            finish();
        }
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case LOGIN_FAIL_BY_ANOTHER:
                if (dialog instanceof AlertDialog) {
                    AlertDialog alertDialog = (AlertDialog) dialog;
                    alertDialog.setMessage(getString(R.string.login_failed_message));
                }
                break;
            case NETWORK_UNAVAILABLE:
                if (dialog instanceof AlertDialog) {
                    AlertDialog alertDialog = (AlertDialog) dialog;
                    alertDialog.setMessage(getString(R.string.network_unavailable));
                }
                break;
            case CONNECTION_TIMEOUT:
                if (dialog instanceof AlertDialog) {
                    AlertDialog alertDialog = (AlertDialog) dialog;
                    alertDialog.setMessage(getString(R.string.connection_timeout));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(int id) {
        Dialog dialog;
        // All three dialogs follow one pattern: OK dismisses and finishes, and a completed
        // back-key release cancels and finishes, so any of them ends the sign-in. Unknown ids get
        // null.
        switch (id) {
            case LOGIN_FAIL_BY_ANOTHER:
                dialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.login_failed)
                        .setMessage(getString(R.string.login_failed_message))
                        .setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode,
                                    KeyEvent event) {
                                // Acting only on an ACTION_UP that was not canceled handles one
                                // full back press; returning true keeps the default back handling
                                // from also running.
                                if (keyCode == KeyEvent.KEYCODE_BACK
                                        && event.getAction() == KeyEvent.ACTION_UP
                                        && !event.isCanceled()) {
                                    dialog.cancel();
                                    finish();
                                    return true;
                                }
                                return false;
                            }
                        })
                        .setPositiveButton(R.string.okay_action,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dismissDialog(LOGIN_FAIL_BY_ANOTHER);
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
                            public boolean onKey(DialogInterface dialog, int keyCode,
                                    KeyEvent event) {
                                if (keyCode == KeyEvent.KEYCODE_BACK
                                        && event.getAction() == KeyEvent.ACTION_UP
                                        && !event.isCanceled()) {
                                    dialog.cancel();
                                    finish();
                                    return true;
                                }
                                return false;
                            }
                        })
                        .setPositiveButton(R.string.okay_action,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dismissDialog(NETWORK_UNAVAILABLE);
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
                            public boolean onKey(DialogInterface dialog, int keyCode,
                                    KeyEvent event) {
                                if (keyCode == KeyEvent.KEYCODE_BACK
                                        && event.getAction() == KeyEvent.ACTION_UP
                                        && !event.isCanceled()) {
                                    dialog.cancel();
                                    finish();
                                    return true;
                                }
                                return false;
                            }
                        })
                        .setPositiveButton(R.string.okay_action,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dismissDialog(CONNECTION_TIMEOUT);
                                        finish();
                                    }
                                }).create();
                break;
            default:
                dialog = null;
        }

        return dialog;
    }

    @Override
    protected void onDestroy() {
        // Nulling the context marks the activity as gone: loginFail then posts nothing, and
        // loginSuccess adds the account without a callback.
        mAppContext = null;

        super.onDestroy();
    }

    /**
     * Adds the account with the user name in its options and writes the user id and name to the
     * Google+ user table. While the activity is alive mAccountManagerCallback follows up; after
     * onDestroy the account is added through the application context with no callback. The insert
     * runs in both cases and does not wait for addAccount to complete.
     */
    public void loginSuccess(String userName, String id) {
        Bundle options = new Bundle();

        if (SnsUtil.isLoggable())
            Log.secV(TAG, "SnsAccountGpAuthActivity : addAccount() :  userName = " + userName);

        options.putString("username", userName);
        if (mAppContext == null) {
            AccountManager.get(getApplicationContext()).addAccount(
                    "com.sec.android.app.sns3.googleplus", null, null, options, null, null, null);
        }
        else {
            AccountManager.get(mAppContext).addAccount(
                    "com.sec.android.app.sns3.googleplus", null, null, options, null,
                    mAccountManagerCallback, null);
        }
        ContentResolver cr = SnsApplication.getInstance().getContentResolver();
        ContentValues values = new ContentValues();

        values.clear();
        values.put("user_id", id);
        values.put("user_name", userName);
        cr.insert(SnsGooglePlusDB.UserGpBasicInfo.CONTENT_URI, values);
    }

    /**
     * Shows a failure dialog through mHandler, so it can be called from any thread; only the exact
     * reason 'Network unreachable' picks the network dialog, and every call in this class passes
     * null, which gives the generic login-failed dialog. Nothing is shown once onDestroy has run.
     */
    public void loginFail(int errCode, int subErrCode, String reason) {
        if (mAppContext != null) {
            if ("Network unreachable".equals(reason)) {
                UIDialogThreadRunnable networkFail = new UIDialogThreadRunnable(mAppContext,
                        NETWORK_UNAVAILABLE);
                mHandler.post(networkFail);
            } else {
                UIDialogThreadRunnable another = new UIDialogThreadRunnable(mAppContext,
                        LOGIN_FAIL_BY_ANOTHER);
                mHandler.post(another);
            }
        }
    }

    /**
     * True only when an active network exists, is available and is connected or connecting; no
     * active network at all counts as offline.
     */
    private boolean checkNetwork(Context context) {
        boolean bNetworkStatus = false;

        ConnectivityManager conManger = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conManger.getActiveNetworkInfo();
        if ((networkInfo != null) && networkInfo.isAvailable()) {
            Log.secW(TAG, "Checked that network is available!");
            if (networkInfo.isConnectedOrConnecting() == true) {
                Log.secW(TAG, "Checked that network is now connected or connecting!");
                bNetworkStatus = true;
            }
        }

        return bNetworkStatus;
    }

    /**
     * Stores both tokens on the shared googleplus token and returns true; if either is null
     * nothing is stored and false is returned, so a response without a refresh token leaves the
     * stored token unchanged.
     */
    public boolean setAuthTokenNExpires(String AccessToken, String RefrashToken) {
        boolean result;

        if ((AccessToken != null) && (RefrashToken != null)) {
            SnsGpToken GpToken = (SnsGpToken) SnsApplication.getInstance().getSvcMgr()
                    .getTokenMgr().getToken("googleplus");

            GpToken.setAccessTokenNExpires(AccessToken, RefrashToken);

            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Current time in milliseconds as a decimal string, e.g. 1500 ms after the epoch gives "1500";
     * two calls within the same millisecond return the same string.
     */
    public String getUniqueString() {
        return Long.toString(System.currentTimeMillis());
    }

    /**
     * Only the timeout code leads to a dialog; every other WebView error is just logged and the
     * page stays as it is.
     */
    private void handleError(Context context, int errorCode) {
        Log.secD(TAG, "webview errorcode=" + errorCode);

        // -8 is the WebView timeout error
        if (errorCode == -8) {

            UIDialogThreadRunnable connectionTimeout = new UIDialogThreadRunnable(mAppContext,
                    CONNECTION_TIMEOUT);
            mHandler.post(connectionTimeout);

        }

    }

    /**
     * Shows one of the three dialogs on the activity it was given; it has to run on the main
     * thread, which mHandler and runOnUiThread provide, and its context must be this activity for
     * the cast to succeed. Other action types do nothing.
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
                    ((SnsAccountGpAuthActivity) mAppContext).showDialog(LOGIN_FAIL_BY_ANOTHER);
                    break;
                case NETWORK_UNAVAILABLE:
                    ((SnsAccountGpAuthActivity) mAppContext).showDialog(NETWORK_UNAVAILABLE);
                    break;
                case CONNECTION_TIMEOUT:
                    ((SnsAccountGpAuthActivity) mAppContext).showDialog(CONNECTION_TIMEOUT);
                    break;
                default:
                    break;
            }
        }

    }
}

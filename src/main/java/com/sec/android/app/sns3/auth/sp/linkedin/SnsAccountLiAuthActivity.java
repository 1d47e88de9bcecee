/*
 * Runs an OAuth 2.0 authorization-code sign-in to LinkedIn inside a WebView and registers the
 * result as an Android account. onCreate checks the GET_ACCOUNTS permission, then loginAccount
 * builds the WebView, loads the authorization page with a random state, and catches the redirects
 * to localhost. On a success redirect the state and code are checked, a token command is sent, the
 * token and its absolute expiry are stored, and a login command fetches the user name and id;
 * loginSuccess then adds the account and writes the user row, and mAccountManagerCallback sets up
 * sync and opens the sync setup screen. Failures post UIDialogThreadRunnable objects through
 * mHandler, which show one of three managed dialogs. A retry login first removes the existing
 * account, and mAccountManagerRemoveCallback then stores the saved token and logs in.
 */
package com.sec.android.app.sns3.auth.sp.linkedin;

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
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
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
import com.sec.android.app.sns3.agent.sp.linkedin.command.SnsLiCmdAuthLogin;
import com.sec.android.app.sns3.agent.sp.linkedin.command.SnsLiCmdGetAccessToken;
import com.sec.android.app.sns3.agent.sp.linkedin.db.SnsLinkedInDB;
import com.sec.android.app.sns3.svc.sp.linkedin.SnsLiAppIdManager;
import com.sec.android.app.sns3.svc.sp.linkedin.SnsLiToken;
import com.sec.android.app.sns3.svc.util.OsUtil;
import com.sec.android.app.sns3.svc.util.PermissionListAdapter;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * Account authenticator activity: mAccountManagerCallback hands the account type back with
 * setAccountAuthenticatorResult, and every exit path ends in finish(), either directly or after
 * the sync setup screen returns.
 */
public class SnsAccountLiAuthActivity extends AccountAuthenticatorActivity {

    private static String TAG = "SnsAccountLiAuthActivity"; //$NON-NLS-1$

    /**
     * The three ids below serve both as managed dialog ids for
     * showDialog/onCreateDialog/onPrepareDialog and as UIDialogThreadRunnable action types, so
     * they must stay distinct.
     */
    private static final int LOGIN_FAIL_BY_ANOTHER = 0;

    private static final int NETWORK_UNAVAILABLE = 1;

    private static final int CONNECTION_TIMEOUT = 2;    

    /**
     * Request code for SnsAccountLiSyncSetupActivity; onActivityResult finishes this activity when
     * that screen returns.
     */
    private static final int REQUEST_SYNC_INTERVAL = 1000;
    
    /**
     * Holds this activity itself and is cast back to SnsAccountLiAuthActivity in
     * UIDialogThreadRunnable; onDestroy sets it to null, which the null checks in loginSuccess,
     * loginFail and handleError use to detect a destroyed activity.
     */
    private Context mAppContext = null;

    /**
     * Created on the main thread in onCreate, so posted runnables show their dialogs on the UI
     * thread even when a command callback arrives elsewhere.
     */
    private Handler mHandler = null;

    /**
     * Read from the "RetryLogin" intent extra; when true an existing account does not stop the
     * flow but is removed and replaced. It is cleared once the token arrives and is read again in
     * mAccountManagerCallback to decide whether to open sync setup.
     */
    private boolean mRetryLogin = false;

    /**
     * Together with mExpires, carries the token across the asynchronous account removal in the
     * retry path until mAccountManagerRemoveCallback stores it.
     */
    private String mAccessToken = null;

    /**
     * Absolute expiry time in milliseconds since the epoch, held as a string.
     */
    private String mExpires = null;

    /**
     * Random hex from getUniqueString, set before the authorization page loads; the returned state
     * must match it, ignoring case.
     */
    private String mState = null;

    /**
     * Authorization code parsed from the success redirect and handed to SnsLiCmdGetAccessToken.
     */
    private String mCode = null;

    private WebView mWebView;

    /**
     * The four fields below belong to the permission dialog built in showRequestDialog and are
     * replaced each time it is built.
     */
    private AlertDialog mRequestDialog = null;

    private LinearLayout mPermissionView = null;

    private TextView mPermissionBody = null;

    private ListView mPermissionList = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate so the window is created with it.
        setTheme(SnsUtil.isLightTheme(this) ? android.R.style.Theme_DeviceDefault_Light
                : android.R.style.Theme_DeviceDefault);
        super.onCreate(savedInstanceState);

        mAppContext = this;
        mHandler = new Handler();

        // Must run before any content is set; loginAccount calls setContentView later, so this
        // call has to stay ahead of it.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setTitle(getString(R.string.set_up_account, getString(R.string.linkedin)));
        mRetryLogin = getIntent().getBooleanExtra("RetryLogin", false); //$NON-NLS-1$
        
        
        // With the permission granted, login starts at once; otherwise request code 1 is what
        // onRequestPermissionsResult switches on to resume.
        if (OsUtil.hasContactGetAccountsPermission(mAppContext)) {
            loginAccount();
        } else {
            String RequiredPermissions[] = {
                    android.Manifest.permission.GET_ACCOUNTS,
            };
            requestPermissions(RequiredPermissions, 1);
        }

        
        
        
    }

    /**
     * Starts the sign-in: stops early if an account already exists or the network is down,
     * otherwise sets up the WebView and its redirect handling and loads the authorization page.
     */
    private void loginAccount() {
        Account[] accounts = AccountManager.get(mAppContext).getAccountsByType(
                "com.sec.android.app.sns3.linkedin");
        // An existing account blocks a new one unless this is a retry; with two accounts and no
        // retry flag the user gets a toast and the activity closes.
        if (0 < accounts.length && false == mRetryLogin) {
            Toast.makeText(
                    getApplicationContext(),
                    getString(R.string.account_already_added,
                            getString(R.string.linkedin)),
                    Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // Called from onCreate or from the permission result, both on the main thread, so
        // runOnUiThread runs the dialog runnable right away.
        if (!checkNetwork(mAppContext)) {
            UIDialogThreadRunnable r = new UIDialogThreadRunnable(mAppContext,
                    NETWORK_UNAVAILABLE);
            ((SnsAccountLiAuthActivity) mAppContext).runOnUiThread(r);
            return;
        }

        // Both sign-in notifications are cleared because the user is now signing in here.
        NotificationManager notiMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notiMgr.cancel(SnsAccountLiAuth.LOGIN_LINKEDIN_NOTIFICATION_ID);
        notiMgr.cancel(SnsAccountLiAuth.RETRY_LOGIN_NOTIFICATION_ID);

        // File access, caches, the database and form-data saving are switched off, while
        // JavaScript stays on for the remote page.
        mWebView = new WebView(mAppContext);
        mWebView.getSettings().setAllowFileAccess(false);
        mWebView.getSettings().setAppCacheEnabled(false);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDatabaseEnabled(false);
        mWebView.getSettings().setSaveFormData(false);
        mWebView.getSettings().setJavaScriptEnabled(true);

        // Every cookie is removed so an earlier web session is not reused and the user signs in
        // again.
        CookieSyncManager.createInstance(mAppContext);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();

        mWebView.setWebChromeClient(new WebChromeClient() {
            // WebView progress runs from 0 to 100 while the window progress bar runs to 10000, so
            // 45 becomes 4500.
            public void onProgressChanged(WebView view, int progress) {
                setProgress(progress * 100);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (SnsUtil.isLoggable()) {
                    Log.secV(TAG,
                            "####### WebView shouldOverrideUrlLoading URL : " //$NON-NLS-1$
                                    + url);
                }

                // Deny
                if (url != null
                        && url.startsWith("http://localhost/success/?error=access_denied")) { //$NON-NLS-1$
                    // A refused authorization just closes the activity, with no error dialog.
                    view.stopLoading();
                    view.clearView();

                    finish();
                }
                // Allow
                else if (url != null
                        && url.startsWith("http://localhost/success")) { //$NON-NLS-1$

                    view.stopLoading();
                    view.clearView();

                    // A blank WebView replaces the visible one so the redirect page is not shown
                    // while the token and login commands run.
                    setContentView(new WebView(mAppContext));

                    String queryString = url.substring(
                            ("http://localhost/success?").length(), //$NON-NLS-1$
                            url.length());

                    // Each pair is split on "=" and URL-decoded; keys other than state and code
                    // are ignored, and a repeated key keeps its last value.
                    String[] queryPairs = queryString.split("&"); //$NON-NLS-1$
                    String state = null;
                    String code = null;
                    for (String pair : queryPairs) {
                        String[] details = pair.split("="); //$NON-NLS-1$
                        String key = URLDecoder.decode(details[0]);
                        if (key.equals("state")) { //$NON-NLS-1$
                            state = URLDecoder.decode(details[1]);
                        } else if (key.equals("code")) { //$NON-NLS-1$
                            code = URLDecoder.decode(details[1]);
                        }
                    }

                    if (SnsUtil.isLoggable())
                        Log.secD(TAG,
                                "SnsAccountFbAuthActivity : shouldOverrideUrlLoading() - state = " //$NON-NLS-1$
                                        + state + ", code = " + code); //$NON-NLS-1$

                    mCode = code;

                    // A missing code, or a state that differs from mState, ends in loginFail.
                    // mState is set before the page loads, so it is not null here.
                    if (mState.equalsIgnoreCase(state) && mCode != null) {

                        // Exchanges the authorization code for an access token through the command
                        // manager; the answer comes back in the callback below.
                        AbstractSnsCommand cmdGetAccessToken = new SnsLiCmdGetAccessToken(
                                SnsApplication.getInstance().getSvcMgr(),
                                SnsApplication.getInstance().getAgentMgr()
                                        .getCommandMgr().getCommandMgrHandle(),
                                mCode);
                        cmdGetAccessToken
                                .setCommandCallback(new ISnsCommandCallback() {
                                    @Override
                                    public void onCmdRespond(int cmdID,
                                            boolean bSuccess, String uri,
                                            List<SnsCommandResponse> lResponseList) {

                                        // Only the first response is read, and the token and
                                        // lifetime come from its reason bundle; a null or empty
                                        // list leaves both null and leads to loginFail.
                                        String access_token = null;
                                        String expires = null;
                                        if (lResponseList != null
                                                && lResponseList.size() > 0) {
                                            SnsCommandResponse response = lResponseList
                                                    .get(0);
                                            Bundle reason = response
                                                    .getReason();

                                            if (reason != null) {
                                                access_token = reason
                                                        .getString("access_token"); //$NON-NLS-1$
                                                expires = reason
                                                        .getString("expires_in"); //$NON-NLS-1$
                                            }
                                        }

                                        if (SnsUtil.isLoggable()) {
                                            Log.secI(
                                                    TAG,
                                                    "SnsAccountLiAuthActivity - onResponse() - access_token = " //$NON-NLS-1$
                                                            + (access_token != null ? "***" : "null") //$NON-NLS-1$ //$NON-NLS-2$
                                                            + ", mExpires = " //$NON-NLS-1$
                                                            + expires);
                                        }

                                        // Both values are required; if either is missing the login
                                        // fails.
                                        if (access_token != null
                                                && expires != null) {
                                            long current_ms = System
                                                    .currentTimeMillis();
                                            long tmp = 0;

                                            // expires_in is in seconds and becomes an absolute
                                            // time in milliseconds, e.g. "3600" at now = 1,000,000
                                            // ms gives "4600000".
                                            tmp = Long.parseLong(expires) * 1000;
                                            current_ms = current_ms + tmp;
                                            expires = String
                                                    .valueOf(current_ms);
                                            // In the retry path the token is parked in fields
                                            // because it is stored only after the old account is
                                            // removed. If no account exists, the remove callback
                                            // is called directly with a null future, which it
                                            // never reads.
                                            if (mRetryLogin == true) {
                                                mAccessToken = access_token;
                                                mExpires = expires;

                                                Account[] accounts = AccountManager
                                                        .get(mAppContext)
                                                        .getAccountsByType(
                                                                "com.sec.android.app.sns3.linkedin");

                                                if (accounts != null
                                                        && 0 < accounts.length) {
                                                    AccountManager
                                                            .get(mAppContext)
                                                            .removeAccount(
                                                                    accounts[0],
                                                                    mAccountManagerRemoveCallback,
                                                                    null);
                                                } else {
                                                    mAccountManagerRemoveCallback.run(null);
                                                }

                                                // Cleared before loginSuccess runs, so
                                                // mAccountManagerCallback treats a retry like a
                                                // first sign-in and opens sync setup.
                                                mRetryLogin = false;
                                            } else {
                                                // The first-time path stores the token right away,
                                                // because SnsLiCmdAuthLogin runs next and relies on
                                                // the stored token.
                                                setAuthTokenNExpires(
                                                        access_token, expires);

                                                // Fetches the signed-in user's profile; its reason
                                                // bundle carries "userName" and "userID".
                                                AbstractSnsCommand cmd = new SnsLiCmdAuthLogin(
                                                        SnsApplication
                                                                .getInstance()
                                                                .getSvcMgr(),
                                                        SnsApplication
                                                                .getInstance()
                                                                .getAgentMgr()
                                                                .getCommandMgr()
                                                                .getCommandMgrHandle(),
                                                        null);
                                                cmd.setCommandCallback(new ISnsCommandCallback() {
                                                    @Override
                                                    public void onCmdRespond(
                                                            int cmdID,
                                                            boolean bSuccess,
                                                            String uri,
                                                            List<SnsCommandResponse> lResponseList) {

                                                        String userName = null;
                                                        String userId = null;
                                                        if (lResponseList != null
                                                                && lResponseList
                                                                        .size() > 0) {
                                                            SnsCommandResponse response = lResponseList
                                                                    .get(0);
                                                            Bundle reason = response
                                                                    .getReason();

                                                            if (reason != null) {
                                                                userName = reason
                                                                        .getString("userName"); //$NON-NLS-1$
                                                                userId = reason
                                                                        .getString("userID"); //$NON-NLS-1$
                                                            }
                                                        }

                                                        // Only the user name decides success; a null userId
                                                        // still passes to loginSuccess and is written to the
                                                        // database as given.
                                                        if (userName != null) {
                                                            loginSuccess(
                                                                    userName,
                                                                    userId);
                                                        } else {
                                                            loginFail(
                                                                    -1,
                                                                    -1,
                                                                    null);
                                                        }
                                                    }
                                                });
                                                cmd.send();
                                            }

                                        } else {
                                            Log.secI(TAG,
                                                    "SnsAccountLiAuthActivity - access token is null!!"); //$NON-NLS-1$
                                            loginFail(-1,
                                                    -1, null);
                                        }

                                    }

                                });
                        cmdGetAccessToken.send();
                    } else {
                        Log.secI(TAG,
                                "SnsAccountFbAuthActivity - state is wrong!!"); //$NON-NLS-1$
                        loginFail(-1,
                                -1, null);
                    }
                }
                // Cancel
                else if (url != null
                        && url.startsWith("http://localhost/cancel")) { //$NON-NLS-1$
                    // A cancel link shows the generic login-failed dialog, and returning true
                    // stops the WebView from loading the cancel URL.
                    UIDialogThreadRunnable r = new UIDialogThreadRunnable(
                            mAppContext, LOGIN_FAIL_BY_ANOTHER);
                    mHandler.post(r);
                    return true; // to disable the link
                } else if (url != null && url.startsWith("market://details")) {
                    view.stopLoading();
                        String[] strRules = url.split("&");
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(strRules[0]));
                        startActivity(i);
                }
                // Every branch except cancel returns false and lets the WebView handle the URL;
                // the deny and success branches have already stopped loading.
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                    String description, String failingUrl) {

                // handleError acts only on timeouts; any other error code is logged and nothing
                // else happens.
                handleError(SnsAccountLiAuthActivity.this, errorCode);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        setContentView(mWebView);
        
        /**
         * The state protects against cross-site request forgery: the state in
         * the final redirect URI must match the one passed here.
         */
        mState = getUniqueString();

        // Authorization request for the code flow: client id from SnsLiAppIdManager, the requested
        // scopes, the state, and the localhost redirect that shouldOverrideUrlLoading catches.
        String url = "https://www.linkedin.com/uas/oauth2/authorization?response_type=code" //$NON-NLS-1$
        + "&client_id=" + SnsLiAppIdManager.getInstance().getAppKey() //$NON-NLS-1$
        + "&scope=r_fullprofile r_emailaddress r_network r_contactinfo rw_nus rw_groups w_messages" //$NON-NLS-1$
        + "&state=" + mState //$NON-NLS-1$
        + "&redirect_uri=" + "http://localhost/success".replaceAll(" ", "%20"); //$NON-NLS-1$ //$NON-NLS-2$

        if (SnsUtil.isLoggable()) {
            Log.secW(TAG, "loadUrl : url = " + url); //$NON-NLS-1$
        }

        mWebView.loadUrl(url);
    }

    /**
     * Lists the permissions from permissionList that are still missing and points the user to the
     * app's settings page. typeOfBody 0 picks one body text and any other value picks the other;
     * only the settings button leaves the activity open, while Cancel and dismissing the dialog
     * finish it.
     */
    private void showRequestDialog(int typeOfBody, String[] permissionList){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        ArrayList<Integer> notGrantedList = new ArrayList<Integer>();
        // Permissions already granted are dropped, so the list shows only what is still missing.
        ArrayList<String> MissingPermissions = OsUtil.getMissingPermissionsList(this, permissionList);

        PermissionListAdapter adapter = new PermissionListAdapter(this, R.layout.permission_list_item, MissingPermissions);
        mPermissionView = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.permission_list_body, null);

        mPermissionBody = (TextView) mPermissionView.findViewById(R.id.permission_body);
        mPermissionList = (ListView) mPermissionView.findViewById(R.id.permission_list);
        String body = "";
        if(typeOfBody == 0) {
            body = getResources().getString(R.string.go_to_setting_to_get_permission,
                    getResources().getString(R.string.app_name));
        } else {
            body = getResources().getString(R.string.to_open_go_to_setting_to_get_permission,
                    getResources().getString(R.string.app_name));
        }

        mPermissionBody.setText(body);
        mPermissionList.setAdapter(adapter);

        builder
                .setView(mPermissionView)
                .setPositiveButton(R.string.menu_preferences, new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                        finish();
                    }
                });
        mRequestDialog = builder.create();
        // A dialog already showing is not shown a second time.
        if(mRequestDialog != null && !mRequestDialog.isShowing()) {
            mRequestDialog.show();
        }
    }

    /**
     * Handles only request code 1 from onCreate: if the permission was granted, loginAccount runs;
     * otherwise the activity closes or the settings dialog appears.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        Intent intent = getIntent();
        Log.d(TAG, "onRequestPermissionsResult requestCode="+requestCode);
        // An empty result array, such as from an interrupted request, is only logged and the
        // activity stays open with no content.
        if(grantResults != null && grantResults.length>0 ){
            switch(requestCode) {
            case 1: {
                if(grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loginAccount();
                } else {
                    Log.e(TAG,"App does not have Contact_getAccount Permission!!");
                    // If the system would still show a rationale, the user simply declined and the
                    // activity closes; otherwise, typically after "don't ask again", only the
                    // settings dialog can help.
                    if ( shouldShowRequestPermissionRationale(permissions[0]) ) {
                      finish();
                    } else {
                        showRequestDialog(0, permissions);
                    }
                }
                break;
            }
            }
        } else {
            Log.e(TAG,"onRequestPermissionsResult grantResults is not proper, returning!!");
        }
    }

    /**
     * Any result from the sync setup screen, OK or canceled, ends this activity; other request
     * codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent intent) {

        switch (requestCode) {
        case REQUEST_SYNC_INTERVAL:
            finish();
            break;
        }
    }

    /**
     * Managed dialogs are created once per id and then reused, so the message is reset here each
     * time one is shown again.
     */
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
        }

    }

    /**
     * Builds the three failure dialogs, which differ only in message and id. OK, or Back released
     * without being canceled, closes the dialog and finishes the activity; an unknown id returns
     * null.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        switch (id) {
        case LOGIN_FAIL_BY_ANOTHER:
            return new AlertDialog.Builder(this)
                    .setTitle(R.string.login_failed)
                    .setMessage(getString(R.string.login_failed_message))
                    .setOnKeyListener(new DialogInterface.OnKeyListener() {

                        @Override
                        public boolean onKey(DialogInterface dialog,
                                int keyCode, KeyEvent event) {

                            // Reacting only to an uncanceled ACTION_UP avoids a double finish from
                            // the down and up events of one Back press.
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
                                public void onClick(DialogInterface dialog,
                                        int whichButton) {
                                    dismissDialog(LOGIN_FAIL_BY_ANOTHER);
                                    finish();
                                }
                            }).create();

        case NETWORK_UNAVAILABLE:
            return new AlertDialog.Builder(this)
                    .setTitle(R.string.login_failed)
                    .setMessage(getString(R.string.network_unavailable))
                    .setOnKeyListener(new DialogInterface.OnKeyListener() {

                        @Override
                        public boolean onKey(DialogInterface dialog,
                                int keyCode, KeyEvent event) {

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
                                public void onClick(DialogInterface dialog,
                                        int whichButton) {
                                    dismissDialog(NETWORK_UNAVAILABLE);
                                    finish();
                                }
                            }).create();

        case CONNECTION_TIMEOUT:
            return new AlertDialog.Builder(this)
                    .setTitle(R.string.login_failed)
                    .setMessage(getString(R.string.connection_timeout))
                    .setOnKeyListener(new DialogInterface.OnKeyListener() {

                        @Override
                        public boolean onKey(DialogInterface dialog,
                                int keyCode, KeyEvent event) {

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
                                public void onClick(DialogInterface dialog,
                                        int whichButton) {
                                    dismissDialog(CONNECTION_TIMEOUT);
                                    finish();
                                }
                            }).create();

        }
        return null;
    }

    @Override
    protected void onDestroy() {

        // Cleared before the superclass call so late command callbacks see null and skip their
        // dialogs.
        mAppContext = null;
        super.onDestroy();
    }

    /**
     * Adds the account with the user name in the options under "username", then replaces the
     * stored user row. Which callback is passed decides whether sync setup follows.
     */
    public void loginSuccess(String userName, String userId) {
        Bundle options = new Bundle();

        if (SnsUtil.isLoggable()) {
            Log.secV(TAG,
                    "SnsAccountLiAuthActivity : addAccount() :  userName = " //$NON-NLS-1$
                            + userName);
        }

        options.putString("username", userName); //$NON-NLS-1$

        // Once the activity is destroyed the account is still added, but with no callback, so sync
        // setup and the authenticator result are skipped.
        if (null == mAppContext) {
            AccountManager.get(getApplicationContext()).addAccount(
                    "com.sec.android.app.sns3.linkedin", null, null, options,
                    null, null, null);
        } else {
            AccountManager.get(mAppContext).addAccount(
                    "com.sec.android.app.sns3.linkedin", null, null, options,
                    null, mAccountManagerCallback, null);
        }

        ContentResolver cr = SnsApplication.getInstance().getContentResolver();
        ContentValues values = new ContentValues();

        // All existing rows are deleted before the insert, so the table holds only the current
        // user's id and formatted name.
        cr.delete(SnsLinkedInDB.UserBasicInfo.CONTENT_URI, null, null);
        values.clear();
        values.put("id", userId);
        values.put("formatted_name", userName);
        cr.insert(SnsLinkedInDB.UserBasicInfo.CONTENT_URI, values);
    }

    /**
     * Only reason chooses the dialog: exactly "Network unreachable" gives the network dialog, and
     * anything else, including null, gives the generic one. Nothing happens once the activity is
     * destroyed.
     */
    public void loginFail(int errCode, int subErrCode, String reason) {

        if (mAppContext != null) {
            if ("Network unreachable".equals(reason)) {
                UIDialogThreadRunnable r = new UIDialogThreadRunnable(
                        mAppContext, NETWORK_UNAVAILABLE);
                mHandler.post(r);
            } else {
                UIDialogThreadRunnable r = new UIDialogThreadRunnable(
                        mAppContext, LOGIN_FAIL_BY_ANOTHER);
                mHandler.post(r);
            }
        }
    }

    /**
     * Returns true only when an active network exists, is available, and is connected or
     * connecting; a missing active network gives false.
     */
    private boolean checkNetwork(Context mAppContext) {
        ConnectivityManager cm = (ConnectivityManager) mAppContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean bNetworkStatus = false;

        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if (null != netInfo && netInfo.isAvailable() == true) {

            Log.secW(TAG, "Checked that network is available!"); //$NON-NLS-1$

            if (netInfo.isConnectedOrConnecting() == true) {

                Log.secW(TAG,
                        "Checked that network is now connected or connecting!"); //$NON-NLS-1$

                bNetworkStatus = true;
            }
        }

        return bNetworkStatus;
    }

    /**
     * Runs after addAccount in loginSuccess. A failed add throws from getResult, and an empty
     * account list throws at accounts[0]; both are caught and leave result null or unused, and the
     * finally block then either opens sync setup or finishes.
     */
    AccountManagerCallback<Bundle> mAccountManagerCallback = new AccountManagerCallback<Bundle>() {

        @Override
        public void run(AccountManagerFuture<Bundle> future) {
            Bundle result = null;
            try {
                result = future.getResult();

                Bundle bundle = new Bundle();
                bundle.putString(AccountManager.KEY_ACCOUNT_TYPE,
                        "com.sec.android.app.sns3.linkedin");
                // Tells the account framework which account type was added; without it the
                // authenticator request would end with no result.
                setAccountAuthenticatorResult(bundle);

                Bundle extras = new Bundle();
                Account[] accounts = AccountManager.get(
                        getApplicationContext()).getAccountsByType(
                        "com.sec.android.app.sns3.linkedin");
                
                SnsFeatureManager featureMgr = SnsApplication.getInstance().getFeatureMgr();
                // Each of the two authorities is either made syncable with any periodic sync
                // removed, or marked not syncable, depending on the feature flags. The empty
                // extras must match those of a periodic sync for removePeriodicSync to remove it.
                if (featureMgr.isSyncAdapterForProfileFeedsNeeded()) {
                    ContentResolver.setIsSyncable(accounts[0], "com.sec.android.app.sns3.life", 1);
                    ContentResolver.removePeriodicSync(accounts[0], "com.sec.android.app.sns3.life", extras);
                } else {
                    ContentResolver.setIsSyncable(accounts[0], "com.sec.android.app.sns3.life", 0);
                }

                if (featureMgr.isSyncAdapterForProfilesNeeded()) {
                    ContentResolver.setIsSyncable(accounts[0], "com.sec.android.app.sns3.profiles", 1);
                    ContentResolver.removePeriodicSync(accounts[0], "com.sec.android.app.sns3.profiles", extras);
                } else {
                    ContentResolver.setIsSyncable(accounts[0], "com.sec.android.app.sns3.profiles", 0);
                }
                

            } catch (Exception e) {
                e.printStackTrace();
                Log.secE(TAG,
                        "####### AccountManagerCallback : run FAILED !!!!! #######"); //$NON-NLS-1$
            } finally {
                // Sync setup opens only when the add returned a result and no retry is pending; in
                // every other case, failure included, the activity finishes.
                if (result != null && mRetryLogin == false) {
                    Intent intent = new Intent(getApplicationContext(),
                            SnsAccountLiSyncSetupActivity.class);

                    startActivityForResult(intent, REQUEST_SYNC_INTERVAL);
                } else {
                    finish();
                }
            }
        }

    };

    /**
     * Returns false and stores nothing if either value is null; otherwise it writes both into the
     * token object registered under "linkedin" in the token manager.
     */
    public boolean setAuthTokenNExpires(String access_token, String expires) {
        boolean bReturn = false;

        if (access_token != null && expires != null) {
            SnsLiToken snsLiToken = (SnsLiToken) SnsApplication.getInstance()
                    .getSvcMgr().getTokenMgr()
                    .getToken("linkedin");
            snsLiToken.setAccessTokenNExpires(access_token, expires);
            bReturn = true;
        }

        return bReturn;
    }

    /**
     * 64 bits from SecureRandom as hex without leading zeros, so the length varies up to 16
     * characters, e.g. 255 gives "ff" and a negative value gives 16 characters of two's
     * complement.
     */
    public String getUniqueString() {
        return Long.toHexString(new SecureRandom().nextLong());
    }

    /**
     * Only ERROR_TIMEOUT on a live activity posts the timeout dialog; other codes are logged and
     * nothing else happens.
     */
    private void handleError(Context mContext, int errorCode) {
        Log.secD(TAG, "webview errorcode=" + errorCode);
        if (errorCode == WebViewClient.ERROR_TIMEOUT && mAppContext != null) {
            UIDialogThreadRunnable r = new UIDialogThreadRunnable(mAppContext,
                    CONNECTION_TIMEOUT);
            mHandler.post(r);
        }
    }

    /**
     * A static nested class, so it keeps no hidden outer reference; the context it is given must
     * be a SnsAccountLiAuthActivity because run() casts it. An unknown action type does nothing.
     */
    static class UIDialogThreadRunnable implements Runnable {
        Context mAppContext = null;

        int mActionType = -1;

        UIDialogThreadRunnable(Context ctxt, int actionType) {
            mAppContext = ctxt;
            mActionType = actionType;
        }

        public void run() {

            switch (mActionType) {
            case LOGIN_FAIL_BY_ANOTHER:
                ((SnsAccountLiAuthActivity) mAppContext)
                        .showDialog(LOGIN_FAIL_BY_ANOTHER);
                break;
            case NETWORK_UNAVAILABLE:
                ((SnsAccountLiAuthActivity) mAppContext)
                        .showDialog(NETWORK_UNAVAILABLE);
                break;
            case CONNECTION_TIMEOUT:
                ((SnsAccountLiAuthActivity) mAppContext)
                        .showDialog(CONNECTION_TIMEOUT);
                break;
            }
        }
    }
    
    /**
     * Runs after the old account is removed in the retry path, or directly with a null future,
     * which it never reads. It stores the saved token and then follows the same login path as a
     * first sign-in.
     */
    AccountManagerCallback<Boolean> mAccountManagerRemoveCallback = new AccountManagerCallback<Boolean>() {

        @Override
        public void run(AccountManagerFuture<Boolean> future) {

            setAuthTokenNExpires(mAccessToken, mExpires);
            AbstractSnsCommand cmd = new SnsLiCmdAuthLogin(SnsApplication
                    .getInstance().getSvcMgr(), SnsApplication
                    .getInstance().getAgentMgr().getCommandMgr()
                    .getCommandMgrHandle(), null);
            cmd.setCommandCallback(new ISnsCommandCallback() {
                @Override
                public void onCmdRespond(int cmdID, boolean bSuccess,
                        String uri,
                        List<SnsCommandResponse> lResponseList) {

                    String userName = null;
                    String userId = null;
                    if (lResponseList != null
                            && lResponseList.size() > 0) {
                        SnsCommandResponse response = lResponseList.get(0);
                        Bundle reason = response.getReason();

                        if (reason != null) {
                            userName = reason.getString("userName"); //$NON-NLS-1$
                            userId = reason.getString("userID"); //$NON-NLS-1$
                        }
                    }

                    if (userName != null) {
                        loginSuccess(userName, userId);
                    } else {
                        // A missing user name in the response ends in the generic login-failed
                        // dialog.
                        loginFail(-1, -1, null);
                    }
                }

            });

            cmd.send();

        }

    };

}

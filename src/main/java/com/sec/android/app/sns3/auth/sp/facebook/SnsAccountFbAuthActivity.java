package com.sec.android.app.sns3.auth.sp.facebook;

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
import com.sec.android.app.sns3.agent.sp.facebook.command.SnsFbCmdAuthLogin;
import com.sec.android.app.sns3.agent.sp.facebook.command.SnsFbCmdGetAccessToken;
import com.sec.android.app.sns3.agent.sp.facebook.db.SnsFacebookDB;
import com.sec.android.app.sns3.svc.sp.facebook.SnsFbAppIdManager;
import com.sec.android.app.sns3.svc.sp.facebook.SnsFbToken;
import com.sec.android.app.sns3.svc.util.OsUtil;
import com.sec.android.app.sns3.svc.util.PermissionListAdapter;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends AccountAuthenticatorActivity so the bundle passed to setAccountAuthenticatorResult in
 * the add callback goes back to the AccountManager caller when the activity finishes. Every path
 * ends in finish(): after sync setup returns, after a dialog is closed, or straight away on a
 * denial, a duplicate or a failed add.
 */
public class SnsAccountFbAuthActivity extends AccountAuthenticatorActivity
{
    private static String TAG= "SnsAccountFbAuthActivity";

    /**
     * Created only in loginAccount's network-available branch and then set as the whole content
     * view. It stays null when the activity ends early on a duplicate account or a missing
     * network.
     */
    private WebView mWebView;

    /**
     * Holds this activity itself from onCreate until onDestroy sets it to null. loginFail,
     * handleError and loginSuccess test it for null so that command callbacks arriving after
     * destroy do not show dialogs. UIDialogThreadRunnable casts it back to this class.
     */
    private Context mAppContext = null;
    /**
     * Built in onCreate, so it posts to the main thread's looper, and the dialogs that command
     * callbacks queue through it are shown on the UI thread.
     */
    private Handler mHandler = null;

    /**
     * Read from the "RetryLogin" intent extra. When true, an existing account does not stop the
     * login, and the old account is removed before the new one is added. It is reset to false once
     * the token has arrived.
     */
    private boolean mRetryLogin = false;

    /**
     * Used only on the retry path, to carry the token and its absolute expiry across the
     * asynchronous removeAccount call to mAccountManagerRemoveCallback.
     */
    private String mAccessToken = null;
    private String mExpires = null;
    /**
     * Random hex value sent as the state parameter of the authorization URL. The redirect must
     * carry the same value, compared ignoring case, or the login is failed.
     */
    private String mState = null;
    private String mCode = null;
    /**
     * The permission-settings dialog and the views inflated for it in showRequestDialog.
     */
    private AlertDialog mRequestDialog = null;
    private LinearLayout mPermissionView = null;
    private TextView mPermissionBody = null;
    private ListView mPermissionList = null;
    /**
     * These three ids serve both as showDialog ids for onCreateDialog and onPrepareDialog and as
     * the action types of UIDialogThreadRunnable, so the two uses must stay in step.
     */
    private static final int LOGIN_FAIL_BY_ANOTHER = 0;
    private static final int NETWORK_UNAVAILABLE = 1;
    private static final int CONNECTION_TIMEOUT = 2;
    /**
     * Request code for SnsAccountFbSyncSetupActivity; onActivityResult finishes this activity for
     * it whatever the result code is.
     */
    private static final int REQUEST_SYNC_INTERVAL = 1000;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The theme is applied before super.onCreate and before any view exists, so the window and
        // the dialogs use the light or dark device default.
        setTheme(SnsUtil.isLightTheme(this) ?
                android.R.style.Theme_DeviceDefault_Light : android.R.style.Theme_DeviceDefault);

        super.onCreate(savedInstanceState);

        mAppContext = this;
        mHandler = new Handler();

        // Must be requested before setContentView, which happens later in loginAccount. The
        // title-bar progress it enables is fed by the WebChromeClient.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setTitle(getString(R.string.set_up_account, getString(R.string.facebook)));
        mRetryLogin = getIntent().getBooleanExtra("RetryLogin", false);

        // getAccountsByType in loginAccount needs GET_ACCOUNTS. Without it the permission is
        // requested with request code 1, which onRequestPermissionsResult matches before it calls
        // loginAccount.
        if(OsUtil.hasContactGetAccountsPermission(mAppContext)){
            loginAccount();
        }else{
            String [] RequiredPermissions = {Manifest.permission.GET_ACCOUNTS};
            requestPermissions(RequiredPermissions, 1);
        }
    }
    /**
     * Starts the login once the permission is held, from onCreate or after a grant. It ends the
     * activity on a duplicate account, shows the network dialog when offline, or else sets up the
     * WebView and loads the authorization page.
     */
    private void loginAccount() {
        Account[] accounts = AccountManager.get(mAppContext).getAccountsByType("com.sec.android.app.sns3.facebook");

        // Only one account of this type is allowed; a second one is accepted only on a retry,
        // which replaces the first.
        if((accounts.length > 0) && (!mRetryLogin))
        {
            Toast.makeText(getApplicationContext(), getString(R.string.account_already_added, getString(R.string.facebook)), Toast.LENGTH_LONG).show();
            finish();
        }
        else
        {
            if (!checkNetwork(mAppContext))
            {
                // Called from the UI thread, so runOnUiThread runs the runnable at once and the
                // network dialog appears without any page being loaded.
                UIDialogThreadRunnable networkUnavailable = new UIDialogThreadRunnable(mAppContext, NETWORK_UNAVAILABLE);
                ((SnsAccountFbAuthActivity)mAppContext).runOnUiThread(networkUnavailable);
            }
            else
            {
                // Clears both login notifications, identified by SnsAccountFbAuth constants, now
                // that the user is in the login flow.
                NotificationManager notiMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notiMgr.cancel(SnsAccountFbAuth.LOGIN_FACEBOOK_NOTIFICATION_ID);
                notiMgr.cancel(SnsAccountFbAuth.RETRY_LOGIN_NOTIFICATION_ID);

                mWebView = new WebView(mAppContext);

                // The page keeps no file access, application cache, HTTP cache, web database or
                // saved form data. JavaScript is the one feature turned on.
                mWebView.getSettings().setAllowFileAccess(false);
                mWebView.getSettings().setAppCacheEnabled(false);
                mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                mWebView.getSettings().setDatabaseEnabled(false);
                mWebView.getSettings().setSaveFormData(false);
                mWebView.getSettings().setJavaScriptEnabled(true);

                // CookieSyncManager is set up before CookieManager is used. Removing every cookie
                // drops any earlier session, so the dialog asks for a fresh sign-in.
                CookieSyncManager.createInstance(mAppContext);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookie();

                mWebView.setWebChromeClient(new WebChromeClient() {

                    @Override
                    public void onProgressChanged(WebView view, int progress)
                    {
                        // WebView reports progress as 0 to 100 while the window progress bar runs
                        // 0 to 10000, so 50 percent becomes 5000, a half-filled bar.
                        SnsAccountFbAuthActivity.this.setProgress(progress * 100);
                    }
                });
                mWebView.setWebViewClient(new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url)
                    {
                        // Intercepts the redirect targets: denial, success, cancel and store
                        // links. Any other URL, and each of these except cancel, returns false.
                        if (SnsUtil.isLoggable()) Log.secV(TAG, "####### WebView shouldOverrideUrlLoading URL : " + url);

                        if (url != null && url.startsWith("fbconnect://success?error_reason=user_denied"))
                        {
                            view.stopLoading();
                            view.clearView();
                            SnsAccountFbAuthActivity.this.finish();
                        }
                        else if(url != null && url.startsWith("fbconnect://success"))
                        {
                            view.stopLoading();
                            view.clearView();

                            String params[] = url.substring("fbconnect://success?".length()).split("&");
                            String state = null;
                            String code = null;

                            for(String p : params)
                            {
                                String[] v = p.split("=");

                                if (URLDecoder.decode(v[0]).equals("state")) state = URLDecoder.decode(v[1]);
                                else if(URLDecoder.decode(v[0]).equals("code")) code = URLDecoder.decode(v[1]);
                            }

                            // The code is logged only as *** or null, so the secret never reaches
                            // the log.
                            if (SnsUtil.isLoggable()) Log.secD(TAG,"SnsAccountFbAuthActivity : shouldOverrideUrlLoading() - state = " + state + ", code = " + (code != null ? "***" : null));

                            mCode = code;

                            // mState was set before the page loaded, so it is non-null here. A
                            // null or different state, or a missing code, takes the failure
                            // branch.
                            if (mState.equalsIgnoreCase(state) && mCode != null)
                            {
                                //get access token using code
                                AbstractSnsCommand cmd = new SnsFbCmdGetAccessToken(SnsApplication.getInstance().getSvcMgr(),
                                        SnsApplication.getInstance().getAgentMgr().getCommandMgr().getCommandMgrHandle(), mCode);
                                // Runs when the token exchange answers. The token and the lifetime
                                // in seconds are read from the reason bundle of the first
                                // response; an empty list or a missing bundle leaves both null.
                                cmd.setCommandCallback(new ISnsCommandCallback() {

                                    @Override
                                    public void onCmdRespond(int cmdID, boolean bSuccess, String uri,   List<SnsCommandResponse> responseList)
                                    {
                                        String access_token = null;
                                        String expires = null;
                                        if(responseList != null && responseList.size() > 0)
                                        {
                                            Bundle reason = responseList.get(0).getReason();
                                            if(reason != null)
                                            {
                                                access_token = reason.getString("access_token");
                                                expires = reason.getString("expires");
                                            }
                                        }
                                        if (SnsUtil.isLoggable())
                                            Log.secI(TAG,"SnsAccountFbAuthActivity - onResponse() - access_token = " + (access_token != null ? "***" : null) + ", mExpires = " + expires);

                                        // Both values are required. If either is missing, the
                                        // login-failed dialog is shown instead of storing
                                        // anything.
                                        if (access_token != null && expires != null)
                                        {
                                            // Save access token and expires as f(current time, expires)

                                            long current_time = 0;
                                            long expires_time = 0;

                                            current_time = System.currentTimeMillis();
                                            // Turns the relative lifetime into an absolute time in
                                            // milliseconds. For example, expires "3600" with
                                            // current_time 1,000,000 gives 3,600,000 + 1,000,000 =
                                            // "4600000". A non-numeric value makes parseLong throw
                                            // NumberFormatException.
                                            expires_time = Long.parseLong(expires) * 1000; // expires is given in seconds
                                            expires = String.valueOf(current_time + expires_time);

                                            // The token is parked in fields here because storing
                                            // it and logging in happen in
                                            // mAccountManagerRemoveCallback, after the old account
                                            // is gone.
                                            if (mRetryLogin)
                                            {
                                                mAccessToken = access_token;
                                                mExpires = expires;

                                                Account[] accounts =  AccountManager.get(mAppContext).getAccountsByType("com.sec.android.app.sns3.facebook");
                                                // With no account of the type left, the remove
                                                // callback is run directly.
                                                if (accounts.length > 0)
                                                    AccountManager.get(mAppContext).removeAccount(accounts[0], mAccountManagerRemoveCallback, null);
                                                else
                                                    mAccountManagerRemoveCallback.run(null);

                                                // The add callback reads this flag in its finally
                                                // block, where false lets it open sync setup for the
                                                // replacement account.
                                                mRetryLogin = false;
                                            }
                                            else
                                            {
                                                // The token is stored in the shared token manager
                                                // before SnsFbCmdAuthLogin is sent, the same order
                                                // the remove callback keeps.
                                                setAuthTokenNExpires(access_token, expires);

                                                // The login command answers with userName and userID
                                                // in the reason bundle of its first response. A
                                                // missing userName counts as failure, while a
                                                // missing userID is still passed on as null.
                                                AbstractSnsCommand cmd = new SnsFbCmdAuthLogin(SnsApplication.getInstance().getSvcMgr(),
                                                        SnsApplication.getInstance().getAgentMgr().getCommandMgr().getCommandMgrHandle(), null);
                                                cmd.setCommandCallback(new ISnsCommandCallback() {

                                                    @Override
                                                    public void onCmdRespond(int cmdID, boolean bSuccess, String uri,   List<SnsCommandResponse> responseList)
                                                    {

                                                        String userName = null;
                                                        String userId = null;
                                                        if(responseList != null && responseList.size() > 0)
                                                        {
                                                            Bundle reason = responseList.get(0).getReason();
                                                            if(reason != null)
                                                            {
                                                                userName = reason.getString("userName");
                                                                userId = reason.getString("userID");
                                                            }
                                                        }
                                                        if(userName != null)
                                                        {
                                                            loginSuccess(userName, userId);
                                                        }
                                                        else
                                                        {
                                                            loginFail(-1, -1, null);
                                                        }
                                                    }
                                                } );

                                                cmd.send();
                                            }
                                        }
                                        else
                                        {
                                            Log.secI(TAG,"SnsAccountFbAuthActivity - access token is null!!");
                                            loginFail(-1, -1, null);
                                        }
                                    }

                                });

                                // Sends the code exchange. Its callback above carries the rest of
                                // the flow, so nothing else happens on this thread.
                                cmd.send();
                            }
                            else
                            {
                                // Reached when the state does not match or the code is missing;
                                // the page is already stopped and cleared.
                                Log.secI(TAG,"SnsAccountFbAuthActivity - state is wrong!!");
                                loginFail(-1, -1, null);
                            }
                        }
                        else if(url != null && url.startsWith("fbconnect://cancel"))
                        {
                            // Shows the login-failed dialog through the handler and returns true
                            // so that the WebView does not try to load the cancel URL.
                            UIDialogThreadRunnable another = new UIDialogThreadRunnable(mAppContext, LOGIN_FAIL_BY_ANOTHER);
                            mHandler.post(another);

                            return true;
                        }
                        else if(url != null && url.startsWith("market://details"))
                        {
                            view.stopLoading();
                            String params[] = url.split("&");
                            final Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(params[0]));
                            startActivity(intent);
                        }
                        return false;
                    }


                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description,String failingUrl) {
                        // Routes load errors to handleError, where only a timeout shows a dialog,
                        // before the default handling runs.
                        handleError(SnsAccountFbAuthActivity.this, errorCode);
                        super.onReceivedError(view, errorCode, description,failingUrl);
                    }
                });
                setContentView(mWebView);

                // A new state value is drawn for each page load, before the URL that carries it is
                // built.
                mState = getUniqueString();
                // The scope is the first base permission string, plus the first extra string when
                // profile or stream sync is enabled. Both are appended as they stand, without URL
                // encoding.
                String permission = SnsAccountFbAuth.PERMISSION[0];
                SnsFeatureManager featureMgr =  SnsApplication.getInstance().getFeatureMgr();
                if(featureMgr.isSyncAdapterForProfilesNeeded() ||
                        featureMgr.isSyncAdapterForStreamsNeeded())
                {
                    permission += SnsAccountFbAuth.PERMISSION_EXTRA[0];
                }

                String url = "https://m.facebook.com/dialog/oauth?"
                        + "client_id=" + SnsFbAppIdManager.getInstance().getAppId()
                        + "&redirect_uri=" + "fbconnect://success"
                        + "&scope=" + permission
                        + "&state=" + mState;

                if (SnsUtil.isLoggable()) Log.secW(TAG, "loadUrl : url = " + url);
                mWebView.loadUrl(url);
            }
        }
    }
    /**
     * Shown when GET_ACCOUNTS is denied for good. It lists only the permissions still missing, and
     * typeOfBody 0 picks the go-to-settings text while any other value picks the to-open text. The
     * settings button opens this app's details page without finishing; cancel or dismissal
     * finishes the activity.
     */
    private void showRequestDialog(int typeOfBody, String[] requiredPermissionList) {
        AlertDialog.Builder  builder  = new  AlertDialog.Builder(this);
        ArrayList<String> missingPermissionList = new ArrayList<String>();
        missingPermissionList = OsUtil.getMissingPermissionsList(this, requiredPermissionList);
        PermissionListAdapter adapter = new PermissionListAdapter(this, R.layout.permission_list_item, missingPermissionList);
        LayoutInflater inflater = LayoutInflater.from(this);
        mPermissionView = (LinearLayout)inflater.inflate(R.layout.permission_list_body, null);
        mPermissionBody = (TextView) mPermissionView.findViewById(R.id.permission_body);
        mPermissionList = (ListView) mPermissionView.findViewById(R.id.permission_list);
        String body;
        if(typeOfBody ==0){
            body = getResources().getString(R.string.go_to_setting_to_get_permission, getResources().getString(R.string.app_name));
        }else{
            body = getResources().getString(R.string.to_open_go_to_setting_to_get_permission, getResources().getString(R.string.app_name));
        }
        mPermissionBody.setText(body);
        mPermissionList.setAdapter(adapter);
        builder.setView(mPermissionView);
        builder.setPositiveButton(R.string.menu_preferences, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent myIntent = new Intent( Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + SnsAccountFbAuthActivity.this.getPackageName()));
                startActivity(myIntent);
                dialog.dismiss();
            }
        });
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
        // create() returns a new dialog, so the isShowing check only guards against showing the
        // same instance twice.
        if (mRequestDialog != null && !(mRequestDialog.isShowing())) {
            mRequestDialog.show();
        }
    }

    /**
     * Handles the GET_ACCOUNTS request made with code 1 in onCreate; other request codes are
     * ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intent intent = getIntent();

        Log.d(TAG, "onRequestPermissionsResult requestCode="+requestCode);
        // An empty result, which comes when the request was interrupted, is only logged, and the
        // activity stays open with nothing shown.
        if (grantResults != null && grantResults.length > 0) {

            switch (requestCode) {
                case 1: {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                        loginAccount();
                    } else {
                        // Permission denied
                        Log.e(TAG, "App does not have Contact_getAccount Permission!!");
                        // After a denial with "don't ask again", the rationale check returns false
                        // and only the settings dialog can help, so it is shown. A plain denial
                        // just finishes.
                        boolean showRationale =
                                shouldShowRequestPermissionRationale(permissions[0]);
                        if (!showRationale) {
                            showRequestDialog(0, permissions);
                        } else {
                            finish();
                        }
                    }
                    break;
                }

                default: {
                    break;
                }
            }
        } else {
            Log.e(TAG, "onRequestPermissionsResult grantResults is not proper, returning!!");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Sync setup is the last step of a successful add. Finishing here returns the
        // authenticator result set in mAccountManagerCallback.
        if (requestCode == REQUEST_SYNC_INTERVAL)
        {
            finish();
        }
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog)
    {
        // showDialog creates each id's dialog once and reuses it, so the message is set again here
        // every time it is shown.
        switch (id)
        {
            case LOGIN_FAIL_BY_ANOTHER:
                if(dialog instanceof AlertDialog)
                {
                    final AlertDialog alert = (AlertDialog) dialog;
                    alert.setMessage(getString(R.string.login_failed_message));
                }
                break;

            case NETWORK_UNAVAILABLE:
                if(dialog instanceof AlertDialog)
                {
                    final AlertDialog alert = (AlertDialog) dialog;
                    alert.setMessage(getString(R.string.network_unavailable));
                }
                break;

            case CONNECTION_TIMEOUT:
                if(dialog instanceof AlertDialog)
                {
                    final AlertDialog timeout = (AlertDialog) dialog;
                    timeout.setMessage(getString(R.string.connection_timeout));
                }
                break;
        }
    }

    /**
     * The three dialogs share a title, an OK button and back-key handling and differ only in their
     * message. Back, on key release unless cancelled, cancels the dialog and finishes. OK
     * dismisses it and finishes. An unknown id returns null.
     */
    @Override   //!* Creating Dialog View
    public Dialog onCreateDialog(int id)
    {
        AlertDialog dialog = null;
        switch (id)
        {
            case LOGIN_FAIL_BY_ANOTHER:
                dialog = (new AlertDialog.Builder(this))
                .setTitle(R.string.login_failed)
                .setMessage(getString(R.string.login_failed_message))
                .setOnKeyListener(new DialogInterface.OnKeyListener()
                {
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                    {
                        boolean ret = false;
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled())
                        {
                            dialog.cancel();
                            SnsAccountFbAuthActivity.this.finish();
                            ret = true;
                        }
                        return ret;
                    }
                })
                .setPositiveButton(R.string.okay_action, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        SnsAccountFbAuthActivity.this.dismissDialog(LOGIN_FAIL_BY_ANOTHER);
                        SnsAccountFbAuthActivity.this.finish();
                    }
                }).create();
                break;

        case NETWORK_UNAVAILABLE:
            dialog = (new AlertDialog.Builder(this))
            .setTitle(R.string.login_failed)
            .setMessage(getString(R.string.network_unavailable))
            .setOnKeyListener(new DialogInterface.OnKeyListener()
            {
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                {
                    boolean ret = false;
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled())
                    {
                        dialog.cancel();
                        SnsAccountFbAuthActivity.this.finish();
                        ret = true;
                    }
                    return ret;
                }
            })
            .setPositiveButton(R.string.okay_action, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    SnsAccountFbAuthActivity.this.dismissDialog(NETWORK_UNAVAILABLE);
                    SnsAccountFbAuthActivity.this.finish();
                }
            }).create();
            break;

        case CONNECTION_TIMEOUT:
            dialog = (new AlertDialog.Builder(this))
            .setTitle(R.string.login_failed)
            .setMessage(getString(R.string.connection_timeout))
            .setOnKeyListener(new DialogInterface.OnKeyListener()
            {
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                {
                    boolean ret = false;
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled())
                    {
                        dialog.cancel();
                        SnsAccountFbAuthActivity.this.finish();
                        ret = true;
                    }
                    return ret;
                }
            })
            .setPositiveButton(R.string.okay_action, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    SnsAccountFbAuthActivity.this.dismissDialog(CONNECTION_TIMEOUT);
                    SnsAccountFbAuthActivity.this.finish();
                }
            }).create();
            break;
        }
        return dialog;
    }

    @Override   //!* Destroying Activity
    protected void onDestroy()
    {
        // Clearing the context lets late command callbacks see that the activity is gone:
        // loginFail and handleError then show nothing, and loginSuccess adds the account without a
        // callback.
        this.mAppContext = null;
        super.onDestroy();
    }

    /* adds the facebook account and stores the logged in user */
    public void loginSuccess(String accountName, String id)
    {
        Bundle opts = new Bundle();

        if(SnsUtil.isLoggable()) Log.secV(TAG, "SnsAccountFbAuthActivity : addAccount() :  userName = " + accountName );

        // The user name is the only option passed to addAccount.
        opts.putString("username", accountName);

        // After destroy, the account is still added through the application context but with no
        // callback, so no sync flags are set and no sync setup opens.
        if(mAppContext == null)
            AccountManager.get(getApplicationContext()).addAccount("com.sec.android.app.sns3.facebook", null, null, opts, null, null, null);
        else
            AccountManager.get(mAppContext).addAccount("com.sec.android.app.sns3.facebook", null, null, opts, null, mAccountManagerCallback, null);

        ContentResolver cr = SnsApplication.getInstance().getContentResolver();
        ContentValues cv = new ContentValues();

        // Every existing user row is deleted before the new one is inserted, so the table holds
        // just the user who last logged in.
        cr.delete(SnsFacebookDB.User.CONTENT_URI, null, null);
        cv.clear();
        cv.put("user_id", id);
        cv.put("username", accountName);

        cr.insert(SnsFacebookDB.User.CONTENT_URI, cv);
    }

    public void loginFail(int errorCode, int errorSubCode, String errorMessage)
    {
        // Nothing is shown once the activity is destroyed. Only the exact message "Network
        // unreachable" picks the network dialog; every call here passes null, so it shows the
        // login-failed dialog.
        if(mAppContext != null)
        {
            if("Network unreachable".equals(errorMessage))
            {
                UIDialogThreadRunnable networkFail = new UIDialogThreadRunnable(mAppContext, NETWORK_UNAVAILABLE);
                mHandler.post(networkFail);
            }
            else
            {
                UIDialogThreadRunnable another = new UIDialogThreadRunnable(mAppContext, LOGIN_FAIL_BY_ANOTHER);
                mHandler.post(another);
            }
        }
    }

    /**
     * True only when an active network exists, is available and is connected or connecting. No
     * default network gives a null info and false.
     */
    private boolean checkNetwork(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean bNetworkStatus = false;

        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isAvailable())
        {
            Log.secW(TAG, "Checked that network is available!");

            if(netInfo.isConnectedOrConnecting())
            {
                Log.secW(TAG, "Checked that network is now connected or connecting!");
                bNetworkStatus = true;
            }
        }
        return bNetworkStatus;
    }

    /**
     * Runs when addAccount completes. getResult throws if the add failed or was cancelled, which
     * leaves result null so the finally block finishes. On success it sets the authenticator
     * result and sets the syncable flag for six authorities on the first account of the type,
     * according to the feature manager.
     */
    AccountManagerCallback<Bundle> mAccountManagerCallback = new AccountManagerCallback<Bundle>() {
        @Override
        public void run(AccountManagerFuture<Bundle> future)
        {
            Bundle result = null;
            try
            {
                result = future.getResult();

                Bundle bundle = new Bundle();
                bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, "com.sec.android.app.sns3.facebook");
                // Returned to the AccountManager caller when this activity finishes.
                SnsAccountFbAuthActivity.this.setAccountAuthenticatorResult(bundle);

                /* Setting syncable for each sync adapter */
                Bundle extras = new Bundle();
                Account [] accounts = AccountManager.get(getApplicationContext()).getAccountsByType("com.sec.android.app.sns3.facebook");
                SnsFeatureManager featureMgr =  SnsApplication.getInstance().getFeatureMgr();

                if(featureMgr.isSyncAdapterForGalleryNeeded()){
                    // An enabled authority is made syncable, and any periodic sync registered with
                    // empty extras is removed, since a periodic sync is matched by account,
                    // authority and extras. A disabled one gets syncable 0. The other five blocks
                    // follow the same pattern.
                    ContentResolver.setIsSyncable(accounts[0], "com.sec.android.gallery3d.sns.contentprovider", 1);
                    ContentResolver.removePeriodicSync(accounts[0], "com.sec.android.gallery3d.sns.contentprovider", extras);
                }else{
                    ContentResolver.setIsSyncable(accounts[0], "com.sec.android.gallery3d.sns.contentprovider", 0);
                }
                if(featureMgr.isSyncAdapterForCalendarNeeded())
                {
                    ContentResolver.setIsSyncable(accounts[0], "com.android.calendar", 1);
                    ContentResolver.removePeriodicSync(accounts[0], "com.android.calendar", extras);
                }
                else
                {
                    ContentResolver.setIsSyncable(accounts[0], "com.android.calendar", 0);
                }

                if(featureMgr.isSyncAdapterForHomeFeedsNeeded()){
                    ContentResolver.setIsSyncable(accounts[0], "com.sec.android.app.sns3.home", 1);
                    ContentResolver.removePeriodicSync(accounts[0], "com.sec.android.app.sns3.home", extras);
                }else{
                    ContentResolver.setIsSyncable(accounts[0], "com.sec.android.app.sns3.home", 0);
                }
                if(featureMgr.isSyncAdapterForProfileFeedsNeeded()){
                    ContentResolver.setIsSyncable(accounts[0], "com.sec.android.app.sns3.life", 1);
                    ContentResolver.removePeriodicSync(accounts[0], "com.sec.android.app.sns3.life", extras);
                }else{
                    ContentResolver.setIsSyncable(accounts[0], "com.sec.android.app.sns3.life", 0);
                }

                if(featureMgr.isSyncAdapterForProfilesNeeded()){
                    ContentResolver.setIsSyncable(accounts[0], "com.sec.android.app.sns3.profiles", 1);
                    ContentResolver.removePeriodicSync(accounts[0], "com.sec.android.app.sns3.profiles", extras);
                }else{
                    ContentResolver.setIsSyncable(accounts[0], "com.sec.android.app.sns3.profiles", 0);
                }

                if(featureMgr.isSyncAdapterForStreamsNeeded()){
                    ContentResolver.setIsSyncable(accounts[0], "com.sec.android.app.sns3.streams", 1);
                    ContentResolver.removePeriodicSync(accounts[0], "com.sec.android.app.sns3.streams", extras);
                }else{
                    ContentResolver.setIsSyncable(accounts[0], "com.sec.android.app.sns3.streams", 0);
                }

            }
            catch(Exception e)
            {
                e.printStackTrace();
                Log.secE(TAG, "####### AccountManagerCallback : run FAILED !!!!! #######");
            }
            finally
            {
                // Sync setup opens only when the add succeeded and this is not a retry. An
                // exception after getResult still leaves result set, so sync setup opens then too.
                if(result != null && !mRetryLogin)
                {
                    final Intent intent = new Intent(getApplicationContext(), SnsAccountFbSyncSetupActivity.class);
                    startActivityForResult(intent, REQUEST_SYNC_INTERVAL);
                }
                else
                {
                    SnsAccountFbAuthActivity.this.finish();
                }
            }
        }
    };

    /**
     * The future is never read, so the login goes on whether the removal worked or not, and it may
     * be null when the callback is run directly. It stores the parked token and then sends the
     * same login command as the normal path.
     */
    AccountManagerCallback<Boolean> mAccountManagerRemoveCallback = new AccountManagerCallback<Boolean>() {

        @Override
        public void run(AccountManagerFuture<Boolean> future)
        {
            setAuthTokenNExpires(mAccessToken, mExpires);

            AbstractSnsCommand cmd = new SnsFbCmdAuthLogin(SnsApplication.getInstance().getSvcMgr(),
                    SnsApplication.getInstance().getAgentMgr().getCommandMgr().getCommandMgrHandle(), null);
            cmd.setCommandCallback(new ISnsCommandCallback() {

                @Override
                public void onCmdRespond(int cmdID, boolean bSuccess, String uri,   List<SnsCommandResponse> responseList)
                {
                    String userName = null;
                    String userId = null;
                    if(responseList != null && responseList.size() > 0)
                    {
                        Bundle reason = responseList.get(0).getReason();
                        if(reason != null)
                        {

                            userName = reason.getString("userName");
                            userId = reason.getString("userID");
                        }
                    }
                    if(userName != null)
                    {
                        loginSuccess(userName, userId);
                    }
                    else
                    {
                        loginFail(-1, -1, null);
                    }
                }

            } );

            cmd.send();
        }
    };

    /**
     * Saves the token and the absolute expiry string to the token registered under "facebook". If
     * either value is null it stores nothing and returns false.
     */
    public boolean setAuthTokenNExpires(String access_token, String expires)
    {
        boolean bResult = false;
        if (access_token != null && expires != null)
        {
            // Set access token
            SnsFbToken fbToken = (SnsFbToken)SnsApplication.getInstance().getSvcMgr().getTokenMgr().getToken("facebook");
            fbToken.setAccessTokenNExpires(access_token, expires);

            bResult = true;
        }

        return bResult;
    }

    /**
     * Returns 32 lowercase hex digits built from 16 SecureRandom bytes, high nibble first. For
     * example, byte 0x3F gives "3f", and byte -1 gives "ff": the shift keeps the sign, but masking
     * with 0xF leaves 15 for each nibble.
     */
    public String getUniqueString() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes)
        {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16));
            sb.append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    /**
     * Shows the managed dialog for its action type. The context must be this activity, because it
     * is cast to call showDialog; an unknown type does nothing.
     */
    static class UIDialogThreadRunnable implements Runnable
    {
        Context mAppContext = null;
        /**
         * The default -1 matches no case, so an unset runnable shows nothing.
         */
        int mActionType = -1;

        UIDialogThreadRunnable(Context context, int actionType)
        {
            this.mAppContext = context;
            this.mActionType = actionType;
        }

        public void run()
        {
            switch(this.mActionType)
            {
            case SnsAccountFbAuthActivity.LOGIN_FAIL_BY_ANOTHER:
                ((SnsAccountFbAuthActivity)    mAppContext).showDialog(SnsAccountFbAuthActivity.LOGIN_FAIL_BY_ANOTHER);
                break;

            case SnsAccountFbAuthActivity.NETWORK_UNAVAILABLE: //!* network unavailable
                ((SnsAccountFbAuthActivity)    mAppContext).showDialog(SnsAccountFbAuthActivity.NETWORK_UNAVAILABLE);
                break;

            case SnsAccountFbAuthActivity.CONNECTION_TIMEOUT: //!* connection timeout
                ((SnsAccountFbAuthActivity)    mAppContext).showDialog(SnsAccountFbAuthActivity.CONNECTION_TIMEOUT);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Only a WebView timeout posts the connection-timeout dialog, and only while the activity is
     * alive. Every other error code is just logged.
     */
    private void handleError(Context context, int errorCode) {
        Log.secD(TAG,"webview errorcode="+errorCode);
        switch(errorCode)
        {

            case WebViewClient.ERROR_TIMEOUT: // -8
            {
                if (mAppContext != null)
                {
                    UIDialogThreadRunnable connectionTimeout = new UIDialogThreadRunnable(mAppContext, CONNECTION_TIMEOUT);
                    mHandler.post(connectionTimeout);
                }
                break;
            }
            default:
                break;
        }

    }
}

/*
 * Adds this app's LinkedIn account through single sign-on with the installed LinkedIn app. Once
 * the accounts permission is held, loginAccount either stops early because an account already
 * exists, sends the user to a store when the LinkedIn app is missing, or checks that app's version
 * and signing certificate before starting GetAccessTokenTask. That task gets a token from
 * LinkedInAuthUtil, stores it in the shared SnsLiToken, and sends SnsLiCmdAuthLogin. The command
 * callback passes the returned user name to loginSuccess, which adds the account;
 * mAccountManagerCallback then sets sync flags and may open the sync setup screen, whose result
 * closes the activity. A watchdog on mHandler, a retry notification and a static instance counter
 * cover stalls, failures and isRunning.
 */
package com.sec.android.app.sns3.auth.sp.linkedin;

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
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.secutil.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.linkedin.android.authsso.LinkedInAuthUtil;
import com.sec.android.app.sns3.R;
import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.SnsFeatureManager;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.ISnsCommandCallback;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.sp.linkedin.command.SnsLiCmdAuthLogin;
import com.sec.android.app.sns3.agent.sp.linkedin.db.SnsLinkedInDB;
import com.sec.android.app.sns3.auth.SnsAccountAlertDialogActivity;
import com.sec.android.app.sns3.svc.sp.linkedin.SnsLiAppIdManager;
import com.sec.android.app.sns3.svc.sp.linkedin.SnsLiToken;
import com.sec.android.app.sns3.svc.util.OsUtil;
import com.sec.android.app.sns3.svc.util.PermissionListAdapter;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Authenticator activity with no layout of its own; every visible part is a dialog, toast,
 * notification or another activity, and most paths end in finish().
 */
public class SnsAccountLiAuthSSOActivity extends AccountAuthenticatorActivity {
    private static final String TAG = "SnsAccountLiAuthSSOActivity";
    /**
     * Matched exactly, with equals, against Signature.toCharsString() of each signer of the
     * installed LinkedIn package in checkLinkedinAppSignature; changing one character makes every
     * signature check fail.
     */
    private static final String LINKEDIN_APP_SIGNATURE = "3082036830820250a00302010202044d07f422300d06092a864886f70d01010505003076310b3009060355040613025553310b3009060355040813024341311630140603550407130d4d6f756e7461696e205669657731163014060355040a130d4c696e6b6564496e20436f7270310c300a060355040b13034c4544311c301a060355040313134a61696b756d61722052616d616e617468616e301e170d3130313231343232343830325a170d3338303530313232343830325a3076310b3009060355040613025553310b3009060355040813024341311630140603550407130d4d6f756e7461696e205669657731163014060355040a130d4c696e6b6564496e20436f7270310c300a060355040b13034c4544311c301a060355040313134a61696b756d61722052616d616e617468616e30820122300d06092a864886f70d01010105000382010f003082010a02820101008164a246b2fe4ee3b80e2c16b941abfaddd652a5a7080b4911f61cc9c73bcf288791825b041e454156433de1ea4c9a3861c220637cce78d445ff820887adbe52b0da8a1e8d157f376c79f724833c611af9bcb537eb0c3a3a8aa953e99933eb19676ccaedf74cb152274ae78e809af2b96770b24b27e09c3a16b02b4e43b0d77802c2a9fad7539301f35ffae81f45dda143e1d88d1642e4e68ff1dca79a84731adbbe812db7ffe71d4c8ec0a005e1cd034d8a60ffac3e3d941f7224d37b10431890a5bf60a3f9e51cd8fcf83d9498d9850d775d617ffa68b2496343f5190a2e0be0067f660215deae1bdae09c7761f3a82fa7a8c6a0430ee54e910da61d2c2bd30203010001300d06092a864886f70d010105050003820101006ea1432edcc3e302a49604d41e569397bc158df2b583a34d3e57f597943a98179b2b6d41b7055ce3b247b99ed88bb7e12a213c6de0c1adac46567b0a190d924c0a2990be0bd774d7269300534ca4e88e146fbc49b2cff957cfec84bcc9aeacfe2572391943aac521c88b792c0645c0de6803250867268ed2c1fda13f8c6cdb943214de2fb7737dd578e0e60db4e16e1778c39f1bed2bb567e03dbb14803f6fc5824da3f34e8d1e2e9e93ce49e911c321ac36d8ff10e223c8d29b30ebeacfa42abcff52e079a84542dca6d3c06a62b08dfe426cdc4ead83eb3119f096b7d100964b771d4af46f8ac77ddee79c4fc801bd656b06a4a28f872f4ff308515c3c5a08";
    
    /**
     * Lowest versionCode accepted by checkLinkedinAppVersion; an installed app with versionCode 85
     * fails the check and, unless mSSOFromApp is set, is routed to SnsAccountLiAuthActivity.
     */
    private static final int LINKEDIN_APP_SSO_ENABLED_VERSION = 86;
    
    /**
     * Read once from the SnsLiAppIdManager singleton when the class is initialized, then passed
     * unchanged to LinkedInAuthUtil.getToken together with mSecret and mScope.
     */
    private static final String mAppId = SnsLiAppIdManager.getInstance().getAppKey();
    private static final String mSecret = SnsLiAppIdManager.getInstance().getSecretKey();
    private static final String mScope = "r_fullprofile r_emailaddress r_network r_contactinfo rw_nus rw_groups w_messages";
    
    /**
     * Milliseconds before the first watchdog run and between its re-checks while the activity is
     * not resumed.
     */
    private static final int WATCHDOG_TIMEOUT = 10000;
    /**
     * Despite the name this is a request code: mAccountManagerCallback starts the sync setup
     * screen with it, and onActivityResult finishes on it whatever the result code.
     */
    private static final int REQUEST_SYNC_INTERVAL = 1000;
    private static final String LINKEDIN_PACKAGE_NAME = "com.linkedin.android";
    private static final String LINKEDIN_MARKET_URI = "market://details?id=com.linkedin.android&referrer=utm_source%3Dsamsung_galaxy";
    private static final String LINEKDIN_SAMSUNGAPPS_URL = "samsungapps://ProductDetail/com.linkedin.android";
    private static final String GOOGLE_ACCOUNT_TYPE = "com.google";
    
    /**
     * pauseThread keeps failure paths from finishing until this many milliseconds have passed
     * since the token response arrived.
     */
    private static final int TIME_TO_HOLD_ACTIVITY = 3000;
        
    /**
     * Static, so one count is shared by every instance in the process; onCreate raises it,
     * onDestroy lowers it, and isRunning reports whether it is above zero.
     */
    private static int mInstanceCount = 0;

    /**
     * Set to this activity in onCreate and used as the context for dialogs, toasts and the
     * notification builder.
     */
    private Context mAppContext = null;
    /**
     * Created in onCreate on the main thread, so runnables posted to it from GetAccessTokenTask
     * run on the UI thread; it also holds the watchdog.
     */
    private Handler mHandler = null;
    /**
     * Held so onDestroy can cancel the task with interruption.
     */
    private AsyncTask<?, ?, ?> mAccessTokenTask = null;
    /**
     * Shared by the delayed runnable in invokeLinkedinSSOAuth and the runnable posted from
     * doInBackground; whichever runs first creates it and the other reuses it.
     */
    private ProgressDialog mConnectionProgressDialog = null;
    
    /**
     * From the RetryLogin extra; when true, loginAccount goes to SSO even if an account already
     * exists, and the sync setup screen is skipped after the account is added.
     */
    private boolean mRetryLogin = false;
    /**
     * From sso_from_app; makes the progress dialog non-cancelable and stops the fallback to
     * SnsAccountLiAuthActivity when the LinkedIn app is too old.
     */
    private boolean mSSOFromApp = false;
    /**
     * From skip_sso_noti; suppresses the login-notification broadcast in the cancel branches of
     * GetAccessTokenTask.
     */
    private boolean mSkipSSONoti = false;
    /**
     * From skip_sync_setup; turns on automatic sync for the life authority and skips the sync
     * setup screen.
     */
    private boolean mSkipSyncSetup = false;

    private AlertDialog mRequestDialog = null;
    private LinearLayout mPermissionView = null;
    private TextView mPermissionBody = null;
    private ListView mPermissionList = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {        
       // The theme is set before super.onCreate so that it applies when the window is created.
       setTheme(android.R.style.Theme_Holo_Light); 
       super.onCreate(savedInstanceState);
 
        // A second instance is only logged; it continues through the same flow.
        mInstanceCount++;
        if (mInstanceCount > 1) {
            Log.secW(TAG, "multi instance");
        }

        setTitle(getString(R.string.set_up_account, getString(R.string.linkedin)));
        mAppContext = this;

        mHandler = new Handler();

        Intent intent = getIntent();
        mRetryLogin = intent.getBooleanExtra("RetryLogin", false);
        mSSOFromApp = intent.getBooleanExtra("sso_from_app", false);
        mSkipSSONoti = intent.getBooleanExtra("skip_sso_noti", false);
        mSkipSyncSetup = intent.getBooleanExtra("skip_sync_setup", false);

        // With the permission already held, login starts at once; otherwise request code 1 is
        // answered in onRequestPermissionsResult, which calls loginAccount on a grant.
        if(OsUtil.hasContactGetAccountsPermission(mAppContext))
        {
            loginAccount();
        }
        else
        {
            String[] RequiredPermissions = new String[] {
                Manifest.permission.GET_ACCOUNTS
            };
            requestPermissions(RequiredPermissions, 1);
        }
    }

    /**
     * Chooses between three outcomes. With an account of this app's type and no retry, it only
     * makes sure the LinkedIn app itself has an account, then finishes. With no LinkedIn app
     * installed it opens a store or an alert, then finishes. Otherwise it starts SSO and keeps the
     * activity open.
     */
    private void loginAccount()
    {
        Account[] accounts = AccountManager.get(this).getAccountsByType("com.sec.android.app.sns3.linkedin");

        // Example: one existing account and RetryLogin false takes this branch; the same account
        // with RetryLogin true falls through to a fresh SSO attempt.
        if (accounts.length > 0 && mRetryLogin == false) {  // SNS account exists already.
            if (isLoggedInLinkedin() == false) {
                Log.secD(TAG, "login to linkedin app only");
                try {
                    // Passing this activity lets AccountManager launch the LinkedIn app's own
                    // authenticator UI; any exception is only printed, and finish() runs either
                    // way.
                    AccountManager.get(this).addAccount("com.linkedin.android", null, null, null, this, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.account_already_added, getString(R.string.linkedin)),
                        Toast.LENGTH_LONG).show();
            }
            
            finish();
        } else {
    
            // LINKEDIN_SSO_NOTIFICATION_ID is the id used by registerRetryNotification, so a new
            // attempt removes an earlier retry prompt.
            NotificationManager notiMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Remove old notifications related to account registration using Linkedin app.
            notiMgr.cancel(SnsAccountLiAuth.LINKEDIN_SSO_NOTIFICATION_ID);
            notiMgr.cancel(SnsAccountLiAuth.RETRY_LOGIN_NOTIFICATION_ID);
    
            // Chinese models go to LINEKDIN_SAMSUNGAPPS_URL, which falls back to the market; other
            // models go to the market only when a Google account exists, and otherwise get an
            // alert explaining that one is needed.
            if (isLinkedinAppInstalled() == false) {
                Log.secD(TAG, "Linkedin app is not installed");
                if (SnsFeatureManager.isChineseModel()) {
                    gotoSamsungAppsForLinkedin();
                } else {
                    if (isLoggedInGoogle() == true) {
                        gotoMarketForLinkedin();
                    } else {
                        showAlertDialog();
                    }
                }
                finish();
            } else {
                // This is the only branch of loginAccount that leaves the activity alive, waiting
                // for the token task.
                invokeLinkedinSSOAuth();
            }
    
        }
    }
    
    /**
     * Lists the permissions from permissionList that OsUtil reports as still missing. A typeOfBody
     * of 0 picks the go_to_setting_to_get_permission text and any other value picks the to_open
     * variant. The positive button opens this app's settings page without finishing; the negative
     * button or a cancel finishes the activity.
     */
    private void showRequestDialog(int typeOfBody, String[] permissionList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        ArrayList<String> permissionsRejectedList = new ArrayList<String>();
        String body;
    
        permissionsRejectedList = OsUtil.getMissingPermissionsList(this, permissionList);
        PermissionListAdapter permissionAdapter = new PermissionListAdapter(this, R.layout.permission_list_item,
                permissionsRejectedList);
    
        mPermissionView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.permission_list_body, null);
    
        mPermissionBody = (TextView) mPermissionView.findViewById(R.id.permission_body);
        mPermissionList = (ListView) mPermissionView.findViewById(R.id.permission_list);
    
        if (typeOfBody == 0)
        {
            body = getResources().getString(
                    R.string.go_to_setting_to_get_permission, getResources().getString(R.string.app_name));
        }
        else
        {
            body = getResources().getString(
                    R.string.to_open_go_to_setting_to_get_permission, getResources().getString(R.string.app_name));
        }

        mPermissionBody.setText(body);
        mPermissionList.setAdapter(permissionAdapter);
        builder.setView(mPermissionView);
        builder.setPositiveButton(R.string.menu_preferences, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // "package:" plus this app's package name opens the application details page for
                // this app.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:"
                        + getPackageName()));
                startActivity(intent);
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
        if (mRequestDialog != null) {
            if (mRequestDialog.isShowing() == false) {
                mRequestDialog.show();
            }
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        Intent intent = getIntent();
        Log.d(TAG, "onRequestPermissionsResult requestCode=" + requestCode);

        // The framework delivers empty result arrays when the request is interrupted; in that case
        // the method returns without finishing, and the activity stays open.
        if (grantResults == null || (grantResults != null && grantResults.length <= 0))
        {
            Log.e(TAG, "onRequestPermissionsResult grantResults is not proper, returning!!");
            return;
        }

        switch (requestCode)
        {
            case 1:
                // Only the first result is read, since the request in onCreate asks for
                // GET_ACCOUNTS alone.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    loginAccount();
                }
                else
                {
                    Log.e(TAG, "App does not have Contact_getAccount Permission!!");
                    // If a rationale can still be shown, the activity just finishes; if not, as
                    // after a permanent denial, the dialog points the user to the settings page.
                    boolean shouldShow = shouldShowRequestPermissionRationale(permissions[0]);
                    if (shouldShow)
                    {
                        finish();
                        break;
                    }
                    showRequestDialog(0, permissions);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        setVisible(true);
    }

    @Override
    protected void onDestroy() {
        // Releases what could outlive the activity. The dialog is dismissed so it does not outlive
        // its window. cancel(true) interrupts the task thread, which can cut short a pauseThread
        // sleep. Pending watchdog runs are removed, since the watchdog would otherwise keep
        // reposting itself.
        mInstanceCount--;
        
        if (mConnectionProgressDialog != null) {
            mConnectionProgressDialog.dismiss();
            mConnectionProgressDialog = null;
        }
        
        if(mAccessTokenTask != null) {
            mAccessTokenTask.cancel(true);
        }

        mHandler.removeCallbacks(mWatchdogRunnable);

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reached after SnsAccountLiSyncSetupActivity returns; any result, including a cancel,
        // closes this activity.
        if (requestCode == REQUEST_SYNC_INTERVAL) {
            finish();
        }
    }

    /**
     * Calls LinkedInAuthUtil.getToken off the main thread and branches on the Bundle it returns:
     * send the login command, post a retry notification, or finish quietly after a cancel.
     */
    private class GetAccessTokenTask extends AsyncTask<Void, Void, Void> {
        /**
         * Keys read from the Bundle returned by getToken.
         */
        private static final String ACCESS_TOKEN = "access_token";
        private static final String EXPIRES_IN = "expires_in";
        private static final String ERROR_MSG = "error_msg";

        @Override
        protected Void doInBackground(Void... params) {
            Log.secD(TAG, "GetAccessTokenTask doInBackground...");

            // Sampled before getToken, so it shows whether the LinkedIn app had no account when
            // the attempt began; only then do failure branches wait in pauseThread.
            boolean isNeedToHold = !isLoggedInLinkedin();
            final Bundle response;
            try {
                response = LinkedInAuthUtil.getToken(
                        SnsAccountLiAuthSSOActivity.this,
                        mAppId, mSecret, mScope,
                        1);
            } catch (Exception e) {
                e.printStackTrace();
                // A thrown exception counts as a failure: the retry notification is posted and the
                // activity finishes without any wait.
                registerRetryNotification();
                finish();
                return null;
            }

            // Once getToken has returned, the watchdog is no longer needed; the progress dialog is
            // shown again as non-cancelable with the sign-on message.
            mHandler.removeCallbacks(mWatchdogRunnable);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing() == false) {
                        if (mConnectionProgressDialog == null) {
                            mConnectionProgressDialog = new ProgressDialog(mAppContext);
                        }
                        mConnectionProgressDialog.setMessage(getString(R.string.single_sign_on));
                        mConnectionProgressDialog.setCancelable(false);
                        mConnectionProgressDialog.show();
                    }
                }
            });

            if (response != null) {
                // Base time for pauseThread in every later branch, including the command callback.
                long responseReceivedTime = System.currentTimeMillis();

                String token = response.getString(ACCESS_TOKEN, null);
                int expires = response.getInt(EXPIRES_IN, 0);
                String error = response.getString(ERROR_MSG, null);
                Log.secI(TAG, "token : " + (token != null));
                Log.secI(TAG, "expires : " + (expires));

                // Example: token "abc" with expires 3600 sends the login command. A null token
                // with the error "Invalid scope" posts a retry notification. Token "abc" with
                // expires 0 and no error falls to the cancel branch, as does any error containing
                // "User is not authenticated".
                if (token != null && expires > 0) {
                    SnsLiToken snsToken = (SnsLiToken) SnsApplication.getInstance().getSvcMgr().getTokenMgr().getToken("linkedin");
                    // The token is stored in the shared SnsLiToken before the command is sent,
                    // with the expiry passed as a decimal string.
                    snsToken.setAccessTokenNExpires(token, String.valueOf(expires));
                    
                    AbstractSnsCommand cmd = new SnsLiCmdAuthLogin(SnsApplication.getInstance().getSvcMgr(), 
                            SnsApplication.getInstance().getAgentMgr().getCommandMgr().getCommandMgrHandle(), null);
                    // Success is decided only by a non-null "userName" in the reason of the first
                    // response; an empty or null list counts as failure.
                    cmd.setCommandCallback(new ISnsCommandCallback() {
                        
                        @Override
                        public void onCmdRespond(int commandID, boolean isSuccess, String uri, List<SnsCommandResponse> responseList) {
                            String userName = null;
                            String userId = null;
                            
                            if(responseList != null && responseList.size() > 0) {
                                Bundle reason = responseList.get(0).getReason();
                                if(reason != null) {
                                    userName = reason.getString("userName");
                                    userId = reason.getString("userID");
                                }
                            }
                            if (userName != null) {
                                // userId may still be null here, and loginSuccess writes it to the
                                // database as is.
                                loginSuccess(userName, userId);
                            } else {
                                if (isNeedToHold) {
                                    pauseThread(responseReceivedTime);
                                }
                                registerRetryNotification();
                                finish();
                            }
                        }
                    });
                    // doInBackground returns null right after send, so finishing the activity is
                    // left to the callback.
                    cmd.send();
                } else if (error != null && error.contains("User is not authenticated") == false){
                    Log.secE(TAG, "error : " + error);
                    if (isNeedToHold) {
                        pauseThread(responseReceivedTime);
                    }
                    registerRetryNotification();
                    finish();
                } else {  // Token and error are null when user cancels SSO auth or error is related to user authentication
                    Log.secD(TAG, "canceled");

                    // The login-notification broadcast goes out only if the LinkedIn app now has
                    // an account; when that account was added during this attempt, the activity
                    // first waits in pauseThread.
                    if (isLoggedInLinkedin() == true) {
                        if (isNeedToHold) {
                            pauseThread(responseReceivedTime);
                        }
                        if(mSkipSSONoti ==  false) {
                            sendBroadcast(new Intent("com.sec.android.app.sns3.auth.sp.linkedin.SNS_LOGIN_LINKEDIN_NOTIFICATION"));
                        }
                    }
                    finish();
                }
            } else {  // Response is null when the user cancels the activity
                Log.secD(TAG, "response of AuthUtil is null - canceled");
                // Unlike the cancel branch above, this path finishes at once without pauseThread.
                if (isLoggedInLinkedin() == true && mSkipSSONoti ==  false) {
                    sendBroadcast(new Intent("com.sec.android.app.sns3.auth.sp.linkedin.SNS_LOGIN_LINKEDIN_NOTIFICATION"));
                }
                finish();
            }
            return null;
        }

        /**
         * Sleeps for what is left of TIME_TO_HOLD_ACTIVITY, counted from the response. Example:
         * called 1200 ms after the response, it sleeps 1800 ms; called at 3000 ms or later, it
         * does not sleep. An interrupt ends the wait early, and the stack trace is printed.
         */
        private void pauseThread(long responseReceivedTime) {
            // Let wait for TIME_TO_HOLD_ACTIVITY ms more.
            long timePassedAfterResponseReceived = System.currentTimeMillis() - responseReceivedTime;
            if (timePassedAfterResponseReceived < TIME_TO_HOLD_ACTIVITY) {
                try {
                    Thread.sleep(TIME_TO_HOLD_ACTIVITY - timePassedAfterResponseReceived);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            
        }
    }

    /**
     * True from the first onCreate until the matching onDestroy of every live instance.
     */
    public static boolean isRunning() {
        return mInstanceCount > 0 ? true : false;
    }

    /**
     * Asks AccountManager to add this app's account type, passing the user name in the add-account
     * options, then records the user in the LinkedIn database. addAccount returns without waiting,
     * so the database insert does not depend on whether the account is actually added.
     */
    private void loginSuccess(String userName, String userId) {
        Bundle userData = new Bundle();

        if (SnsUtil.isLoggable()) {
            Log.secV(TAG, "SnsAccountLiAuthSSOActivity : addAccount() :  userName = " + userName);
        }

        userData.putString("username", userName);

        // mAppContext is set in onCreate, so this branch runs only without it; it adds the account
        // with no callback, which means no sync flags are set and no finish follows from the
        // callback.
        if (mAppContext == null) {
            AccountManager.get(getApplicationContext()).addAccount(
                    "com.sec.android.app.sns3.linkedin", 
                    null, 
                    null, 
                    userData, 
                    null, 
                    null, 
                    null);            
        } else {
            AccountManager.get(mAppContext).addAccount(
                    "com.sec.android.app.sns3.linkedin", 
                    null, 
                    null, 
                    userData, 
                    null, 
                    mAccountManagerCallback, 
                    null);
        }
        // Save current account info into SNS LinkedIn DB
        ContentResolver cr = SnsApplication.getInstance().getContentResolver();
        ContentValues values = new ContentValues();
        values.clear();
        values.put("id", userId);
        values.put("formatted_name", userName);
        // The row holds only id and formatted_name, taken from the command response.
        cr.insert(SnsLinkedInDB.UserBasicInfo.CONTENT_URI, values);
    }
    
    /**
     * getResult throws if the add failed or was canceled, leaving bundle null so the finally block
     * just finishes. On success, the account type is set as the authenticator result, and sync
     * flags are set on the first account of this type for the life and profiles authorities. Each
     * authority is made syncable, with its periodic syncs for empty extras removed, when its
     * feature is on, and is made not syncable when it is off.
     */
    private AccountManagerCallback<Bundle> mAccountManagerCallback = new AccountManagerCallback<Bundle>() {
        
        @Override
        public void run(AccountManagerFuture<Bundle> future) {
            Bundle bundle = null;
            try {
                bundle = future.getResult();                    
                Bundle args = new Bundle();
                args.putString(AccountManager.KEY_ACCOUNT_TYPE, "com.sec.android.app.sns3.linkedin");                    
                setAccountAuthenticatorResult(args);
    
                Bundle extras = new Bundle();
                Account[] accounts = AccountManager.get(getApplicationContext()).getAccountsByType("com.sec.android.app.sns3.linkedin");
    
                SnsFeatureManager featureMgr = SnsApplication.getInstance().getFeatureMgr();
                if (featureMgr.isSyncAdapterForProfileFeedsNeeded()) {
                    ContentResolver.setIsSyncable(accounts[0], "com.sec.android.app.sns3.life", 1);
                    ContentResolver.removePeriodicSync(accounts[0], "com.sec.android.app.sns3.life", extras);
    
                    // Automatic sync is turned on only for the life authority; the profiles
                    // authority keeps its current automatic setting.
                    if (mSkipSyncSetup == true) {
                        ContentResolver.setSyncAutomatically(accounts[0], "com.sec.android.app.sns3.life", true);
                    }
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
                Log.secE(TAG, "####### AccountManagerCallback : run FAILED !!!!! #######");
            } finally {
                // Example: getResult succeeds but a sync call then throws; bundle is already
                // non-null, so the setup screen still opens unless RetryLogin or skip_sync_setup
                // is set.
                if (bundle != null && mRetryLogin == false
                        && mSkipSyncSetup == false) {
                    Intent i = new Intent(getApplicationContext(),
                            SnsAccountLiSyncSetupActivity.class);
                    startActivityForResult(i, REQUEST_SYNC_INTERVAL);                        
                } else {
                    finish();                    
                }
            }
        }
    };

    /**
     * First runs WATCHDOG_TIMEOUT after SSO starts and is removed once getToken returns. If the
     * activity is resumed at that moment, meaning it is in the foreground, the attempt is treated
     * as stalled and the activity finishes. Otherwise the watchdog checks again every 10000 ms,
     * for example at 10 s and again at 20 s while another screen covers this one.
     */
    private Runnable mWatchdogRunnable = new Runnable() {
        @Override
        public void run() {
            if (isResumed()) {
                Log.secW(TAG, "Watchdog : finish");
                if(isLoggedInLinkedin()) {
                    sendBroadcast(new Intent("com.sec.android.app.sns3.auth.sp.linkedin.SNS_LOGIN_LINKEDIN_NOTIFICATION"));
                }
                finish();
            } else {
                mHandler.postDelayed(mWatchdogRunnable, WATCHDOG_TIMEOUT);
            }
        }
    };

    /**
     * Posts a notification whose tap relaunches this activity in a new task, then shows an error
     * toast. The toast goes through mHandler because this method is also called from
     * GetAccessTokenTask's background thread.
     */
    private void registerRetryNotification() {
        Intent i = new Intent(this, SnsAccountLiAuthSSOActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // LOGIN_REQUEST_CODE with flags 0 reuses any existing PendingIntent for the same intent.
        // Tapping it restarts this activity without the RetryLogin extra.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, SnsAccountLiAuth.LOGIN_REQUEST_CODE, i, 0);

        String ticker = getString(R.string.restart_single_sign_on);
        String title = getString(R.string.linkedin);
        Notification.Builder noti = new Notification.Builder(mAppContext);
        noti.setContentTitle(title);
        noti.setTicker(ticker);
        noti.setContentText(ticker);
        noti.setContentIntent(pendingIntent);
        // Auto-cancel is off, so the notification stays until loginAccount cancels
        // LINKEDIN_SSO_NOTIFICATION_ID on the next attempt.
        noti.setAutoCancel(false);
        noti.setStyle(new Notification.BigTextStyle().bigText(ticker));
        noti.setDefaults(Notification.DEFAULT_SOUND);
        noti.setSmallIcon(R.drawable.stat_sns_linkedin);

        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nm.notify(SnsAccountLiAuth.LINKEDIN_SSO_NOTIFICATION_ID, noti.build());

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mAppContext, getString(R.string.single_sign_on_error_occured, getString(R.string.linkedin)), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Checks the version before the signature. An old app falls back to SnsAccountLiAuthActivity
     * unless the flow came from the app, and a signature mismatch only shows a toast; both finish
     * at once. When both checks pass, the watchdog, a delayed dialog and the token task start in
     * that order.
     */
    private void invokeLinkedinSSOAuth() {
        if (checkLinkedinAppVersion() == false) {
            Log.secE(TAG, "Linkedin app is old version");
            if (mSSOFromApp == false) {
                Intent intent = new Intent(getApplicationContext(), SnsAccountLiAuthActivity.class);
                startActivity(intent);
            } 
            finish();
        } else if (checkLinkedinAppSignature() == false) {
            Log.secE(TAG, "signature of Linkedin app is invalid");
            Toast.makeText(mAppContext, "Current Linkedin application is not official version", Toast.LENGTH_LONG).show();
            finish();
        } else {
            mHandler.postDelayed(mWatchdogRunnable, WATCHDOG_TIMEOUT);

            // The 200 ms delay means the dialog appears only if the activity is not already
            // finishing by then. When the flow was not started from the app, the dialog is
            // cancelable, and canceling it finishes the activity; onDestroy then cancels the task.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing() == false) {
                        if (mConnectionProgressDialog == null) {
                            mConnectionProgressDialog = new ProgressDialog(mAppContext);
                        }
                        mConnectionProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                Log.secD(TAG, "Progress dialog canceled");
                                finish();
                            }
                        });
                        if (mSSOFromApp == true) {
                            mConnectionProgressDialog.setMessage(getString(R.string.single_sign_on));
                            mConnectionProgressDialog.setCancelable(false);
                        } else {
                            mConnectionProgressDialog.setMessage(getString(R.string.loading));
                            mConnectionProgressDialog.setCancelable(true);
                        }
                        mConnectionProgressDialog.show();                
                    }
                }
            }, 200);

            // Request access token
            mAccessTokenTask = new GetAccessTokenTask().execute();
        }
    }

    /**
     * Only the presence of the package matters; the GET_META_DATA result is discarded, and
     * NameNotFoundException means the package is not installed.
     */
    private boolean isLinkedinAppInstalled() {
        boolean isInstalled = false;
        try {
            getPackageManager().getPackageInfo(LINKEDIN_PACKAGE_NAME, PackageManager.GET_META_DATA);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }
        return isInstalled;
    }

    /**
     * Any account of type com.linkedin.android counts as being signed in to the LinkedIn app; the
     * same test decides the hold and the broadcasts in GetAccessTokenTask and the watchdog.
     */
    private boolean isLoggedInLinkedin() {
        Account[] accounts = AccountManager.get(this).getAccountsByType(
                "com.linkedin.android");

        if (accounts != null && accounts.length > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Used only to choose between opening the market and showing the alert that asks the user to
     * register a Google account.
     */
    private boolean isLoggedInGoogle() {
        Account[] accounts = AccountManager.get(this).getAccountsByType(GOOGLE_ACCOUNT_TYPE);

        if (accounts != null && accounts.length > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * NEW_TASK with CLEAR_TASK starts the store in a fresh task; if nothing can handle the market
     * URI, only a toast is shown.
     */
    private void gotoMarketForLinkedin() {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.setData(Uri.parse(LINKEDIN_MARKET_URI));
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(marketIntent);            
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), R.string.playstore_not_installed, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * If nothing handles the samsungapps URL, this falls back to the market path, which has its
     * own toast fallback.
     */
    private void gotoSamsungAppsForLinkedin() {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.setData(Uri.parse(LINEKDIN_SAMSUNGAPPS_URL));
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            Log.secW(TAG, "SamsungApps is not existed");
            // back up logic for Samsung Apps - if market is existed.
            gotoMarketForLinkedin();
        }
    }

    /**
     * The "url" extra passes LINKEDIN_MARKET_URI to the dialog activity, and EXCLUDE_FROM_RECENTS
     * keeps that dialog out of the recent-apps list.
     */
    private void showAlertDialog() {
        Intent i = new Intent(this, SnsAccountAlertDialogActivity.class);
        i.putExtra("icon_id", R.drawable.ic_sync_linkedin);
        i.putExtra("title", getString(R.string.set_up_account, getString(R.string.linkedin)));
        i.putExtra("dlg_title", getString(R.string.attention));
        i.putExtra("dlg_message", getString(R.string.register_google_account, getString(R.string.linkedin)));
        i.putExtra("url", LINKEDIN_MARKET_URI);
        i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(i);
    }
    
    /**
     * A missing package returns false, so invokeLinkedinSSOAuth treats it the same way as an
     * outdated version.
     */
    private boolean checkLinkedinAppVersion() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(LINKEDIN_PACKAGE_NAME, PackageManager.GET_SIGNATURES);
            
            if (packageInfo.versionCode >= LINKEDIN_APP_SSO_ENABLED_VERSION) {
                return true;
            } else {
                Log.secE(TAG, "App version : " + packageInfo.versionCode + ", "
                        + packageInfo.versionName);
                return false;
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * Passes if any signer matches; for example, with two signers of which only the second
     * matches, the loop finds it and returns true. A missing package returns false.
     */
    private boolean checkLinkedinAppSignature() {
        PackageInfo packageInfo = null;
        boolean isChecked = false;

        try {
            packageInfo = getPackageManager().getPackageInfo(LINKEDIN_PACKAGE_NAME, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        Signature[] signatures = packageInfo.signatures;
        for (Signature signature : signatures) {
            String s = signature.toCharsString();
            if (LINKEDIN_APP_SIGNATURE.equals(s)) {
                isChecked = true;
                break;
            } 
        }
        
        return isChecked;
    }
}

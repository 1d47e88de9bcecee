/*
 * Adds a Google+ SNS account by single sign-on with a Google account already on the device.
 * onCreate checks the GET_ACCOUNTS permission and, once it is held, loginAccount opens the system
 * account chooser. The chosen account drives GetAuthTokenTask, which asks AccountManager for an
 * OAuth2 token and may launch a consent page once; mCheckStatusRunnable then re-runs the task
 * after the page returns. A token is stored in the shared googleplus token object, a login command
 * fetches user details, and loginSuccess adds the account. The addAccount callback then sets up
 * the sync adapters and either opens the sync setup screen or finishes.
 */
package com.sec.android.app.sns3.auth.sp.googleplus;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorActivity;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.secutil.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sec.android.app.sns3.R;
import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.SnsFeatureManager;
import com.sec.android.app.sns3.agent.command.ISnsCommandCallback;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.sp.googleplus.command.SnsGpCmdAuthLogin;
import com.sec.android.app.sns3.agent.sp.googleplus.db.SnsGooglePlusDB;
import com.sec.android.app.sns3.svc.sp.googleplus.SnsGpToken;
import com.sec.android.app.sns3.svc.util.OsUtil;
import com.sec.android.app.sns3.svc.util.PermissionListAdapter;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Being an AccountAuthenticatorActivity, the bundle given to setAccountAuthenticatorResult is
 * passed back to the caller that started the add-account request when the activity finishes.
 */
public class SnsAccountGpAuthSSOActivity extends AccountAuthenticatorActivity {
    private static final String TAG = "SnsAccountGpAuthSSOActivity";

    private Context mAppContext;
    private ProgressDialog mConnectionProgressDialog;

    /**
     * These three request codes are the ones onActivityResult routes on; any other code finishes
     * the activity.
     */
    private static final int REQUEST_CODE_PICK_ACCOUNT = 1001;
    private static final int REQUEST_CODE_RESOLVE_ERROR = 1002;
    private static final int REQUEST_SYNC_INTERVAL = 1000;
    /**
     * Extra option passed to getAuthToken in GetAuthTokenTask, always set to true.
     */
    private static final String KEY_SUPPRESS_PROGRESS_SCREEN = "suppressProgressScreen";
    /**
     * Read from the "RetryLogin" intent extra: when true, an existing SNS account does not stop
     * the flow, and the sync setup screen is not opened after the account is added.
     */
    private boolean mRetryLogin;
    /**
     * Read from the "skip_sync_setup" extra: when true, the sync setup screen is not opened, and
     * automatic sync is turned on directly for each enabled adapter in mAccountManagerCallback.
     */
    private boolean mSkipSyncSetup = false;
    private Account mSelectedAccount = null;
    /**
     * One pending token request that can be read again by a later task run; a new one is requested
     * only on the first run or once the consent page has been shown.
     */
    private AccountManagerFuture<Bundle> mGoogleAccountCredential = null;
    /**
     * 30,000 ms limit for getResult, also used to tell a timeout from a real cancel in the
     * OperationCanceledException handler.
     */
    private static final int TIME_TO_WAIT_TOKEN = 30 * 1000;
    private static final int TIME_TO_WAIT_CONSENT_PAGE = 200;
    private Handler mHandler = null;
    /**
     * Once set to true it is never reset, so the consent intent is launched at most once per
     * activity.
     */
    private boolean mConsentPageShown = false; // when getAuthToken return null, we have to know consent page is canceled
    private AlertDialog mRequestDialog = null;
    private LinearLayout mPermissionView = null;
    private TextView mPermissionBody = null;
    private ListView mPermissionList = null;
    /**
     * Static, so it counts every live instance: raised in onCreate, even for an instance that
     * finishes at once, and lowered in onDestroy; isRunning reads it.
     */
    private static int mInstanceCount = 0;

    /**
     * Runs when the addAccount started in loginSuccess completes. getResult throws if adding
     * failed, leaving bundle null, so the finally block then finishes instead of opening sync
     * setup. Both adapters are configured on account[0], the first SNS Google+ account listed.
     */
    private AccountManagerCallback<Bundle> mAccountManagerCallback = new AccountManagerCallback<Bundle>() {
        @Override
        public void run(AccountManagerFuture<Bundle> future) {
            Bundle bundle = null;
            try {
                bundle = future.getResult();
                Bundle result = new Bundle();
                result.putString(AccountManager.KEY_ACCOUNT_TYPE, "com.sec.android.app.sns3.googleplus");
                setAccountAuthenticatorResult(result);
                Bundle accountSyncSetting = new Bundle();

                AccountManager am = AccountManager.get(getApplicationContext());
                Account[] account = am.getAccountsByType("com.sec.android.app.sns3.googleplus");
                SnsFeatureManager snsFeatureMgr = SnsApplication.getInstance().getFeatureMgr();

                // Profile feed sync (Life)
                // Set to Enable the syncAdapter.
                if (snsFeatureMgr.isSyncAdapterForProfileFeedsNeeded()) {
                    // Value 1 marks the account as syncable for this authority, so the adapter can
                    // run for it.
                    ContentResolver.setIsSyncable(account[0], "com.sec.android.app.sns3.life", 1);
                    // Remove existing periodic sync to initialize sync interval
                    ContentResolver.removePeriodicSync(account[0], "com.sec.android.app.sns3.life", accountSyncSetting);
                    // Without the sync setup screen nothing else would switch automatic sync on,
                    // so it is done here.
                    if (mSkipSyncSetup) ContentResolver.setSyncAutomatically(account[0], "com.sec.android.app.sns3.life", true);
                } else {
                    // Value 0 marks the account as not syncable, so this adapter never runs for
                    // it.
                    ContentResolver.setIsSyncable(account[0], "com.sec.android.app.sns3.life", 0);
                }

                // SNS Call Log Sync adapter
                // Set to Enable the syncAdapter.
                if (snsFeatureMgr.isSyncAdapterForCallNeeded()) {
                    ContentResolver.setIsSyncable(account[0], "com.sec.android.app.sns3.call", 1);
                    // Remove existing periodic sync to initialize sync interval
                    ContentResolver.removePeriodicSync(account[0], "com.sec.android.app.sns3.call", accountSyncSetting);
                    if (mSkipSyncSetup) ContentResolver.setSyncAutomatically(account[0], "com.sec.android.app.sns3.call", true);
                } else {
                    ContentResolver.setIsSyncable(account[0], "com.sec.android.app.sns3.call", 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.secE(TAG, "####### AccountManagerCallback : run FAILED !!!!! #######");
            } finally {
                // The sync setup screen opens only when addAccount gave a bundle and neither retry
                // nor skip was requested; its result then finishes this activity through
                // REQUEST_SYNC_INTERVAL. Every other path finishes at once.
                if (bundle != null && !mRetryLogin && !mSkipSyncSetup) {
                    Intent intent = new Intent(getApplicationContext(), SnsAccountGpSyncSetupActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivityForResult(intent, REQUEST_SYNC_INTERVAL);
                } else {
                    finish();
                }
            }
        }
    };

    private Runnable mCheckStatusRunnable = new Runnable() {
        public void run() {
            // The token is checked again only while the activity is in front and the consent page
            // has been shown. It is posted 200 ms after consent returns and on every
            // resume, and removed on pause.
            if (SnsAccountGpAuthSSOActivity.this.isResumed() && mConsentPageShown) {
                Log.secV(TAG, "check getAuthToken process...");
                // Because mConsentPageShown is true here, the new task asks AccountManager for a
                // fresh token result instead of reading the old future.
                new GetAuthTokenTask().execute();
            }
        }
    };

    @Override
    protected void onCreate(Bundle icicle) {
        // Set holo theme instead of frameworks theme
        setTheme(android.R.style.Theme_Holo_Light);
        super.onCreate(icicle);
        mInstanceCount++;
        if (mInstanceCount > 1) {
            Log.secW(TAG, "multi instance");
        }
        // An instance recreated from saved state finishes without restarting the flow, so
        // mAppContext and mHandler stay null for it.
        if (icicle != null) {
            finish();
        } else {
            mAppContext = this;
            mHandler = new Handler();

            // Title is 'Set up (SP_name)'
            this.setTitle(getString(R.string.set_up_account, getString(R.string.googleplus)));

            mRetryLogin = getIntent().getBooleanExtra("RetryLogin", false);
            mSkipSyncSetup = getIntent().getBooleanExtra("skip_sync_setup", false);

            // Request code 1 matches the only case handled in onRequestPermissionsResult.
            int PERMISSIONS_REQUEST_ACCOUNT = 1;
            // With the permission held the flow goes straight on; otherwise it continues in
            // onRequestPermissionsResult after the system prompt.
            if (OsUtil.hasContactGetAccountsPermission(mAppContext)) {
                loginAccount();
            } else {
                String[] RequiredPermissions = new String[]{Manifest.permission.GET_ACCOUNTS};
                this.requestPermissions(RequiredPermissions, PERMISSIONS_REQUEST_ACCOUNT);
            }
        }
    }

    /**
     * When an SNS Google+ account already exists and this is not a retry, a toast is shown and the
     * activity finishes. Otherwise both sign-on notifications are cleared, because the user is now
     * signing in here, and the chooser opens.
     */
    private void loginAccount() {
        AccountManager am = AccountManager.get(mAppContext);
        Account[] account = am.getAccountsByType("com.sec.android.app.sns3.googleplus");
        if (account.length > 0 && !mRetryLogin) {
            Toast.makeText(mAppContext, getString(R.string.account_already_added, getString(R.string.googleplus)),
                    Toast.LENGTH_SHORT).show();
            finish();
        } else {
            NotificationManager notiMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notiMgr.cancel(SnsAccountGpAuth.GOOGLEPLUS_SSO_NOTIFICATION_ID);
            notiMgr.cancel(SnsAccountGpAuth.RETRY_LOGIN_NOTIFICATION_ID);
            pickUserAccount();
        }
    }

    /**
     * typeOfBody 0 picks the "go to settings" text and any other value the "to open" variant. The
     * list shows only the permissions from permissionList that are still missing.
     */
    private void showRequestDialog(int typeOfBody, String[] permissionList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        ArrayList<String> missingPermissions = new ArrayList<String>();
        missingPermissions = OsUtil.getMissingPermissionsList(this, permissionList);
        PermissionListAdapter listAdapter = new PermissionListAdapter(this,
                R.layout.permission_list_item, missingPermissions);
        mPermissionView = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.permission_list_body, null);
        mPermissionBody = (TextView) mPermissionView.findViewById(R.id.permission_body);
        mPermissionList = (ListView) mPermissionView.findViewById(R.id.permission_list);
        String body = "";
        if (typeOfBody == 0) {
            body = getResources().getString(R.string.go_to_setting_to_get_permission, getResources().getString(R.string.app_name));
        } else {
            body = getResources().getString(R.string.to_open_go_to_setting_to_get_permission, getResources().getString(R.string.app_name));
        }
        mPermissionBody.setText(body);
        mPermissionList.setAdapter(listAdapter);

        builder.setView(mPermissionView);

        // Opening the app's details settings page does not finish the activity, so it is still
        // open when the user comes back.
        builder.setPositiveButton(R.string.menu_preferences, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + getPackageName()));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        // Both the cancel button and dismissing the dialog end the flow by finishing the activity.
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
            if (!mRequestDialog.isShowing()) {
                mRequestDialog.show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        final Intent intent = getIntent();
        Log.d(TAG, "onRequestPermissionsResult requestCode=" + requestCode);
        // With an empty or null result nothing is done and the activity stays open.
        if (grantResults != null && grantResults.length > 0) {
            switch (requestCode) {
                case 1: {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        loginAccount();
                    } else {
                        Log.e(TAG, "App does not have Contact_getAccount Permission!!");
                        // A true rationale answer means the user denied once without blocking
                        // further prompts, so the flow just ends; otherwise the request is blocked
                        // and the dialog points the user to the settings page.
                        if (this.shouldShowRequestPermissionRationale(permissions[0])) {
                            finish();
                        } else {
                            showRequestDialog(0, permissions);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        } else {
            Log.e(TAG, "onRequestPermissionsResult grantResults is not proper, returning!!");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the front after the consent page schedules one check 200 ms later;
        // removing first keeps at most one check pending.
        if (mConsentPageShown) {
            mHandler.removeCallbacks(mCheckStatusRunnable);
            mHandler.postDelayed(mCheckStatusRunnable, TIME_TO_WAIT_CONSENT_PAGE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dropping the pending check keeps the token task from running while the activity is in
        // the background.
        if (mConsentPageShown) {
            mHandler.removeCallbacks(mCheckStatusRunnable);
        }
    }

    @Override
    protected void onDestroy() {
        // The progress dialog is dismissed here so it does not outlive the activity window.
        hideProgressDialog();
        mInstanceCount--;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // The sync setup screen ends the flow whatever its result code.
            case REQUEST_SYNC_INTERVAL:
                finish();
                break;
            case REQUEST_CODE_PICK_ACCOUNT:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        String email = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                        // The chosen name is matched against Google accounts; if none matches,
                        // mSelectedAccount is null and getGoogleAuthToken reopens the chooser.
                        mSelectedAccount = getAccountByTypeAndName("com.google", email);
                        getGoogleAuthToken();
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    Log.secW(TAG, "No account selected");
                    hideProgressDialog();
                    finish();
                }
                break;
            case REQUEST_CODE_RESOLVE_ERROR:
                // Consent page result
                if (resultCode == RESULT_OK) {
                    // Both outcomes schedule the same check: whether consent was given is judged
                    // only by whether a token comes back.
                    mHandler.postDelayed(mCheckStatusRunnable, TIME_TO_WAIT_CONSENT_PAGE);
                } else if (resultCode == RESULT_CANCELED) {
                    // wait 200ms, then check the token again
                    // if we failed to get token, we consider this as canceling consent page
                    mHandler.postDelayed(mCheckStatusRunnable, TIME_TO_WAIT_CONSENT_PAGE);
                }
                break;
            default:
                finish();
        }
    }

    /**
     * One dialog is reused and made non-cancelable, so the user cannot dismiss it while a token or
     * user details are being fetched.
     */
    private void showProgressDialog(String msg) {
        if (mConnectionProgressDialog == null) {
            mConnectionProgressDialog = new ProgressDialog(mAppContext);
        }
        mConnectionProgressDialog.setMessage(msg);
        mConnectionProgressDialog.setCancelable(false);
        mConnectionProgressDialog.show();
    }

    private void hideProgressDialog() {
        if (mConnectionProgressDialog != null) {
            mConnectionProgressDialog.dismiss();
            // Clearing the field makes the next showProgressDialog create a new dialog.
            mConnectionProgressDialog = null;
        }
    }

    private void pickUserAccount() {
        String[] accountTypes = new String[]{"com.google"};
        // Only accounts of type "com.google" are offered; the result arrives in onActivityResult
        // under REQUEST_CODE_PICK_ACCOUNT.
        Intent intent = AccountManager.newChooseAccountIntent(null, null,
                accountTypes, false, null, null, null, null);
        startActivityForResult(intent, REQUEST_CODE_PICK_ACCOUNT);
    }

    /**
     * Scans every account of the type, so with duplicate names the last match wins. It returns
     * null when nothing matches, including when name is null, since equals(null) is false.
     */
    private Account getAccountByTypeAndName(final String type, final String name) {
        Account selectedAccount = null;
        AccountManager am = AccountManager.get(mAppContext);
        Account[] accounts = am.getAccountsByType(type);
        for (Account account : accounts) {
            if (account.name.equals(name)) {
                selectedAccount = account;
            }
        }
        return selectedAccount;
    }

    private void getGoogleAuthToken() {
        // call getAuthToken point
        if (mSelectedAccount == null) {
            // A missing account sends the user back to the chooser instead of requesting a token.
            pickUserAccount();
        } else {
            // For Async.
            new GetAuthTokenTask().execute();
        }
    }

    /**
     * The toast is posted to the UI thread because this is called from GetAuthTokenTask's
     * background thread and from the command callback.
     */
    private void loginFail() {
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(
                        mAppContext,
                        getString(R.string.single_sign_on_error_occured,
                                getString(R.string.googleplus)),
                        Toast.LENGTH_LONG).show();
            }
        });
        finish();
    }

    /**
     * Adds the SNS Google+ account with the username option, then stores user_id and user_name in
     * the Google+ user table. The insert does not wait for addAccount, which completes later in
     * mAccountManagerCallback.
     */
    private void loginSuccess(final String userName, final String id) {
        final Bundle options = new Bundle();
        if (SnsUtil.isLoggable()) {
            Log.secV(TAG, "SnsAccountFbSSOAuthActivity : addAccount() :  userName = " + userName);
        }

        options.putString("username", userName);

        if (mAppContext == null) {
            // This branch passes no callback, so neither the sync setup nor the finish in
            // mAccountManagerCallback happens.
            AccountManager.get(getApplicationContext()).addAccount("com.sec.android.app.sns3.googleplus", null, null, options, null, null, null);
        } else {
            AccountManager.get(mAppContext)
                    .addAccount(
                            "com.sec.android.app.sns3.googleplus", null, null,
                            options, null, mAccountManagerCallback, null);
        }

        ContentResolver cr = SnsApplication.getInstance().getContentResolver();
        ContentValues values = new ContentValues();
        values.clear();
        values.put("user_id", id);
        values.put("user_name", userName);
        cr.insert(SnsGooglePlusDB.UserGpBasicInfo.CONTENT_URI, values);
    }

    /**
     * Returns false only when either token is null; otherwise it writes the account name and
     * tokens into the shared googleplus token held by the token manager.
     */
    private boolean setAuthTokenNExpires(String accessToken, String refreshToken, String accoundName) {
        // Error Check.
        if (accessToken == null || refreshToken == null) {
            return false;
        }

        SnsGpToken accessTokenObj = (SnsGpToken) SnsApplication.getInstance()
                .getSvcMgr().getTokenMgr().getToken("googleplus");
        accessTokenObj.setAccountName(accoundName);
        accessTokenObj.setAccessTokenNExpires(accessToken, refreshToken);
        return true;
    }

    /**
     * Called from GetAuthTokenTask's background thread, so the progress dialog is shown through
     * runOnUiThread. The callback is set before send so the response has a handler.
     */
    private void getUserInfo() {
        runOnUiThread(new Runnable() {
            public void run() {
                showProgressDialog(getString(R.string.single_sign_on));
            }
        });
        SnsGpCmdAuthLogin userInfoCmd = new SnsGpCmdAuthLogin(SnsApplication.getInstance().getSvcMgr(),
                SnsApplication.getInstance().getAgentMgr().getCommandMgr().getCommandMgrHandle(),
                null);

        ISnsCommandCallback callback = new ISnsCommandCallback() {
            @Override
            public void onCmdRespond(int cmdId, boolean success, String respUri, List<SnsCommandResponse> listRes) {
                // A response that arrives after the activity has started finishing is dropped. In that
                // case neither loginSuccess nor loginFail runs.
                if (!SnsAccountGpAuthSSOActivity.this.isFinishing()) {
                    if (success) {
                        // The chosen Google account's name takes priority; the response's userName
                        // is used only when that name is null. With an empty response list, id
                        // stays null and the login still counts as a success.
                        String userName = mSelectedAccount.name;
                        String id = null;

                        if (listRes != null && listRes.size() > 0) {
                            Bundle bundle = listRes.get(0).getReason();
                            if (bundle != null) {
                                if (userName == null){
                                    userName = bundle.getString("userName");
                                }
                                id = bundle.getString("userID");
                            }
                        }
                        loginSuccess(userName, id);
                    } else {
                        Log.secE(TAG, "Unable to fetch user details. Error = "
                                + ((listRes != null && listRes.size() > 0) ? listRes.get(0).getErrorCode() : null));
                        loginFail();
                    }
                }

            }
        };
        userInfoCmd.setCommandCallback(callback);
        userInfoCmd.send();
    }

    /**
     * True while at least one instance has been created and not yet destroyed.
     */
    public static boolean isRunning() {
        return mInstanceCount > 0 ? true : false;
    }

    /**
     * Usually runs twice: the first run gets a consent intent and launches it, and a later run
     * from mCheckStatusRunnable reads the token after the page returns.
     */
    private class GetAuthTokenTask extends AsyncTask<Void, Void, Void> {
        protected void onPreExecute() {
            showProgressDialog(getString(R.string.loading));
        }

        protected Void doInBackground(Void... params) {
            // request a new future only before the consent page or when it is shown
            if (mConsentPageShown || mGoogleAccountCredential == null) {
                Bundle param = new Bundle();
                param.putBoolean(KEY_SUPPRESS_PROGRESS_SCREEN, true);
                // With notifyAuthFailure set to false, a needed user action comes back as an
                // intent in the result bundle instead of as a notification, which is what the
                // intent check below relies on.
                mGoogleAccountCredential = AccountManager.get(mAppContext).getAuthToken(
                        mSelectedAccount,
                        "oauth2:https://www.googleapis.com/auth/plus.login https://www.googleapis.com/auth/plus.me https://www.googleapis.com/auth/userinfo.email https://www.googleapis.com/auth/userinfo.profile",
                        param, false, null, null);
            }
            long curTime = System.currentTimeMillis();
            try {
                Bundle gResponse = null;
                // Blocks for up to 30,000 ms, which is why this runs in doInBackground rather than
                // on the UI thread.
                gResponse = mGoogleAccountCredential.getResult(TIME_TO_WAIT_TOKEN, TimeUnit.MILLISECONDS);
                if (gResponse != null) {
                    int errorCode = gResponse.getInt("errorCode");
                    String errorMsg = gResponse.getString("errorMessage");
                    Intent i = (Intent) gResponse.get("intent");
                    Log.secD(TAG, "GetAuthTokenTask : errorCode = " + errorCode + ", errorMsg = " + errorMsg);
                    // The intent is launched only if the consent page was never shown; on later
                    // runs an intent is ignored and the token is read instead.
                    if (!mConsentPageShown && i != null) {
                        Log.secD(TAG, "GetAuthTokenTask : resolve " + i);
                        mConsentPageShown = true;
                        startActivityForResult(i, REQUEST_CODE_RESOLVE_ERROR);
                    } else {
                        String accessToken = gResponse.getString("authtoken");
                        Log.secD(TAG, "GetAuthTokenTask : getAuthToken() " + (accessToken != null));
                        if (accessToken != null) {
                            // The same token is passed as both the access and the refresh token.
                            setAuthTokenNExpires(accessToken, accessToken, mSelectedAccount.name);
                            getUserInfo();
                        } else {
                            // After the consent page, a missing token is taken to mean the user
                            // backed out, so the activity ends quietly; before it, the failure
                            // toast is shown.
                            if (mConsentPageShown) {
                                Log.secV(TAG, "consent page canceled");
                                finish();
                            } else {
                                loginFail();
                            }
                        }
                    }
                } else {
                        loginFail();
                }
            } catch (OperationCanceledException e) {
                Log.secW(TAG, "OperationCanceledException occurred");
                // getResult with a timeout also throws this exception when time runs out, so
                // elapsed time of at least 30,000 ms marks a timeout. A timeout shows the failure
                // toast only while the activity is in front.
                if (System.currentTimeMillis() - curTime >= TIME_TO_WAIT_TOKEN) {
                    Log.secE(TAG, "getAuthToken time over!");
                    // time over case of getResult(timeout, unit)
                    if (SnsAccountGpAuthSSOActivity.this.isResumed()) {
                        loginFail();
                    } else {
                        finish();
                    }
                } else { // real cancel operation
                    finish();
                }
            } catch (AuthenticatorException e) {
                e.printStackTrace();
                loginFail();
            } catch (IOException e) {
                e.printStackTrace();
                loginFail();
            }
            return null;
        }

    }
}

/*
 * The account check in onCreate ends the flow early unless the intent carries RetryLogin. The SSO
 * call runs in an AsyncTask, and its Bundle comes back on the main thread to loginResult, which
 * stores the token and asks AccountManager to add the account. The callback then records the
 * result for the authenticator and, on a first sign-in, opens the sync setup screen for a result;
 * when that screen returns, this activity finishes. mRetryLogin is read once in onCreate and
 * steers both the early exit and the final step.
 */
package com.sec.android.app.sns3.auth.sp.sinaweibo;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorActivity;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.secutil.Log;
import android.widget.Toast;

import com.sina.weibo.sso.WeiboSso;
import com.sec.android.app.sns3.R;
import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.svc.sp.sinaweibo.SnsSwToken;

/**
 * Sina Weibo sign-in through the Weibo app: its single sign-on hands back an access token and
 * the user's uid, which go into SnsSwToken. The account is then added through the authenticator
 * (which broadcasts LOGGED_IN), the life sync is made syncable and the sync setup opens.
 */
public class SnsAccountSwAuthSSOActivity extends AccountAuthenticatorActivity {
    private static final String TAG = "SnsAccountSwAuthSSOActivity";
    private static final int REQUEST_SYNC_INTERVAL = 1000;
    private static final String ACCOUNT_TYPE = "com.sec.android.app.sns3.sinaweibo";
    private static final String APP_KEY = "YOUR_APP_KEY";

    private boolean mRetryLogin = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.set_up_account, getString(R.string.sinaweibo)));
        // With RetryLogin set, the flow runs again even when an account of this type already
        // exists.
        mRetryLogin = getIntent().getBooleanExtra("RetryLogin", false);

        Account[] accounts = AccountManager.get(this).getAccountsByType(ACCOUNT_TYPE);
        if (accounts.length > 0 && mRetryLogin == false) {
            Toast.makeText(getApplicationContext(), getString(R.string.account_already_added, getString(R.string.sinaweibo)),
                    Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        NotificationManager notiMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Both login prompts are cleared because this attempt replaces them; the login
        // notification is posted with auto-cancel off, so it would otherwise stay.
        notiMgr.cancel(SnsAccountSwAuth.SINAWEIBO_SSO_NOTIFICATION_ID);
        notiMgr.cancel(SnsAccountSwAuth.RETRY_LOGIN_NOTIFICATION_ID);

        new AsyncTask<Void, Void, Bundle>() {
            @Override
            protected Bundle doInBackground(Void... params) {
                // authorize is called off the UI thread, and loginResult treats a null result as a
                // cancelled sign-in.
                return WeiboSso.authorize(getApplicationContext(), APP_KEY);
            }

            @Override
            protected void onPostExecute(Bundle result) {
                loginResult(result);
            }
        }.execute();
    }

    private void loginResult(Bundle result) {
        if (result == null) {
            Log.secD(TAG, "Sina Weibo SSO canceled");
            finish();
            return;
        }
        SnsSwToken token = (SnsSwToken) SnsApplication.getInstance().getSvcMgr().getTokenMgr().getToken("sinaweibo");
        token.setTokenInfo(result.getString(WeiboSso.ACCESS_TOKEN), result.getString(WeiboSso.EXPIRES_IN),
                result.getString(WeiboSso.UID));

        Bundle options = new Bundle();
        // The only option passed to the authenticator is the user name from the SSO result.
        options.putString("username", result.getString(WeiboSso.USER_NAME));
        // No activity is passed and the handler is null, so the callback runs on the main thread
        // once the add finishes.
        AccountManager.get(this).addAccount(ACCOUNT_TYPE, null, null, options, null,
                mAccountManagerCallback, null);
    }

    private AccountManagerCallback<Bundle> mAccountManagerCallback = new AccountManagerCallback<Bundle>() {
        @Override
        public void run(AccountManagerFuture<Bundle> future) {
            Bundle bundle = null;
            try {
                bundle = future.getResult();
                // The bundle becomes the authenticator response returned to whoever started this
                // activity.
                setAccountAuthenticatorResult(bundle);
                Account[] accounts = AccountManager.get(getApplicationContext()).getAccountsByType(ACCOUNT_TYPE);
                boolean needed = SnsApplication.getInstance().getFeatureMgr().isSyncAdapterForProfileFeedsNeeded();
                // The life authority is made syncable only when profile-feed sync is needed, and
                // is explicitly set not syncable otherwise. If no account is found, accounts[0]
                // throws and the catch logs it, but bundle is already set, so the flow still moves
                // on.
                ContentResolver.setIsSyncable(accounts[0], "com.sec.android.app.sns3.life", needed ? 1 : 0);
            } catch (Exception e) {
                e.printStackTrace();
                Log.secE(TAG, "AccountManagerCallback : run FAILED");
            } finally {
                // Only a first sign-in whose add returned a result goes on to the sync setup; a
                // retry or a failed add just closes.
                if (bundle != null && mRetryLogin == false) {
                    startActivityForResult(new Intent(getApplicationContext(), SnsAccountSwSyncSetupActivity.class),
                            REQUEST_SYNC_INTERVAL);
                } else {
                    finish();
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result from the setup screen, done or cancelled, also ends this activity.
        if (requestCode == REQUEST_SYNC_INTERVAL) {
            finish();
        }
    }
}

/*
 * Runs one Qzone sign-in per launch. onCreate turns away duplicate accounts, and the sign-on call
 * runs off the main thread. Its result then drives token storage, account creation and the sync
 * setup screen. mRetryLogin is read once from the launch intent and used by both onCreate and the
 * account callback. It allows sign-in while an account exists and, after success, skips the sync
 * setup screen. Every path ends in finish, either directly or when the sync setup screen returns.
 */
package com.sec.android.app.sns3.auth.sp.qzone;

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

import com.qzone.sso.QzoneSso;
import com.sec.android.app.sns3.R;
import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.svc.sp.qzone.SnsQzToken;
import com.sec.android.app.sns3.svc.sp.qzone.SnsQzone;

/**
 * Qzone sign-in through the Qzone app: its single sign-on hands back an access token and the
 * user's openid, which go into SnsQzToken. The account is then added through the authenticator
 * (which broadcasts LOGGED_IN), the life sync is made syncable and the sync setup opens.
 */
public class SnsAccountQzAuthSSOActivity extends AccountAuthenticatorActivity {
    private static final String TAG = "SnsAccountQzAuthSSOActivity";
    /**
     * Request code for the sync setup screen; onActivityResult finishes on it whatever result that
     * screen returns.
     */
    private static final int REQUEST_SYNC_INTERVAL = 1000;

    private boolean mRetryLogin = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.set_up_account, getString(R.string.qzone)));
        mRetryLogin = getIntent().getBooleanExtra("RetryLogin", false);

        Account[] accounts = AccountManager.get(this).getAccountsByType(SnsQzone.ACCOUNT_TYPE);
        // A second account is refused unless the launch is a retry, in which case the existing
        // account is signed in again.
        if (accounts.length > 0 && mRetryLogin == false) {
            Toast.makeText(getApplicationContext(), getString(R.string.account_already_added, getString(R.string.qzone)),
                    Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        NotificationManager notiMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Both sign-in prompts are dismissed once the user reaches this screen, whether or not a
        // notification brought them here.
        notiMgr.cancel(SnsAccountQzAuth.QZONE_SSO_NOTIFICATION_ID);
        notiMgr.cancel(SnsAccountQzAuth.RETRY_LOGIN_NOTIFICATION_ID);

        new AsyncTask<Void, Void, Bundle>() {
            @Override
            protected Bundle doInBackground(Void... params) {
                // Runs in the background; the returned bundle reaches loginResult on the main
                // thread, and a null bundle is treated as the user backing out.
                return QzoneSso.authorize(getApplicationContext(), SnsQzone.APP_ID);
            }

            @Override
            protected void onPostExecute(Bundle result) {
                loginResult(result);
            }
        }.execute();
    }

    private void loginResult(Bundle result) {
        if (result == null) {
            Log.secD(TAG, "Qzone SSO canceled");
            finish();
            return;
        }
        SnsQzToken token = (SnsQzToken) SnsApplication.getInstance().getSvcMgr().getTokenMgr().getToken(SnsQzone.SP);
        // The token is stored before addAccount is called, so it is already in place when the
        // account appears.
        token.setTokenInfo(result.getString(QzoneSso.ACCESS_TOKEN), result.getString(QzoneSso.EXPIRES_IN),
                result.getString(QzoneSso.OPENID));

        Bundle options = new Bundle();
        options.putString(SnsQzone.PARAM_USERNAME, result.getString(QzoneSso.NICKNAME));
        // The nickname becomes the account name. With a null handler, the callback runs on the
        // main thread.
        AccountManager.get(this).addAccount(SnsQzone.ACCOUNT_TYPE, null, null, options, null,
                mAccountManagerCallback, null);
    }

    private AccountManagerCallback<Bundle> mAccountManagerCallback = new AccountManagerCallback<Bundle>() {
        @Override
        public void run(AccountManagerFuture<Bundle> future) {
            Bundle bundle = null;
            try {
                // getResult throws if adding failed, leaving bundle null so the finally block only
                // finishes.
                bundle = future.getResult();
                setAccountAuthenticatorResult(bundle);
                Account[] accounts = AccountManager.get(getApplicationContext()).getAccountsByType(SnsQzone.ACCOUNT_TYPE);
                boolean needed = SnsApplication.getInstance().getFeatureMgr().isSyncAdapterForProfileFeedsNeeded();
                // The life provider is made syncable (1) only when the feature manager needs its
                // adapter, otherwise 0; it is set on the first account of the type.
                ContentResolver.setIsSyncable(accounts[0], "com.sec.android.app.sns3.life", needed ? 1 : 0);
            } catch (Exception e) {
                e.printStackTrace();
                Log.secE(TAG, "AccountManagerCallback : run FAILED");
            } finally {
                if (bundle != null && mRetryLogin == false) {
                    startActivityForResult(new Intent(getApplicationContext(), SnsAccountQzSyncSetupActivity.class),
                            REQUEST_SYNC_INTERVAL);
                } else {
                    finish();
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SYNC_INTERVAL) {
            finish();
        }
    }
}

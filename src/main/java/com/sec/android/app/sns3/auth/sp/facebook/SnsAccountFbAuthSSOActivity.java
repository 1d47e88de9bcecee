/*
 * Hands the Facebook sign-in straight to the web login. It copies every extra of its own intent
 * into an intent for SnsAccountFbAuthActivity and strips the authenticator response from its own
 * intent before AccountAuthenticatorActivity.onCreate reads it. Then it starts the web login and
 * finishes at once.
 */
package com.sec.android.app.sns3.auth.sp.facebook;

import android.accounts.AccountAuthenticatorActivity;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.secutil.Log;

/**
 * Way in to the Facebook sign-in: started by the authenticator's addAccount, the sync setting
 * screen, the login notification and the RETRY_SSO_FACEBOOK notifications. Signing in through the
 * Facebook app's account (com.facebook.auth.login) is that app's own sign-in service, which this
 * app does not hold, so, like its siblings without their network's app, it falls back to the web
 * login of SnsAccountFbAuthActivity and hands on every extra its caller put
 * (accountAuthenticatorResponse, manageAccount, skip_sso_noti, skip_sync_setup, RetryLogin).
 */
public class SnsAccountFbAuthSSOActivity extends AccountAuthenticatorActivity {
    private static final String TAG = "SnsAccountFbAuthSSOActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = new Intent(getApplicationContext(), SnsAccountFbAuthActivity.class);
        // The extras are copied while the authenticator response is still in them, which is why
        // this comes before the removal: the web login keeps the response and only this activity
        // loses it.
        intent.putExtras(getIntent());

        // The web login answers the authenticator response. This activity ends at once and must
        // not answer it first with a cancel.
        getIntent().removeExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        super.onCreate(savedInstanceState);

        Log.secD(TAG, "no Facebook app sign-in, falling back to the web login");
        startActivity(intent);
        finish();
    }
}

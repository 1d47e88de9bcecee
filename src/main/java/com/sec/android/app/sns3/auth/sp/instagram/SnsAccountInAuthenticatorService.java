/*
 * Exposes an account authenticator to the Android account framework: onBind hands out the binder
 * of one lazily created InstagramAccountAuthenticator, and the framework then calls into it.
 * Adding an account either registers it directly from a username and password passed in the
 * options or returns an intent that opens the login activity. On removal, a logout command is
 * sent, the stored profile feed sync interval is reset to zero, the retry-login notification is
 * cancelled and a logged-out broadcast goes out; removal is then allowed. The remaining
 * authenticator callbacks only log and return null.
 */
package com.sec.android.app.sns3.auth.sp.instagram;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.ISnsCommandCallback;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.sp.instagram.command.SnsInCmdAuthLogout;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.List;

public class SnsAccountInAuthenticatorService extends Service {
    private static String TAG = "SnsAccountInAuthenticatorService";
    /**
     * Created on first bind and reused afterwards, so every bind for the authenticator action
     * returns the same binder.
     */
    private InstagramAccountAuthenticator mAccAuth;
    /**
     * Option keys read by addAccount; a caller that supplies the username key gets the account
     * added without any UI.
     */
    private static String OPTIONS_USERNAME = "username";
    private static String OPTIONS_PASSWORD = "password";

    @Override
    public IBinder onBind(Intent intent) {
        Log.secI(TAG, "SnsAccountInAuthenticatorService : onBind");
        // Any intent whose action is not the standard authenticator action yields null, so other
        // bind requests get no binder.
        IBinder ret = null;
        if ("android.accounts.AccountAuthenticator".equals(intent.getAction()))
            ret = getAccountAuthenticator().getIBinder();
        return ret;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        return;
    }

    /**
     * Creates the authenticator on first use; onBind runs on the service's main thread, so this
     * null check is not raced from there.
     */
    private InstagramAccountAuthenticator getAccountAuthenticator() {
        if (null == mAccAuth)
            mAccAuth = new InstagramAccountAuthenticator(this);
        return mAccAuth;
    }

    /**
     * Inner class so it can call the enclosing service's sendBroadcast and getSharedPreferences
     * directly; it keeps the service as its context for AccountManager lookups and intents.
     */
    public class InstagramAccountAuthenticator extends AbstractAccountAuthenticator {
        private Context mAppContext;

        public InstagramAccountAuthenticator(Context context) {
            super(context);
            mAppContext = context;  
        }
        /**
         * Two paths: with a username in options, the account is created at once with its password.
         * On success the result gets the name and type, and a logged-in event is broadcast. A
         * false return from addAccountExplicitly, as for an existing account, leaves the result
         * empty. Without options or without the username key, the result carries an intent for the
         * login activity instead.
         */
        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response,
                String accountType, String authTokenType,
                String[] requiredFeatures, Bundle options)
                throws NetworkErrorException {
            if (SnsUtil.isLoggable()) Log.secV(TAG, "InstagramAuthenticatorService : " + accountType + " - " + authTokenType);

            Bundle result = new Bundle();
            if (options != null && options.containsKey(OPTIONS_USERNAME)) {
                Account account = new Account(options.getString(OPTIONS_USERNAME), "com.sec.android.app.sns3.instagram");
                AccountManager am = AccountManager.get(mAppContext);
                if (am.addAccountExplicitly(account, options.getString(OPTIONS_PASSWORD), null)) {
                    result.putString(AccountManager.KEY_ACCOUNT_NAME, options.getString(OPTIONS_USERNAME));
                    result.putString(AccountManager.KEY_ACCOUNT_TYPE, "com.sec.android.app.sns3.instagram");

                    Intent intent = new Intent("com.sec.android.app.sns.ACTION_SNS_INSTAGRAM_LOGGED_IN");
                    sendBroadcast(intent, "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST");
                }
            }
            else {
                Intent intent = new Intent(mAppContext, SnsAccountInAuthActivity.class);
                // The caller's response object rides along in the intent under the standard key
                // and again under a second key.
                intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
                intent.putExtra("manageAccount", response);              
                result.putParcelable(AccountManager.KEY_INTENT, intent);
            }
            return result;
        }

        /**
         * Unsupported: logs and returns null without asking the user for anything.
         */
        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response,
                Account account, Bundle options) {
            Log.secI(TAG, "InstagramAuthenticatorService : confirmCredentials");
            return null;
        }

        /**
         * Unsupported: logs and returns null.
         */
        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response,
                String accountType) {
            Log.secI(TAG, "InstagramAuthenticatorService : editProperties");
            return null;
        }

        /**
         * Runs the sign-out side effects before answering; the result is true in every case, so
         * removal is never blocked here.
         */
        @Override
        public Bundle getAccountRemovalAllowed(
                AccountAuthenticatorResponse response, Account account) {
            Log.secI(TAG, "InstagramAuthenticatorService : getAccountRemovalAllowed");

            SnsApplication snsApp = SnsApplication.getInstance();

            // The logout command is built against the shared service and command managers; its
            // callback only logs, so the logout outcome does not change the answer about removal.
            AbstractSnsCommand command = new SnsInCmdAuthLogout(snsApp.getSvcMgr(), snsApp.getAgentMgr().getCommandMgr().getCommandMgrHandle());
            command.setCommandCallback(new ISnsCommandCallback() {
                public void onCmdRespond(int commandID, boolean isSuccess, String uri, List<SnsCommandResponse> commandResponse) {
                    Log.secI(TAG, "InstagramAuthenticatorService : SnsInCmdAuthLogout - onCmdRespond()");
                }
            });
            command.send();

            // Intialize profile feed sync interval
            SharedPreferences.Editor profileFeedEditor = getSharedPreferences("IN_profile_feed_sync_interval", Context.MODE_PRIVATE).edit();
            // Writes zero to the same file and key the sync interval activity reads, so that
            // screen later shows the entry whose value is "0".
            long lValue = 0;
            profileFeedEditor.putLong("IN_profile_feed_sync_interval", lValue);
            profileFeedEditor.commit();

            // The retry-login notification is cancelled because it would refer to an account that
            // is being removed.
            NotificationManager notiManager = (NotificationManager)SnsApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            notiManager.cancel(SnsAccountInAuth.RETRY_LOGIN_NOTIFICATION_ID);
            
            Intent intent = new Intent("com.sec.android.app.sns.ACTION_SNS_INSTAGRAM_LOGGED_OUT");
            // Only receivers holding the named permission get the logged-out event.
            sendBroadcast(intent, "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST");
            
            Bundle result = new Bundle();
            result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, true);
            return result;
        }

        /**
         * Unsupported: no token is issued; logs and returns null.
         */
        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response,
                Account account, String authTokenType, Bundle loginOptions)
                throws NetworkErrorException {
            Log.secI(TAG, "InstagramAuthenticatorService : getAuthToken");
            return null;
        }

        /**
         * No label is provided for any token type.
         */
        @Override
        public String getAuthTokenLabel(String authTokenType) {
            Log.secI(TAG, "InstagramAuthenticatorService : getAuthTokenLabel");
            return null;
        }

        /**
         * Unsupported: logs and returns null.
         */
        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response,
                Account account, String[] features)
                throws NetworkErrorException {
            Log.secI(TAG, "InstagramAuthenticatorService : hasFeatures");
            return null;
        }

        /**
         * Unsupported: credentials cannot be updated through this authenticator.
         */
        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response,
                Account account, String authTokenType, Bundle loginOptions) {
            Log.secI(TAG, "InstagramAuthenticatorService : updateCredentials");
            return null;
        }

    }

}

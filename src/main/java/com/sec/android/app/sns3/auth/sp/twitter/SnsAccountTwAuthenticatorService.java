/*
 * Exposes this app's Twitter account type to the Android account framework. onBind hands out the
 * binder of a single, lazily created TwitterAccountAuthenticator, and the framework then calls
 * that authenticator to add or remove accounts. Adding returns an intent for
 * SnsAccountTwAuthSSOActivity or, when a username is given, creates the account directly and
 * broadcasts a logged-in event. Removal sends a logout command, resets stored sync intervals,
 * cancels a notification and broadcasts a logged-out event. The other authenticator calls only log
 * and return null.
 */
package com.sec.android.app.sns3.auth.sp.twitter;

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
import com.sec.android.app.sns3.agent.sp.twitter.command.SnsTwCmdAuthLogout;

import java.util.List;

public class SnsAccountTwAuthenticatorService extends Service {
    /**
     * Option keys read by addAccount: a username selects direct account creation, and the password
     * is stored with the new account.
     */
    private static String OPTIONS_USERNAME = "username";
    private static String OPTIONS_PASSWORD = "password";
    private static final String TAG = "SnsAccountTwAuthenticatorService";
    /**
     * Created on first bind by getAccountAuthenticator and reused for later binds.
     */
    private TwitterAccountAuthenticator mAccAuth;

    public class TwitterAccountAuthenticator extends AbstractAccountAuthenticator {
        private Context mAppContext;

        public TwitterAccountAuthenticator(Context context) {
            super(context);
            this.mAppContext = context;
        }

        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) throws NetworkErrorException {
            Log.secV(SnsAccountTwAuthenticatorService.TAG, "TwitterAuthenticatorService : " + accountType + " - " + authTokenType);
            Bundle result = new Bundle();
            // Without a username in options, the result carries only an intent. The framework
            // launches it, and the response is passed to the activity under both extra keys.
            if (options == null || !options.containsKey(SnsAccountTwAuthenticatorService.OPTIONS_USERNAME)) {
                Intent intent = new Intent();
                intent.setClass(this.mAppContext, SnsAccountTwAuthSSOActivity.class);
                intent.putExtra("accountAuthenticatorResponse", response);
                intent.putExtra("manageAccount", response);
                result.putParcelable("intent", intent);
            } else {
                Account account = new Account(options.getString(SnsAccountTwAuthenticatorService.OPTIONS_USERNAME), "com.sec.android.app.sns3.twitter");
                AccountManager am = AccountManager.get(this.mAppContext);
                // addAccountExplicitly returns false when the account cannot be added, for
                // instance if it already exists. In that case the returned bundle stays empty and
                // no broadcast is sent.
                if (am.addAccountExplicitly(account, options.getString(SnsAccountTwAuthenticatorService.OPTIONS_PASSWORD), null)) {
                    result.putString("authAccount", options.getString(SnsAccountTwAuthenticatorService.OPTIONS_USERNAME));
                    result.putString("accountType", "com.sec.android.app.sns3.twitter");
                    Intent intent = new Intent("com.sec.android.app.sns.ACTION_SNS_TWITTER_LOGGED_IN");
                    // Only receivers holding the sns3 broadcast permission get the logged-in
                    // event.
                    SnsAccountTwAuthenticatorService.this.sendBroadcast(intent, "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST");
                }
            }
            return result;
        }

        /**
         * Credential, property, token and feature requests are not handled; each of these methods
         * only logs and returns null.
         */
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle loginOptions) {
            Log.secI(SnsAccountTwAuthenticatorService.TAG, "TwitterAuthenticatorService : confirmCredentials");
            return null;
        }

        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            Log.secI(SnsAccountTwAuthenticatorService.TAG, "TwitterAuthenticatorService : editProperties");
            return null;
        }

        /**
         * Called by the framework before it removes an account. It always returns true, so removal
         * goes ahead without waiting for the logout result.
         */
        public Bundle getAccountRemovalAllowed(AccountAuthenticatorResponse response, Account account) {
            Log.secI(SnsAccountTwAuthenticatorService.TAG, "TwitterAuthenticatorService : getAccountRemovalAllowed");
            SnsApplication app = SnsApplication.getInstance();
            // The logout command is sent through the application's command manager. Its callback
            // only logs, so the outcome of the logout never affects removal.
            AbstractSnsCommand cmd = new SnsTwCmdAuthLogout(app.getSvcMgr(), app.getAgentMgr().getCommandMgr().getCommandMgrHandle());
            cmd.setCommandCallback(new ISnsCommandCallback() {
                public void onCmdRespond(int cmdId, boolean isSuccess, String uri, List<SnsCommandResponse> responseList) {
                    Log.secI(SnsAccountTwAuthenticatorService.TAG, "TwitterAuthenticatorService : AbstractSnsCommand - onCmdRespond()");
                }
            });
            cmd.send();
            // Each sync interval lives in its own preference file under a key of the same name.
            // Each is reset to 0 and committed synchronously before the next one.
            SharedPreferences.Editor twitterEditor = SnsAccountTwAuthenticatorService.this.getSharedPreferences("TW_twitter_app_sync_interval", 0).edit();
            twitterEditor.putLong("TW_twitter_app_sync_interval", 0);
            twitterEditor.commit();
            SharedPreferences.Editor homeFeedEditor = SnsAccountTwAuthenticatorService.this.getSharedPreferences("TW_home_feed_sync_interval", 0).edit();
            homeFeedEditor.putLong("TW_home_feed_sync_interval", 0);
            homeFeedEditor.commit();
            SharedPreferences.Editor profileFeedEditor = SnsAccountTwAuthenticatorService.this.getSharedPreferences("TW_profile_feed_sync_interval", 0).edit();
            profileFeedEditor.putLong("TW_profile_feed_sync_interval", 0);
            profileFeedEditor.commit();
            ((NotificationManager) SnsApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(2300);
            Intent intent = new Intent("com.sec.android.app.sns.ACTION_SNS_TWITTER_LOGGED_OUT");
            // The logged-out event requires the same permission as the logged-in event.
            SnsAccountTwAuthenticatorService.this.sendBroadcast(intent, "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST");
            Bundle result = new Bundle();
            result.putBoolean("booleanResult", true);
            return result;
        }

        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle loginOptions) throws NetworkErrorException {
            Log.secI(SnsAccountTwAuthenticatorService.TAG, "TwitterAuthenticatorService : getAuthToken");
            return null;
        }

        public String getAuthTokenLabel(String authTokenType) {
            Log.secI(SnsAccountTwAuthenticatorService.TAG, "TwitterAuthenticatorService : getAuthTokenLabel");
            return null;
        }

        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) throws NetworkErrorException {
            Log.secI(SnsAccountTwAuthenticatorService.TAG, "TwitterAuthenticatorService : hasFeatures");
            return null;
        }

        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle loginOptions) {
            Log.secI(SnsAccountTwAuthenticatorService.TAG, "TwitterAuthenticatorService : updateCredentials");
            return null;
        }
    }

    public IBinder onBind(Intent intent) {
        IBinder ret = null;
        Log.i(TAG, "TwitterAuthenticatorService : onBind");
        // Only the account authenticator action gets a binder; a bind with any other action
        // receives null.
        if ("android.accounts.AccountAuthenticator".equals(intent.getAction())) {
            ret = getAccountAuthenticator().getIBinder();
        }
        return ret;
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Creates the authenticator on first call, with this service as its context, and returns that
     * same instance on every later call.
     */
    private TwitterAccountAuthenticator getAccountAuthenticator() {
        if (this.mAccAuth == null) {
            this.mAccAuth = new TwitterAccountAuthenticator(this);
        }
        return this.mAccAuth;
    }
}

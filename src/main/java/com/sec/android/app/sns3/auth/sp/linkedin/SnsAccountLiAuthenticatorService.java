/*
 * Provides Android account handling for the "com.sec.android.app.sns3.linkedin" account type
 * through a bound service. onBind returns the authenticator's binder for the account manager, and
 * the authenticator itself is created lazily. addAccount either registers an account straight from
 * the username and password options or returns an intent for a sign-in activity.
 * getAccountRemovalAllowed sends a LinkedIn logout command, zeroes four stored sync intervals,
 * cancels the retry-login notification and broadcasts a logged-out event before allowing removal.
 * The other authenticator callbacks only log and return null.
 */
package com.sec.android.app.sns3.auth.sp.linkedin;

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
import com.sec.android.app.sns3.agent.sp.linkedin.command.SnsLiCmdAuthLogout;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.List;

public class SnsAccountLiAuthenticatorService extends Service {

    private static String TAG = "SnsAccountLiAuthenticatorService";
    /**
     * Created on first bind by getAccountAuthenticator and reused afterwards, so later bindings
     * get the same authenticator.
     */
    private LinkedInAccountAuthenticator mAccAuth;

    /**
     * Keys read from the options bundle in addAccount; the username key decides which path
     * addAccount takes.
     */
    private static String OPTIONS_USERNAME = "username";
    private static String OPTIONS_PASSWORD = "password";

    /**
     * Only the account manager's authenticator action gets a binder; any other action gets null,
     * so nothing else can bind.
     */
    public IBinder onBind(Intent intent) {
        Log.secI(TAG, "LinkedInAuthenticatorService : onBind");
        IBinder ret = null;
        String action = intent.getAction();

        if (AccountManager.ACTION_AUTHENTICATOR_INTENT.equals(action)) {
            ret = this.getAccountAuthenticator().getIBinder();
        }

        return ret;
    }

    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Passes the service itself as the context, which becomes the authenticator's mAppContext.
     */
    private LinkedInAccountAuthenticator getAccountAuthenticator() {
        if (mAccAuth == null) {
            mAccAuth = new LinkedInAccountAuthenticator(this);
        }
        return mAccAuth;
    }

    public class LinkedInAccountAuthenticator extends AbstractAccountAuthenticator {
        /**
         * Used to reach the AccountManager and as the source class for the sign-in activity
         * intent.
         */
        private Context mAppContext;

        public LinkedInAccountAuthenticator(Context context) {
            super(context);
            mAppContext = context;
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType,
                String authTokenType, String[] requiredFeatures, Bundle options)
                throws NetworkErrorException {

            if (SnsUtil.isLoggable()) {
                Log.secV(TAG, "LinkedInAuthenticatorService : " + accountType + " - "
                        + authTokenType);
            }

            // There is no real addition of an account, but just a registration
            // of the new account in the Android account manager.
            final Bundle result = new Bundle();

            // If options carry a username, the account is added at once. If options are null or
            // lack the key, the result carries KEY_INTENT instead, so the account manager launches
            // the sign-in activity. For example, options {username="a", password="p"} add account
            // "a" with password "p".
            if (options != null && options.containsKey(OPTIONS_USERNAME)) {

                // In case we already have all the login info
                Account account = new Account(options.getString(OPTIONS_USERNAME),
                        "com.sec.android.app.sns3.linkedin");
                AccountManager am = AccountManager.get(mAppContext);

                // Now we add to the Android account manager
                if (am.addAccountExplicitly(account, options.getString(OPTIONS_PASSWORD), null)) {
                    result.putString(AccountManager.KEY_ACCOUNT_NAME,
                            options.getString(OPTIONS_USERNAME));
                    result.putString(AccountManager.KEY_ACCOUNT_TYPE,
                            "com.sec.android.app.sns3.linkedin");
                    Intent intent = new Intent("com.sec.android.app.sns.ACTION_SNS_LINKEDIN_LOGGED_IN");
                    // Only receivers holding this permission get the logged-in event.
                    sendBroadcast(intent,
                            "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST");
                }
            } else {
                final Intent intent = new Intent();
                // The response is attached under two extras so that the activity can report its
                // outcome back to the account manager.
                intent.setClass(this.mAppContext, SnsAccountLiAuthSSOActivity.class);
                intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
                intent.putExtra("manageAccount", response);
                result.putParcelable(AccountManager.KEY_INTENT, intent);
            }
            return result;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account,
                Bundle options) {
            Log.secI(TAG, "LinkedInAuthenticatorService : confirmCredentials");
            return null;
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            Log.secI(TAG, "LinkedInAuthenticatorService : editProperties");
            return null;
        }

        @Override
        public Bundle getAccountRemovalAllowed(AccountAuthenticatorResponse response,
                Account account) {
            Log.secI(TAG, "LinkedInAuthenticatorService : getAccountRemovalAllowed");
   
            // The logout runs through the application's command manager, and its callback only
            // logs. Removal does not wait for the logout, and a failed logout does not change the
            // result.
            SnsApplication snsApplication = SnsApplication.getInstance();

            // Log out of LinkedIn before the account is removed
            AbstractSnsCommand comLiLogout = new SnsLiCmdAuthLogout(snsApplication.getSvcMgr(), snsApplication.getAgentMgr().getCommandMgr().getCommandMgrHandle());
            comLiLogout.setCommandCallback(new ISnsCommandCallback() {
                @Override
                public void onCmdRespond(int cmdID, boolean bIsSuccess, String uri, List<SnsCommandResponse> response)
                {
                    Log.secI(TAG, "LinkedInAuthenticatorService : SnsLiCmdAuthLogout - onCmdRespond()");
                }
            });
            comLiLogout.send();

            // Reset the sync intervals
            SharedPreferences sp = getSharedPreferences("LI_contact_sync_interval", Context.MODE_PRIVATE);
            // Each interval lives in its own preferences file under a key of the same name.
            // Writing 0 to all four clears the values kept for this account. commit writes each
            // change before the next step.
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong("LI_contact_sync_interval", 0);
            editor.commit();

            sp = getSharedPreferences("LI_linkedin_app_sync_interval", Context.MODE_PRIVATE);
            editor = sp.edit();
            editor.putLong("LI_linkedin_app_sync_interval", 0);
            editor.commit();

            sp = getSharedPreferences("LI_profile_feed_sync_interval", Context.MODE_PRIVATE);
            editor = sp.edit();
            editor.putLong("LI_profile_feed_sync_interval", 0);
            editor.commit();

            sp = getSharedPreferences("LI_profiles_sync_interval", Context.MODE_PRIVATE);
            editor = sp.edit();
            editor.putLong("LI_profiles_sync_interval", 0);
            editor.commit();

            // Cancel notifications if exists
            NotificationManager notificationMgr = (NotificationManager) SnsApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancels RETRY_LOGIN_NOTIFICATION_ID posted through the application context's
            // notification service; the id has to match the one used when posting.
            notificationMgr.cancel(SnsAccountLiAuth.RETRY_LOGIN_NOTIFICATION_ID);

            // Sent with the same permission as the logged-in event, so the same receivers learn of
            // the logout.
            Intent intent = new Intent("com.sec.android.app.sns.ACTION_SNS_LINKEDIN_LOGGED_OUT");
            sendBroadcast(intent, "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST");

            Bundle result = new Bundle();
            // Always true, so the account manager goes ahead with removal once the cleanup above
            // has run.
            result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, true);
            return result;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account,
                String authTokenType, Bundle loginOptions) throws NetworkErrorException {
            // Returns null rather than a token bundle.
            Log.secI(TAG, "LinkedInAuthenticatorService : getAuthToken");
            return null;
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            Log.secI(TAG, "LinkedInAuthenticatorService : getAuthTokenLabel");
            return null;
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account,
                String[] features) throws NetworkErrorException {
            Log.secI(TAG, "LinkedInAuthenticatorService : hasFeatures");
            return null;
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account,
                String authTokenType, Bundle loginOptions) {
            Log.secI(TAG, "LinkedInAuthenticatorService : updateCredentials");
            return null;
        }
    }

}

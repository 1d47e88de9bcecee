/*
 * Runs the account authenticator for the sinaweibo account type as a bound service, and onBind
 * hands the system the binder of one lazily created SinaweiboAccountAuthenticator. Adding an
 * account takes one of two paths: it registers the account directly from a username and password
 * in the options bundle, or it returns an intent for the sign-in activity. Allowing removal sends
 * a logout command, resets the stored profile feed sync interval, cancels the retry-login
 * notification and broadcasts a logged-out intent. The other authenticator callbacks only log and
 * return null.
 */
package com.sec.android.app.sns3.auth.sp.sinaweibo;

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
import com.sec.android.app.sns3.agent.sp.sinaweibo.command.SnsSwCmdAuthLogout;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.List;

public class SnsAccountSwAuthenticatorService extends Service {
    
    private static String TAG = "SnsAccountSwAuthenticatorService";
    /**
     * Bundle keys read from the addAccount options; the username key alone decides whether the
     * account is created directly.
     */
    private static String OPTIONS_USERNAME = "username";
    private static String OPTIONS_PASSWORD = "password";
    /**
     * Created on the first bind and reused for later binds of the same service instance.
     */
    private SinaweiboAccountAuthenticator mAccAuth;
    
    @Override
    public IBinder onBind(Intent intent) {
        Log.secI(TAG, "SinaweiboAuthenticatorService : onBind");
        
        IBinder ret = null;
        
        if (AccountManager.ACTION_AUTHENTICATOR_INTENT.equals(intent.getAction())) {
            
            // hand out the authenticator's binder for authenticator intents
            ret = getAccountAuthenticator().getIBinder();
        }
        
        // Null for any other action, so only authenticator binds get an interface.
        return ret;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    private SinaweiboAccountAuthenticator getAccountAuthenticator() {
        if (mAccAuth == null) {
            mAccAuth = new SinaweiboAccountAuthenticator(this);
        }
        return mAccAuth;
    }
    /**
     * An inner class, so it can call the service's sendBroadcast and getSharedPreferences
     * directly.
     */
    public class SinaweiboAccountAuthenticator extends AbstractAccountAuthenticator {
        
        /**
         * The service itself, as passed by getAccountAuthenticator; used to get the
         * AccountManager.
         */
        private final Context mAppContext;
        
        public SinaweiboAccountAuthenticator(Context context) {
            super(context);
            mAppContext = context;
        }
        
        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response,
                String accountType, String authTokenType,
                String[] requiredFeatures, Bundle options)
                throws NetworkErrorException {
            
            if (SnsUtil.isLoggable()) Log.secV(TAG, "SinaweiboAuthenticatorService : " + accountType + " - " + authTokenType);
            
            Bundle result = new Bundle();
            // The username key alone picks the direct path; if the password key is missing,
            // addAccountExplicitly still gets null as the password.
            if ( (options != null) && options.containsKey(OPTIONS_USERNAME) ) {
                //in case of caller passed options with username and password
                Account account = new Account(options.getString(OPTIONS_USERNAME), "com.sec.android.app.sns3.sinaweibo");
                AccountManager am = AccountManager.get(mAppContext);
                
                // If the account already exists or cannot be added, the result bundle stays empty
                // and no logged-in broadcast is sent.
                if (am.addAccountExplicitly(account, options.getString(OPTIONS_PASSWORD), null)) {
                    result.putString(AccountManager.KEY_ACCOUNT_NAME, options.getString(OPTIONS_USERNAME));
                    result.putString(AccountManager.KEY_ACCOUNT_TYPE, "com.sec.android.app.sns3.sinaweibo");
                
                    // send sns intent
                    Intent intent = new Intent("com.sec.android.app.sns.ACTION_SNS_SINAWEIBO_LOGGED_IN");
                    // Only receivers holding the named permission get the broadcast.
                    sendBroadcast(intent, "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST");
                }
            } else {
                //in case of  account authenticator is called from Accounts Authenticator settings
                Intent intent = new Intent(mAppContext, SnsAccountSwAuthSSOActivity.class);
                // The same response object is stored under two extras: the standard authenticator
                // response key and "manageAccount".
                intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
                intent.putExtra("manageAccount", response);

                // Returning KEY_INTENT lets AccountManager launch the sign-in activity instead of
                // finishing the add here.
                result.putParcelable(AccountManager.KEY_INTENT, intent);
            }
            return result;
        }
        
        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response,
                Account account, Bundle options) {
            
            Log.secI(TAG, "SinaweiboAuthenticatorService : confirmCredentials");
            
            return null;
        }
        
        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response,
                String accountType) {
            
            Log.secI(TAG, "SinaweiboAuthenticatorService : editProperties");
            
            return null;
        }
          
        /**
         * Removal is always allowed. The logout command is sent without waiting for its reply,
         * whose callback only logs, and the cleanup below runs right away.
         */
        @Override
        public Bundle getAccountRemovalAllowed( AccountAuthenticatorResponse response, final Account account) {

            Log.secI(TAG, "SinaweiboAuthenticatorService : getAccountRemovalAllowed");
            
            SnsApplication app = SnsApplication.getInstance();
            // The logout command is built from the application-wide service and agent managers, so
            // SnsApplication must already be initialised.
            AbstractSnsCommand cmdLogout = new SnsSwCmdAuthLogout(app.getSvcMgr(), app.getAgentMgr().getCommandMgr().getCommandMgrHandle());
            cmdLogout.setCommandCallback(new ISnsCommandCallback(){

                @Override
                public void onCmdRespond(int cmdId, boolean result, String uri,
                        List<SnsCommandResponse> commandResponseList) {

                    Log.secI(TAG, "SinaweiboAuthenticatorService : SnsSwCmdAuthLogout - onCmdRespond()");
                }
            });
            
            cmdLogout.send();
            
            // clear profile periodic sync
            SharedPreferences.Editor profileFeedEditor = getSharedPreferences("SW_profile_feed_sync_interval",   Context.MODE_PRIVATE).edit();
            // Writes 0 under the same file and key that SnsAccountSwSyncIntervalActivity reads, so
            // a later account starts with the interval shown as 0; periodic syncs registered
            // through ContentResolver are not touched here.
            profileFeedEditor.putLong("SW_profile_feed_sync_interval"  , 0);
            // commit writes synchronously, so the reset is stored before the result is returned.
            profileFeedEditor.commit();
            
            // cancel noti update
            NotificationManager notificationManager = (NotificationManager)SnsApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            // The ID comes from SnsAccountSwAuth, which must post the retry-login notification
            // with that same ID for this cancel to match it.
            notificationManager.cancel(SnsAccountSwAuth.RETRY_LOGIN_NOTIFICATION_ID);
            
            // send sns intent
            Intent intent = new Intent("com.sec.android.app.sns.ACTION_SNS_SINAWEIBO_LOGGED_OUT");
            sendBroadcast(intent, "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST");

            Bundle result = new Bundle();
            // A KEY_BOOLEAN_RESULT of true tells AccountManager to go ahead with the removal.
            result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, true);
            
            return result;
        }
        
        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response,
                Account account, String authTokenType, Bundle loginOptions)
                throws NetworkErrorException {
            
            // No tokens are issued through AccountManager: the method only logs and returns null.
            Log.secI(TAG, "SinaweiboAuthenticatorService : getAuthToken");
            
            return null;
        }
        
        @Override
        public String getAuthTokenLabel(String authTokenType) {
            
            Log.secI(TAG, "SinaweiboAuthenticatorService : getAuthTokenLabel");
            
            return null;
        }
        
        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response,
                Account account, String[] features)
                throws NetworkErrorException {
            
            Log.secI(TAG, "SinaweiboAuthenticatorService : hasFeatures");
            
            return null;
        }
        
        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response,
                Account account, String authTokenType, Bundle loginOptions) {
            
            Log.secI(TAG, "SinaweiboAuthenticatorService : updateCredentials");
            
            return null;
        }
    }

}

/*
 * A bound service that gives the AccountManager an authenticator for the sns3 Facebook account
 * type. addAccount either creates the account at once from the username and password options and
 * broadcasts logged-in, or returns an intent for the SSO activity to do the login.
 * getAccountRemovalAllowed is the logout path: it sends a logout command, zeroes seven
 * sync-interval preferences, cancels the retry notification, broadcasts logged-out, and allows the
 * removal. The other callbacks only log and return null. The authenticator is created once per
 * service instance and handed out through onBind.
 */
package com.sec.android.app.sns3.auth.sp.facebook;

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
import com.sec.android.app.sns3.agent.sp.facebook.command.SnsFbCmdAuthLogout;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.List;

public class SnsAccountFbAuthenticatorService extends Service {

    public class FacebookAccountAuthenticator extends AbstractAccountAuthenticator{
        
        /**
         * The owning service, which getAccountAuthenticator passes in as the context.
         */
        private Context mAppContext;
        
        public FacebookAccountAuthenticator(Context context) {
            super(context);

            mAppContext = context;
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response,
                String accountType, String authTokenType,
                String[] requiredFeatures, Bundle options)
                throws NetworkErrorException {
            
            //authentication is not necessary

            if(SnsUtil.isLoggable()) 
            {
                Log.secV(TAG, "FacebookAuthenticatorService : " + accountType + " - " + authTokenType);
            }

            Bundle result = new Bundle();
            
            // The path with credentials. addAccountExplicitly returns false when the account
            // already exists or cannot be added; then the result bundle stays empty and no
            // logged-in broadcast is sent.
            if(options != null && options.containsKey(OPTIONS_USERNAME))
            {
                Account account = new Account(options.getString(OPTIONS_USERNAME),
                        "com.sec.android.app.sns3.facebook");
    
                AccountManager am = AccountManager.get(mAppContext);
                
                if(am.addAccountExplicitly(account, options.getString(OPTIONS_PASSWORD), null))
                {
                    result.putString(AccountManager.KEY_ACCOUNT_NAME, options.getString(OPTIONS_USERNAME));
                    result.putString(AccountManager.KEY_ACCOUNT_TYPE, "com.sec.android.app.sns3.facebook");

                    // Notify log-in status to other components
                    Intent intent = new Intent(SnsAccountFbAuth.ACTION_SNS_FACEBOOK_LOGGED_IN);
                    // Only receivers holding SNS_BROADCAST_PERMISSION get this broadcast.
                    sendBroadcast(intent, SnsAccountFbAuth.SNS_BROADCAST_PERMISSION);
                }
            }
            else
            {
                // no credentials given: let the SSO activity handle the login
                Intent intent = new Intent();
                intent.setClass(mAppContext, SnsAccountFbAuthSSOActivity.class);
                // The same response is stored under the standard authenticator-response key and
                // under "manageAccount". The AccountManager caller receives the intent through
                // KEY_INTENT and can launch it.
                intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
                intent.putExtra("manageAccount", response);
                result.putParcelable(AccountManager.KEY_INTENT, intent);
            }

            return result;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response,
                Account account, Bundle options) {
            
            Log.secI(TAG, "FacebookAuthenticatorService : confirmCredentials");
            return null;
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response,
                String accountType) {
            Log.secI(TAG, "FacebookAuthenticatorService : editProperties");
            return null;
        }

        @Override
        public Bundle getAccountRemovalAllowed(
                AccountAuthenticatorResponse response, Account account) {
            
            Log.secI(TAG, "FacebookAuthenticatorService : getAccountRemovalAllowed");
            
            // Log out of the Facebook service
            SnsApplication snsApp = SnsApplication.getInstance();  
			
            // The logout command is built on the application's service manager and command-manager
            // handle. Its callback only logs, and this method goes on without reading the outcome,
            // so removal is allowed whether or not the logout succeeds.
            AbstractSnsCommand fbCmd = new SnsFbCmdAuthLogout(snsApp.getSvcMgr(), snsApp.getAgentMgr()
					.getCommandMgr().getCommandMgrHandle());

            fbCmd.setCommandCallback(new ISnsCommandCallback() {

				@Override
				public void onCmdRespond(int cmdID, boolean bSuccess, String uri,
						List<SnsCommandResponse> responseList) {
					Log.secI(TAG,
							"FacebookAuthenticatorService : SnsFbCmdAuthLogout - onCmdRespond()");
				}
			});
            
            fbCmd.send();
            
            // Reset Sync Intervals
		    SharedPreferences.Editor contactSyncpref = getSharedPreferences(SnsAccountFbAuth.CONTACT_PREFERENCE_KEY, Context.MODE_PRIVATE).edit();
		    contactSyncpref.putLong(SnsAccountFbAuth.CONTACT_PREFERENCE_KEY, 0);
		    contactSyncpref.commit();

		    SharedPreferences.Editor calendarSyncpref = getSharedPreferences(SnsAccountFbAuth.CALENDAR_PREFERENCE_KEY, Context.MODE_PRIVATE).edit();
		    calendarSyncpref.putLong(SnsAccountFbAuth.CALENDAR_PREFERENCE_KEY, 0);
		    calendarSyncpref.commit();

		    SharedPreferences.Editor galleryfSyncpref = getSharedPreferences(SnsAccountFbAuth.GALLERY_PREFERENCE_KEY, Context.MODE_PRIVATE).edit();
		    galleryfSyncpref.putLong(SnsAccountFbAuth.GALLERY_PREFERENCE_KEY, 0);
		    galleryfSyncpref.commit();

		    SharedPreferences.Editor homeFeedSyncpref = getSharedPreferences(SnsAccountFbAuth.HOME_FEED_PREFERENCE_KEY, Context.MODE_PRIVATE).edit();
		    homeFeedSyncpref.putLong(SnsAccountFbAuth.HOME_FEED_PREFERENCE_KEY, 0);
		    homeFeedSyncpref.commit();

		    SharedPreferences.Editor profileFeedSyncpref = getSharedPreferences(SnsAccountFbAuth.PROFILE_FEED_PREFERENCE_KEY, Context.MODE_PRIVATE).edit();
		    profileFeedSyncpref.putLong(SnsAccountFbAuth.PROFILE_FEED_PREFERENCE_KEY, 0);
		    profileFeedSyncpref.commit();

		    SharedPreferences.Editor profileSyncpref = getSharedPreferences(SnsAccountFbAuth.PROFILES_PREFERENCE_KEY, Context.MODE_PRIVATE).edit();
		    profileSyncpref.putLong(SnsAccountFbAuth.PROFILES_PREFERENCE_KEY, 0);
		    profileSyncpref.commit();

		    SharedPreferences.Editor streamSyncpref = getSharedPreferences(SnsAccountFbAuth.STREAMS_PREFERENCE_KEY, Context.MODE_PRIVATE).edit();
		    streamSyncpref.putLong(SnsAccountFbAuth.STREAMS_PREFERENCE_KEY, 0);
		    streamSyncpref.commit();
		    
            // Uses the application's NotificationManager to clear the retry-login notification.
            NotificationManager notiMgr = (NotificationManager)SnsApplication.getInstance().getSystemService(NOTIFICATION_SERVICE);
            notiMgr.cancel(SnsAccountFbAuth.RETRY_LOGIN_NOTIFICATION_ID);
            
            // Notify log-out status to other components
            Intent intent = new Intent(SnsAccountFbAuth.ACTION_SNS_FACEBOOK_LOGGED_OUT);
            sendBroadcast(intent, SnsAccountFbAuth.SNS_BROADCAST_PERMISSION);
            
            Bundle result = new Bundle();
            // A true KEY_BOOLEAN_RESULT lets the AccountManager go ahead with the removal. No path
            // in this method returns false.
            result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, true);

            return result;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response,
                Account account, String authTokenType, Bundle loginOptions)
                throws NetworkErrorException {
            Log.secI(TAG, "FacebookAuthenticatorService : getAuthToken");
            return null;
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {

            Log.secI(TAG, "FacebookAuthenticatorService : getAuthTokenLabel");
            return null;
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response,
                Account account, String[] features)
                throws NetworkErrorException {

            Log.secI(TAG, "FacebookAuthenticatorService : hasFeatures");
            return null;
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response,
                Account account, String authTokenType, Bundle loginOptions) {
            Log.secI(TAG, "FacebookAuthenticatorService : updateCredentials");
            return null;
        }
        
    }

    /**
     * Static keys read from the options bundle in addAccount.
     */
    private static String TAG = "SnsAccountFbAuthenticatorService";
    private static String OPTIONS_USERNAME =  "username";
    private static String OPTIONS_PASSWORD =  "password";

    private FacebookAccountAuthenticator mAccAuth;

    public SnsAccountFbAuthenticatorService() {
        super();
    }


    @Override
    public IBinder onBind(Intent intent) {
        Log.secI(TAG, "FacebookAuthenticatorService : onBind");
        IBinder ret = null;

        // A binder is returned only for the authenticator action. Any other bind action gets null,
        // so no binding is made for it.
        if (AccountManager.ACTION_AUTHENTICATOR_INTENT.equals(intent.getAction())) {
            ret = getAccountAuthenticator().getIBinder();
        }

        return ret;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Created on first use and reused afterwards, so every bind within one service instance shares
     * the same authenticator.
     */
    private FacebookAccountAuthenticator getAccountAuthenticator() {
        if(mAccAuth == null) {
            mAccAuth = new FacebookAccountAuthenticator(this);
        }
        return mAccAuth;
    }
    
}

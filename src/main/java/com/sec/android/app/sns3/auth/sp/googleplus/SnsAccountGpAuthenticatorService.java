/*
 * Exposes the Google+ SNS account type to the Android account framework through a bound service.
 * onBind hands out the binder of a lazily created authenticator, which the framework then calls.
 * Adding an account either creates it directly from a supplied user name and password or returns
 * an intent that starts the SSO activity. Removal is always allowed, after a logout command is
 * sent, the stored profile-feed sync interval is reset, a retry notification is cancelled and a
 * logged-out broadcast goes out. The remaining authenticator calls only log.
 */
package com.sec.android.app.sns3.auth.sp.googleplus;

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
import com.sec.android.app.sns3.agent.sp.googleplus.command.SnsGpCmdAuthLogout;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.List;

public class SnsAccountGpAuthenticatorService extends Service {

	private static String TAG = "SnsAccountGpAuthenticatorService";

	/** account name */	
	private static String OPTIONS_USERNAME = "username";

	/** password for authentication */
	private static String OPTIONS_PASSWORD = "password";

	private GooglePlusAccountAuthenticator mAccAuth;

	/***********************************************************************************************
	 *  Service LifeCycle
	 **********************************************************************************************/
	@Override
	public IBinder onBind(Intent intent) {
		Log.secI(TAG, "SnsAccountGpAuthenticatorService : onBind");
		IBinder ret = null;
		// Only the account-authenticator action gets a binder; any other bind intent receives
		// null.
		if (android.accounts.AccountManager.ACTION_AUTHENTICATOR_INTENT.equals(intent.getAction())) {
			ret = getAccountAuthenticator().getIBinder();
		}

		return ret;
	}

	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Creates the authenticator on first use and reuses it, so every bind returns the same binder.
	 */
	private GooglePlusAccountAuthenticator getAccountAuthenticator() {
		if (mAccAuth == null) {
			mAccAuth = new GooglePlusAccountAuthenticator(this);
		}

		return mAccAuth;
	}

	/***********************************************************************************************
	 * Inner class
	 **********************************************************************************************/
	public class GooglePlusAccountAuthenticator extends AbstractAccountAuthenticator {

		/**
		 * The context given at construction, here the service itself; it is used for
		 * AccountManager and for the SSO activity intent.
		 */
		private Context mAppContext;

		public GooglePlusAccountAuthenticator(Context context) {
			super(context);
			mAppContext = context;
		}

		/**
		 * Returns one of three things. On success, a Bundle holds the new account's name and type.
		 * If the explicit add fails, for example because the account already exists, the Bundle is
		 * empty. If no user name is supplied, the Bundle holds an intent for the SSO activity,
		 * which the framework launches to continue the flow.
		 */
		@Override
		public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
				String[] requiredFeatures, Bundle options) throws NetworkErrorException {
			if (SnsUtil.isLoggable()) {
				Log.secV(TAG, "GooglePlusAuthenticatorService : " + accountType + " - " + authTokenType);
			}
			boolean flagAddAccounts = false;
			Bundle reply = new Bundle();

			// 1) Account name supplied in the options
			if (options != null && options.containsKey(OPTIONS_USERNAME)) {
				Account account = new Account(options.getString(OPTIONS_USERNAME), "com.sec.android.app.sns3.googleplus");
				AccountManager am = AccountManager.get(mAppContext);
				// The password option becomes the account password; if it is absent, getString
				// gives null and the account is stored without one.
				if (am.addAccountExplicitly(account, options.getString(OPTIONS_PASSWORD), null)) {
					flagAddAccounts = true;
				}

				if (flagAddAccounts) {
					reply.putString(AccountManager.KEY_ACCOUNT_NAME, options.getString(OPTIONS_USERNAME));
					reply.putString(AccountManager.KEY_ACCOUNT_TYPE, "com.sec.android.app.sns3.googleplus");

					Intent i = new Intent("com.sec.android.app.sns.ACTION_SNS_GOOGLEPLUS_LOGGED_IN");
					// Only receivers holding the SNS broadcast permission get the logged-in
					// notice.
					sendBroadcast(i, "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST");
				}	

			// 2) Otherwise start the SSO activity
			} else {
				Intent i = new Intent();
				i.setClass(mAppContext, SnsAccountGpAuthSSOActivity.class);
				// The framework's response object is handed to the SSO activity under two extra
				// keys.
				i.putExtra("accountAuthenticatorResponse", response);
				i.putExtra("manageAccount", response);
				reply.putParcelable(AccountManager.KEY_INTENT, i);
			}

			return reply;
		}		

		/**
		 * Only logs and returns null, as do editProperties, getAuthToken, hasFeatures and
		 * updateCredentials below. Under the authenticator contract, a null Bundle means the
		 * result is to be delivered through the response object.
		 */
		@Override
		public Bundle confirmCredentials(
				AccountAuthenticatorResponse response, Account account,
				Bundle options) {
			Log.secI(TAG, "GooglePlusAuthenticatorService : confirmCredentials");			
			return null;
		}

		@Override
		public Bundle editProperties(AccountAuthenticatorResponse response,
				String accountType) {
			Log.secI(TAG, "GooglePlusAuthenticatorService : editProperties");
			return null;
		}

		/**
		 * Always allows removal: the returned Bundle holds KEY_BOOLEAN_RESULT true. The logout
		 * command is only sent and not awaited, and its callback just logs.
		 */
		@Override
		public Bundle getAccountRemovalAllowed(
				AccountAuthenticatorResponse response, Account account) {
			Log.secI(TAG, "GooglePlusAuthenticatorService : getAccountRemovalAllowed");
			
			// a) Logout
			SnsApplication snsApplication = SnsApplication.getInstance();
			AbstractSnsCommand cmd = new SnsGpCmdAuthLogout(
					snsApplication.getSvcMgr(),
					snsApplication.getAgentMgr().getCommandMgr().getCommandMgrHandle());
			cmd.setCommandCallback( new ISnsCommandCallback()
			{
				@Override
				public void onCmdRespond(int cmdID, boolean success, String uri, List<SnsCommandResponse> responseList)
				{
					Log.secI(TAG, "GooglePlusAuthenticatorService : SnsGpCmdAuthLogout - onCmdRespond()");
				}
			}
			);
			cmd.send();
			// b) Reset the profile feed sync interval
			SharedPreferences.Editor profileFeedEditor = getSharedPreferences("GP_profile_feed_sync_interval", Context.MODE_PRIVATE).edit();
			// Writes 0 to the same file and key that the sync interval screen reads, where 0 means
			// no periodic sync.
			profileFeedEditor.putLong("GP_profile_feed_sync_interval", 0);
			profileFeedEditor.commit();
			
			// c) Notification delete.
			NotificationManager notiMgr = (NotificationManager)SnsApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
			// Cancels the retry-login notification through the application's NotificationManager.
			notiMgr.cancel(SnsAccountGpAuth.RETRY_LOGIN_NOTIFICATION_ID);			
			
			// d) Well, now send broadcast for logout
			Intent i = new Intent ("com.sec.android.app.sns.ACTION_SNS_GOOGLEPLUS_LOGGED_OUT");
			// Restricted by the same permission as the logged-in broadcast.
			sendBroadcast(i, "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST");

			Bundle result = new Bundle();
			result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, true);
			return result;
		}

		@Override
		public Bundle getAuthToken(AccountAuthenticatorResponse response,
				Account account, String authTokenType, Bundle loginOptions)
						throws NetworkErrorException {
			Log.secI(TAG, "GooglePlusAuthenticatorService : getAuthToken");			
			return null;
		}

		@Override
		public String getAuthTokenLabel(String authTokenType) {
			Log.secI(TAG, "GooglePlusAuthenticatorService : getAuthTokenLabel");
			return null;
		}

		@Override
		public Bundle hasFeatures(AccountAuthenticatorResponse response,
				Account account, String[] features)
						throws NetworkErrorException {
			Log.secI(TAG, "GooglePlusAuthenticatorService : hasFeatures");
			return null;
		}

		@Override
		public Bundle updateCredentials(AccountAuthenticatorResponse response,
				Account account, String authTokenType, Bundle loginOptions) {
			Log.secI(TAG, "GooglePlusAuthenticatorService : updateCredentials");
			return null;
		}
	}

}

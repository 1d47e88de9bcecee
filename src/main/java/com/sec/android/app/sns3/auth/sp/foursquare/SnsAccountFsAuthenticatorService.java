/*
 * Exposes an Android account authenticator for the Foursquare account type, and the system binds
 * to it through onBind. addAccount either creates the account directly from the username and
 * password options, or returns an intent that sends the caller to the SSO activity.
 * getAccountRemovalAllowed does the logout work: it sends a logout command, resets the two
 * sync-interval preferences and announces the logout. It then always allows removal. The other
 * authenticator operations only log and return null.
 */
package com.sec.android.app.sns3.auth.sp.foursquare;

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
import com.sec.android.app.sns3.agent.sp.foursquare.command.SnsFsCmdAuthLogout;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.List;

/**
 * The authenticator service for Foursquare SNS3 account.
 * 
 */
public class SnsAccountFsAuthenticatorService extends Service
{
	private static String TAG = "SnsAccountFsAuthenticatorService";
	/**
	 * Created lazily by getAccountAuthenticator and reused for every bind.
	 */
	private FourSquareAccountAuthenticator mAccAuth;
	
	/**
	 * Keys read from the options Bundle passed to addAccount; the password is stored as the
	 * account password.
	 */
	private static String OPTIONS_USERNAME = "username";
	private static String OPTIONS_PASSWORD = "password";
	
	/**
	 * A account authenticator for Foursquare account
	 */
	public class FourSquareAccountAuthenticator extends AbstractAccountAuthenticator
	{
		private Context mAppContext;

		public FourSquareAccountAuthenticator(Context context)
		{
			super(context);
			mAppContext = context;
		}

		@Override
		public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options)
				throws NetworkErrorException
		{
			Intent intent;
			
			if(SnsUtil.isLoggable())
			{
				Log.secV(TAG, "FourSquareAuthenticatorService : " + accountType + " - " + authTokenType);
			}
			
			Bundle result = new Bundle();
			
			// A username in the options means the caller already has credentials, so the account
			// is created without any UI.
			if(options != null && options.containsKey(OPTIONS_USERNAME))
			{
				// A username has been specified in the input parameters.
				
				Account account = new Account(options.getString(OPTIONS_USERNAME), "com.sec.android.app.sns3.foursquare");
				AccountManager am = AccountManager.get(mAppContext);

				// addAccountExplicitly returns false when the account cannot be added, for example
				// when it already exists. In that case no name or type is put in the result.
				if(am.addAccountExplicitly(account, options.getString(OPTIONS_PASSWORD), null))
				{
					result.putString(AccountManager.KEY_ACCOUNT_NAME, options.getString(OPTIONS_USERNAME));
					result.putString(AccountManager.KEY_ACCOUNT_TYPE, "com.sec.android.app.sns3.foursquare");
					
					intent = new Intent("com.sec.android.app.sns.ACTION_SNS_FOURSQUARE_LOGGED_IN");
					sendBroadcast(intent, "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST");
				}
				else
				{
					// When adding failed but an account of this type exists, the call is treated
					// as a token refresh and a TOKEN_UPDATED broadcast goes out instead of
					// LOGGED_IN. If there are no accounts, the returned Bundle stays empty.
					Account[] accounts = am.getAccountsByType("com.sec.android.app.sns3.foursquare");
					if(accounts.length > 0)
					{
						intent = new Intent("com.sec.android.app.sns.ACTION_SNS_FOURSQUARE_TOKEN_UPDATED");
						sendBroadcast(intent, "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST");
					}
				}
			}
			else
			{
				// A username has not been specified in the input parameters.
				
				intent = new Intent();
				// Returning this intent under KEY_INTENT makes AccountManager start the SSO
				// activity. The response is passed along under two keys so the activity can report
				// the outcome back to the original caller.
				intent.setClass(mAppContext, SnsAccountFsAuthSSOActivity.class);

				intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
				intent.putExtra("manageAccount", response);

				result.putParcelable(AccountManager.KEY_INTENT, intent);
			}
			return result;
		}

		@Override
		public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options)
		{
			Log.secI(TAG, "FourSquareAuthenticatorService : confirmCredentials");

			// Returning null from these overrides means the authenticator gives no result for
			// these operations.
			return null;
		}

		@Override
		public Bundle editProperties(AccountAuthenticatorResponse response, String accountType)
		{
			Log.secI(TAG, "FourSquareAuthenticatorService : editProperties");

			return null;
		}

		@Override
		public Bundle getAccountRemovalAllowed(AccountAuthenticatorResponse response, Account account)
		{
			Intent intent;
			Log.secI(TAG, "FourSquareAuthenticatorService : getAccountRemovalAllowed");
			
			SnsApplication app = SnsApplication.getInstance();
			
			// The logout command is sent and not awaited. Its callback only logs, so removal goes
			// ahead whether or not the logout succeeds.
			AbstractSnsCommand cmd = new SnsFsCmdAuthLogout(app.getSvcMgr(), app.getAgentMgr().getCommandMgr().getCommandMgrHandle());
			cmd.setCommandCallback(new ISnsCommandCallback()
			{
				@Override
				public void onCmdRespond(int cmdID, boolean bSuccess, String uri, List<SnsCommandResponse> responseList)
				{
					Log.secI(TAG, "FourSquareAuthenticatorService : SnsFsCmdAuthLogout - onCmdRespond()");
				}
			});
			cmd.send();

			// Sets both stored intervals to 0, which the sync-interval settings screen reads back
			// as "no periodic sync" if an account is added again. commit writes synchronously
			// before the method returns.
			SharedPreferences.Editor profileFeedEditor = getSharedPreferences("FS_profile_feed_sync_interval", Context.MODE_PRIVATE).edit();
			profileFeedEditor.putLong("FS_profile_feed_sync_interval", 0);
			profileFeedEditor.commit();

			SharedPreferences.Editor profilesEditor = getSharedPreferences("FS_profile_sync_interval", Context.MODE_PRIVATE).edit();
			profilesEditor.putLong("FS_profile_sync_interval", 0);
			profilesEditor.commit();
			
			NotificationManager notifManager = (NotificationManager) SnsApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
			notifManager.cancel(SnsAccountFsAuth.RETRY_LOGIN_NOTIFICATION_ID);
			
			intent = new Intent("com.sec.android.app.sns.ACTION_SNS_FOURSQUARE_LOGGED_OUT");
			sendBroadcast(intent, "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST");
			
			// Always true, so AccountManager removes the account once these cleanup steps have
			// run.
			Bundle result = new Bundle();
			result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, true);

			return result;
		}

		@Override
		public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle loginOptions)
				throws NetworkErrorException
		{
			Log.secI(TAG, "FourSquareAuthenticatorService : getAuthToken");

			return null;
		}

		@Override
		public String getAuthTokenLabel(String authTokenType)
		{
			Log.secI(TAG, "FourSquareAuthenticatorService : getAuthTokenLabel");

			return null;
		}

		@Override
		public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features)
				throws NetworkErrorException
		{
			Log.secI(TAG, "FourSquareAuthenticatorService : hasFeatures");

			return null;
		}

		@Override
		public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle loginOptions)
		{
			Log.secI(TAG, "FourSquareAuthenticatorService : updateCredentials");

			return null;
		}
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		Log.secI(TAG, "SnsAccountFsAuthenticatorService : onBind");

		IBinder ret = null;
		// Only the account-manager bind action gets the authenticator binder; any other bind
		// intent receives null.
		if (AccountManager.ACTION_AUTHENTICATOR_INTENT.equals(intent.getAction()))
		{
			ret = getAccountAuthenticator().getIBinder();
		}
		return ret;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	private FourSquareAccountAuthenticator getAccountAuthenticator()
	{
		// The instance is kept in a field, so every bind returns the same authenticator.
		if (mAccAuth == null)
		{
			mAccAuth = new FourSquareAccountAuthenticator(this);
		}
		return mAccAuth;
	}
}

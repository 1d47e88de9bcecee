/*
 * Keeps this app's LinkedIn account in step with the LinkedIn app's own account by reacting to
 * broadcasts. Each onReceive reads both account lists, then dispatches on the action. LinkedIn
 * login, logout and sync on/off events start the SSO activity or remove the local account, and a
 * notification action posts a login prompt. Account-change events are classified as add or remove.
 * Counts of both account types are kept in a private preferences file, so a change broadcast
 * without details can be compared against the last seen counts.
 */
package com.sec.android.app.sns3.auth.sp.linkedin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.secutil.Log;

import com.sec.android.app.sns3.R;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.ArrayList;

public class SnsAccountLiAuthSSOReceiver extends BroadcastReceiver {
	private final String TAG = "LiAuthSSOReceiver";  
	private static final String INTENT_LI_ACTION_LOGGED_IN = "com.linkedin.android.intent.ACTION_LOGGED_IN";
	private static final String INTENT_LI_ACTION_LOGGED_OUT = "com.linkedin.android.intent.ACTION_LOGGED_OUT";
	private static final String INTENT_LI_ACTION_SYNC_ON = "com.linkedin.android.intent.ACTION_SYNC_ON";
	private static final String INTENT_LI_ACTION_SYNC_OFF = "com.linkedin.android.intent.ACTION_SYNC_OFF";
	public static final String SNS_LOGIN_LINKEDIN_NOTIFICATION = "com.sec.android.app.sns3.auth.sp.linkedin.SNS_LOGIN_LINKEDIN_NOTIFICATION";
	
	private static final String ACCOUNT_PREFERENCE_NAME = "LI_account";
	private static final String APP_ACCOUNT_PREFERENCE_KEY = "app_account";
	private static final String SNS_ACCOUNT_PREFERENCE_KEY = "sns_account";
	public static final String SNS_ACCOUNT_CHECK = "com.sec.android.app.sns3.auth.ACTION_CHECK_ACCOUNT";
	
	private SharedPreferences mSharedPref;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Assigned before anything else because storeAccountStatus and the count comparison below
		// read through it.
		mSharedPref = context.getSharedPreferences(ACCOUNT_PREFERENCE_NAME, Context.MODE_PRIVATE);
		Log.secD(TAG, "Linkedin SSO Receiver : " + action);
		
		Account[] localSnsAccounts = AccountManager.get(context).getAccountsByType(
				"com.sec.android.app.sns3.linkedin");		
		Account[] liAccounts = AccountManager.get(context).getAccountsByType(
				"com.linkedin.android");
		
		if (SNS_ACCOUNT_CHECK.equals(action)) {
			// Only records the current counts as the baseline for later change broadcasts.
			storeAccountStatus(localSnsAccounts.length, liAccounts.length);
		} else if (SNS_LOGIN_LINKEDIN_NOTIFICATION.equalsIgnoreCase(action)) {		
			// Prompts only when the LinkedIn app is signed in but this app has no account yet.
			if (liAccounts.length > 0 && localSnsAccounts.length == 0) {
				registerLoginNotification(context);
			}
		} else if (INTENT_LI_ACTION_LOGGED_IN.equals(action)) {
			// Skips the start while the SSO activity reports it is running, so a second one is not
			// launched.
			if (localSnsAccounts.length == 0 && !SnsAccountLiAuthSSOActivity.isRunning()) {
				addLinkedinSSOAccount(context);
			}
		} else if (INTENT_LI_ACTION_LOGGED_OUT.equals(action)) {
			if (localSnsAccounts.length > 0) {
				removeLinkedinSSOAccount(context);
			}
		} else if(INTENT_LI_ACTION_SYNC_ON.equals(action)) {
			if (localSnsAccounts.length == 0) {
				addLinkedinSSOAccount(context);
			}
		} else if(INTENT_LI_ACTION_SYNC_OFF.equals(action)) {
			if (localSnsAccounts.length > 0) {
				removeLinkedinSSOAccount(context);
			}		
		} else if(AccountManager.LOGIN_ACCOUNTS_CHANGED_ACTION.equals(action)) {
			
			// When the broadcast carries an "operation" extra, the account comes from its extras;
			// otherwise the change is inferred from the stored counts.
			String eventType = intent.getStringExtra("operation");
			
			String accountType = null;
			
			if (eventType != null) {
				Account targetAccount = intent.getParcelableExtra("account");
				ArrayList<Account> allChangedAccounts = intent.getParcelableArrayListExtra("accounts");
	
				// No single account given: look for a LinkedIn one among all changed accounts
				if (targetAccount == null && allChangedAccounts != null) {
					// If no LinkedIn account is in the list, targetAccount ends as the last entry,
					// whose type is then not LinkedIn or is missing, so no action follows.
					for (int i = 0; i < allChangedAccounts.size(); i++) {
						targetAccount = allChangedAccounts.get(i);
						if (targetAccount != null && "com.linkedin.android".equals(targetAccount.type)) {
							break;
						}
					}
				}
	
				if (targetAccount != null) {
					accountType = targetAccount.type;
				}
			} else {
				int oldAppAccountLength = mSharedPref.getInt(APP_ACCOUNT_PREFERENCE_KEY, 0);
				int oldSnsAccountLength = mSharedPref.getInt(SNS_ACCOUNT_PREFERENCE_KEY, 0);

				// Changes to the LinkedIn app's count are checked first. For example, stored 1 app
				// and 0 local, now 2 app and 1 local, gives an add for the LinkedIn type, and the
				// local change goes unreported. If no count changed, eventType and accountType
				// stay null.
				if (liAccounts.length > oldAppAccountLength) {
					eventType = "add";
					accountType = "com.linkedin.android";
				} else if (liAccounts.length < oldAppAccountLength) {
					eventType = "remove";
					accountType = "com.linkedin.android";
				} else if (localSnsAccounts.length > oldSnsAccountLength) {
					eventType = "add";
					accountType = "com.sec.android.app.sns3.linkedin";
				} else if (localSnsAccounts.length < oldSnsAccountLength) {
					eventType = "remove";
					accountType = "com.sec.android.app.sns3.linkedin";
				}
			}
			
			if (accountType != null) {
				Log.secI(TAG, accountType + " " + eventType);
			}

			// Only changes to the LinkedIn app's account lead to action; changes to this app's own
			// account are just logged.
			if ("add".equals(eventType) && "com.linkedin.android".equals(accountType)) {
				if (localSnsAccounts.length == 0 && !SnsAccountLiAuthSSOActivity.isRunning()) {
					addLinkedinSSOAccount(context);
				}
			} else if ("remove".equals(eventType) && "com.linkedin.android".equals(accountType)) {
				// No local-count test here, because removeLinkedinSSOAccount itself checks for a
				// local account before removing.
				removeLinkedinSSOAccount(context);
			}

			// The baseline is refreshed after every change broadcast, using the counts read at the
			// start of this call.
			storeAccountStatus(localSnsAccounts.length, liAccounts.length);
		}
	}
	
	private void storeAccountStatus(int localSnsAccountsLength, int liAccountsLength) {
		SharedPreferences.Editor prefEditor  = mSharedPref.edit();
		prefEditor.putInt(SNS_ACCOUNT_PREFERENCE_KEY, localSnsAccountsLength);
		prefEditor.putInt(APP_ACCOUNT_PREFERENCE_KEY, liAccountsLength);
		// commit writes synchronously, so the counts are stored before onReceive returns.
		prefEditor.commit();
	}
	
	private void addLinkedinSSOAccount(Context context) {
		Log.secD(TAG, "Linkedin SSO Receiver : addLinkedinSSOAccount");		
		Intent i = new Intent(context, SnsAccountLiAuthSSOActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		
		i.putExtra(SnsAccountLiAuth.EXTRA_SSO_FROM_APP, true);
		// Marks the launch as coming from the LinkedIn app and asks to skip the sync setup screen.
		i.putExtra(SnsAccountLiAuth.EXTRA_SKIP_SYNC_SETUP, true);
		
		context.startActivity(i);
	}
	
	private void removeLinkedinSSOAccount(Context context) {
		Log.secD(TAG, "Linkedin SSO Receiver : removeLinkedinSSOAccount");
		// Clears the throttle status and the SSO notification before the account is removed.
		SnsUtil.storeLinkedInThrottleStatus(false);
		((NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE))
				.cancel(SnsAccountLiAuth.LINKEDIN_SSO_NOTIFICATION_ID);

		Account[] snsAccount = AccountManager.get(context).getAccountsByType(
				"com.sec.android.app.sns3.linkedin");
		if (snsAccount.length > 0) {
			// Only the first local account is removed; with null callback and handler, no result
			// is delivered.
			AccountManager.get(context).removeAccount(snsAccount[0], null, null);
		}
	}
	
	private void registerLoginNotification(Context context) {
		
		Intent i = new Intent();
		i.setClass(context, SnsAccountLiAuthSSOActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		// Launches from this prompt carry EXTRA_SKIP_SSO_NOTI set to true.
		i.putExtra(SnsAccountLiAuth.EXTRA_SKIP_SSO_NOTI, true);
		
		// With flags 0, a PendingIntent already existing for the same request code and intent is
		// reused with its original extras.
		PendingIntent pendingIntent = PendingIntent.getActivity(
				context, 
				SnsAccountLiAuth.LOGIN_REQUEST_CODE, 
				i, 
				0);
		
		String authActionBarTxt = context.getString(R.string.log_in_to_sync, 
				context.getString(R.string.linkedin));
		String snsAuthActionBarTxt = context.getString(R.string.allow_access);
		
		Notification.Builder noti = new Notification.Builder(context);
		noti.setContentTitle(snsAuthActionBarTxt);
		noti.setTicker(authActionBarTxt);
		noti.setContentText(authActionBarTxt);
		noti.setContentIntent(pendingIntent);
		// Not auto-cancelled, so the prompt stays until cancelled, for example by
		// removeLinkedinSSOAccount using the same id.
		noti.setAutoCancel(false);
		noti.setStyle(new Notification.BigTextStyle().bigText(authActionBarTxt));
		noti.setDefaults(Notification.DEFAULT_SOUND);
		noti.setSmallIcon(R.drawable.stat_sns_linkedin);
		
		NotificationManager notiMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notiMgr.notify(SnsAccountLiAuth.LINKEDIN_SSO_NOTIFICATION_ID, noti.build());
	}
}

/*
 * Keeps a stored count of Google+ SNS accounts and "com.google" accounts in private preferences,
 * and reacts when the device's accounts change. On the check action it only records both counts.
 * On an accounts-changed broadcast it works out which account type changed and how, either from
 * the intent extras or by comparing current counts with the stored ones, and then records the new
 * counts. When a "com.google" account is removed, it cancels the SSO notification and removes the
 * first Google+ SNS account.
 */
package com.sec.android.app.sns3.auth.sp.googleplus;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.secutil.Log;

import java.util.ArrayList;

public class SnsAccountGpAuthSSOReceiver extends BroadcastReceiver {

	private final String TAG = "GpAuthSSOReceiver";
	
	public static final String SNS_ACCOUNT_CHECK = "com.sec.android.app.sns3.auth.ACTION_CHECK_ACCOUNT";
	private static final String ACCOUNT_PREFERENCE_NAME = "GP_account";
	private static final String SNS_ACCOUNT_PREFERENCE_KEY = "sns_account";
	private static final String APP_ACCOUNT_PREFERENCE_KEY = "app_account";

	/**
	 * Reassigned at the start of every onReceive; storeAccountStatus relies on it already being
	 * set.
	 */
	private SharedPreferences mSharedPref;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		mSharedPref = context.getSharedPreferences(ACCOUNT_PREFERENCE_NAME,
                Context.MODE_PRIVATE);
		
		Log.secD(TAG, "GooglePlus SSO Receiver : " + action);
		Account[] snsAccounts = AccountManager.get(context).
				getAccountsByType("com.sec.android.app.sns3.googleplus");
		Account[] appAccounts = AccountManager.get(context).
				getAccountsByType("com.google");
		NotificationManager notiMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		// The check action only takes a snapshot, so a later accounts-changed broadcast without
		// extras has a baseline to compare against.
		if (SNS_ACCOUNT_CHECK.equals(action)) {
			storeAccountStatus(snsAccounts.length, appAccounts.length);
		} else if (AccountManager.LOGIN_ACCOUNTS_CHANGED_ACTION.equals(action)) {
			Account changeAccount = null;
			ArrayList<Account> changeAccountList = null;
			String accountFlag = intent.getStringExtra("operation");
			String type = null;
			String flag = null;
			
			// With an "operation" extra, the flag is taken as given and the type comes from the
			// single "account" extra or, failing that, from the "accounts" list; if neither yields
			// an account, type stays null and nothing is removed.
			if (accountFlag != null) {
				flag = accountFlag;
				changeAccount = (Account)intent.getParcelableExtra("account");
				if (changeAccount == null) 
					changeAccountList = intent.getParcelableArrayListExtra("accounts");
				if (changeAccount == null && changeAccountList != null) {
					int listSize = changeAccountList.size();
					// Stops at the first Google+ account; otherwise the last entry is kept
					for (int idx = 0; idx < listSize; idx++) {
						changeAccount = changeAccountList.get(idx);
						if (changeAccount != null && "com.sec.android.app.sns3.googleplus".equals(changeAccount.type)) {
							break;
						}
					}
				}
				if (changeAccount != null) {
					type = changeAccount.type;
				}
			} else {
				// Without extras, the current counts are compared with the last stored ones, and a
				// missing key reads as 0. App account changes win over SNS ones: with stored app 2
				// and SNS 1, and current app 1 and SNS 0, the result is type "com.google" and flag
				// "remove".
				int prevAppAccountNum = mSharedPref.getInt(APP_ACCOUNT_PREFERENCE_KEY, 0);
				int prevSnsAccountNum = mSharedPref.getInt(SNS_ACCOUNT_PREFERENCE_KEY, 0);
				
				if (appAccounts.length > prevAppAccountNum) {
					type = "com.google";
					flag = "add";
				} else if (appAccounts.length < prevAppAccountNum) {
					type = "com.google";
					flag = "remove";
				} else if (snsAccounts.length > prevSnsAccountNum){
					type = "com.sec.android.app.sns3.googleplus";
					flag = "add";
				} else if (snsAccounts.length < prevSnsAccountNum){
					type = "com.sec.android.app.sns3.googleplus";
					flag = "remove";
				}
			}
			
			if (type != null)
				Log.secI(TAG, type + " " + flag);
			
			if ("remove".equals(flag)) {
				if ("com.google".equals(type)) {
					notiMgr.cancel(SnsAccountGpAuth.GOOGLEPLUS_SSO_NOTIFICATION_ID);
					// Only the first SNS account is removed, even if more exist; AccountManager
					// performs the removal asynchronously and no callback is given.
					if (snsAccounts.length > 0) {
						AccountManager.get(context).removeAccount(snsAccounts[0], null, null);
					}
				}
			}

			// Stored after the decision above, so each comparison uses the counts saved by the
			// previous broadcast.
			storeAccountStatus(snsAccounts.length, appAccounts.length);
		}			
	}

	private void storeAccountStatus(int snsAccountLength, int appAccountLength) {
		SharedPreferences.Editor prefEditor = mSharedPref.edit();
		
		prefEditor.putInt(SNS_ACCOUNT_PREFERENCE_KEY, snsAccountLength);
		prefEditor.putInt(APP_ACCOUNT_PREFERENCE_KEY, appAccountLength);

		// commit writes synchronously, before onReceive returns.
		prefEditor.commit();
	}
}

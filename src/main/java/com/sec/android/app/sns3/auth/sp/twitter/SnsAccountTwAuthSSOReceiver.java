/*
 * Tracks how many accounts of this app's Twitter type and of the Twitter app's login type exist.
 * Both counts are kept in the private "TW_account" preferences so each broadcast can be compared
 * with the one before. onReceive reads both counts from AccountManager on every broadcast, then
 * does one of three things: records them for the account-check action, ignores the Twitter app
 * switch and remove actions, or, for login-account changes, works out which type changed and how,
 * logs it and records the new counts. Two private helpers post a login notification under id 2100,
 * or cancel it and remove this app's first Twitter account.
 */
package com.sec.android.app.sns3.auth.sp.twitter;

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

import java.util.ArrayList;

public class SnsAccountTwAuthSSOReceiver extends BroadcastReceiver {
    private static final String TAG = "TwAuthSSOReceiver";
    public static final String SNS_ACCOUNT_CHECK = "com.sec.android.app.sns3.auth.ACTION_CHECK_ACCOUNT";
    public static final String SNS_LOGIN_TWITTER_NOTIFICATION = "com.sec.android.app.sns3.auth.sp.twitter.SNS_LOGIN_TWITTER_NOTIFICATION";
    /**
     * Assigned at the start of every onReceive; storeAccountStatus depends on it having been set
     * first.
     */
    private SharedPreferences mSharedPref;

    private static final String ACTION_ACCOUNT_SWITCHED = "com.twitter.android.action.ACCOUNT_SWITCHED";
    private static final String ACTION_ACCOUNT_REMOVED = "com.twitter.android.action.ACCOUNT_REMOVED";
    private static final String ACCOUNT_PREFERENCE_NAME = "TW_account";
    private static final String APP_ACCOUNT_PREFERENCE_KEY = "app_account";
    private static final String SNS_ACCOUNT_PREFERENCE_KEY = "sns_account";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        mSharedPref = context.getSharedPreferences(ACCOUNT_PREFERENCE_NAME, Context.MODE_PRIVATE);
        Log.secD(TAG, "Twitter SSO Receiver : " + action);
        // Both lookups run before the action is checked, so every branch sees the counts as they
        // are at this moment.
        Account[] sns3Accounts = AccountManager.get(context).getAccountsByType("com.sec.android.app.sns3.twitter");
        Account[] appAccounts = AccountManager.get(context).getAccountsByType("com.twitter.android.auth.login");
        if (SNS_ACCOUNT_CHECK.equals(action)) {
            storeAccountStatus(sns3Accounts.length, appAccounts.length);
        } else if (ACTION_ACCOUNT_SWITCHED.equals(action) || ACTION_ACCOUNT_REMOVED.equals(action)) {
            // Twitter app account switch/remove events are ignored
        } else if (AccountManager.LOGIN_ACCOUNTS_CHANGED_ACTION.equals(action)) {
            // When the broadcast carries an "operation" extra, the changed account comes from its
            // extras; otherwise the change is inferred from the stored counts.
            String operation = intent.getStringExtra("operation");
            String accountType = null;
            if (operation != null) {
                Account account = intent.getParcelableExtra("account");
                ArrayList<Account> accounts = intent.getParcelableArrayListExtra("accounts");
                // With only an "accounts" list, the loop stops at the first Twitter app account;
                // if none matches, account is left as the list's last element, which may be of
                // another type or null.
                if (account == null && accounts != null) {
                    for (int i = 0; i < accounts.size(); i++) {
                        account = accounts.get(i);
                        if (account != null && "com.twitter.android.auth.login".equals(account.type)) {
                            break;
                        }
                    }
                }
                if (account != null) {
                    accountType = account.type;
                }
            } else {
                // Missing keys read as 0. The Twitter app count is compared first, so when both
                // types changed only the app change is logged. For example, stored app 1 and sns
                // 0, now app 1 and sns 1, gives "add" for the sns3 type. Equal counts leave
                // accountType null and nothing is logged.
                int lastAppAccountStatus = mSharedPref.getInt(APP_ACCOUNT_PREFERENCE_KEY, 0);
                int lastSnsAccountStatus = mSharedPref.getInt(SNS_ACCOUNT_PREFERENCE_KEY, 0);
                if (appAccounts.length > lastAppAccountStatus) {
                    operation = "add";
                    accountType = "com.twitter.android.auth.login";
                } else if (appAccounts.length < lastAppAccountStatus) {
                    operation = "remove";
                    accountType = "com.twitter.android.auth.login";
                } else if (sns3Accounts.length > lastSnsAccountStatus) {
                    operation = "add";
                    accountType = "com.sec.android.app.sns3.twitter";
                } else if (sns3Accounts.length < lastSnsAccountStatus) {
                    operation = "remove";
                    accountType = "com.sec.android.app.sns3.twitter";
                }
            }
            if (accountType != null) {
                Log.secI(TAG, accountType + " " + operation);
            }
            // Counts are stored whether or not a change was found, so the next broadcast compares
            // against this one.
            storeAccountStatus(sns3Accounts.length, appAccounts.length);
        }
    }

    private void storeAccountStatus(int nSnsAccounts, int nAppAccounts) {
        SharedPreferences.Editor prefEditor = mSharedPref.edit();
        prefEditor.putInt(SNS_ACCOUNT_PREFERENCE_KEY, nSnsAccounts);
        prefEditor.putInt(APP_ACCOUNT_PREFERENCE_KEY, nAppAccounts);
        // commit writes synchronously, so the counts are saved before onReceive returns.
        prefEditor.commit();
    }

    /**
     * Cancels notification id 2100, the one registerLoginNotification posts, then removes only the
     * first account of this app's Twitter type, if there is one, with no callback.
     */
    private void removeTwitterSSOAccount(Context context) {
        Log.secD(TAG, "Twitter SSO Receiver : removeTwitterSSOAccount");
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(2100);
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.sec.android.app.sns3.twitter");
        if (accounts.length != 0) {
            AccountManager.get(context).removeAccount(accounts[0], null, null);
        }
    }

    /**
     * Posts a notification whose tap opens SnsAccountTwAuthSSOActivity with extras asking it to
     * skip the SSO notification and sync setup. The ticker, body and expanded text all use the
     * same formatted string.
     */
    private void registerLoginNotification(Context context) {
        Intent i = new Intent();
        i.setClass(context, SnsAccountTwAuthSSOActivity.class);
        i.addFlags(268435456);
        i.addFlags(8388608);
        i.putExtra("skip_sso_noti", true);
        i.putExtra("skip_sync_setup", true);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 2000, i, 0);
        String ticker = context.getString(R.string.log_in_to_sync, new Object[]{context.getString(R.string.twitter)});
        String title = context.getString(R.string.allow_access);
        Notification.Builder noti = new Notification.Builder(context);
        noti.setContentTitle(title);
        noti.setTicker(ticker);
        noti.setContentText(ticker);
        noti.setContentIntent(pendingIntent);
        // Auto-cancel is off, so the notification stays until it is cancelled by id, as
        // removeTwitterSSOAccount does.
        noti.setAutoCancel(false);
        noti.setStyle(new Notification.BigTextStyle().bigText(ticker));
        noti.setDefaults(1);
        noti.setSmallIcon(R.drawable.stat_sns_twitter);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(2100, noti.build());
    }
}

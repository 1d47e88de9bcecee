/*
 * Keeps the sns3 Facebook account in step with the Facebook app's own account. Each broadcast
 * first counts the accounts of both types. On ACTION_CHECK_ACCOUNT it only stores the counts. On
 * LOGIN_ACCOUNTS_CHANGED it works out which type changed and how, removes the sns3 account when
 * the app account went away, and then stores the counts again. The counts saved in the
 * "FB_account" preferences are the baseline for the next change broadcast that has no operation
 * extra. Two helpers schedule a repeating notification alarm and post a login notification.
 */
package com.sec.android.app.sns3.auth.sp.facebook;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlarmManager;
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

public class SnsAccountFbAuthSSOReceiver extends BroadcastReceiver {

	private static final String TAG = "FbAuthSSOReceiver";
    public static final String SNS_ACCOUNT_CHECK = "com.sec.android.app.sns3.auth.ACTION_CHECK_ACCOUNT";
    public static final String SNS_LOGIN_FACEBOOK_NOTIFICATION = "com.sec.android.app.sns3.auth.sp.facebook.SNS_LOGIN_FACEBOOK_NOTIFICATION";
    
    // notification intervals
 	private static final long FB_NOTI_INTERVAL = 3L /*(days)*/ * 24  /*(hours)*/ * 60 /*(mins)*/ * 60 /*(secs)*/ * 1000 /*(millis)*/;
 	
	private static final String ACCOUNT_PREFERENCE_NAME = "FB_account";
    private static final String SNS_ACCOUNT_PREFERENCE_KEY = "sns_account";
    private static final String APP_ACCOUNT_PREFERENCE_KEY = "app_account";
    
    /**
     * Assigned at the start of every onReceive. storeAccountStatus reads it, so it must be set
     * before that call.
     */
    private SharedPreferences mSharedPref;

	@Override
	public void onReceive(Context context, Intent intent) {
		String strAction = intent.getAction();

		mSharedPref = context.getSharedPreferences(ACCOUNT_PREFERENCE_NAME, Context.MODE_PRIVATE);

        Log.secD(TAG, "Facebook SSO Receiver : " + strAction);

        String accountType = null;
        Account snsAccount = null;
        // Both counts are read once, before any removal below, so the counts stored at the end are
        // the ones read here.
        Account[] snsAccArr = AccountManager.get(context).getAccountsByType("com.sec.android.app.sns3.facebook");
      
        Account[] appAccArr = AccountManager.get(context).getAccountsByType("com.facebook.auth.login");
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // A plain snapshot, with no account change acted on.
        if(SNS_ACCOUNT_CHECK.equals(strAction))
        {
            storeAccountStatus(snsAccArr.length, appAccArr.length);
        }
        else if(AccountManager.LOGIN_ACCOUNTS_CHANGED_ACTION.equals(strAction))
        {
            String operation = intent.getStringExtra("operation");
            if(operation !=  null)
            {
	            // The single "account" extra is preferred. Otherwise the "accounts" list is
	            // scanned for the first sns3 Facebook account, and null entries are skipped. If no
	            // entry matches, snsAccount is left as the list's last element, so accountType
	            // becomes that element's type.
	            snsAccount = (Account) intent.getParcelableExtra("account");
	            ArrayList<Account> accountList = intent.getParcelableArrayListExtra("accounts");
	            if(snsAccount == null && accountList != null)
	            {
	                for(int i=0 ; i < accountList.size() ; i++)
	                {
	                    snsAccount = accountList.get(i);
	                    if(snsAccount == null){
	                        continue;
	                    }
	                    else{
	                        if("com.sec.android.app.sns3.facebook".equals(snsAccount.type))
	                        {
	                            break;
	                        }
	                    }
	                }
	            } 
	
	            if(snsAccount != null)
	            {
	                accountType = snsAccount.type;
	            }
            }
            else // no operation extra: derive the change from the stored account counts
            {
                // A count that was never stored reads as 0. The app count is compared before the
                // sns count, so when both changed only the app change is reported. Example: stored
                // app 1 and sns 1, now app 0 and sns 1, gives the app type with "remove".
                int previousAppAccountNum = mSharedPref.getInt(APP_ACCOUNT_PREFERENCE_KEY, 0);
                int previousSnsAccountNum = mSharedPref.getInt(SNS_ACCOUNT_PREFERENCE_KEY, 0);

                if(appAccArr.length > previousAppAccountNum)
                {
                    accountType = "com.facebook.auth.login";
                    operation = "add";
                }
                else if(appAccArr.length < previousAppAccountNum)
                {
                    accountType = "com.facebook.auth.login";
                    operation = "remove";
                }
                else if(snsAccArr.length > previousSnsAccountNum)
                {
                    accountType = "com.sec.android.app.sns3.facebook";
                    operation = "add";
                }
                else if(snsAccArr.length < previousSnsAccountNum)
                {
                    accountType = "com.sec.android.app.sns3.facebook";
                    operation = "remove";
                }
            }
            
            // if([operation == add && accountType == appAccount]) 
            //		do not delete sns agent account
            // if([operation == delete && accountType == appAccount])
            //	delete sns agent account
            
            if(accountType != null)
            {
                // Logged only when a type could be determined; operation may still be null.
                Log.secI(TAG, accountType + " " + operation);
            }
            
            if("add".equals(operation) && "com.facebook.auth.login".equals(accountType))
            {
            }
            else if("remove".equals(operation) && "com.facebook.auth.login".equals(accountType))
            {
            	// the app account is gone, so remove the sns account as well
            	if(snsAccArr.length > 0)
            	{
            		// Only the first sns3 account is removed. The removal fires another
            		// LOGIN_ACCOUNTS_CHANGED broadcast of its own.
            		AccountManager.get(context).removeAccount(snsAccArr[0], null, null);	
            	}
            	
            }

            // Runs on both branches, so the baseline is refreshed after every change broadcast.
            storeAccountStatus(snsAccArr.length, appAccArr.length);
        }        
	}
    
    /**
     * commit writes synchronously, so both counts are saved before onReceive returns.
     */
    private void storeAccountStatus(int snsAccount, int appAccount)
    {
        SharedPreferences.Editor prefEditor = mSharedPref.edit();
        prefEditor.putInt(SNS_ACCOUNT_PREFERENCE_KEY, snsAccount);
        prefEditor.putInt(APP_ACCOUNT_PREFERENCE_KEY, appAccount);

        prefEditor.commit();

    }

    /**
     * Schedules the SNS_LOGIN_FACEBOOK_NOTIFICATION broadcast three days from now and every three
     * days after that. Cancelling first clears any alarm already set for an equal PendingIntent
     * (same action, request code 0). RTC fires by wall-clock time without waking the device.
     */
    private void startFbLoginNotiAlarm(Context context)
    {
        AlarmManager notiAlarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent notiIntent = new Intent(SNS_LOGIN_FACEBOOK_NOTIFICATION);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, notiIntent, 0);

        if(notiAlarmManager != null)
        {
            notiAlarmManager.cancel(pendingIntent);

            long currnetTime = System.currentTimeMillis();
            long triggerAtTime = currnetTime + FB_NOTI_INTERVAL;
            notiAlarmManager.setRepeating(AlarmManager.RTC, triggerAtTime, FB_NOTI_INTERVAL, pendingIntent);
        }
    }

    /**
     * Posts a notification under FACEBOOK_SSO_NOTIFICATION_ID, the id the agent receiver cancels
     * on logout. Tapping it opens SnsAccountFbAuthSSOActivity in a new task, kept out of recents,
     * with EXTRA_SKIP_SSO_NOTI set to true. The ticker string is also used as the content text and
     * the expanded text, and auto-cancel is off, so a tap leaves the notification in place.
     */
    private void registerLoginNotification(Context context)
    {
        Intent intent = new Intent();
        intent.setClass(context, SnsAccountFbAuthSSOActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.putExtra(SnsAccountFbAuth.EXTRA_SKIP_SSO_NOTI, true);

        PendingIntent contentIntent = PendingIntent.getActivity(context, SnsAccountFbAuth.LOGIN_REQUEST_CODE, intent, 0);

        String ticker = context.getString(R.string.log_in_to_sync, context.getString(R.string.facebook));
        String title  = context.getString(R.string.allow_access);

        Notification.Builder noti = new Notification.Builder(context);

        noti.setContentTitle(title);
        noti.setTicker(ticker);
        noti.setContentText(ticker);
        noti.setContentIntent(contentIntent);
        noti.setAutoCancel(false);

        noti.setStyle(new Notification.BigTextStyle().bigText(ticker));

        noti.setDefaults(Notification.DEFAULT_SOUND);
        noti.setSmallIcon(R.drawable.stat_sys_sync);

        NotificationManager notiMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notiMgr.notify(SnsAccountFbAuth.FACEBOOK_SSO_NOTIFICATION_ID, noti.build());
    }
}

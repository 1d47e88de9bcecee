/*
 * Keeps the Sina Weibo account in step with the Weibo app through broadcasts. An internal request
 * posts a login notification only when no account exists. The Weibo app's user-switch broadcast
 * removes the current account and always posts the notification. The Weibo app's no-user
 * broadcast, or its full uninstall, removes the account and wipes local request and token state.
 * The notification opens SnsAccountSwAuthSSOActivity, which cancels it when it starts.
 */
package com.sec.android.app.sns3.auth.sp.sinaweibo;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.secutil.Log;

import com.sec.android.app.sns3.R;
import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.sp.sinaweibo.SnsSwToken;

public class SnsAccountSwAuthSSOReceiver extends BroadcastReceiver {
    private static final String TAG = "SwSSORECEIVER";
    public static final String SNS_LOGIN_SINAWEIBO_NOTIFICATION = "com.sec.android.app.sns3.auth.sp.sinaweibo.SNS_LOGIN_SINAWEIBO_NOTIFICATION";
    public static final String SSO_SINA_APPLICATION_LOGIN = "sina.weibo.action.SWITCHUSERDONE";
    public static final String SSO_SINA_APPLICATION_LOGOUT = "sina.weibo.action.NOUSER";
    public static final String SSO_SINA_APPLICATION_REMOVE_DATA = "package:com.sina.weibo";
    public static final String SSO_APPLICATION_REMOVE = "android.intent.action.PACKAGE_REMOVED";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.secD(TAG, "Sinaweibo SSO Receiver ");
        String action = intent.getAction();
        // Package broadcasts carry the package as a "package:" data string, which is matched below
        // against the Weibo package.
        String data=intent.getDataString();

        if (SNS_LOGIN_SINAWEIBO_NOTIFICATION.equalsIgnoreCase(action)) {
            Account[] accounts = AccountManager.get(context).getAccountsByType("com.sec.android.app.sns3.sinaweibo");
            // A null array and an empty one are both treated as having no account.
            if ((accounts == null || accounts.length <= 0)) {
                registerLoginNotification(context);
            }
        // If already sns has account and act on "action.SWITCHUSERDONE" , should remove existing account and register notification.
        } else if (SSO_SINA_APPLICATION_LOGIN.equals(action) ) {
            Account[] accounts = AccountManager.get(context).getAccountsByType("com.sec.android.app.sns3.sinaweibo");
            if ((accounts != null && accounts.length > 0)) {
                        // removeAccount runs asynchronously with no callback, so the notification
                        // below is posted without waiting for the removal.
                        AccountManager.get(context).removeAccount(accounts[0], null, null);
                }
            registerLoginNotification(context);
        // Active for switch user as Null or application removal
        } else if(SSO_SINA_APPLICATION_LOGOUT.equals(action) ||
                (SSO_APPLICATION_REMOVE.equals(action) && SSO_SINA_APPLICATION_REMOVE_DATA.equals(data)
                        && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false))) {
            removeSinaweiboSSOAccount(context);
        }
    }

    private void removeSinaweiboSSOAccount(Context context) {
        Log.secD(TAG, "Sinaweibo SSO Receiver : removeSinaweiboSSOAccount");
        final NotificationManager notiMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The login prompt no longer applies once the account is being removed.
        notiMgr.cancel(SnsAccountSwAuth.SINAWEIBO_SSO_NOTIFICATION_ID);

        Account[] accounts = AccountManager.get(context).getAccountsByType("com.sec.android.app.sns3.sinaweibo");
        if (accounts != null && accounts.length > 0) {
                // Only the first account of the type is removed.
                AccountManager.get(context).removeAccount(accounts[0], null, null);
        }

        SnsSvcMgr svcMgr = SnsApplication.getInstance().getSvcMgr();
        // Reserved Weibo requests are dropped and all token data is cleared, so no queued request
        // or stored token is left for the removed account.
        svcMgr.getRequestMgr().clearReservedRequestsBySp("sinaweibo");
       ((SnsSwToken)(svcMgr.getTokenMgr().getToken("sinaweibo"))).removeAll();

    }

    private void registerLoginNotification(Context context) {
        final Intent i = new Intent();
        // Explicit target with the new-task flag because it is started from a notification,
        // outside any activity. The intent carries no RetryLogin extra, so the activity takes its
        // first-sign-in path.
        i.setClass(context, SnsAccountSwAuthSSOActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        // With flags 0, the same request code and an equal intent, any existing matching
        // PendingIntent is returned unchanged.
        final PendingIntent intent = PendingIntent.getActivity(context,
                SnsAccountSwAuth.LOGIN_REQUEST_CODE, i, 0);

        final String ticker = context.getString(R.string.log_in_to_sync, context.getString(R.string.sinaweibo));
        final String title = context.getString(R.string.allow_access);

        final Notification.Builder noti = new Notification.Builder(context);
        noti.setContentTitle(title);
        noti.setTicker(ticker);
        noti.setContentText(ticker);
        noti.setContentIntent(intent);
        // Not auto-cancelled, so the notification stays after a tap until the SSO activity or
        // removeSinaweiboSSOAccount cancels it.
        noti.setAutoCancel(false);

        noti.setStyle(new Notification.BigTextStyle().bigText(ticker));
        noti.setDefaults(Notification.DEFAULT_SOUND);
        noti.setSmallIcon(R.drawable.stat_sys_sync);

        final NotificationManager notiMgr = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // The same id is used each time, so posting again replaces the notification instead of
        // adding a second one.
        notiMgr.notify(SnsAccountSwAuth.SINAWEIBO_SSO_NOTIFICATION_ID, noti.build());
    }
}

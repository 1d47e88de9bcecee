/*
 * Handles three broadcasts about Qzone sign-in. A logout request, or uninstalling the com.qzone
 * package outside an update, removes the Qzone account and clears its queued requests and token. A
 * request to show the login prompt posts a notification that opens the sign-in activity, but only
 * when no Qzone account exists.
 */
package com.sec.android.app.sns3.auth.sp.qzone;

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
import com.sec.android.app.sns3.svc.sp.qzone.SnsQzToken;

public class SnsAccountQzAuthSSOReceiver extends BroadcastReceiver {
    private static final String TAG = "QZSSORECEIVER";
    public static final String SNS_QZ_LOGOUT =
            "com.sec.android.app.sns3.auth.sp.qzone.SNS_QZ_LOGOUT";
    public static final String SSO_APPLICATION_REMOVE = "android.intent.action.PACKAGE_REMOVED";
    public static final String SSO_QZONE_APPLICATION_REMOVE_DATA = "package:com.qzone";
    public static final String SNS_LOGIN_QZONE_NOTIFICATION =
            "com.sec.android.app.sns3.auth.sp.qzone.SNS_LOGIN_QZONE_NOTIFICATION";


    @Override
    public void onReceive(Context context, Intent intent) {
        Log.secD(TAG, "Qzone SSO Receiver ");
        String action = intent.getAction();
        String data = intent.getDataString();

        if (SNS_QZ_LOGOUT.equals(action) || (SSO_APPLICATION_REMOVE.equals(action)
                && SSO_QZONE_APPLICATION_REMOVE_DATA.equals(data)
                && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false))) {
            // EXTRA_REPLACING is true when the package is being updated rather than uninstalled,
            // so an app update keeps the account.
            Log.secD(TAG, "Received SNS_QZ_LOGOUT ");
            removeQzoneSSOAccount(context);
        } else if (SNS_LOGIN_QZONE_NOTIFICATION.equalsIgnoreCase(action)) {
            Account qzoneAccount[] = null ;

            AccountManager accountManager = AccountManager.get(context);
            qzoneAccount = accountManager
                    .getAccountsByType("com.sec.android.app.sns3.qzone");
            // A null or an empty array both count as no account; for example, after a logout the
            // prompt can be posted again.
            if (qzoneAccount == null || qzoneAccount.length <= 0) {
                registerLoginNotification(context);
            }

        }
    }

    private void removeQzoneSSOAccount(Context context) {
        Log.secD(TAG, "Qzone SSO Receiver : removeQzoneSSOAccount");

        NotificationManager notiManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The login prompt is dismissed along with the account.
        notiManager.cancel(SnsAccountQzAuth.QZONE_SSO_NOTIFICATION_ID);
        AccountManager am = AccountManager.get(context);

        Account qzoneAccount[] = null ;

        qzoneAccount = am
                .getAccountsByType("com.sec.android.app.sns3.qzone");
        if (qzoneAccount != null && qzoneAccount.length > 0) {
            // Only the first account is removed. Removal goes through the authenticator's
            // getAccountRemovalAllowed, which sends the logout command and the logged-out
            // broadcast.
            am.removeAccount(qzoneAccount[0], null, null);
        }

        SnsSvcMgr snsSvcMgr = SnsApplication.getInstance().getSvcMgr();

        /* Remove pending requests */
        snsSvcMgr.getRequestMgr().clearReservedRequestsBySp(
                "qzone");

        /* Reset token */
        SnsQzToken token = (SnsQzToken) snsSvcMgr.getTokenMgr().getToken(
                "qzone");
        // The token is cleared whether or not an account was found.
        token.removeAll();
    }

    private void registerLoginNotification(Context context) {
        Notification.Builder noti ;
        Intent i = new Intent();
        i.setClass(context, SnsAccountQzAuthSSOActivity.class);
        // NEW_TASK is needed to start an activity from a receiver's context.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // The intent carries no RetryLogin extra, so the activity treats the tap as a first
        // sign-in and refuses if an account was added meanwhile.
        PendingIntent intent = PendingIntent.getActivity(context,
                SnsAccountQzAuth.LOGIN_REQUEST_CODE, i, 0);
        String tickerText = context.getString(R.string.log_in_to_sync,
                context.getString(R.string.qzone));
        String title = context.getString(R.string.allow_access);

        noti = new Notification.Builder(context);
        noti.setContentTitle(title);
        noti.setTicker(tickerText);
        noti.setContentText(tickerText);
        noti.setContentIntent(intent);
        // Not auto-cancelled: the prompt stays until the sign-in activity or the account removal
        // cancels this id.
        noti.setAutoCancel(false);
        noti.setStyle(new Notification.BigTextStyle().bigText(tickerText));

        noti.setDefaults(Notification.DEFAULT_SOUND);
        noti.setSmallIcon(R.drawable.stat_sys_sync);
        NotificationManager notiManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Posting under a fixed id replaces any earlier prompt instead of stacking a new one.
        notiManager.notify(SnsAccountQzAuth.QZONE_SSO_NOTIFICATION_ID, noti.build());
    }
}

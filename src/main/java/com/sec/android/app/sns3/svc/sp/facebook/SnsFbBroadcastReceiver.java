/*
 * Turns SnsFbService's upload broadcasts into a single notification under one fixed id, so each
 * new state replaces the previous one. Start and progress show an ongoing notification with a bar,
 * and success removes it. Failure swaps in an error notice that can be dismissed and shows the
 * last percentage. Broadcasts with another action or an unknown state change nothing.
 */
package com.sec.android.app.sns3.svc.sp.facebook;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.secutil.Log;

import com.sec.android.app.sns3.R;

/**
 * Shows the progress of a photo upload from SnsFbService.postPhoto as one notification: shown at
 * start, updated with each new percentage, removed on success and replaced by a failure notice on
 * failure.
 */
public class SnsFbBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "SnsFbBroadcastReceiver";

    private static final int FACEBOOK_UPLOAD_NOTIFICATION_ID = 1400;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SnsFbService.SNS_FB_NOTIFICATION.equals(intent.getAction())) {
            return;
        }

        // -1 when the extra is missing; that falls into the default case and leaves the
        // notification as it is.
        int state = intent.getIntExtra(SnsFbService.SNS_FB_PROGRESS_STATE, -1);
        // The count includes the multipart headers, so a small photo can pass 100.
        long progress = Math.min(intent.getLongExtra(SnsFbService.SNS_FB_PROGRESS, 0L), 100L);
        Log.secV(TAG, "onReceive() state = " + state + ", progress = " + progress);

        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentTitle(context.getString(R.string.app_name))
                .setWhen(System.currentTimeMillis());

        switch (state) {
            case SnsFbService.SNS_FB_NOTIFICATION_START:
            case SnsFbService.SNS_FB_NOTIFICATION_PROGRESS:
                // setOnlyAlertOnce keeps later updates from sounding again, and setOngoing keeps
                // the user from swiping the bar away mid-upload.
                builder.setSmallIcon(android.R.drawable.stat_sys_upload)
                        .setContentText(progress + "%")
                        .setProgress(100, (int) progress, false)
                        .setOngoing(true)
                        .setOnlyAlertOnce(true);
                nm.notify(FACEBOOK_UPLOAD_NOTIFICATION_ID, builder.build());
                break;

            case SnsFbService.SNS_FB_NOTIFICATION_SUCCESS_COMPLETE:
                // Cancelling by the shared id removes the progress notification whatever it last
                // showed.
                nm.cancel(FACEBOOK_UPLOAD_NOTIFICATION_ID);
                break;

            case SnsFbService.SNS_FB_NOTIFICATION_FAILED_COMPLETE:
                // Posted under the same id, it replaces the ongoing bar; it is not ongoing, so it
                // can be swiped away, and auto-cancel removes it when tapped.
                builder.setSmallIcon(android.R.drawable.stat_notify_error)
                        .setContentText(progress + "%")
                        .setAutoCancel(true);
                nm.notify(FACEBOOK_UPLOAD_NOTIFICATION_ID, builder.build());
                break;

            default:
                break;
        }
    }
}

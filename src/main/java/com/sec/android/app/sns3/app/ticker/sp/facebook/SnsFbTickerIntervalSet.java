/*
 * Schedules or cancels a repeating alarm that fires the ticker-refresh broadcast. setAutoRefresh
 * first cancels any existing alarm and stores the context and key in static fields. It then asks
 * the service for the user's permissions, and sets a repeating alarm for the matching period only
 * when the reply lists the stream-reading permission as granted. stopAutoRefresh cancels by
 * rebuilding the same PendingIntent. The reply reads the key and context from the static fields
 * when it arrives, so a second call made before the first reply changes what that reply uses.
 */
package com.sec.android.app.sns3.app.ticker.sp.facebook;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetPermissions;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePermissions;

public class SnsFbTickerIntervalSet {
    private static SnsSvcMgr mSvcMgr = null;
    private static Handler mCmdHandler = null;
    private static String mUserID = null;

    /**
     * Holds one of the INTERVAL_SET_* values; the permissions callback reads it, not
     * setAutoRefresh itself.
     */
    private static int mAutoRefreshKey = 0;
    private static final String TAG = "Sns_ticker_interval_set";

    private static final String CHANGED_TICKER_INFO_FOR_PENDINGINTENT = "android.sns.CHANGED_TICKER_INFO_FOR_PENDINGINTENT";
    static Context mContext;

    private static final String PERMISSION_TICKER = "read_stream";
    private static final String PERMISSION_TICKER_STATUS = "granted";

    /**
     * Periods in milliseconds; the largest, 14,400,000 for four hours, fits in an int.
     */
    private static final int TIME_NONE = 0;
    private static final int TIME_30_MINUTE = 1000 * 60 * 30;
    private static final int TIME_1_HOUR = 1000 * 60 * 60;
    private static final int TIME_2_HOURS = 1000 * 60 * 60 * 2;
    private static final int TIME_4_HOURS = 1000 * 60 * 60 * 4;

    /**
     * Keys callers pass to setAutoRefresh, each mapped to one of the TIME_* periods; NONE has no
     * case of its own and falls to default.
     */
    public static final int INTERVAL_SET_NONE = 0;
    public static final int INTERVAL_SET_30_MINUTE = 1;
    public static final int INTERVAL_SET_1_HOUR = 2;
    public static final int INTERVAL_SET_2_HOUR = 3;
    public static final int INTERVAL_SET_4_HOUR = 4;

    public static void setAutoRefresh(final Context context, int autoRefreshKey) {
        // Cancelling first means a call with an unknown key, or one whose permission check fails,
        // leaves no alarm running.
        stopAutoRefresh(context);

        mSvcMgr = SnsApplication.getInstance().getSvcMgr();
        mCmdHandler = SnsApplication.getInstance().getAgentMgr()
                .getCommandMgr().getCommandMgrHandle();

        mUserID = "me";
        // Stored before the null checks, so even a call that returns early replaces the context
        // and key a pending reply will read.
        mContext = context;
        mAutoRefreshKey = autoRefreshKey;
        if (mSvcMgr == null) {
            Log.secE(SnsFbTickerResource.TAG, "[SNS] mSvcMgr is null !!");
            return;
        }
        if (mCmdHandler == null) {
            Log.secE(SnsFbTickerResource.TAG, "[SNS] mCmdHandler is null !!");
            return;
        }
        AbstractSnsRequest reqGetPermissions = new SnsFbReqGetPermissions(
                mSvcMgr, mUserID) {
            @Override
            public boolean onReqRespond(final int reqID,
                    final boolean bSuccess, final int httpStatus,
                    final int errorCode, final Bundle reason,
                    final SnsFbResponsePermissions permissions) {
                if (bSuccess) {
                    if (permissions != null) {
                        SnsFbResponsePermissions snsFbResponsePermission = permissions;
                        // Walks the permission list by moving the head field to mNext, so the
                        // response object's list is consumed as it is read. The loop stops at the
                        // first granted match or at the end of the list.
                        while (snsFbResponsePermission.mPermissions != null) {
                            if (PERMISSION_TICKER
                                    .equals(snsFbResponsePermission.mPermissions.mPermission)
                                    && PERMISSION_TICKER_STATUS
                                            .equals(snsFbResponsePermission.mPermissions.mStatus)) {
                                int refreshInterval = TIME_NONE;
                                Log.secE(TAG, "autoRefreshKey is "
                                        + mAutoRefreshKey);
                                // Example: key 2 maps to TIME_1_HOUR, 3,600,000 ms.
                                switch (mAutoRefreshKey) {
                                case INTERVAL_SET_30_MINUTE:
                                    refreshInterval = TIME_30_MINUTE;
                                    break;
                                case INTERVAL_SET_1_HOUR:
                                    refreshInterval = TIME_1_HOUR;
                                    break;
                                case INTERVAL_SET_2_HOUR:
                                    refreshInterval = TIME_2_HOURS;
                                    break;
                                case INTERVAL_SET_4_HOUR:
                                    refreshInterval = TIME_4_HOURS;
                                    break;
                                // An unknown key, including INTERVAL_SET_NONE, schedules no alarm.
                                default:
                                    Log.secE(TAG,
                                            "setAutoRefresh() : autoRefreshKey is wrong");
                                    return false;
                                }

                                AlarmManager tickerAlarmManager = (AlarmManager) mContext
                                        .getSystemService(Context.ALARM_SERVICE);
                                if (tickerAlarmManager != null) {
                                    long currnetTime = System
                                            .currentTimeMillis();
                                    // The first trigger is one full period from now, e.g. now plus
                                    // 3,600,000 ms for key 2, then every period after that.
                                    long triggerAtTime = currnetTime
                                            + refreshInterval;

                                    Intent intent = new Intent(
                                            CHANGED_TICKER_INFO_FOR_PENDINGINTENT);
                                    // Request code 0, flags 0 and this action match the
                                    // PendingIntent built in stopAutoRefresh, which lets cancel
                                    // find this alarm.
                                    PendingIntent operation = PendingIntent
                                            .getBroadcast(mContext, 0, intent,
                                                    0);
                                    // RTC uses wall-clock time and does not wake the device, so a
                                    // firing due while the device sleeps is delivered when it next
                                    // wakes.
                                    tickerAlarmManager.setRepeating(
                                            AlarmManager.RTC, triggerAtTime,
                                            refreshInterval, operation);
                                    Log.secI(TAG, "setAutoRefresh()"
                                            + " triggerAtTime : "
                                            + triggerAtTime + ", interval : "
                                            + refreshInterval + ", operation"
                                            + operation);
                                } else {
                                    Log.secD(TAG,
                                            "setAutoRefresh() : tickerAlarmManager is null");
                                }

                                // The callback returns false on every path; its result is not used
                                // here.
                                return false;
                            }

                            snsFbResponsePermission.mPermissions = snsFbResponsePermission
                                    .mPermissions.mNext;
                        }

                    }
                } else {
                    // A failed request only logs the error code and reason. No alarm is set, and
                    // the one cancelled at the start stays cancelled.
                    Log.secE(TAG, "SnsFbSyncAdapterEventService" + " errorCode"
                            + " : " + errorCode + ", reason" + " : " + reason);
                }

                return false;
            }
        };

        reqGetPermissions.request();
    }

    public static void stopAutoRefresh(final Context context) {
        Log.secD(TAG, "stopAutoRefresh start");

        // With a null context the method only logs, and nothing is cancelled.
        if (context != null) {
            Intent intent = new Intent(CHANGED_TICKER_INFO_FOR_PENDINGINTENT);
            // Built only to find the matching alarm; the alarm manager matches on action, request
            // code and target, not on extras.
            PendingIntent operation = PendingIntent.getBroadcast(context, 0,
                    intent, 0);

            AlarmManager tickerAlarmManager = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);

            if (tickerAlarmManager != null) {
                tickerAlarmManager.cancel(operation);
            }
        } else {
            Log.secD(TAG, "stopAutoRefresh context is null");
        }
    }
}

/*
 * Schedules a repeating wall-clock alarm that broadcasts one fixed action at a period picked by a
 * small settings key, and cancels that alarm. setAutoRefresh calls stopAutoRefresh before anything
 * else, so a new period replaces the old one. Both methods build the same intent with request code
 * 0, so the cancel call finds the alarm set earlier. The Qzone class builds an identical intent,
 * so whichever of the two runs last decides the single alarm.
 */
package com.sec.android.app.sns3.app.ticker.sp.sinaweibo;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.secutil.Log;

public class SnsSwTickerIntervalSet {
    private static final String                 TAG = "Sns_ticker_interval_set";

    /**
     * Keys stored in the refresh-rate setting: 0 turns refreshing off, and 1 to 4 pick the periods
     * below.
     */
    public static final int                     INTERVAL_SET_NONE = 0;
    public static final int                     INTERVAL_SET_30_MINUTE = 1;
    public static final int                     INTERVAL_SET_1_HOUR = 2;
    public static final int                     INTERVAL_SET_2_HOUR = 3;
    public static final int                     INTERVAL_SET_4_HOUR = 4;

    /**
     * Periods in milliseconds: 60 * 60 * 1000 = 3,600,000 for an hour, and 2 hours is 7,200,000,
     * well inside int range.
     */
    private static final int                    TIME_NONE = 0 * 60 * 1000;
    private static final int                    TIME_30_MINUTE = 30 * 60 * 1000;
    private static final int                    TIME_1_HOUR = 60 * 60 * 1000;
    private static final int                    TIME_2_HOURS = 60 * 60 * 1000 * 2;
    private static final int                    TIME_4_HOURS = 60 * 60 * 1000 * 4;

    /**
     * Action of the broadcast the alarm sends; stopAutoRefresh uses the same string, which is what
     * lets cancel match the pending alarm.
     */
    private static final String                 CHANGED_TICKER_INFO_FOR_PENDINGINTENT = "android.sns.CHANGED_TICKER_INFO_FOR_PENDINGINTENT";

    public static void setAutoRefresh(Context context, int autoRefreshKey) {
        int timeInterval;

        // The old alarm is cancelled before the switch, so key 0 returns with no alarm pending
        // rather than leaving the previous period running.
        stopAutoRefresh(context);

        Log.secE(TAG,"autoRefreshKey is " + autoRefreshKey);
        switch(autoRefreshKey) {
        case INTERVAL_SET_NONE:
             return;
        case INTERVAL_SET_30_MINUTE:
             timeInterval = TIME_30_MINUTE;
             break;
        case INTERVAL_SET_1_HOUR:
             timeInterval = TIME_1_HOUR;
             break;
        case INTERVAL_SET_2_HOUR:
             timeInterval = TIME_2_HOURS;
             break;
        case INTERVAL_SET_4_HOUR:
              timeInterval = TIME_4_HOURS;
             break;
        default:
             timeInterval = TIME_NONE;
             Log.secE(TAG, "setAutoRefresh() : autoRefreshKey is wrong");
        }

        /*
         * Set up an alarm manager to send the tickerintent
         */
        AlarmManager tickerAlarmManager = (AlarmManager)context.getSystemService(context.ALARM_SERVICE);
        if(tickerAlarmManager != null) {
            long currnetTime = System.currentTimeMillis();
            // The first fire is one period from now: key 1 at time T gives T + 1,800,000, then
            // every 1,800,000 ms after that. RTC uses wall-clock time and does not wake the
            // device.
            long triggerAtTime = currnetTime + timeInterval;

            Intent intent = new Intent(CHANGED_TICKER_INFO_FOR_PENDINGINTENT);
            PendingIntent operation = PendingIntent.getBroadcast(context, 0 , intent, 0);
            tickerAlarmManager.setRepeating(AlarmManager.RTC, triggerAtTime, timeInterval, operation);
            Log.secI(TAG, "setAutoRefresh() triggerAtTime : " + triggerAtTime + ", interval : " + timeInterval + ", operation" + operation);
        }
        else {
            Log.secD(TAG, "setAutoRefresh() : tickerAlarmManager is null");
        }
    }

    public static void stopAutoRefresh(Context context) {
        Log.secD(TAG, "stopAutoRefresh start");
        if(context != null) {
            Intent intent = new Intent(CHANGED_TICKER_INFO_FOR_PENDINGINTENT);
            // A null context only logs. Otherwise the PendingIntent is rebuilt from the same
            // action, request code and flags, so it equals the one registered in setAutoRefresh.
            PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent, 0);
            AlarmManager tickerAlarmManager = (AlarmManager)context.getSystemService(context.ALARM_SERVICE);
            if(tickerAlarmManager != null) {
                tickerAlarmManager.cancel(operation);
            }
        }
        else {
            Log.secD(TAG, "stopAutoRefresh context is null");
        }
    }
}

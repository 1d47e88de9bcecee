/*
 * Keeps the ticker's refresh alarm in step with system settings by reacting to boot, service
 * on/off, contents-type and refresh-rate broadcasts. Each call first reads three Settings.System
 * values. When the ticker is on and the contents type is 2, it starts the alarm through
 * SnsSwTickerIntervalSet.setAutoRefresh; otherwise it stops the alarm. The refresh-rate action
 * instead takes its key from the intent.
 */
package com.sec.android.app.sns3.app.ticker.sp.sinaweibo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.secutil.Log;

public class SnsSwTickerReceiver extends BroadcastReceiver {
    public  static final String ACTION_BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED";
    public  static final String ACTION_CHANGED_TICKER_INFO = "com.sec.android.daemonapp.sinaweibo.action.SERVICE_ON_OFF";
    public  static final String ACTION_CHANGED_TICKER_CONTENTS_TYPE = "com.android.settings.SinaweiboContentsTypeChanged";
    public  static final String ACTION_CHANGED_INTERVAL_VALUE = "com.android.settings.SinaweiboRefreshRateChanged";

    /**
     * Instance values compared with the information_ticker setting; only 1 counts as on.
     */
    public int TICKERINFO_ON = 1;            // TICKERINFO_ON : 1
    public int TICKERINFO_OFF = 0;           // TICKERINFO_OFF : 0
    /**
     * Contents type that selects this ticker. The Qzone receiver compares against the same value,
     * 2.
     */
    public int CONTENTS_TYPE_SINAWEIBO = 2;

    public static final String SETTING_VALUE_TICKER_INTERVAL = "information_ticker_auto_refresh";
    public static final String CONTENTS_TYPE = "contents_type";
    public static final String INFORMATION_TICKER = "information_ticker";

    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        int ticker_status = Settings.System.getInt(context.getContentResolver(), INFORMATION_TICKER, TICKERINFO_OFF);
        // Missing settings default to ticker off, contents type 2 and refresh key 0. With no saved
        // settings, the on/off check fails and the service and contents-type branches cancel the
        // alarm.
        int contents_type = Settings.System.getInt(context.getContentResolver(), CONTENTS_TYPE, CONTENTS_TYPE_SINAWEIBO);
        int autoRefreshValue = Settings.System.getInt(context.getContentResolver(), SETTING_VALUE_TICKER_INTERVAL, 0);

        Log.secD(SnsSwTickerResource.TAG, "SnsSwTickerReceiver - onReceive Called, action : " + intentAction);

        if(intentAction != null) {
            if (ACTION_BOOT_COMPLETED == intentAction) {
                // intentAction ACTION_BOOT_COMPLETED
                if((ticker_status == TICKERINFO_ON) && (contents_type == CONTENTS_TYPE_SINAWEIBO)) {
                    // Boot only starts the alarm and has no stop branch, because alarms do not
                    // survive a restart and there is nothing to cancel.
                    SnsSwTickerIntervalSet.setAutoRefresh(context, autoRefreshValue);
                }
            } else if (ACTION_CHANGED_TICKER_INFO == intentAction) {
                // intentAction ACTION_CHANGED_TICKER_INFO
                if((ticker_status == TICKERINFO_ON) && (contents_type == CONTENTS_TYPE_SINAWEIBO)) {
                    SnsSwTickerIntervalSet.setAutoRefresh(context, autoRefreshValue);
                }
                else {
                    SnsSwTickerIntervalSet.stopAutoRefresh(context);
                }

            } else if (ACTION_CHANGED_TICKER_CONTENTS_TYPE == intentAction) {
                // intentAction ACTION_CHANGED_TICKER_CONTENTS_TYPE
                if((ticker_status == TICKERINFO_ON) && (contents_type == CONTENTS_TYPE_SINAWEIBO)) {
                    SnsSwTickerIntervalSet.setAutoRefresh(context, autoRefreshValue);
                }
                else {
                    SnsSwTickerIntervalSet.stopAutoRefresh(context);
                }
            } else if (ACTION_CHANGED_INTERVAL_VALUE == intentAction) {
                // intentAction ACTION_CHANGED_INTERVAL_VALUE
                autoRefreshValue = intent.getIntExtra("RefreshRate", 0);
                SnsSwTickerIntervalSet.setAutoRefresh(context, autoRefreshValue);
            }
        }
    }
}

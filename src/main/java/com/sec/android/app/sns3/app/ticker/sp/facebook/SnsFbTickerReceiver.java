/*
 * Reacts to boot, sign-in, sign-out and settings broadcasts by starting or stopping the ticker's
 * auto-refresh alarm. onReceive reads three system settings: ticker on/off, content type and
 * refresh key. It calls SnsFbTickerIntervalSet.setAutoRefresh when the ticker is on and set to
 * this content type, or stopAutoRefresh otherwise. A refresh-rate change instead takes its key
 * from the intent extra and restarts the alarm without checking the on/off setting.
 */
package com.sec.android.app.sns3.app.ticker.sp.facebook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.secutil.Log;

public class SnsFbTickerReceiver extends BroadcastReceiver {

    public static final String ACTION_CHANGED_TICKER_CONTENTS_TYPE = "com.android.settings.FacebookContentsTypeChanged";
    public static final String ACTION_CHANGED_TICKER_INFO = "com.sec.android.daemonapp.facebook.action.SERVICE_ON_OFF";
    public static final String ACTION_CHANGED_INTERVAL_VALUE = "com.android.settings.FacebookRefreshRateChanged";

    public static final String ACTION_BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED";

    public static final String INFORMATION_TICKER = "information_ticker";
    public static final String SETTING_VALUE_TICKER_INTERVAL = "information_ticker_auto_refresh";

    public static final String CONTENTS_TYPE = "contents_type";

    /**
     * Compared against the information_ticker setting; 1 means on.
     */
    public int TICKERINFO_ON = 1;
    public int TICKERINFO_OFF = 0;
    /**
     * Also the default when the contents_type setting is absent, so an unset type counts as a
     * match.
     */
    public int CONTENTS_TYPE_FACEBOOK = 2;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        String intentAction = intent.getAction();
        // An unset ticker setting reads as off, so nothing is scheduled until it is turned on.
        int tickerInfo = Settings.System.getInt(context.getContentResolver(),
                INFORMATION_TICKER, TICKERINFO_OFF);
        int tickerContentsType = Settings.System
                .getInt(context.getContentResolver(), CONTENTS_TYPE,
                        CONTENTS_TYPE_FACEBOOK);
        // An unset interval reads as 0, INTERVAL_SET_NONE, for which setAutoRefresh cancels the
        // alarm and schedules none.
        int intervalTime = Settings.System.getInt(
                context.getContentResolver(), SETTING_VALUE_TICKER_INTERVAL, 0);

        Log.secD(SnsFbTickerResource.TAG,
                "SnsFbTickerReceiver - onReceive Called, action : "
                        + intentAction);

        if (intentAction != null) {
            // Boot and sign-in can only start the alarm; when the ticker is off they leave any
            // existing alarm in place.
            if (ACTION_BOOT_COMPLETED == intentAction
                    || "com.sec.android.app.sns.ACTION_SNS_FACEBOOK_LOGGED_IN" == intentAction) {
                if (tickerInfo == TICKERINFO_ON
                        && tickerContentsType == CONTENTS_TYPE_FACEBOOK) {
                    SnsFbTickerIntervalSet.setAutoRefresh(context,
                            intervalTime);

                }
            } else if (ACTION_CHANGED_TICKER_INFO == intentAction) {
                if (tickerInfo == TICKERINFO_ON
                        && tickerContentsType == CONTENTS_TYPE_FACEBOOK) {
                    SnsFbTickerIntervalSet.setAutoRefresh(context,
                            intervalTime);
                } else {
                    SnsFbTickerIntervalSet.stopAutoRefresh(context);
                }
            } else if (ACTION_CHANGED_TICKER_CONTENTS_TYPE == intentAction) {
                if (tickerInfo == TICKERINFO_ON
                        && tickerContentsType == CONTENTS_TYPE_FACEBOOK) {
                    SnsFbTickerIntervalSet.setAutoRefresh(context,
                            intervalTime);
                } else {
                    SnsFbTickerIntervalSet.stopAutoRefresh(context);
                }
            } else if (ACTION_CHANGED_INTERVAL_VALUE == intentAction) {
                // Example: RefreshRate 3 selects the two-hour period, while a missing extra gives
                // 0 and clears the alarm.
                intervalTime = intent.getIntExtra("RefreshRate", 0);
                SnsFbTickerIntervalSet.setAutoRefresh(context, intervalTime);
            } else if ("com.sec.android.app.sns.ACTION_SNS_FACEBOOK_LOGGED_OUT" == intentAction) {
                // Sign-out cancels the alarm whatever the settings say.
                SnsFbTickerIntervalSet.stopAutoRefresh(context);
            }

        }
    }

}

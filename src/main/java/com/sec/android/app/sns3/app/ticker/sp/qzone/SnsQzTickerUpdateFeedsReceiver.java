package com.sec.android.app.sns3.app.ticker.sp.qzone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.secutil.Log;

/**
 * Handle Request for Feed List of Social Networking Service.
 */
public class SnsQzTickerUpdateFeedsReceiver extends BroadcastReceiver {

    /**
     * If the request has no feed count extra, 10 feeds are fetched.
     */
    private static final String QZONE_FEED_COUNT_EXTRA = "qzone_feed_count";

    /**
    * Handle on Receiver of Request Feed Data
    *
    * @param context context
    * @param intent  cmd
    */
    public void onReceive(Context context, Intent intent) {
        Log.secD(SnsQzTickerResource.TAG, "SnsQzTickerUpdateFeedsReceiver - onReceive called");

        int feed_count = intent.getIntExtra(QZONE_FEED_COUNT_EXTRA, 10);
        // This only sends the command; the result comes back later as the UPDATE_FEED broadcast.
        SnsQzTickerGetHome.loadSnsQzCmdGetHome(context, feed_count);
    }
}

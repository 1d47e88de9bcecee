package com.sec.android.app.sns3.app.ticker.sp.sinaweibo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.secutil.Log;

/**
 * Handle Request for Feed List of Social Networking Service.
 */
public class SnsSwTickerUpdateFeedsReceiver extends BroadcastReceiver {

    /**
    * Handle on Receiver of Request Feed Data
    *
    * @param context context
    * @param intent  cmd
    */
    public void onReceive(Context context, Intent intent) {
        Log.secD(SnsSwTickerResource.TAG, "SnsSwTickerUpdateFeedsReceiver - onReceive called");

        // This takes no count from the request; it only sends the command, and the result arrives
        // later as UPDATE_FEED.
        SnsSwTickerGetHome.loadSnsSwCmdGetHome(context);
    }
}

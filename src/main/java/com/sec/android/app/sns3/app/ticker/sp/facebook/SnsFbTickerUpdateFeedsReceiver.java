/*
 * Starts a home-feed fetch whenever a broadcast it is registered for arrives; the intent's action
 * and extras are not read.
 */
package com.sec.android.app.sns3.app.ticker.sp.facebook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.secutil.Log;

public class SnsFbTickerUpdateFeedsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Log.secD(SnsFbTickerResource.TAG,
                "SnsFbTickerUpdateFeedsReceiver - onReceive called");
        SnsFbTickerGetHome.loadSnsFbCmdGetHome(context);
    }
}

/*
 * Reacts to any broadcast delivered to it by starting the Facebook home-feed load, passing its own
 * context along; the intent's action and extras are not read.
 */
package com.sec.android.app.sns3.app.watch.sp.facebook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.secutil.Log;

public class SnsFbWatchReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.secD(SnsFbWatchResource.TAG, "SnsFbWidgetUpdateFeedsReceiver - onReceive called");
        SnsFbWatchGetHome.loadSnsFbCmdGetHome(context);
    }

}

/*
 * Reacts to any broadcast delivered to it by starting the Twitter home-timeline load with its own
 * context; the intent itself is never read.
 */
package com.sec.android.app.sns3.app.watch.sp.twitter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.secutil.Log;

public class SnsTwWatchReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.secD(SnsTwWatchResource.TAG, "SnsTwWidgetUpdateFeedsReceiver - onReceive called");
        SnsTwWatchGetHome.loadSnsTwCmdGetHome(context);
    }

}

/*
 * Starts a profile feed load for each broadcast it receives, without reading the intent's action
 * or extras; the result arrives later as a separate update broadcast.
 */
package com.sec.android.app.sns3.app.life.sp.facebook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.secutil.Log;

/**
 * BroadcastReceiver for SnsFBLifeWidget
 *
 * @hide
 */
public class SnsFbLifeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.secD(SnsFbLifeResource.TAG, "SnsFbWidgetUpdateLifeReceiver - onReceive called");

        //invoke command
        SnsFbLifeGetProfileFeed.loadSnsFbCmdGetLife(context);
    }
}

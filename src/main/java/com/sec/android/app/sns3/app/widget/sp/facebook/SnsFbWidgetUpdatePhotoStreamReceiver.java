/*
 * Reacts to any broadcast delivered to it by starting the Facebook photo-stream load with its own
 * context; neither the intent's action nor its extras are read.
 */
package com.sec.android.app.sns3.app.widget.sp.facebook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.secutil.Log;

public class SnsFbWidgetUpdatePhotoStreamReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.secD(SnsFbWidgetResource.TAG, "SnsFbWidgetUpdateFeedsReceiver - onReceive called");
        SnsFbWidgetGetPhotoStream.loadSnsFbCmdGetPhotoStream(context);
    }

}

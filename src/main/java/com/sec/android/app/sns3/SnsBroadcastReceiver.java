package com.sec.android.app.sns3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.util.secutil.Log;

/**
 * Handles boot completion by asking other components to start their alarm and account checks, then
 * ends its own process.
 */
public class SnsBroadcastReceiver extends BroadcastReceiver {
    private static final String ACTION_CHECK_ACCOUNT = "com.sec.android.app.sns3.auth.ACTION_CHECK_ACCOUNT";
    private final static String TAG = "SNS";
    /**
     * This method drop into onReceive() from Android OS when some event occurs
     * and pass Intent that defined as wanted event from
     * AndroidManifest.xml.<br>
     * In Package level, SnsBroadcastReceiver using for handle BOOT_COMPLETED to
     * broadcast the alarm check and account check requests, then kill its own process.
     */

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.secD(TAG, "SNS Broadcast Receiver - " + action);
        // Only BOOT_COMPLETED is acted on. Any other action is logged and ignored.
        if ((action != null) && (Intent.ACTION_BOOT_COMPLETED.equals(action))) {
        	
        	invokeStartCheckAlarm(context);
        	invokeStartCheckAccount(context);
        	// Both broadcasts are handed to the system before this kills the process. Anything
        	// else running in this process at that moment ends with it.
        	Process.killProcess(Process.myPid());
        }
    }
    
    private boolean checkFacebookAccount(Context context) {
    	return false;
    }

    private void invokeStartCheckAlarm(Context context) {
    	Intent intent = new Intent();
    	intent.setAction("com.sec.android.app.sns.profile.ACTION_CHECK_START_ALARM");
		context.sendBroadcast(intent);
    }

	private void invokeStartCheckAccount(Context context) {
    	Intent intent = new Intent();
    	intent.setAction(ACTION_CHECK_ACCOUNT);
		context.sendBroadcast(intent);
	}
}

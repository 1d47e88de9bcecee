package com.sec.android.app.sns3.app.life;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.secutil.Log;

/**
 * Receives requests from the Life application and calls
 * the respective method to fetch feeds and logged in user details.
 */
public class SnsLifeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.secD(SnsLifeResource.TAG, "SnsLifeReceiver - onReceive called");

        // Both actions are checked independently; getAction() returning null would throw here.
        if (intent.getAction().equals(SnsLifeResource.REQUEST_PROFILE_FEED)) {

            /*
             * Fetch the updates for all SPs and notify the Life app about
             * fetched data
             */
            SnsLifeGetFeed.loadSnsLifeGetFeed(context);
        }

        if (intent.getAction().equals(SnsLifeResource.REQUEST_LOGGEDIN_USERID)) {

            // Fetch all the logged in userIds and notify the Life app about it
            SnsLifeGetUserID.loadSnsLifeCmdGetUserID(context);
        }
    }

}

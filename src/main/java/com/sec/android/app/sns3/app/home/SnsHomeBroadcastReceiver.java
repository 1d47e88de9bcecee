/*
 * Receives feed-request broadcasts and starts the home feed fetch for the matching service:
 * Facebook, Foursquare, Instagram, LinkedIn or Twitter. The outcome does not come back through
 * this receiver; the Facebook fetch, for one, reports it with a separate feed-updated broadcast.
 */
package com.sec.android.app.sns3.app.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.secutil.Log;

import com.sec.android.app.sns3.app.home.sp.facebook.SnsFbHomeGetFeed;
import com.sec.android.app.sns3.app.home.sp.foursquare.SnsFsHomeGetFeed;
import com.sec.android.app.sns3.app.home.sp.instagram.SnsInHomeGetFeed;
import com.sec.android.app.sns3.app.home.sp.linkedin.SnsLiHomeGetFeed;
import com.sec.android.app.sns3.app.home.sp.twitter.SnsTwHomeGetFeed;

public class SnsHomeBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        Log.secD(SnsHomeResource.TAG, "SnsHomeReceiver : " + action);

        // Calling equals on the constant means a null action matches no branch instead of
        // throwing; an action outside these five is only logged above.
        if (SnsHomeResource.ACTION_FACEBOOK_FEED_REQUESTED.equals(action)) {
            SnsFbHomeGetFeed.loadSnsFbCmdGetHome(context);
        } else if (SnsHomeResource.ACTION_FOURSQUARE_FEED_REQUESTED.equals(action)) {
            SnsFsHomeGetFeed.loadSnsFsCmdGetHome(context);
        } else if (SnsHomeResource.ACTION_INSTAGRAM_FEED_REQUESTED.equals(action)) {
            SnsInHomeGetFeed.loadSnsInCmdGetHome(context);
        } else if (SnsHomeResource.ACTION_LINKEDIN_FEED_REQUESTED.equals(action)) {
            SnsLiHomeGetFeed.loadSnsLiCmdGetHome(context);
        } else if (SnsHomeResource.ACTION_TWITTER_FEED_REQUESTED.equals(action)) {
            SnsTwHomeGetFeed.loadSnsTwCmdGetHome(context);
        }
    }

}

/*
 * Action names, extra keys, receiver permission and log tag for the Twitter watch loader and
 * receiver; results go out as UPDATE_FEED with RESULT as a boolean and CONTENT_URI as a string.
 */
package com.sec.android.app.sns3.app.watch.sp.twitter;

public class SnsTwWatchResource {
    public static final String REQUEST_FEED = "com.sec.android.app.sns.watch.ACTION_TWITTER_FEED_REQUESTED";

    public static final String UPDATE_FEED = "com.sec.android.app.sns.watch.ACTION_TWITTER_FEED_UPDATED";

    public static final String RESULT = "SNS_RESULT";

    public static final String CONTENT_URI = "SNS_CONTENT_URI";

    public static final String SNS_BROADCAST_PERMISSION = "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST";

    public static String TAG = "SnsTwWatch";
}

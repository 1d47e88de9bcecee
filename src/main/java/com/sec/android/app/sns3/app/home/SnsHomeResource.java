/*
 * Holds the broadcast action names, extra keys, permission and log tag that the home feed code
 * shares. Each service has a REQUESTED action, which SnsHomeBroadcastReceiver turns into a feed
 * fetch, and an UPDATED action, which carries the outcome back to listeners. Listeners of the
 * UPDATED broadcasts read their payload through CONTENT_URI and RESULT.
 */
package com.sec.android.app.sns3.app.home;

public interface SnsHomeResource {

    // [SNS] Facebook Home
    public static final String ACTION_FACEBOOK_FEED_REQUESTED = "com.sec.android.app.sns.home.ACTION_FACEBOOK_FEED_REQUESTED";
    public static final String ACTION_FACEBOOK_FEED_UPDATED   = "com.sec.android.app.sns.home.ACTION_FACEBOOK_FEED_UPDATED";

    // [SNS] Foursquare Home
    public static final String ACTION_FOURSQUARE_FEED_REQUESTED = "com.sec.android.app.sns.home.ACTION_FOURSQUARE_FEED_REQUESTED";
    public static final String ACTION_FOURSQUARE_FEED_UPDATED   = "com.sec.android.app.sns.home.ACTION_FOURSQUARE_FEED_UPDATED";

    // [SNS] Instagram Home
    public static final String ACTION_INSTAGRAM_FEED_REQUESTED = "com.sec.android.app.sns.home.ACTION_INSTAGRAM_FEED_REQUESTED";
    public static final String ACTION_INSTAGRAM_FEED_UPDATED   = "com.sec.android.app.sns.home.ACTION_INSTAGRAM_FEED_UPDATED";

    // [SNS] LinkedIn Home
    public static final String ACTION_LINKEDIN_FEED_REQUESTED = "com.sec.android.app.sns.home.ACTION_LINKEDIN_FEED_REQUESTED";
    public static final String ACTION_LINKEDIN_FEED_UPDATED   = "com.sec.android.app.sns.home.ACTION_LINKEDIN_FEED_UPDATED";

    // [SNS] Twitter Home
    public static final String ACTION_TWITTER_FEED_REQUESTED = "com.sec.android.app.sns.home.ACTION_TWITTER_FEED_REQUESTED";
    public static final String ACTION_TWITTER_FEED_UPDATED   = "com.sec.android.app.sns.home.ACTION_TWITTER_FEED_UPDATED";

    /**
     * Extra keys on the UPDATED broadcasts: CONTENT_URI holds the uri string from the command
     * response, which for Facebook is null when no account exists, and RESULT holds the boolean
     * success flag.
     */
    public static final String CONTENT_URI          = "SNS_CONTENT_URI";
    public static final String RESULT               = "SNS_RESULT";

    // Permission required to receive the broadcasts
    public static final String SNS_BROADCAST_PERMISSION      = "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST";

    // Log Tag
    public static final String TAG = "SnsHome";

}

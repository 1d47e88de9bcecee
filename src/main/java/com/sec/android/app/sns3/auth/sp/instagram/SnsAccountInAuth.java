/*
 * Holds fixed values for Instagram sign-in: an SSO flag, a login request code, notification ids,
 * sync-interval preference keys, a broadcast permission, and the login and logout action strings.
 */
package com.sec.android.app.sns3.auth.sp.instagram;

public class SnsAccountInAuth {

    public static final boolean MARKET_APP_SSO = false;

    // request code
    public static final int LOGIN_REQUEST_CODE = 6000;

    // notification id
    public static final int INSTAGRAM_SSO_NOTIFICATION_ID = 6100;
    /**
     * The three notification ids are distinct (6100, 6200, 6300), so each can be posted or
     * cancelled on its own.
     */
    public static final int LOGIN_INSTAGRAM_NOTIFICATION_ID = 6200;
    public static final int RETRY_LOGIN_NOTIFICATION_ID = 6300;

    // preference
    public static final String PROFILE_FEED_PREFERENCE_KEY = "IN_profile_feed_sync_interval";
    public static final String GALLERY_PREFERENCE_KEY = "IN_gallery_sync_interval";

    public static final String SNS_BROADCAST_PERMISSION = "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST";

    public static final String ACTION_SNS_INSTAGRAM_LOGGED_IN = "com.sec.android.app.sns.ACTION_SNS_INSTAGRAM_LOGGED_IN";
    public static final String ACTION_SNS_INSTAGRAM_LOGGED_OUT = "com.sec.android.app.sns.ACTION_SNS_INSTAGRAM_LOGGED_OUT";
}

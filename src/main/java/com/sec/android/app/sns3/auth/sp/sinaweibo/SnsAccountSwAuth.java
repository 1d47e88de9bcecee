/*
 * Constants shared by the Sina Weibo sign-in code: ids of the notifications that the receiver
 * posts and the SSO activity cancels, the request code of the login notification's PendingIntent,
 * a preference key, and broadcast permission and action names.
 */
package com.sec.android.app.sns3.auth.sp.sinaweibo;

public class SnsAccountSwAuth {
    public static final int SINAWEIBO_SSO_NOTIFICATION_ID = 12100;
    public static final int RETRY_LOGIN_NOTIFICATION_ID = 12200;
    public static final int LOGIN_REQUEST_CODE = 12000;
    public static final String PROFILE_FEED_PREFERENCE_KEY = "SW_profile_feed_sync_interval";

    public static final String SNS_BROADCAST_PERMISSION =
            "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST";
    public static final String ACTION_SNS_SINAWEIBO_LOGGED_IN =
            "com.sec.android.app.sns.ACTION_SNS_SINAWEIBO_LOGGED_IN";
    public static final String ACTION_SNS_SINAWEIBO_LOGGED_OUT =
            "com.sec.android.app.sns.ACTION_SNS_SINAWEIBO_LOGGED_OUT";
}

/*
 * Holds shared constants for Google+ sign-in: sync-interval preference keys, the broadcast
 * permission, login and logout actions, a request code, notification IDs and the OAuth scope
 * string.
 */
package com.sec.android.app.sns3.auth.sp.googleplus;

public class SnsAccountGpAuth {

    public static final boolean MARKET_APP_SSO = true;

    /** Sync interval setting keys **/
    public static final String CALL_PREFERENCE_KEY = "GP_call_sync_interval";
    public static final String PROFILE_FEED_PREFERENCE_KEY = "GP_profile_feed_sync_interval";
    public static final String SNS_BROADCAST_PERMISSION = "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST";

    /**
     * Built as the prefix oauth2: followed by four scope URLs separated by single spaces, giving
     * one string that requests sign-in, profile and email access together.
     */
    public static final String SCOPES = "oauth2:" + "https://www.googleapis.com/auth/plus.login" + " "
                                        + "https://www.googleapis.com/auth/plus.me" + " "
                                        + "https://www.googleapis.com/auth/userinfo.email" + " "
                                        + "https://www.googleapis.com/auth/userinfo.profile";

    public static final int LOGIN_REQUEST_CODE = 5000;
 
    public static final String EXTRA_SKIP_SYNC_SETUP = "skip_sync_setup";
 
    /**
     * The three notification IDs differ (5100, 5200, 5300), so each notification can be posted or
     * cancelled without replacing another.
     */
    public static final int GOOGLEPLUS_SSO_NOTIFICATION_ID = 5100;

    public static final int LOGIN_GOOGLEPLUS_NOTIFICATION_ID = 5200;
 
    public static final int RETRY_LOGIN_NOTIFICATION_ID = 5300;

    public static final String ACTION_SNS_GOOGLEPLUS_LOGGED_IN =
            "com.sec.android.app.sns.ACTION_SNS_GOOGLEPLUS_LOGGED_IN";
    public static final String ACTION_SNS_GOOGLEPLUS_LOGGED_OUT =
            "com.sec.android.app.sns.ACTION_SNS_GOOGLEPLUS_LOGGED_OUT";

}

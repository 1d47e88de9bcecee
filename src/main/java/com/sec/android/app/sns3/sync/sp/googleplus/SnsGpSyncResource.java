/*
 * Collects the shared strings for Google+ sync: broadcast actions, intent extra keys, the receive
 * permission, retry actions and sync-type names.
 */
package com.sec.android.app.sns3.sync.sp.googleplus;

public class SnsGpSyncResource {

    public static final String CONTENT_URI_PHOTO = "SNS3_CONTENT_URI_PHOTO";

    public final static String SNS_BROADCAST_PERMISSION = "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST";

    public static final String SYNC_TYPE_ALBUM = "album";

    public static final String SYNC_TYPE_EVENT = "event";

    public static final String SYNC_TYPE_FEED = "feed";

    public static final String SYNC_TYPE_PHOTO = "photo";

    /**
     * Extra key for the boolean result. The two profile sync services send the same key from their
     * own private constants.
     */
    public static final String RESULT = "SNS_RESULT";

    public static final String UPDATE_PROFILES = "com.sec.android.app.sns3.action.SYNC_GP_PROFILES";

    /**
     * Matches the action the profile-feed sync broadcasts after each run.
     */
    public static final String UPDATE_PROFILE_FEEDS = "com.sec.android.app.sns3.action.SYNC_GP_PROFILE_FEEDS";

    public static final String CONTENT_URI = "SNS3_CONTENT_URI";

    public static final String CONTENT_URI_PROFILE = "SNS3_CONTENT_URI_PROFILE";

    public static final String RETRY_LOGIN_ACTION = "com.sec.android.app.sns3.RETRY_LOGIN_GOOGLEPLUS";

    public static final String RETRY_SSO_ACTION = "com.sec.android.app.sns3.RETRY_SSO_GOOGLEPLUS";

    public static final String RETRY_LOGIN = "RetryLogin";

    public static final String SYNC_TYPE_PROFILE = "profile";

}

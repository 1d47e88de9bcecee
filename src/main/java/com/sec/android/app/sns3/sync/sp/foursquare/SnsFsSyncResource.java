/*
 * String constants shared by the Foursquare sync code: sync type names, broadcast actions, intent
 * extra keys, retry-login values and the permission that receivers of the broadcasts must hold.
 */
package com.sec.android.app.sns3.sync.sp.foursquare;

public class SnsFsSyncResource {
    public static final String SYNC_TYPE_FEED    = "feed";
    public static final String SYNC_TYPE_EVENT   = "event";
    public static final String SYNC_TYPE_PROFILE = "profile";
    public static final String SYNC_TYPE_PHOTO   = "photo";
    public static final String SYNC_TYPE_ALBUM   = "album";

    /**
     * The profile sync service sends this action with CONTENT_URI_PROFILE set to the profile table
     * URI and RESULT set to true or false.
     */
    public static final String UPDATE_PROFILES  = "com.sec.android.app.sns3.action.SYNC_FS_PROFILES";
    public static final String UPDATE_PROFILE_FEEDS  = "com.sec.android.app.sns3.action.SYNC_FS_PROFILE_FEEDS";

    public static final String CONTENT_URI          = "SNS3_CONTENT_URI";
    public static final String CONTENT_URI_PHOTO  = "SNS3_CONTENT_URI_PHOTO";
    public static final String CONTENT_URI_PROFILE  = "SNS3_CONTENT_URI_PROFILE";
    public static final String RESULT          = "SNS_RESULT";

    public static final String RETRY_LOGIN         = "RetryLogin";
    public static final String RETRY_LOGIN_ACTION  = "com.sec.android.app.sns3.RETRY_LOGIN_FOURSQUARE";
    /**
     * Used as the action of the retry-login notification's intent, which also carries RETRY_LOGIN
     * set to true.
     */
    public static final String RETRY_SSO_ACTION    = "com.sec.android.app.sns3.RETRY_SSO_FOURSQUARE";

    public static final String SNS_BROADCAST_PERMISSION = "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST";
}

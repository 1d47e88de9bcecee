/*
 * Constants shared across the LinkedIn sync code: broadcast actions and the permission guarding
 * them, sync type tags, retry-login actions, and intent extra keys.
 */
package com.sec.android.app.sns3.sync.sp.linkedin;

public class SnsLiSyncResource {

    /**
     * Action of the broadcast the profile sync service sends when a sync ends.
     */
    public static final String UPDATE_PROFILES = "com.sec.android.app.sns3.action.SYNC_LI_PROFILES";

    public static final String UPDATE_PROFILE_FEEDS = "com.sec.android.app.sns3.action.SYNC_LI_PROFILE_FEEDS";

    public static final String SNS_BROADCAST_PERMISSION = "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST";

    public static final String SYNC_TYPE_PROFILE = "profile";

    public static final String SYNC_TYPE_FEED = "feed";

    public static final String SYNC_TYPE_EVENT = "event";

    public static final String SYNC_TYPE_PHOTO = "photo";

    public static final String SYNC_TYPE_ALBUM = "album";

    // </> For supporting the flow to retry login
    public static final String RETRY_LOGIN_ACTION = "com.sec.android.app.sns3.RETRY_LOGIN_LINKEDIN";

    // </> For supporting the flow to retry sso
    public static final String RETRY_LOGIN = "RetryLogin";
    /**
     * Action of the activity the session-expired notification opens, with RETRY_LOGIN set to true
     * as an extra.
     */
    public static final String RETRY_SSO_ACTION = "com.sec.android.app.sns3.RETRY_SSO_LINKEDIN";

    public static final String CONTENT_URI = "SNS3_CONTENT_URI";

    public static final String CONTENT_URI_PROFILE = "SNS3_CONTENT_URI_PROFILE";

    public static final String CONTENT_URI_PHOTO = "SNS3_CONTENT_URI_PHOTO";

    /**
     * Extra key for the boolean outcome; true means the sync finished.
     */
    public static final String RESULT = "SNS_RESULT";
}

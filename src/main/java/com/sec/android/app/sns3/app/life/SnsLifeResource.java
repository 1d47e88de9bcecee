package com.sec.android.app.sns3.app.life;

/**
 * Action names, extra keys and the permission shared between this package and the Life app; the
 * strings must match on both sides.
 */
public class SnsLifeResource {

    /** Tag to be used in Life application for logging messages */
    public static String TAG = "SnsLifeProfile";

    /** Broadcast Permission that has to be checked when sending broadcasts */
    public static final String SNS_BROADCAST_PERMISSION =
            "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST";

    // RECEIVE
    /** Broadcast action intent sent from Life app to fetch feeds */
    public static final String REQUEST_PROFILE_FEED =
            "com.sec.android.app.sns.life.ACTION_LIFE_PROFILE_FEED_REQUESTED";

    /** Broadcast action intent sent from Life app to fetch userIDs */
    public static final String REQUEST_LOGGEDIN_USERID =
            "com.sec.android.app.sns.life.ACTION_LIFE_LOGGEDIN_USER_REQUESTED";

    // SEND
    /** Broadcast action intent sent to notify Life app about fetched feeds */
    public static final String UPDATE_PROFILE_FEED =
            "com.sec.android.app.sns.life.ACTION_LIFE_PROFILE_FEED_UPDATED";

    /** Broadcast action intent sent to notify Life app about fetched userIDs */
    public static final String UPDATE_LOGGEDIN_USERID =
            "com.sec.android.app.sns.life.ACTION_LIFE_LOGGEDIN_USER_UPDATED";

    /** Broadcast intent key sent to Life app about status of broadcast */
    public static final String RESULT = "SNS_RESULT";
    /**
     * Extra key declared here but not read by the classes shown.
     */
    public static final String CONTENT_URI = "SNS_CONTENT_URI";
}

package com.sec.android.app.sns3.app.life.sp.facebook;

/**
 * Resource class for SnsFbLifeWidget
 *
 * @hide
 */

public class SnsFbLifeResource {

    /**
     * Broadcat Intent for request SNS Facebook Profile Feed : manually
     */
    public static final String REQUEST_PROFILE_FEED = "com.sec.android.app.sns.life.ACTION_FACEBOOK_PROFILE_FEED_REQUESTED";

    /**
     * Broadcat Intent for UI updating
     */
    public static final String UPDATE_PROFILE_FEED = "com.sec.android.app.sns.life.ACTION_FACEBOOK_PROFILE_FEED_UPDATED";

    /**
     * SNS broadcast permission
     */
    public static final String SNS_BROADCAST_PERMISSION = "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST";

    /**
     * boolean extra field name to result
     */
    public static final String RESULT = "SNS_RESULT";

    /**
     * extra field name to content Uri
     */
    public static final String CONTENT_URI = "SNS_CONTENT_URI";

    /**
     * All life widget classes log under this tag. It is not final, so it can be reassigned at
     * runtime.
     */
    public static String TAG = "SnsFbLife";
}

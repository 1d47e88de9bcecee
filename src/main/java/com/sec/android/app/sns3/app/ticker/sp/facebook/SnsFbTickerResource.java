/*
 * Shared constants for the ticker: the log tag, feed request and update actions, the permission
 * receivers must hold, and the extra keys carrying the content URI and result.
 */
package com.sec.android.app.sns3.app.ticker.sp.facebook;

public class SnsFbTickerResource {
    public static String TAG = "SnsFbTicker";

    public static final String REQUEST_FEED = "com.android.internal.policy.impl.intent.action.ACTION_FACEBOOK_DATE_REQUESTED";
    public static final String UPDATE_FEED = "com.android.internal.policy.impl.intent.action.ACTION_FACEBOOK_DATE_UPDATED";

    public static final String SNS_BROADCAST_PERMISSION = "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST";

    public static final String CONTENT_URI = "SNS_CONTENT_URI";
    public static final String RESULT = "SNS_RESULT";
}

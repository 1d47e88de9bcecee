/*
 * Holds the log tag, broadcast action names, permission and extra keys that the Qzone ticker
 * classes share.
 */
package com.sec.android.app.sns3.app.ticker.sp.qzone;

/**
 * Shared constants of the Qzone ticker.
 */
public class SnsQzTickerResource {
    /**
     * Constant Area.
     */
    public static String TAG = "SnsQzTicker";

    public static final String REQUEST_FEED = "com.android.internal.policy.impl.intent.action.ACTION_QZONE_DATE_REQUESTED";
    /**
     * Action that SnsQzTickerGetHome broadcasts, carrying the CONTENT_URI and RESULT extras, once
     * a feed request responds.
     */
    public static final String UPDATE_FEED = "com.android.internal.policy.impl.intent.action.ACTION_QZONE_DATE_UPDATED";
    public static final String SNS_BROADCAST_PERMISSION = "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST";
    public static final String CONTENT_URI = "SNS_CONTENT_URI";
    public static final String RESULT = "SNS_RESULT";
};

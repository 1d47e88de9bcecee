/*
 * Holds the log tag, broadcast action names, permission and extra keys that the Sina Weibo ticker
 * classes share.
 */
package com.sec.android.app.sns3.app.ticker.sp.sinaweibo;

/**
 * Shared constants of the Sina Weibo ticker.
 */
public class SnsSwTickerResource {
    /**
     * Constant Area.
     */
    public static String TAG = "SnsSwTicker";

    public static final String REQUEST_FEED = "com.android.internal.policy.impl.intent.action.ACTION_SINAWEIBO_DATE_REQUESTED";
    /**
     * Action that SnsSwTickerGetHome broadcasts, carrying the CONTENT_URI and RESULT extras, once
     * a timeline request responds.
     */
    public static final String UPDATE_FEED = "com.android.internal.policy.impl.intent.action.ACTION_SINAWEIBO_DATE_UPDATED";
    public static final String SNS_BROADCAST_PERMISSION = "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST";
    public static final String CONTENT_URI = "SNS_CONTENT_URI";
    public static final String RESULT = "SNS_RESULT";
};

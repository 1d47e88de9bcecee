/*
 * Action names, extra keys, receiver permission and log tag for the Facebook widget photo-stream
 * loader and receiver; results go out as UPDATE_PHOTO_STREAM with RESULT as a boolean and
 * CONTENT_URI as a string.
 */
package com.sec.android.app.sns3.app.widget.sp.facebook;

public class SnsFbWidgetResource {
    public static final String REQUEST_PHOTO_STREAM = "com.sec.android.app.sns.widget.ACTION_FACEBOOK_PHOTO_STREAM_REQUESTED";

    public static final String UPDATE_PHOTO_STREAM = "com.sec.android.app.sns.widget.ACTION_FACEBOOK_PHOTO_STREAM_UPDATED";

    public static final String RESULT = "SNS_RESULT";

    public static final String CONTENT_URI = "SNS_CONTENT_URI";

    public static final String SNS_BROADCAST_PERMISSION = "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST";

    public static String TAG = "SnsFbWidget";
}

package com.sec.android.app.sns3.sync.sp.facebook;

/**
 * Shared key and action strings for Facebook sync; the CONTENT_URI_* and RESULT values are intent
 * extra keys, the SYNC_TYPE_* values are lowercase sync type names.
 */
public class SnsFbSyncResource {
public static final String CONTENT_URI = "SNS3_CONTENT_URI"; // begin with capital letter;
public static final String CONTENT_URI_FEEDS = "SNS3_CONTENT_URI_FEEDS"; // begin with capital letter;
public static final String CONTENT_URI_COMMENTS = "SNS3_CONTENT_URI_COMMENTS"; // begin with capital letter;
public static final String CONTENT_URI_PHOTOS_OF_USER = "SNS3_CONTENT_URI_PHOTOS_OF_USER"; // begin with capital letter;
public static final String CONTENT_URI_FRIENDS = "SNS3_CONTENT_URI_FRIENDS"; // begin with capital letter;
public static final String CONTENT_URI_FRIENDLISTS = "SNS3_CONTENT_URI_FRIENDLISTS"; // begin with capital letter;
public static final String CONTENT_URI_GROUPS = "SNS3_CONTENT_URI_GROUPS"; // begin with capital letter;
public static final String CONTENT_URI_PHOTO = "SNS3_CONTENT_URI_PHOTO"; // begin with capital letter;
public static final String CONTENT_URI_POSTS = "SNS3_CONTENT_URI_POSTS"; // begin with capital letter;
public static final String CONTENT_URI_HOME = "SNS3_CONTENT_URI_HOME"; // begin with capital letter;
public static final String CONTENT_URI_ALBUM = "SNS3_CONTENT_URI_ALBUM"; // begin with capital letter;
public static final String CONTENT_URI_EDUCATION = "SNS3_CONTENT_URI_EDUCATION"; // begin with capital letter;
public static final String CONTENT_URI_WORK = "SNS3_CONTENT_URI_WORK"; // begin with capital letter;
public static final String RESULT = "SNS_RESULT"; // begin with capital letter;

/**
 * Sync type names, kept lowercase, unlike the extra keys above which start with a capital letter.
 */
public static final String SYNC_TYPE_STREAMS = "streams"; // begin with small letter;
public static final String SYNC_TYPE_CONTACT = "contact"; // begin with small letter;
public static final String SYNC_TYPE_EVENT = "event"; // begin with small letter;
public static final String SYNC_TYPE_ALBUM = "album"; // begin with small letter;
public static final String SYNC_TYPE_PHOTO = "photo"; // begin with small letter;

/**
 * Boolean extra name; the Foursquare service sets this same literal on its retry-login intent.
 */
public static final String RETRY_LOGIN = "RetryLogin";
public static final String RETRY_LOGIN_ACTION = "com.sec.android.app.sns3.RETRY_LOGIN_FACEBOOK";
public static final String RETRY_SSO_ACTION = "com.sec.android.app.sns3.RETRY_SSO_FACEBOOK";

/**
 * Broadcast actions sent when a sync finishes; receivers must match these strings exactly.
 */
public static final String UPDATE_STREAMS = "com.sec.android.app.sns3.action.SYNC_FB_STREAMS";
public static final String UPDATE_HOME_FEEDS = "com.sec.android.app.sns3.action.SYNC_FB_HOME_FEEDS";
public static final String UPDATE_PROFILES = "com.sec.android.app.sns3.action.SYNC_FB_PROFILES";
public static final String UPDATE_PROFILE_FEEDS = "com.sec.android.app.sns3.action.SYNC_FB_PROFILE_FEEDS";
public static final String UPDATE_EVENT = "com.sec.android.app.sns3.action.SYNC_EVENT"; // begin with small letter;
public static final String UPDATE_ALBUM = "com.sec.android.app.sns3.action.SYNC_GALLERY"; // begin with small letter;

/**
 * Permission a receiver must hold to get these broadcasts; the Foursquare service passes this same
 * literal to sendBroadcast.
 */
public static final String SNS_BROADCAST_PERMISSION = "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST";
}

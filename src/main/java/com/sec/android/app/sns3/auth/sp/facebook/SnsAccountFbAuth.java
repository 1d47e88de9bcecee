/*
 * Shared constants for the sns3 Facebook account code: the logged-in and logged-out broadcast
 * actions and the permission a receiver needs to get them, the Facebook permission scope lists,
 * intent extra keys, the preference keys for each feature's sync interval, and the request and
 * notification ids. The receivers and the authenticator service use the notification ids to post
 * and cancel the same notifications. The service uses each interval key both as a preferences file
 * name and as the key inside that file.
 */
package com.sec.android.app.sns3.auth.sp.facebook;

public class SnsAccountFbAuth {

    public static final String SNS_BROADCAST_PERMISSION = "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST";

    // auth intent
    public static final String ACTION_SNS_FACEBOOK_LOGGED_IN = "com.sec.android.app.sns.ACTION_SNS_FACEBOOK_LOGGED_IN";
    public static final String ACTION_SNS_FACEBOOK_LOGGED_OUT = "com.sec.android.app.sns.ACTION_SNS_FACEBOOK_LOGGED_OUT";

    /**
     * A one-element array whose single string holds every scope, comma-joined. PERMISSION_EXTRA
     * starts with a comma, so appending it to PERMISSION[0] gives one longer comma-separated list.
     */
    public static final String[] PERMISSION = { "user_birthday,user_events,user_photos,email,user_friends,user_tagged_places,publish_actions" };
	public static final String[] PERMISSION_EXTRA = {
		",read_friendlists,user_about_me,read_mailbox,publish_checkins,user_status,user_videos,read_stream,publish_stream,user_activities,user_education_history,user_groups,user_hometown,user_interests,user_likes,user_location,user_relationships,user_relationship_details,user_website,user_work_history,user_games_activity,manage_pages,read_insights"
	};
	
    /**
     * Boolean extra keys. The SSO receiver puts EXTRA_SKIP_SSO_NOTI as true into the intent its
     * login notification opens.
     */
    public static final String EXTRA_SKIP_SYNC_ADAPTER_OF_MARKET_APP = "skip_sync_marketapp";
    public static final String EXTRA_SKIP_SSO_NOTI = "skip_sso_noti";
	public static final boolean MARKET_APP_SSO = true;

    /**
     * The authenticator service sets each of these to 0 when the account is removed, under a file
     * of the same name.
     */
    public static final String PROFILES_PREFERENCE_KEY = "FB_profiles_sync_interval";
    public static final String CALENDAR_PREFERENCE_KEY = "FB_calendar_sync_interval";
    public static final String CONTACT_PREFERENCE_KEY = "FB_contact_sync_interval";
    public static final String GALLERY_PREFERENCE_KEY = "FB_gallery_sync_interval";
    public static final String PROFILE_FEED_PREFERENCE_KEY = "FB_profile_feed_sync_interval";
    public static final String HOME_FEED_PREFERENCE_KEY = "FB_home_feed_sync_interval";
    public static final String STREAMS_PREFERENCE_KEY = "FB_streams_sync_interval";
    /**
     * Request code for the login notification's PendingIntent. The three notification ids below
     * are separate so that each notification can be cancelled on its own.
     */
    public static final int LOGIN_REQUEST_CODE = 1000;
    public static final int LOGIN_FACEBOOK_NOTIFICATION_ID = 1200;
    public static final int FACEBOOK_SSO_NOTIFICATION_ID = 1100;
    public static final int RETRY_LOGIN_NOTIFICATION_ID = 1300;
}

/*
 * Constants shared by the Foursquare sign-in flow: request codes, notification IDs, sync-interval
 * preference keys, broadcast actions, intent extras and a broadcast permission. The sign-in
 * activity reads the two extras from its launching intent, and it cancels or posts the
 * notifications by these IDs.
 */
package com.sec.android.app.sns3.auth.sp.foursquare;

public class SnsAccountFsAuth
{
	public static final boolean				MARKET_APP_SSO	= true;

	public static final int				LOGIN_REQUEST_CODE	= 4000;

	/**
	 * Separate IDs keep each notification apart; the sign-in activity posts its retry prompt under
	 * FOURSQUARE_SSO_NOTIFICATION_ID and cancels it when a new attempt begins.
	 */
	public static final int FOURSQUARE_SSO_NOTIFICATION_ID = 4100;
	public static final int LOGIN_FOURSQUARE_NOTIFICATION_ID = 4200;
	public static final int RETRY_LOGIN_NOTIFICATION_ID = 4300;
	
	public static final String				PROFILE_FEED_PREFERENCE_KEY = "FS_profile_feed_sync_interval";		
	public static final String				PROFILES_PREFERENCE_KEY = "FS_profile_sync_interval";	

	public static final String			ACTION_SNS_FOURSQUARE_LOGGED_IN		= "com.sec.android.app.sns.ACTION_SNS_FOURSQUARE_LOGGED_IN";
	public static final String			ACTION_SNS_FOURSQUARE_LOGGED_OUT	= "com.sec.android.app.sns.ACTION_SNS_FOURSQUARE_LOGGED_OUT";
	public static final String			ACTION_SNS_FOURSQUARE_TOKEN_UPDATED = "com.sec.android.app.sns.ACTION_SNS_FOURSQUARE_TOKEN_UPDATED";
	
	/**
	 * Boolean extras read by the sign-in activity from its launching intent; each defaults to
	 * false when absent.
	 */
	public static final String			EXTRA_SKIP_SYNC_SETUP				= "skip_sync_setup";
	public static final String			EXTRA_SKIP_SSO_NOTI					= "skip_sso_noti";
	
	public static final String			SNS_BROADCAST_PERMISSION		= "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST";
}

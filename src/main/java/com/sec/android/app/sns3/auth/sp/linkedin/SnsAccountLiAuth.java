/*
 * Holds the shared constants for LinkedIn sign-in: broadcast actions and the permission that
 * guards them, the space-separated OAuth scope list, intent extra keys, a request code,
 * notification ids and preference keys for sync intervals.
 */
package com.sec.android.app.sns3.auth.sp.linkedin;

public class SnsAccountLiAuth {
	public static final String ACTION_SNS_LINKEDIN_LOGGED_IN = "com.sec.android.app.sns.ACTION_SNS_LINKEDIN_LOGGED_IN";
	public static final String ACTION_SNS_LINKEDIN_LOGGED_OUT = "com.sec.android.app.sns.ACTION_SNS_LINKEDIN_LOGGED_OUT";
	public static final String SNS_BROADCAST_PERMISSION = "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST";
	public static final String PERMISSION_SCOPE = "r_fullprofile r_emailaddress r_network r_contactinfo rw_nus rw_groups w_messages";
	
	public static final String EXTRA_SKIP_SSO_NOTI = "skip_sso_noti";
	public static final String EXTRA_SKIP_SYNC_SETUP = "skip_sync_setup";
	public static final String EXTRA_SKIP_SYNC_ADAPTER_OF_MARKET_APP= "skip_sync_marketapp";
	
	public static final String EXTRA_SSO_FROM_APP = "sso_from_app";
	public static final int LOGIN_REQUEST_CODE = 3000;
	/**
	 * The SSO notification id is the one the SSO receiver both posts and cancels, and each id sits
	 * in its own hundred apart from the request code.
	 */
	public static final int LINKEDIN_SSO_NOTIFICATION_ID = 3100;
	public static final int LOGIN_LINKEDIN_NOTIFICATION_ID = 3200;
	public static final int RETRY_LOGIN_NOTIFICATION_ID = 3300;
	
	public static final String LINKEDIN_APP_PREFERENCE_KEY = "LI_linkedin_app_sync_interval";
	public static final String PROFILES_PREFERENCE_KEY = "LI_profiles_sync_interval";
	public static final String CONTACT_PREFERENCE_KEY = "LI_contact_sync_interval";
	public static final String PROFILE_FEED_PREFERENCE_KEY = "LI_profile_feed_sync_interval";
	
	public static final boolean MARKET_APP_SSO = true;
	
}

/*
 * Collects the constants that the profile status-stream code and its receivers share: result
 * codes, the broadcast actions for requests sent to the service and for results sent back, the
 * intent extra keys each carries, and the actions and keys of an image cache service. Senders and
 * receivers match on these exact strings, so a value changed here must change on both sides.
 */
package com.sec.android.app.sns3.app.profile;

/**
 * Holds only constants, each implicitly public static final, so callers read them as
 * SnsStatusStreamResource.NAME without implementing the interface.
 */
public interface SnsStatusStreamResource {

	public static final String TAG = "SnsStautsStream";
	
	/**
	 * Stored under EXTRA_RESULT_CODE in every result broadcast shown. The senders put RESULT_OK
	 * (0) on success and RESULT_FAIL (-1) on failure, and also send RESULT_FAIL when no account of
	 * the needed type exists.
	 */
	public static final int RESULT_OK = 0;
	public static final int RESULT_FAIL = -1;
	
	/***
	 * Status Stream request broadcast Actions
	 */
	
	// sent to service
	public static final String ACTION_CHECK_START_ALARM = "com.sec.android.app.sns.profile.ACTION_CHECK_START_ALARM";
	public static final String ACTION_CHECK_CONTACTS = "com.sec.android.app.sns.profile.ACTION_CHECK_CONTACTS";
	public static final String ACTION_CHECK_OLD_DATA = "com.sec.android.app.sns.profile.ACTION_CHECK_OLD_DATA";
	public static final String ACTION_LINKEDIN_CHECK_THROTTLE
								= "com.sec.android.app.sns.profile.ACTION_LINKEDIN_CHECK_THROTTLE";
	
	/**
	 * Each per-network request action pairs by name with an _UPDATED result action below; for
	 * example, the Facebook status-stream code answers with ACTION_FACEBOOK_UPDATED.
	 */
	public static final String ACTION_FACEBOOK_REQUESTED
								= "com.sec.android.app.sns.profile.ACTION_FACEBOOK_REQUESTED";
	public static final String ACTION_TWITTER_REQUESTED
								= "com.sec.android.app.sns.profile.ACTION_TWITTER_REQUESTED";
	public static final String ACTION_FOURSQUARE_REQUESTED
								= "com.sec.android.app.sns.profile.ACTION_FOURSQUARE_REQUESTED";
	public static final String ACTION_INSTAGRAM_REQUESTED
								= "com.sec.android.app.sns.profile.ACTION_INSTAGRAM_REQUESTED";
	public static final String ACTION_GOOGLEPLUS_REQUESTED
								= "com.sec.android.app.sns.profile.ACTION_GOOGLEPLUS_REQUESTED";
	public static final String ACTION_LINKEDIN_REQUESTED
								= "com.sec.android.app.sns.profile.ACTION_LINKEDIN_REQUESTED";
	
	public static final String ACTION_FACEBOOK_ME_PROFILE_REQUESTED
								= "com.sec.android.app.sns.profile.ACTION_FACEBOOK_ME_PROFILE_REQUESTED";
	public static final String ACTION_GOOGLEPLUS_ME_PROFILE_REQUESTED
								= "com.sec.android.app.sns.profile.ACTION_GOOGLEPLUS_ME_PROFILE_REQUESTED";
	
	public static final String ACTION_LINKEDIN_PEOPLE_LOOKUP_REQUESTED
								= "com.sec.android.app.sns.profile.ACTION_LINKEDIN_PEOPLE_LOOKUP_REQUESTED";
    
	/**
	 * Uses the sns3 permission prefix, unlike the sns.profile prefix of the actions, so both
	 * strings must be kept exactly as written.
	 */
	public static final String PERMISSION_PEOPLE_LOOKUP = "com.sec.android.app.sns3.permission.REQUEST_PEOPLE_LOOKUP";

	
	/***
	 * Status Stream result broadcast Actions
	 */
	
	// broadcast from Status Stream
	public static final String ACTION_FACEBOOK_UPDATED
								= "com.sec.android.app.sns.profile.ACTION_FACEBOOK_UPDATED";
	/**
	 * The shown senders broadcast these result actions under the RECEIVE_SNS_BROADCAST permission,
	 * so a receiver must hold that permission to get them.
	 */
	public static final String ACTION_TWITTER_UPDATED
								= "com.sec.android.app.sns.profile.ACTION_TWITTER_UPDATED";
	public static final String ACTION_FOURSQUARE_UPDATED
								= "com.sec.android.app.sns.profile.ACTION_FOURSQUARE_UPDATED";
	public static final String ACTION_INSTAGRAM_UPDATED
								= "com.sec.android.app.sns.profile.ACTION_INSTAGRAM_UPDATED";
	public static final String ACTION_GOOGLEPLUS_UPDATED
								= "com.sec.android.app.sns.profile.ACTION_GOOGLEPLUS_UPDATED";
	public static final String ACTION_LINKEDIN_UPDATED
								= "com.sec.android.app.sns.profile.ACTION_LINKEDIN_UPDATED";
	
	/**
	 * Unlike the status-stream results, which carry only the user id and result code, the
	 * me-profile result can also carry the profile extras below.
	 */
	public static final String ACTION_FACEBOOK_ME_PROFILE_UPDATED
								= "com.sec.android.app.sns.profile.ACTION_FACEBOOK_ME_PROFILE_UPDATED";
	public static final String ACTION_GOOGLEPLUS_ME_PROFILE_UPDATED
								= "com.sec.android.app.sns.profile.ACTION_GOOGLEPLUS_ME_PROFILE_UPDATED";
	
	public static final String ACTION_LINKEDIN_PEOPLE_LOOKUP_UPDATED
								= "com.sec.android.app.sns.profile.ACTION_LINKEDIN_PEOPLE_LOOKUP_UPDATED";

	
	
	/***
	 * Intent Extra Keys
	 */
	
	// sent to service
	public static final String EXTRA_USER_ID = "id";
	
	// received from status stream
	public static final String EXTRA_RESULT_CODE = "result"; // result code
	/**
	 * These profile keys are added only when a response object exists, so a receiver must allow
	 * them to be absent and should check EXTRA_RESULT_CODE first.
	 */
	public static final String EXTRA_NAME = "name";
	public static final String EXTRA_BIRTHDAY = "birthday";
	public static final String EXTRA_EMAIL = "email";
	public static final String EXTRA_EMAIL_LIST = "emailList";
	public static final String EXTRA_ADDRESS = "address";
	public static final String EXTRA_WORK = "work";
	/**
	 * Filled from the response's picture field (mPic).
	 */
	public static final String EXTRA_PROFILE_URL = "profile_url";
	
	
	/***
	 * Image Cache Service request Actions
	 */
	
	public static final String ACTION_DOWNLOAD_IMAGE = "com.sec.android.app.snsimagecache.action.DOWNLOAD_IMAGE";
	/**
	 * The image cache actions use the snsimagecache prefix, not the profile one, so they form a
	 * separate set of actions from the status-stream ones.
	 */
	public static final String ACTION_DELETE_ALL_DATA = "com.sec.android.app.snsimagecache.action.DELETE_ALL_DATA";
	
	
	/***
	 * Image Cache Service result broadcast Actions
	 */
	
	public static final String ACTION_IMAGE_DOWNLOADED = "com.sec.android.app.snsimagecache.action.IMAGE_DOWNLOADED";
	public static final String ACTION_IMAGE_DELETED = "com.sec.android.app.snsimagecache.action.IMAGE_DELETED";
	
	
	/***
	 * Intent Extra Keys
	 */
	
	// sent to image cache service
	public static final String EXTRA_IMAGE_URL_LIST = "imageUrlList";
	public static final String EXTRA_IMAGE_URL = "imageUrl";
	
	// received from image cache service
	public static final String EXTRA_DOWNLOAD_PHOTO = "downloadPhoto";
	public static final String EXTRA_CACHE_URI = "cacheUri";
	
}

/*
 * Collects constants for this provider: its key, account types, OAuth redirect and scope, and REST
 * endpoints built by appending paths to REST_URL. CLIENT_ID and CLIENT_SECRET are taken from
 * SnsGpAppIdManager when this class is initialized, so that manager's config file is read at that
 * moment. The BUNDLE_KEY values name paging and filter entries in request bundles.
 */
package com.sec.android.app.sns3.svc.sp.googleplus;

public class SnsGooglePlus {
	public static final String SP = "googleplus";
	public static final String ACCOUNT_TYPE = "com.sec.android.app.sns3.googleplus";
	public static final String GOOGLE_ACCOUNT_TYPE = "com.google";
	public static final String REDIRECT_URI = "http://localhost";
	public static final String REST_URL = "https://www.googleapis.com/plus/v1/";
	public static final String API_KEY = "YOUR_API_KEY";
	/**
	 * Ends with "access_token=", so the caller appends the token to form a complete URL.
	 */
	public static final String REST_URL_PROFILE = REST_URL + "people/me?fields=displayName,birthday,image,placesLived,emails,organizations&access_token=";
	public static final String REST_URL_PEOPLE = REST_URL + "people/me?access_token=";
	public static final String REST_URL_FEED = REST_URL + "people/me/activities/public?key=";
	
	/**
	 * Resolved once during class initialization; later changes to the config file are not seen.
	 */
	public static final String CLIENT_ID = SnsGpAppIdManager.getInstance().getClientId();
	public static final String CLIENT_SECRET = SnsGpAppIdManager.getInstance().getClientSecret();
	public static final String SCOPE = "https://www.googleapis.com/auth/plus.login";
	
	public static final String BUNDLE_KEY_START = "start";
	public static final String BUNDLE_KEY_LIMIT = "count";
	public static final String BUNDLE_KEY_WHERE = "where";
	public static final String BUNDLE_KEY_AFTER = "after";
}

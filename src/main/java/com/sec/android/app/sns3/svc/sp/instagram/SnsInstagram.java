/*
 * Holds fixed values shared by the Instagram service code. These are the account type and service
 * key, the OAuth authorize URL and API base URLs, client credentials, local redirect, cancel and
 * denial URIs, a gallery content provider authority, and bundle keys for paging.
 */
package com.sec.android.app.sns3.svc.sp.instagram;

public class SnsInstagram {

	public static final String ACCOUNT_TYPE = "com.sec.android.app.sns3.instagram";
	public static final String SP = "instagram";
	public static final String REST_URL = "https://instagram.com/oauth/authorize/";
	public static final String REST_URL_FEED = "https://api.instagram.com/v1/";
	/**
	 * Same base as REST_URL_FEED with "users/" appended.
	 */
	public static final String REST_URL_PEOPLE = "https://api.instagram.com/v1/users/";
	public static final String CLIENT_ID = "YOUR_CLIENT_ID";
	public static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
	public static final String REDIRECT_URI = "http://localhost/success";
	public static final String CANCEL_URI = "http://localhost/cancel";
	/**
	 * Begins with REDIRECT_URI, so a prefix test against REDIRECT_URI also matches this denial
	 * URI.
	 */
	public static final String USER_DENIED_URI = "http://localhost/success/?error=access_denied";
	public static final String GALLERY_AUTHORITY = "com.sec.android.gallery3d.instagram.contentprovider";
	public static final String GALLERY_SUPPORT_PATH = "/support_instagram";

	public static final String BUNDLE_KEY_START = "start";
	/**
	 * The key's value is "count", not the constant's name.
	 */
	public static final String BUNDLE_KEY_LIMIT = "count";
	public static final String BUNDLE_KEY_WHERE = "where";
	public static final String BUNDLE_KEY_AFTER = "after";
}

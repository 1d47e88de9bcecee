/*
 * Collects the string names of request parameters, plus one header name and two check-in flag
 * values, so that callers and request builders use the same spelling for each key.
 */
package com.sec.android.app.sns3.svc.sp.qzone;

/**
 * Param key definition
 * 
 */
public final class SnsQzoneParamKey {
	public static final String FIELDS = "fields";
	public static final String ACTIONS = "actions";
	public static final String POSITION = "position";
	public static final String DISTANCE = "distance";
	public static final String MESSAGE = "message";
	public static final String PICTURE = "picture";
	public static final String LINK = "link";
	public static final String NAME = "name";
	public static final String CAPTION = "caption";
	public static final String DESCRIPTION = "description";
	public static final String SOURCE = "source";

	public static final String LOCATION = "location";
	public static final String COORDINATES = "coordinates";
	public static final String START_TIME = "start_time";
	public static final String END_TIME = "end_time";
	public static final String PLACE = "place";
	public static final String TAGS = "tags";
	public static final String USERS = "users";
	public static final String OBJECT_ID = "object_id";
	public static final String APP_ID = "app_id";
	/**
	 * LATITUDE and LONGITUDE are keys separate from COORDINATES and LOCATION. Which of these a
	 * request reads is decided by the request class, not here.
	 */
	public static final String LATITUDE = "latitude";
	public static final String LONGITUDE = "longitude";
	public static final String PRIVACY = "privacy";
	public static final String OBJECT = "object";
	public static final String VERIFY_TOKEN = "verify_token";
	public static final String CALLBACK_URL = "callback_url";
	public static final String _PHOTO = "_photo";
	public static final String FILE_NAME = "filename";
	public static final String ACCESS_TOKEN = "access_token";
	public static final String UID = "uid";
	public static final String TAB_ID = "tab_id";

	/**
	 * CONTENT_TYPE is an HTTP header name rather than a parameter key. The two CHECKIN_FLAG
	 * constants are values ("1" and "2") to be stored under a key, not key names themselves.
	 */
	public static final String CONTENT_TYPE = "Content-Type";
	public static final String CHECKIN_FLAG_MINE = "1";
	public static final String CHECKIN_FLAG_FRIEND = "2";
	public static final String SUBJECT = "subject";
}

/*
 * Catalogs the account endpoints as enum constants, each pairing a relative JSON path with the
 * HTTP verb used to send it, and nests a Param enum holding the query or form keys these calls
 * accept. Callers read a constant's path through getUrl or toString, which return the same string,
 * and its verb through getHttpMethod. The paths carry no host or version segment.
 */
package com.sec.android.app.sns3.svc.sp.twitter.request;

public enum SnsTwAccountsAPI {
	ACCOUNT_VERIFY_CREDENTIALS			("/account/verify_credentials.json",			"GET"),
	ACCOUNT_END_SESSION					("/account/end_session.json",					"POST"),
	ACCOUNT_UPDATE_DELIVERY_DEVICE		("/account/update_delivery_device.json",		"POST"),
	ACCOUNT_UPDATE_PROFILE				("/account/update_profile.json",				"POST"),
	ACCOUNT_UPDATE_PROFILE_BACKGROUND_IMAGE("/account/update_profile_background_image.json",	"POST"),
	ACCOUNT_UPDATE_PROFILE_COLORS		("/account/update_profile_colors.json",			"POST"),
	ACCOUNT_UPDATE_PROFILE_IMAGE		("/account/update_profile_image.json",			"POST"),
	;
	
	/**
	 * Each key maps to its wire name through getParam, which is the lower-case form as written:
	 * TIME_ZONE sends time_zone and PROFILE_LINK_COLOR sends profile_link_color.
	 */
	public enum Param {
		INCLUDE_ENTITIES("include_entities"),
		SKIP_STATUS("skip_status"),
		DEVICE("device"),
		NAME("name"),
		URL("url"),
		LOCATION("location"),
		DESCRIPTION("description"),
		IMAGE("image"),
		TILE("tile"),
		USE("use"),
		PROFILE_BACKGROUND_COLOR("profile_background_color"),
		PROFILE_LINK_COLOR("profile_link_color"),
		PROFILE_SIDEBAR_BORDER_COLOR("profile_sidebar_border_color"),
		PROFILE_SIDEBAR_FILL_COLOR("profile_sidebar_fill_color"),
		PROFILE_TEXT_COLOR("profile_text_color"),
		TREND_LOCATION_WOEID("trend_location_woeid"),
		SLEEP_TIME_ENABLED("sleep_time_enabled"),
		START_SLEEP_TIME("start_sleep_time"),
		END_SLEEP_TIME("end_sleep_time"),
		TIME_ZONE("time_zone"),
		LANG("lang"),
		FILENAME("filename"),
		;
		private String mParam;
		
		public String getParam() {
			return mParam;
		}

		private Param(String param) {
			this.mParam = param;
		}
	};
	
	/**
	 * Both fields are set once by the constructor and not reassigned anywhere in this enum, so
	 * each constant's path and verb stay fixed.
	 */
	private String mUrl;
	private String mHttpMethod;
	
	SnsTwAccountsAPI(String url, String httpMethod) {
		mUrl = url;
		mHttpMethod = httpMethod;
	}

	public String toString() {
		return mUrl;
	}
	
	public String getUrl() {
		return mUrl ;
	}
	
	public String getHttpMethod() {
		return mHttpMethod ;
	}
}

/*
 * Maps the direct-message endpoints to their relative paths and HTTP verbs, with Param naming the
 * keys these calls take, from paging fields like since_id and max_id to the message text.
 */
package com.sec.android.app.sns3.svc.sp.twitter.request;

public enum SnsTwDirectMessagesAPI {
	DIRECT_MESSAGES("/direct_messages.json", "GET"),
	DIRECT_MESSAGES_SENT("/direct_messages/sent.json", "GET"),
	/**
	 * This path and the one for DIRECT_MESSAGES_ID end in a slash with no .json suffix, unlike the
	 * other three entries, so getUrl returns an open-ended prefix for them.
	 */
	DIRECT_MESSAGES_DESTROY("/direct_messages/destroy/", "POST"),
	DIRECT_MESSAGES_NEW("/direct_messages/new.json", "POST"),
	DIRECT_MESSAGES_ID("/direct_messages/show/", "GET");
	
	public enum Param {
		COUNT("count"),
		SINCE_ID("since_id"),
		MAX_ID("max_id"),
		PAGE("page"),
		INCLUDE_ENTITIES("include_entities"),
		SKIP_STATUS("skip_status"),
		ID("id"),
		USER_ID("user_id"),
		SCREEN_NAME("screen_name"),
		TEXT("text"),
		;
		
		private String mParam;
		
		public String getParam() {
			return mParam;
		}

		private Param(String param) {
			this.mParam = param;
		}
	};
	
	private String mUrl;
	private String mHttpMethod;
	
	SnsTwDirectMessagesAPI(String url, String httpMethod) {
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

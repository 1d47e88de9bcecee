/*
 * Defines the two friendship endpoints, create and destroy, both sent as POST, each holding a
 * relative JSON path and its verb. Param declares the keys for friendship calls, including paired
 * names for two users (user_id_a and user_id_b, screen_name_a and screen_name_b) and for a source
 * and target.
 */
package com.sec.android.app.sns3.svc.sp.twitter.request;

public enum SnsTwFriendshipsAPI {
	FRIENDSHIPS_CREATE("/friendships/create.json", "POST"),
	FRIENDSHIPS_DESTROY("/friendships/destroy.json", "POST"),
	;
	
	/**
	 * Wire names come from getParam, not from the constant name, so FOLLOW sends follow and
	 * STRINGIFY_IDS sends stringify_ids.
	 */
	public enum Param {
		USER_ID("user_id"),
		USER_ID_A("user_id_a"),
		USER_ID_B("user_id_b"),
		SCREEN_NAME("screen_name"),
		SCREEN_NAME_A("screen_name_a"),
		SCREEN_NAME_B("screen_name_b"),
		SOURCE_ID("source_id"),
		SOURCE_SCREEN_NAME("source_screen_name"),
		TARGET_ID("target_id"),
		TARGET_SCREEN_NAME("target_screen_name"),
		CURSOR("cursor"),
		STRINGIFY_IDS("stringify_ids"),
		FOLLOW("follow"),
		DEVICE("device"),
		RETWEETS("retweets"),
		INCLUDE_ENTITIES("include_entities"),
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
	
	SnsTwFriendshipsAPI(String url, String httpMethod) {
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

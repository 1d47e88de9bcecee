/*
 * Names the two notification endpoints, both POST, each with a relative JSON path, and the two
 * user-identifying keys they take.
 */
package com.sec.android.app.sns3.svc.sp.twitter.request;

public enum SnsTwNotificationsAPI {
	NOTIFICATIONS_FOLLOW("/notifications/follow.json", "POST"),
	NOTIFICATIONS_LEAVE("/notifications/leave.json", "POST"),
	;
	public enum Param {
		USER_ID("user_id"),
		SCREEN_NAME("screen_name"),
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
	
	SnsTwNotificationsAPI(String url, String httpMethod) {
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

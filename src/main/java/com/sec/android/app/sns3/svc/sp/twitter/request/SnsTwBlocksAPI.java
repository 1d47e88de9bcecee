/*
 * Lists the block and spam-report endpoints, each constant binding a relative JSON path to its
 * HTTP verb, with Param supplying parameter names such as user_id or stringify_ids. Reads go
 * through getUrl, getHttpMethod or toString, and toString returns the path rather than the
 * constant name.
 */
package com.sec.android.app.sns3.svc.sp.twitter.request;

public enum SnsTwBlocksAPI {
	BLOCKS_BLOCKING("/blocks/blocking.json", "GET"),
	BLOCKS_BLOCKING_IDS("/blocks/blocking/ids.json", "GET"),
	BLOCKS_EXISTS("/blocks/exists.json", "GET"),
	BLOCKS_CREATE("/blocks/create.json", "POST"),
	BLOCKS_DESTROY("/blocks/destroy.json", "POST"),
	REPORT_SPAM("/report_spam.json", "POST"),
	;
	
	public enum Param {
		USER_ID("user_id"),
		SCREEN_NAME("screen_name"),
		PAGE("page"),
		PER_PAGE("per_page"),
		INCLUDE_ENTITIES("include_entities"),
		SKIP_STATUS("skip_status"),
		STRINGIFY_IDS("stringify_ids"),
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
	
	SnsTwBlocksAPI(String url, String httpMethod) {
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

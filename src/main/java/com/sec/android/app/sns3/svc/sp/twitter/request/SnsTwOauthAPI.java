/*
 * Names the two OAuth token endpoints, both POST. Unlike the other endpoint enums, these paths
 * have no leading slash and no .json suffix.
 */
package com.sec.android.app.sns3.svc.sp.twitter.request;

public enum SnsTwOauthAPI {
	OAUTH_REQUEST_TOKEN("oauth/request_token", "POST"),
	OAUTH_ACCESS_TOKEN("oauth/access_token", "POST"),
	;
	
	private String mUrl;
	private String mHttpMethod;
	
	SnsTwOauthAPI(String url, String httpMethod) {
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

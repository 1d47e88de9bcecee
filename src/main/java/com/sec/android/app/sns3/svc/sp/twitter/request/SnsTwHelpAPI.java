/*
 * Enumerates help and legal endpoints, all sent with GET, each holding a relative JSON path. This
 * enum has no Param type, so it names no parameters for these calls.
 */
package com.sec.android.app.sns3.svc.sp.twitter.request;

public enum SnsTwHelpAPI {
	HELP_TEST("/help/test.json", "GET"),
	HELP_CONFIGURATION("/help/configuration.json", "GET"),
	HELP_LANGUAGES("/help/languages.json", "GET"),
	LEGAL_PRIVACY("/legal/privacy.json", "GET"),
	LEGAL_TOS("/legal/tos.json", "GET"),
	;
	
	private String mUrl;
	private String mHttpMethod;
	
	SnsTwHelpAPI(String url, String httpMethod) {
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

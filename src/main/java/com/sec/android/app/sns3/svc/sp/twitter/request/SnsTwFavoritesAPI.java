/*
 * Holds the favorites endpoints as path-and-verb pairs, plus the three parameter names their
 * requests use.
 */
package com.sec.android.app.sns3.svc.sp.twitter.request;

public enum SnsTwFavoritesAPI {
	FAVORITES("/favorites.json", "GET"),
	/**
	 * The create and destroy paths end in a slash with no .json suffix, unlike FAVORITES, so the
	 * string from getUrl is an open-ended prefix for these two.
	 */
	FAVORITES_CREATE("/favorites/create/", "POST"),
	FAVORITES_DESTROY("/favorites/destroy/", "POST"),
	;
	
	public enum Param {
		ID("id"),
		PAGE("page"),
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
	
	SnsTwFavoritesAPI(String url, String httpMethod) {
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

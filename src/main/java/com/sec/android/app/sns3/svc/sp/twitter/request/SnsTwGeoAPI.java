/*
 * Enumerates the geo endpoints as path-and-verb pairs, four read with GET and one sent with POST,
 * and nests Param for coordinate, search and place keys.
 */
package com.sec.android.app.sns3.svc.sp.twitter.request;

public enum SnsTwGeoAPI {
	/**
	 * GEO_ID ends in a slash with no .json suffix, unlike the other geo paths, so getUrl gives a
	 * prefix for it.
	 */
	GEO_ID("/geo/id/", "GET"),
	GEO_REVERSE_GEOCODE("/geo/reverse_geocode.json", "GET"),
	GEO_SEARCH("/geo/search.json", "GET"),
	GEO_SIMILAR_PLACES("/geo/similar_places.json", "GET"),
	GEO_PLACE("/geo/place.json", "POST"),
	;
	
	public enum Param {
		PLACE_ID("place_id"),
		LAT("lat"),
		LONG("long"),
		ACCURACY("accuracy"),
		GRANULARITY("granularity"),
		MAX_RESULTS("max_results"),
		CALLBACK("callback"),
		QUERY("query"),
		IP("ip"),
		CONTAINED_WITHIN("contained_within"),
		/**
		 * This wire name contains a colon and a qualifier, so it is sent as
		 * attribute:street_address rather than as a single word like the other keys.
		 */
		ATTRIBUTE("attribute:street_address"),
		TOKEN("token"),
		NAME("name"),   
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
	
	SnsTwGeoAPI(String url, String httpMethod) {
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

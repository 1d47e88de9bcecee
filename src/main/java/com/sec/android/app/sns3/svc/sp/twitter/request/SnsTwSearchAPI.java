package com.sec.android.app.sns3.svc.sp.twitter.request;

/**
 * Twitter Search API.
 */
public enum SnsTwSearchAPI {
	
	/**
	 * Returns a collection of relevant Tweets matching a specified query.
	 * Please note that Twitter's search service and, by extension,
	 * the Search API is not meant to be an exhaustive source of Tweets.
	 * Not all Tweets will be indexed or made available via the search interface.
	 * 
	 * Optional Parameter: q - callback - geocode - lang - locale - page 
	 * 	- result_type - rpp - show_user - until - since_id
	 */
	SEARCH("search.json", "GET");
	
	// Unique method that the API represents
	private String mUrl;
	// HTTP method
	private String mHttpMethod;
	
	/**
	 * Constructor. Sets the URL and HTTP method of the API
	 * @param url	URL fragment of the Twitter REST API
	 * @param httpMethod	HTTP method of the URL. GET or POST
	 */
	SnsTwSearchAPI(String url, String httpMethod) {
		// The fragment here is "search.json", with no leading slash, unlike the fragments in the
		// other API enums. A base URL joined to it must supply its own separator.
		this.mUrl = url;
		this.mHttpMethod = httpMethod;
	}
	
	/**
	 * Returns the URL fragment, not the constant name. Code that looks constants up by string must
	 * use name() or valueOf(), not this value.
	 */
	@Override
	public String toString() {
		return mUrl;
	}
	
	/**
	 * Returns the URL fragment of the element.
	 * @return	URL fragment
	 */
	public String getUrl() {
		return mUrl;
	}
	
	/**
	 * Returns the HTTP method to call for this element.
	 * @return	HTTP method
	 */
	public String getHttpMethod() {
		return mHttpMethod;
	}
	
	/**
	 * Parameters of the Search API.
	 * All parameters of APIs are represented by this enum.
	 */
	public enum Param {
		/** The search query. */
		Q("q"),
		/** Padding for a JSONP response. */
		CALLBACK("callback"),
		/** Returns tweets by users located within a given radius of the given latitude/longitude.
		 * The location is preferentially taking from the Geotagging API, but will fall back to 
		 * their Twitter profile. The parameter value is specified by latitude,longitude,radius,
		 * where radius units must be specified as either "mi" (miles) or "km" (kilometers).
		 * Note that you cannot use the near operator via the API to geocode arbitrary locations; 
		 * however you can use this geocode parameter to search near geocodes directly. */
		GEOCODE("geocode"),
		/** Restricts tweets to the given language, given by an ISO 639-1 code. */
		LANG("lang"),
		/** Specify the language of the query you are sending. */
		LOCALE("locale"),
		/** Specifies the page of results to retrieve. */
		PAGE("page"),
		/** Specifies what type of search results you would prefer to receive. */
		RESULT_TYPE("result_type"),
		/** The number of tweets to return per page. */
		RPP("rpp"),
		/** When set to true, this will cause us to query the user data store in order to include
		 * the complete User information with each Tweet. */
		SHOW_USER("show_user"),
		/** Returns tweets generated before the given date. */
		UNTIL("until"),
		/** Returns tweets with status ids greater than the given id.  */
		SINCE_ID("since_id");

		/**
		 * This is the exact query key sent on the request. Renaming a constant is harmless, but
		 * changing this string changes what the server receives.
		 */
		private String mParam;
		
		/**
		 * Constructor.
		 * Sets the string value of the parameter.
		 * @param param	String value of the parameter
		 */
		Param (String param) {
			this.mParam = param;
		}
		
		/**
		 * Returns the string value of the parameter.
		 * @return	String value
		 */
		public String getParam() {
			return mParam;
		}
		
	}
}

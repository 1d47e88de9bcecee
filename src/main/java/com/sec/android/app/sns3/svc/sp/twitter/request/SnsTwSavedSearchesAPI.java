package com.sec.android.app.sns3.svc.sp.twitter.request;

/**
 * Each constant pairs a URL fragment with an HTTP method. Fragments ending in "/" are incomplete
 * paths, so the caller must append the id and any suffix before sending.
 */
public enum SnsTwSavedSearchesAPI {
	
	/**
	 * Returns the authenticated user's saved search queries.
	 * 
	 * This method does not accept any parameters.
	 */
	SAVED_SEARCHES("/saved_searches.json","GET"),
	
	/**
	 * Returns the information for the saved search represented by the given id.
	 * The search must have been created by the authenticating user.
	 * 
	 * Required Parameter: id
	 */
	SAVED_SEARCHES_SHOW("/saved_searches/show/","GET"),
	
	/**
	 * Creates a saved search for the authenticated user.
	 * 
	 * Required Parameter: query
	 */
	SAVED_SEARCHES_CREATE("/saved_searches/create.json","POST"),
	
	/**
	 * Destroys a saved search for the authenticated user.
	 * The search specified by id must be owned by the authenticating user.
	 * 
	 * Required Parameter: id
	 */
	SAVED_SEARCHES_DESTROY("/saved_searches/destroy/","POST");

	
	// Unique method that the API represents
	private String mUrl;
	// HTTP method
	private String mHttpMethod;
	
	/**
	 * Constructor. Sets the URL and HTTP method of the API
	 * 
	 * @param url	URL fragment of the Twitter REST API
	 * @param httpMethod	HTTP method of the URL. GET or POST
	 */
	SnsTwSavedSearchesAPI(String url, String httpMethod) {
		// The fields are set only here and have no setters, so each constant's URL and method stay
		// fixed for the life of the process.
		this.mUrl = url;
		this.mHttpMethod = httpMethod;
	}
	
	/**
	 * Returns the URL fragment, not the constant name, so string concatenation or logging yields a
	 * path such as "/saved_searches.json". Code that needs the name must call name().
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
	 * Parameters of the Saved Searches API.
	 * All parameters of APIs are represented by this enum.
	 */
	public enum Param {
		/** Some APIs require the Twitter ID of the subject */
		ID("id"),
		/** The query of the search the user would like to save */
		QUERY("query");

		/**
		 * This is the literal query or form key sent to the server, so it must match the server's
		 * spelling exactly.
		 */
		private String mParam;
		
		/**
		 * Constructor.
		 * Sets the string value of the parameter.
		 * @param param	String value of the parameter
		 */
		Param(String param) {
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

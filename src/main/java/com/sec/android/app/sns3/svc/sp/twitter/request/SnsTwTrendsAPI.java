package com.sec.android.app.sns3.svc.sp.twitter.request;

/**
 * TRENDS_WOEID's fragment "/trends/" is only a prefix. The caller must append the WOEID and the
 * format suffix to complete the path.
 */
public enum SnsTwTrendsAPI {
	
	/**
	 * Returns the top 10 trending topics for the location 
	 * given by a WOEID. A WOEID is a Where On Earth ID defined 
	 * by Yahoo! GeoPlanet.
	 * 
	 * Required Parameter: WOEID
	 * Optional Parameter: EXCLUDE
	 */
	TRENDS_WOEID("/trends/", "GET"),
	
	/**
	 * Returns the locations that Twitter has trending 
	 * topic information for. The response is an array "locations" 
	 * that encode the location's WOEID and some other human-readable 
	 * information such as a canonical name and country the location 
	 * belongs in.
	 */
	TRENDS_AVAILABLE("/trends/available.json", "GET"),
	
	/**
	 * Returns the top 10 trending topics for each hour in a given day.
	 * 
	 * Optional Parameter: date - exclude
	 */
	TRENDS_DAILY("/trends/daily.json", "GET"),
	
	/**
	 * Returns the top 30 trending topics for each day in a 
	 * given week.
	 * 
	 * Optional Parameter: date - exclude
	 */
	TRENDS_WEEKLY("/trends/weekly.json", "GET");

	// Unique method that the API represents
	private String mUrl;
	// HTTP method
	private String mHttpMethod;
	
	/**
	 * Constructor. Sets the URL and HTTP method of the API
	 * 
	 * @param pMethod	URL fragment of the Twitter REST API
	 * @param pHttpMethod	HTTP method of the URL. GET or POST
	 */
	SnsTwTrendsAPI(String pMethod, String pHttpMethod) {
		// The parameter names differ from the other API enums, but the meaning is the same: the
		// first is stored as the URL fragment, the second as the HTTP method.
		this.mUrl = pMethod;
		this.mHttpMethod = pHttpMethod;
	}
	
	/**
	 * Returns the URL fragment, so a constant used in string building or logging prints a path,
	 * not its name.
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
	 * Parameters of the Trends API.
	 * All parameters of APIs are represented by this enum.
	 */
	public enum Param {
		/** Permits specifying a start date for the report. 
		 * The date should be formatted YYYY-MM-DD. */
		DATE("date"),
		/** Setting this equal to hashtags will remove all hashtags 
		 * from the trends list. */
		EXCLUDE("exclude"),
		/** The Yahoo! Where On Earth ID of the location to return 
		 * trending information for. Global information is available 
		 * by using 1 as the WOEID. */
		WOEID("woeid"),
		/** If passed value for both long and lat param, to find the 
		 * closest Trends. */
		LAT("lat"),
		/** If passed value for both long and lat param, to find the 
		 * closest Trends. */
		LONG("long");

		/**
		 * This is the query key sent to the server. LAT and LONG only have an effect in the
		 * server's eyes when both are supplied, per the comments above.
		 */
		private String mParam;
		
		/**
		 * Stores the literal key. The field is written nowhere else.
		 */
		Param(String param) {
			this.mParam = param;
		}
		
		/**
		 * Returns the key as sent on the wire. For example, WOEID yields "woeid".
		 */
		public String getParam() {
			return mParam;
		}
		
	}
}

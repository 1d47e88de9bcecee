package com.sec.android.app.sns3.svc.sp.twitter.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * USERS_SUGGESTIONS_SLUG and USERS_SUGGESTIONS_SLUG_MEMBERS share both URL and HTTP method. Only
 * the constant itself tells them apart, so code must not map back from getUrl() to a constant.
 * Fragments ending in "/" need the screen name or slug appended by the caller.
 */
public enum SnsTwUsersAPI implements Parcelable {
	
	/**
	 * Return up to 100 users worth of extended information, 
	 * specified by either ID or screen name. See also users/show. 
	 * Note that these profiles do not include tweet 
	 * information of the user, so it isn't possible to 
	 * differentiate between users who have protected=true 
	 * and users who are actually not authorized.
	 * 
	 * Optional Parameter: user_id - screen_name - include_entities - skip_status
	 */
	USERS_LOOKUP("/users/lookup.json", "GET"),
	
	/**
	 * Returns the profile image of the given user.
	 * 
	 * Required Parameter: screen_name
	 * Optional Parameter: size
	 */
	USERS_PROFILEIMAGE("/users/profile_image/", "GET"),
	
	/**
	 * Run a search for users similar to Find People button on Twitter.com; 
	 * the same results returned by people search on Twitter.com will be returned 
	 * by using this API (about being listed in the People Search).
	 * 
	 * Required Parameter: q
	 * Optional Parameter: per_page - page
	 * Note. It is only possible to retrieve the first 1000 matches from this API.
	 */
	USERS_SEARCH("/users/search.json", "GET"),
	
	/**
	 * Returns extended information of a given user, 
	 * specified by ID or screen name as per the required 
	 * id parameter below. This information includes design 
	 * settings, so third party developers can theme their 
	 * widgets according to a given user's preferences. 
	 * You must be following a protected user to be able to 
	 * see their most recent status update. If you don't 
	 * follow a protected user their status will be missing.
	 * 
	 * Required Parameter: user_id or screen_name
	 */
	USERS_SHOW("/users/show.json", "GET"),
	
	/**
	 * Returns an collection of users that the specified user 
	 * can contribute to.
	 * 
	 * Required Parameter: screen_name
	 * Optional Parameter: user_id - include_entities - skip_status
	 */
	USERS_CONTRIBUTEES("/users/contributees.json", "GET"),
	
	/**
	 * Returns an collection of users that are contributors to 
	 * the specified user.
	 * 
	 * Required Parameter: screen_name
	 * Optional Parameter: user_id - include_entities - skip_status
	 */
	USERS_CONTRIBUTORS("/users/contributors.json", "GET"),
	
	/**
	 * Access to Twitter's suggested user list. This returns 
	 * the list of suggested user categories. The category 
	 * can be used in GET users/suggestions/:slug to get the 
	 * users in that category.
	 * 
	 * Optional Parameter: lang
	 */
	USERS_SUGGESTIONS("/users/suggestions.json", "GET"),
	
	/**
	 * Access the users in a given category of the Twitter 
	 * suggested user list. It is recommended that end clients 
	 * cache this data for no more than one hour.
	 * 
	 * Required Parameter: slug
	 */
	USERS_SUGGESTIONS_SLUG("/users/suggestions/", "GET"),
	
	/**
	 * Access the users in a given category of the Twitter 
	 * suggested user list and return their most recent 
	 * status if they are not a protected user. Does not 
	 * require authentication. It is recommended that 
	 * end clients cache this data for no more than one hour.
	 */
	USERS_SUGGESTIONS_SLUG_MEMBERS("/users/suggestions/", "GET");

	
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
	SnsTwUsersAPI(String url, String httpMethod) {
		// The fields are assigned only here and never changed afterwards.
		this.mUrl = url;
		this.mHttpMethod = httpMethod;
	}
	
	/**
	 * Returns the URL fragment, which is not unique across constants. Two constants print the same
	 * "/users/suggestions/", so this value cannot identify a constant.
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
	 * Parameters of the Users API.
	 * All parameters of APIs are represented by this enum.
	 */
	public enum Param {
		/** The ID of the user for whom to return results for. */
		USER_ID("user_id"),
		/** The screen name of the user for whom to return results for. */
		SCREEN_NAME("screen_name"),
		/** The size of image to return. Possible values include: 
		 * mini, normal, bigger, and original.*/
		SIZE("size"),
		/** The search query to run against people search.*/
		Q("q"),
		/** Specifies the page of results to retrieve.*/
		PAGE("page"),
		/** Number of users to return per page, up to a maximum of 20.*/
		PER_PAGE("per_page"),
		/** The entities element will be included when this parameter is set to true.*/
		INCLUDE_ENTITIES("include_entities"),
		/** Do not retrieve status info.*/
		SKIP_STATUS("skip_status"),
		/** The ISO 639-1 language identifier corresponding to the desired 
		 * language of the suggestions. Defaults to en.*/
		LANG("lang"),
		/** The short name of list or a category.*/
		SLUG("slug");

		/**
		 * This is the literal key sent to the server and must match its spelling.
		 */
		private String mParam;
		
		/**
		 * Stores the literal key. The field is written nowhere else.
		 */
		Param(String param) {
			this.mParam = param;
		}
		
		/**
		 * Returns the key as sent on the wire. For example, PER_PAGE yields "per_page".
		 */
		public String getParam() {
			return mParam;
		}
		
	}

	/**
	 * No file descriptors are written, so there are no special contents to report.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
     * For making the parcelable object of this class and write the result to the Parcel
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
    	// Only the ordinal is written. Reordering, adding or removing constants changes which
    	// constant an existing parcel decodes to, so the sender and receiver must share the same
    	// enum order.
    	out.writeInt(this.ordinal());
    }
    
    /**
     * For making the parcelable object of this class and create the Java object from the parcel
     */
    public static final Parcelable.Creator<SnsTwUsersAPI> CREATOR = new Parcelable.Creator<SnsTwUsersAPI>() {
    	@Override
    	public SnsTwUsersAPI createFromParcel(Parcel in) {
    		// Indexes values() with the int read from the parcel. A value outside 0 to
    		// values().length - 1 throws ArrayIndexOutOfBoundsException, and nothing here catches
    		// it. For example, 7 decodes to USERS_SUGGESTIONS_SLUG only under the current order.
    		return SnsTwUsersAPI.values()[in.readInt()];
    	}
    	// Returns an empty array of the requested size, with every slot null, as the Parcelable
    	// contract expects.
    	@Override
    	public SnsTwUsersAPI[] newArray(int size) {
    		return new SnsTwUsersAPI[size];
    	}
    };
}

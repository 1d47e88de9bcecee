package com.sec.android.app.sns3.svc.sp.twitter.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Twitter Statuses API.
 */
public enum SnsTwStatusesAPI implements Parcelable {
	
	/**
	 * Returns a collection of the most recent Tweets and retweets posted
	 * by the authenticating user and the users they follow.
	 * 
	 * Optional Parameter: count - since_id - max_id - page - include_entities
	 */
	STATUESE_HOME_TIMELINE("/statuses/home_timeline.json", "GET"),
	
	/**
	 * Returns the 20 most recent mentions (tweets containing a users's @screen_name)
	 * for the authenticating user.
	 * 
	 * Optional Parameter: count - since_id - max_id - page - include_entities - include_rts
	 */
	STATUSES_MENTIONS("/statuses/mentions.json", "GET"),
	
	/**
	 * Returns the 20 most recent statuses, including retweets, 
	 * from non-protected users.
	 * 
	 * Optional Parameter: include_entities - trim_user - include_rts
	 */
	STATUSES_PUBLIC_TIMELINE("/statuses/public_timeline.json", "GET"),
	
	/**
	 * Returns the 20 most recent retweets posted by users the
	 * authenticating user follow.
	 * 
	 * Optional Parameter: max_id - since_id - count - page - include_entities
	 */
	STATUSES_RETWEETED_TO_ME("/statuses/retweeted_to_me.json", "GET"),
	
	/**
	 * Returns the 20 most recent retweets posted by the authenticating user.
	 * 
	 * Optional Parameter: count - since_id - max_id - page - trim_user - include_entities
	 */
	STATUSES_RETWEETED_BY_ME("/statuses/retweeted_by_me.json", "GET"),
	
	/**
	 * Returns the most recent tweets of the authenticated user that have been retweeted by others.
	 * 
	 * Optional Parameter: count - since_id - max_id - page - trim_user - include_entities - include_user_entities
	 */
	STATUSES_RETWEETS_OF_ME("/statuses/retweets_of_me.json", "GET"),
	
	/**
	 * Returns the 20 most recent tweets posted by the user indicated
	 * by the screen_name or user_id parameter.
	 * 
	 * Optional Parameter: * user_id * Either user_id or screen_name
	 * if not don't want to just be yourself * 
	 * screen_name * Either user_id or screen_name if not don't want
	 * to just be yourself * 
	 * since_id * Return results with an ID greater than (that is, more recent than) the specified ID. * 
	 * max_id * Return results with an ID less than (that is, older than) or equal to the specified ID. * 
	 * count * Specifies the number of tweets to try and retrieve, up to a maximum of 200 per distinct request. * 
	 * page * Specifies the page of results to retrieve. * 
	 * include_rts * When set to either true or false, the timeline will strip any native retweets. * 
	 * exclude_replies * When set to either true, this will prevent replies from appearing in the returned timeline. * 
	 * contributor_details * This parameter enhances the contributors element of the status response to include 
	 * the screen name of the contributor. By default only the user_id of the contributor is included.
	 */
	STATUSES_USER_TIMELINE("/statuses/user_timeline.json", "GET"),
	
	/**
	 * Returns the most recent retweets posted by users the
	 * specified user name follows.
	 * 
	 * Optional Parameter: screen_name - max_id - since_id - count - page - include_entities
	 */
	STATUSES_RETWEETED_TO_USER("/statuses/retweeted_to_user.json", "GET"),
	
	/**
	 * Returns the most recent retweets posted by the specified user.
	 * 
	 * Optional Parameter: screen_name - max_id - since_id - count - page - include_entities - include_user_entities
	 */
	STATUSES_RETWEETED_BY_USER("/statuses/retweeted_by_user.json", "GET"),
	
	/**
	 * Returns a single status, specified by the id parameter
	 * below. The status's author will be returned inline.
	 * 
	 * Required Parameter: ID
	 */
	STATUSES_SHOW("/statuses/show/", "GET"),
	
	/**
	 * Retweets a tweet. Returns the original tweet (with
	 * retweet details embedded).
	 * 
	 * Required Parameter: ID
	 */
	STATUSES_RETWEET("/statuses/retweet/", "POST"),
	
	/**
	 * Returns up to 100 of the first retweets of a given tweet.
	 * 
	 * Required Parameter: ID
	 * Optional Parameter: count - trim_user
	 */
	STATUSES_RETWEETS("/statuses/retweets/", "GET"),
	
	/**
	 * Destroys the status specified by the required ID parameter.
	 * The authenticating user must be the author of the specified status.
	 * 
	 * Required Parameter: ID
	 * Optional Parameter: trim_user
	 */
	STATUSES_DESTROY("/statuses/destroy/", "POST"),
	
	/**
	 * Updates the authenticating user's status. Requires the status
	 * parameter specified below.
	 * 
	 * Required Parameter: status
	 * Optional Parameter: in_reply_to_status_id - possibly_sensitive - lat - long - place_id - display_coordinates - trim_user
	 */
	STATUSES_UPDATE("/statuses/update.json", "POST"),
	
	/**
	 * Updates the authenticating user's status and attaches media for upload.
	 * In other words, it creates a Tweet with a picture attached.
	 * 
	 * Required Parameter: status - media
	 * Optional Parameter: possibly_sensitive - in_reply_to_status_id - lat - long - place_id - display_coordinates
	 */
	STATUSES_UPDATE_WITH_MEDIA("/statuses/update_with_media.json", "POST");

	// Unique method that the API represents
	private String mUrl;
	// HTTP method
	private String mHttpMethod;
	
	/**
	 * Constructor. Sets the URL and HTTP method of the API
	 * @param url	URL fragment of the Twitter REST API
	 * @param httpMethod	HTTP method of the URL. GET or POST
	 */
	SnsTwStatusesAPI(String url, String httpMethod) {
		// Fields are assigned only in the constructor and never changed afterwards, so sharing a
		// constant across threads or parcels never observes a different URL.
		this.mUrl = url;
		this.mHttpMethod = httpMethod;
	}
	
	/**
	 * Returns the URL fragment rather than the constant name. This does not affect parceling,
	 * which uses ordinal().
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
	 * Parameters of the Statuses API.
	 * All parameters of APIs are represented by this enum.
	 */
	public enum Param {
		/** Specifies the screen name of the user for whom to return results for. */
		SCREEN_NAME("screen_name"),
		/** Specifies the ID or screen name of the user for whom to return results for. */
		USER_ID("user_id"),
		/** The ID of the status the request refers to. */
		ID("id"),
		/** Specifies the number of records to retrieve. Must be less than or equal to 200. */
		COUNT("count"),
		/** Returns results with an ID greater than (that is, more recent than) the specified ID. */
		SINCE_ID("since_id"),
		/** Returns results with an ID less than (that is, older than) or equal to the specified ID. */
		MAX_ID("max_id"),
		/** Specifies the page of results to retrieve. */
		PAGE("page"),
		/** Indicates that "entities" will be included with every tweet. */
		INCLUDE_ENTITIES("include_entities"),
		/** When set to either true , the timeline will strip any native retweets (though they will still count
		 *  toward both the maximum and minimum number of tweets returned per request). Messages which are
		 *  retweets are defined as any tweet whose text starts with "RT @" followed by the
		 *  screen name of the original poster.default : false */
		INCLUDE_RTS("include_rts"),
		/** When set to either true, this will prevent replies from appearing in the returned timeline.
		 *  Using exclude_replies with the count parameter will mean you will receive up-to count tweets -
		 *  this is because the count parameter retrieves that many tweets before filtering out retweets and replies.*/
		EXCLUDE_REPLIES("exclude_replies"),
		/** When set to true, each tweet returned in a timeline will include a user object including only 
		 *  the status author's numerical ID. Omit this parameter to receive the complete user object.*/
		TRIM_USER("trim_user"),
		/** This parameter enhances the contributors element of the status response to include 
		 *  the screen name of the contributor. By default only the user_id of the contributor is included.*/
		CONTRIBUTOR_DETAILS("contributor_details"),
		/** Returns IDs as strings. */
		STRINGIFY_IDS("stringify_ids"),
		/**
		 * Sent as the tweet text for STATUSES_UPDATE and STATUSES_UPDATE_WITH_MEDIA.
		 */
		STATUS("status"),
		/** The ID of an existing status that the update is in reply to. 
		 *  Note: This parameter will be ignored unless the author of the tweet this parameter 
		 *  references is mentioned within the status text. Therefore, you must include @username, 
		 *  where username is the author of the referenced tweet, within the update.*/
		IN_REPLY_TO_STATUS_ID("in_reply_to_status_id"),
		/** The latitude of the location this tweet refers to. The valid ranges for latitude is -90.0 to +90.0 (North is positive) inclusive. 
		 *  It will be ignored if it is outside the valid range.*/
		LAT("lat"),
		/** The long of the location this tweet refers to. The valid ranges for longitude is -180.0 to +180.0 (East is positive) inclusive. 
		 *  It will be ignored if it is outside the valid range.*/
		LONG("long"),
		/** A place in the world. These IDs can be retrieved from geo/reverse_geocode.*/
		PLACE_ID("place_id"),
		/** Whether or not to put a pin on the exact coordinates a Tweet has been sent from.*/
		DISPLAY_COORDINATES("display_coordinates"),
		/**
		 * The brackets are part of the key. The server expects the field name "media[]", so they
		 * must not be stripped or encoded away when building the multipart body.
		 */
		MEDIA("media[]"),
		POSSIBLY_SENSITIVE("possibly_sensitive"),
		FILENAME("filename");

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
    	// Only the ordinal is written. Adding, removing or reordering constants changes which
    	// constant a parcel decodes to, so the writer and reader must use the same enum order.
    	out.writeInt(this.ordinal());
    }
    
    /**
     * For making the parcelable object of this class and create the Java object from the parcel
     */
    public static final Parcelable.Creator<SnsTwStatusesAPI> CREATOR = new Parcelable.Creator<SnsTwStatusesAPI>() {
    	@Override
    	public SnsTwStatusesAPI createFromParcel(Parcel in) {
    		// Indexes values() with the raw int from the parcel. A value outside 0 to
    		// values().length - 1 throws ArrayIndexOutOfBoundsException, and nothing here catches
    		// it. For example, a 3 read back yields STATUSES_RETWEETED_TO_ME only while the
    		// current order holds.
    		return SnsTwStatusesAPI.values()[in.readInt()];
    	}
    	@Override
    	public SnsTwStatusesAPI[] newArray(int size) {
    		// Returns an empty array of the requested size, with every slot null, as the
    		// Parcelable contract expects.
    		return new SnsTwStatusesAPI[size];
    	}
    };
}

package com.sec.android.app.sns3.svc.sp.twitter.request.composer;

/**
 * This class is for Request composing.
 * It holds the URL fragments of the Twitter API.
 */
public class SnsTwComposerUrls {

	/** Represents invalid url even it's never going to be used. */
	public static final String INVALID = null;
	/** The call point of getting Friends ID. */
	public static final String FRIENDS_IDS = "/friends/ids.json";
	/** The call point of getting followers' id. */
	public static final String FOLLOWERS_IDS = "/followers/ids.json";
	/** The call point of enabling notifications for a user. */
	public static final String NOTIFICATIONS_FOLLOW = "/notifications/follow.json";
	/** The call point of disabling notifications for a user. */
	public static final String NOTIFICATIONS_LEAVE = "/notifications/leave.json";
	/** The call point of getting blocking list. */
	public static final String BLOCKS_BLOCKING = "/blocks/blocking.json";
	/** The call point of getting IDs who to block. */
	public static final String BLOCKS_BLOCKING_IDS = "/blocks/blocking/ids.json";
	/** The call point of creating block list. */
	public static final String BLOCKS_CREATE = "/blocks/create.json";
	/** The call point of check if there is person to block. */
	public static final String BLOCKS_EXISTS = "/blocks/exists.json";
	/** The call point of erasing from block list. */
	public static final String BLOCKS_DESTROY = "/blocks/destroy.json";
	/** The call point of looking up a list of Friends. */
	public static final String FREINDSHIPS_LOOKUP = "/friendships/lookup.json";
	/** The call point of getting list of incoming Friends. */
	public static final String FREINDSHIPS_INCOMING = "/friendships/incoming.json";
	/** The call point of getting list of incoming for requesting Friends. */
	public static final String FREINDSHIPS_OUTGOING = "/friendships/outgoing.json";
	/** The call point of creating newly added Friends. */
	public static final String FREINDSHIPS_CREATE = "/friendships/create.json";
	/** The call point of erasing Friends from followed list. */
	public static final String FREINDSHIPS_DESTROY = "/friendships/destroy.json";
	/** The call point of updating the status to receive mobile stuff. */
	public static final String FREINDSHIPS_UPDATE = "/friendships/update.json";
	/** The call point of individual information about Friends. */
	public static final String FREINDSHIPS_SHOW = "/friendships/show.json";
	/** The call point of checking whether a friendship exists. */
	public static final String FREINDSHIPS_EXISTS = "/friendships/exists.json";
	/** The call point of getting a list of retweet allowed and not allowed users. */
	public static final String FREINDSHIPS_NORETWEETIDS = "/friendships/no_retweet_ids.json";
	/** The call point of getting the account settings. */
	public static final String ACCOUNT_SETTINGS = "/account/settings.json";
	/** The call point of validating user name before sending user input. */
	public static final String ACCOUNT_VERIFY_CREDENTIALS = "/account/verify_credentials.json";
	/** The call point of getting API call restrictions and the remaining count available. */
	public static final String ACCOUNT_RATE_LIMIT_STATUS = "/account/rate_limit_status.json";
	/** The call point of changing alert interface. */
	public static final String ACCOUNT_UPDATE_DELIVERY_DEVICE = "/account/update_delivery_device.json";
	/** The call point of updating the profile colors. */
	public static final String ACCOUNT_UPDATE_PROFILE_COLORS = "/account/update_profile_colors.json";
	/** The call point of updating the profile image. */
	public static final String ACCOUNT_UPDATE_PROFILE_IMAGE = "/account/update_profile_image.json";
	/** The call point of changing template background. */
	public static final String ACCOUNT_UPDATE_PROFILE_BACKGROUND_IMAGE = "/account/update_profile_background_image.json";
	/** The call point of updating one's own profile information. */
	public static final String ACCOUNT_UPDATE_PROFILE = "/account/update_profile.json";
	/** The call point of ending the session. */
	public static final String ACCOUNT_END_SESSION = "/account/end_session.json";
	/** The call point of getting the account totals. */
	public static final String ACCOUNT_TOTALS = "/account/totals.json";
	/** The call point of creating new friend list. */
	public static final String LISTS_CREATE = "/lists/create.json";
	/** The call point of erasing single list. */
	public static final String LISTS_DESTROY = "/lists/destroy.json";
	/** The call point of getting update statuses posted to members of the list. */
	public static final String LISTS_STATUSES = "/lists/statuses.json";
	/** The call point of showing list information. */
	public static final String LISTS_SHOW = "/lists/show.json";
	/** The call point of removing a member from a list. */
	public static final String LISTS_MEMBERS_DESTROY = "/lists/members/destroy.json";
	/** The call point of checking whether a user is a member of a list. */
	public static final String LISTS_MEMBERS_SHOW = "/lists/members/show.json";
	/** The call point of getting the members of a list. */
	public static final String LISTS_MEMBERS = "/lists/members.json";
	/** The call point of adding a member to a list. */
	public static final String LISTS_MEMBERS_CREATE = "/lists/members/create.json";
	/** The call point of adding multiple members to a list. */
	public static final String LISTS_MEMBERS_CREATEALL = "/lists/members/create_all.json";
	/** The call point of getting the subscribers of a list. */
	public static final String LISTS_SUBSCRIBERS = "/lists/subscribers.json";
	/** The call point of loading single subscription to list. */
	public static final String LISTS_SUBSCRIBERS_CREATE = "/lists/subscribers/create.json";
	/** The call point of erasing single subscription from list. */
	public static final String LISTS_SUBSCRIBERS_DESTROY = "/lists/subscribers/destroy.json";
	/** The call point of confirming whether member subscribed to list. */
	public static final String LISTS_SUBSCRIBERS_SHOW = "/lists/subscribers/show.json";
	/** The call point of modifying name or location list information. */
	public static final String LISTS_UPDATE = "/lists/update.json";
	/** The call point of getting the lists a user is a member of. */
	public static final String LISTS_MEMBERSHIPS = "/lists/memberships.json";
	/** The call point of getting the lists of a user. */
	public static final String LISTS = "/lists.json";
	/** The call point of getting all lists a user subscribes to. */
	public static final String LISTS_ALL = "/lists/all.json";

	/** The call point of adding an item to favorites. */
	public static final String FAVORITES_CREATE = "/favorites/create/";
	/** The call point of erasing an item from favorites. */
	public static final String FAVORITES_DESTROY = "/favorites/destroy/";
	/** The call point of users' favorites list. */
	public static final String FAVORITES = "/favorites.json";

	/** The call point of getting private message recently received. */
	public static final String DIRECTMESSAGES = "/direct_messages.json";
	/** The call point of erasing an individual message recently received. */
	public static final String DIRECTMESSAGES_DESTROY = "/direct_messages/destroy/";
	/** The call point of reading individual message recently received. */
	public static final String DIRECTMESSAGES_ID = "/direct_messages/show/";
	/** The call point of private message recently added. */
	public static final String DIRECTMESSAGES_NEW = "/direct_messages/new.json";
	/** The call of sent Direct Message. */
	public static final String DIRECTMESSAGES_SENT = "/direct_messages/sent.json";

	/** The call point of sending new text & image to timeline. */
	public static final String STATUSES_UPDATE = "/statuses/update.json";
	/** The call point of deleting one's own status. */
	public static final String STATUSES_DESTROY = "/statuses/destroy/";
	/** The call point for public timeline organization. */
	public static final String STATUSES_PUBLICTIMELINE = "/statuses/public_timeline.json";
	/** The call point of getting the home timeline. */
	public static final String STATUSES_HOMETIMELINE = "/statuses/home_timeline.json";
	/** The call point of getting a user's timeline. */
	public static final String STATUSES_USERTIMELINE = "/statuses/user_timeline.json";
	/** The call point of getting mentions. */
	public static final String STATUSES_MENTIONS = "/statuses/mentions.json";
	/** The call point of getting one's retweeted update sent to me. */
	public static final String STATUSES_RETWEETEDTOME = "/statuses/retweeted_to_me.json";
	/** The call point of getting IDs of users who retweeted a status. */
	public static final String STATUSES_RETWEETEDBYIDS = "/retweeted_by/ids.json";
	/** The call point of getting users who retweeted a status. */
	public static final String STATUSES_RETWEETEDBY = "/retweeted_by.json";
	/** The call point of getting one's status which is sent to user. */
	public static final String STATUSES_RETWEETEDTOUSER = "/statuses/retweeted_to_user.json";
	/** The call point of acquiring status retweeted by Twitter user. */
	public static final String STATUSES_RETWEETEDBYUSER = "/statuses/retweeted_by_user.json";
	/** The call point of getting one's status which is sent by user. */
	public static final String STATUSES_RETWEETEDBYME = "/statuses/retweeted_by_me.json";
	/** The call point of retweeting a status. */
	public static final String STATUSES_RETWEET = "/statuses/retweet/";
	/** The call point of retweets. */
	public static final String STATUSES_RETWEETSOFME = "/statuses/retweets_of_me.json";
	/** The call point of getting the retweets of a status. */
	public static final String STATUSES_RETWEETS = "/statuses/retweets/";
	/** The call point of showing a single status. */
	public static final String STATUSES_SHOW = "/statuses/show/";
	/** The call point of posting a status with media. */
	public static final String STATUSES_UPDATEWITHMEDIA = "/statuses/update_with_media.json";

	/** The call point of getting a user's profile image. */
	public static final String USERS_PROFILEIMAGE = "/users/profile_image/";
	/** The call point of loading specific userinformation by using user'sID or screen name. */
	public static final String USERS_SHOW = "/users/show.json";
	/** The call point of loading user based on the list of ID and screen name. */
	public static final String USERS_LOOKUP = "/users/lookup.json";
	/** The call point to achieve contributee users. */
	public static final String USERS_CONTRIBUTEES = "/users/contributees.json";
	/** The call point of getting support users. */
	public static final String USERS_CONTRIBUTORS = "/users/contributors.json";
	/** The call point of finding user to follow user. */
	public static final String USERS_SEARCH = "/users/search.json";
	/** The call point of getting suggested user categories. */
	public static final String USERS_SUGGESTIONS = "/users/suggestions.json";
	/** The call point of getting users in a suggestion category. */
	public static final String USERS_SUGGESTIONS_SLUG = "/users/suggestions/";
	/** The call point of getting users in a suggestion category with their recent status. */
	public static final String USERS_SUGGESTIONS_SLUG_MEMBERS = "/users/suggestions/";

	/** Saved searches. */
	public static final String SAVED_SEARCHES = "/saved_searches.json";
	/** The call point for saved searches show. */
	public static final String SAVED_SEARCHES_SHOW = "/saved_searches/show/";
	/** Saved search form. */
	public static final String SAVED_SEARCHES_CREATE = "/saved_searches/create.json";
	/** Remove saves search. */
	public static final String SAVED_SEARCHES_DESTROY = "/saved_searches/destroy/";

	/** Trends. */
	public static final String TRENDS = "/trends.json";
	/** Trends for a WOEID. */
	public static final String TRENDS_WOEID = "/trends/";
	/** Locations with trend information. */
	public static final String TRENDS_AVAILABLE = "/trends/available.json";
	/** Current trends. */
	public static final String TRENDS_CURRENT = "/trends/current.json";
	/** Daily trends. */
	public static final String TRENDS_DAILY = "/trends/daily.json";
	/** Weekly trends. */
	public static final String TRENDS_WEEKLY = "/trends/weekly.json";

	/** Similar places. */
	public static final String GEO_SIMILAR_PLACES = "/geo/similar_places.json";
	/** Reverse geo code. */
	public static final String GEO_REVERSE_GEOCODE = "/geo/reverse_geocode.json";
	/** Search places. */
	public static final String GEO_SEARCH = "/geo/search.json";
	/** Get information about a place. */
	public static final String GEO_ID = "/geo/id/";
	/** Create a place. */
	public static final String GEO_PLACE = "/geo/place.json";

	/** The call point of searching keywords. */
	public static final String SEARCH = "search.json";

	/** The call point of getting the help configuration. */
	public static final String HELP_CONFIGURATION = "/help/configuration.json";
	/** The call point for help language. */
	public static final String HELP_LANGUAGES = "/help/languages.json";
	/** The call point for help privacy service of Twitter to individual user. */
	public static final String LEGAL_PRIVACY = "/legal/privacy.json";
	/** The call point to get rule of Twitter by user. */
	public static final String LEGAL_TOS = "/legal/tos.json";
	/** The call point to get test result. */
	public static final String HELP_TEST = "/help/test.json";
	/** The call point to report spam. */
	public static final String REPORT_SPAM = "/report_spam.json";

	/** The call point of getting an OAuth access token. */
	public static final String OAUTH_ACCESSTOKEN = "oauth/access_token";
	/** The call point of getting an OAuth request token. */
	public static final String OAUTH_REQUESTTOKEN = "oauth/request_token";
	
}

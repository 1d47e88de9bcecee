package com.sec.android.app.sns3.svc.sp.twitter.request.composer;

/**
 * This class contains the constant that is used as parameter name when the composer 
 * is constructing the request to the SNS server.
 */
public final class SnsTwComposerParams {

	/** Follow flag. */
	public static final String FOLLOW = "follow";
	/** The ID for which to check the contained places. */
	public static final String CONTAINED_WITHIN = "contained_within";
	/** The granularity tag. */
	public static final String GRANULARITY = "granularity";
	/** The index of next page. */
	public static final String CURSOR = "cursor";
	/** The user ID. */
	public static final String USER_ID = "user_id";
	/** The OAuth credential. */
	public static final String OAUTH_SIGNATURE = "oauth_signature";
	/** The JSONP callback name. */
	public static final String CALLBACK = "callback";
	/** The sensitive tag. */
	public static final String POSSIBLY_SENSITIVE = "possibly_sensitive";
	/** The contributor detail tag. */
	public static final String CONTRIBUTOR_DETAILS = "contributor_details";
	/** Items to exclude. */
	public static final String EXCLUDE = "exclude";
	/** The name of the video/image file. */
	public static final String FILENAME = "filename";
	/** The geolocation tag. */
	public static final String DISPLAY_COORDINATES = "display_coordinates";
	/** The type of the result to display. */
	public static final String RESULT_TYPE = "result_type";
	/** The OAuth signature method. */
	public static final String OAUTH_SIGNATURE_METHOD = "oauth_signature_method";
	/** The number of records to retrieve. */
	public static final String COUNT = "count";
	/** The page of results to retrieve. */
	public static final String PAGE = "page";
	/** The text the user wants to send. */
	public static final String STATUS = "status";
	/** The maximum IDs. */
	public static final String MAX_ID = "max_id";
	/** The OAuth credential. */
	public static final String OAUTH_CONSUMER_KEY = "oauth_consumer_key";
	/** Tile Background. */
	public static final String TILE = "tile";
	/** Show tweets after a specific tweets. */
	public static final String SINCE_ID = "since_id";
	/** The trim user parameter. */
	public static final String TRIM_USER = "trim_user";
	/** The image. */
	public static final String IMAGE = "image";
	/** Show retweets. */
	public static final String RETWEETS = "retweets";
	/** The attached media. */
	public static final String MEDIA = "media[]";
	/** End sleep time. */
	public static final String END_SLEEP_TIME = "end_sleep_time";
	/** The OAuth credential. */
	public static final String OAUTH_TOKEN = "oauth_token";
	/** Whether to use the image. */
	public static final String USE = "use";
	/** The OAuth callback. */
	public static final String OAUTH_CALLBACK = "oauth_callback";
	/** Profile text color. */
	public static final String PROFILE_TEXT_COLOR = "profile_text_color";
	/** Background color of profile. */
	public static final String PROFILE_BACKGROUND_COLOR = "profile_background_color";
	/** The mode. */
	public static final String MODE = "mode";
	/** Profile side bar border color. */
	public static final String PROFILE_SIDEBAR_BORDER_COLOR = "profile_sidebar_border_color";
	/** The OAuth version. */
	public static final String OAUTH_VERSION = "oauth_version";
	/** Exclude replies. */
	public static final String EXCLUDE_REPLIES = "exclude_replies";
	/** The OAuth verifier. */
	public static final String OAUTH_VERIFIER = "oauth_verifier";
	/** Return IDs as strings. */
	public static final String STRINGIFY_IDS = "stringify_ids";
	/** Latitude. */
	public static final String LAT = "lat";
	/** The time zone. */
	public static final String TIME_ZONE = "time_zone";
	/** The WOEID of the trend location. */
	public static final String TREND_LOCATION_WOEID = "trend_location_woeid";
	/** The Where On Earth ID. */
	public static final String WOEID = "woeid";
	/** Profile side bar fill color. */
	public static final String PROFILE_SIDEBAR_FILL_COLOR = "profile_sidebar_fill_color";
	/** language. */
	public static final String LANG = "lang";
	/** Location. */
	public static final String LOCATION = "location";
	/** Query. */
	public static final String QUERY = "query";
	/** Only return lists owned by the user. */
	public static final String FILTER_TO_OWNED_LISTS = "filter_to_owned_lists";
	/** Profile link color. */
	public static final String PROFILE_LINK_COLOR = "profile_link_color";
	/** The ID of the subject. */
	public static final String ID = "id";
	/** The name of the second user. */
	public static final String SCREEN_NAME_B = "screen_name_b";
	/** The message text. */
	public static final String TEXT = "text";
	/** isInReplyTo Status ID. */
	public static final String IN_REPLY_TO_STATUS_ID = "in_reply_to_status_id";
	/** Show tweets before until. */
	public static final String UNTIL = "until";
	/** The OAuth credential. */
	public static final String OAUTH_TIMESTAMP = "oauth_timestamp";
	/** The list ID. */
	public static final String LIST_ID = "list_id";
	/** Longitude. */
	public static final String LONG = "long";
	/** The source user ID. */
	public static final String SOURCE_ID = "source_id";
	/** The user ID. */
	public static final String USER_ID_A = "user_id_a";
	/** The user ID. */
	public static final String USER_ID_B = "user_id_b";
	/** The OAuth credential. */
	public static final String OAUTH_NONCE = "oauth_nonce";
	/** Specify the language of the query you are sending. */
	public static final String LOCALE = "locale";
	/** The target user ID. */
	public static final String TARGET_ID = "target_id";
	/** User's profile URL. */
	public static final String URL = "url";
	/** Start sleep time. */
	public static final String START_SLEEP_TIME = "start_sleep_time";
	/** Search reference. */
	public static final String Q = "q";
	/** Results per page. */
	public static final String RPP = "rpp";
	/** Sleep time enabled. */
	public static final String SLEEP_TIME_ENABLED = "sleep_time_enabled";
	/** Separate the latitude and longitude with a comma. */
	public static final String GEOCODE = "geocode";
	/** Owner's name. */
	public static final String OWNER_SCREEN_NAME = "owner_screen_name";
	/** IP. */
	public static final String IP = "ip";
	/** Include user information with each tweet. */
	public static final String SHOW_USER = "show_user";
	/** The maximum number of results. */
	public static final String MAX_RESULTS = "max_results";
	/** The per page parameter. */
	public static final String PER_PAGE = "per_page";
	/** The token. */
	public static final String TOKEN = "token";
	/** Do not retrieve status info. */
	public static final String SKIP_STATUS = "skip_status";
	/** Include the entities element. */
	public static final String INCLUDE_ENTITIES = "include_entities";
	/** The owner's ID. */
	public static final String OWNER_ID = "owner_id";
	/** The delivery device. */
	public static final String DEVICE = "device";
	/** The accuracy hint. */
	public static final String ACCURACY = "accuracy";
	/** Attribute. */
	public static final String ATTRIBUTE = "attribute:street_address";
	/** The name of the target user. */
	public static final String TARGET_SCREEN_NAME = "target_screen_name";
	/** The name of the source user. */
	public static final String SOURCE_SCREEN_NAME = "source_screen_name";
	/** Include the retweets. */
	public static final String INCLUDE_RTS = "include_rts";
	/** The place ID. */
	public static final String PLACE_ID = "place_id";
	/** The image size. */
	public static final String SIZE = "size";
	/** Reference date. */
	public static final String DATE = "date";
	/** The short name of a list or category. */
	public static final String SLUG = "slug";
	/** The screen name. */
	public static final String SCREEN_NAME = "screen_name";
	/** The name of the first user. */
	public static final String SCREEN_NAME_A = "screen_name_a";
	/** The name. */
	public static final String NAME = "name";
	/** The description. */
	public static final String DESCRIPTION = "description";

}

package com.sec.android.app.sns3.agent.sp.foursquare.db;

import android.net.Uri;
import android.provider.BaseColumns;

public class SnsFourSquareDB {

    /**
     * Name of the database file; the helper passes it unchanged to its base constructor.
     */
    public static final String DATABASE_NAME = "snsFourSquareDB.db";
    /**
     * Passed to the base constructor together with DATABASE_NAME. The helper's onUpgrade ignores
     * the old and new numbers and drops and recreates all eight tables, so any version change that
     * reaches onUpgrade discards every stored row.
     */
    public static final int DATABASE_VERSION = 2;

    public static final String USER_BASIC_INFO_TABLE_NAME = "user_basic_info";
    public static final String USER_PROFILE_TABLE_NAME = "user_profile_info";
    public static final String USER_FEED_TABLE_NAME = "user_feed_info";
    public static final String FRIENDS_PROFILE_TABLE_NAME = "friends_profile_info";
    public static final String VENUES_CATEGORIES_TABLE_NAME = "venues_categories";
    // Platform
    public static final String USER_TABLE_NAME = "user_info";
    public static final String STATUS_STREAM_TABLE_NAME = "status_stream";
    public static final String TIMELINE_TABLE_NAME = "timeline";

    /**
     * Every CONTENT_URI in this class is built on this authority.
     */
    public static final String AUTHORITY = "com.sec.android.app.sns3.sp.foursquare";
    public static final String LIFE_AUTHORITY = "com.sec.android.app.sns3.life";
    public static final String PROFILES_AUTHORITY = "com.sec.android.app.sns3.profiles";

    /**
     * Contract for user_basic_info, where BaseColumns supplies _ID, which the helper creates as an
     * autoincrementing primary key, and user_id is UNIQUE. The dir MIME type describes a cursor
     * over many rows and the item type describes a single row.
     */
    public static final class UserFsBasicInfo implements BaseColumns, UserFsBasicInfoColumns {
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.foursquare.user";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.foursquare.user";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + USER_BASIC_INFO_TABLE_NAME);

        /**
         * Sorts by user_id descending, but the column is VARCHAR(50), which SQLite gives text
         * affinity, so ids compare as strings and "9" comes before "10" in descending order.
         */
        public static final String DEFAULT_SORT_ORDER = USER_ID + " DESC";

    }

    public interface UserFsBasicInfoColumns {
        public static final String USER_ID = "user_id";
        public static final String USER_FORMATTED_NAME = "formatted_name";
    }

    /**
     * Contract for user_profile_info; although _ID is inherited from BaseColumns, the helper
     * creates no _id column for this table, so rows are told apart by the UNIQUE user_id and
     * SQLite's implicit rowid.
     */
    public static final class UserProfileInfo implements BaseColumns, UserProfileInfoColumns {
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.foursquare.userprofile";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.foursquare.userprofile";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + USER_PROFILE_TABLE_NAME);

        public static final String DEFAULT_SORT_ORDER = USER_ID + " DESC";

    }

    public interface UserProfileInfoColumns {
        public static final String USER_ID = "user_id";
        public static final String USER_FIRST_NAME = "first_name";
        public static final String USER_LAST_NAME = "last_name";
        public static final String TYPE = "type";
        public static final String ABOUT_ME = "about_me";
        public static final String PHOTO_URL = "image_url";
        public static final String USER_FORMATTED_NAME = "formatted_name";
    }

    /**
     * Contract for user_feed_info, one row per post, with an autoincrementing _id and a UNIQUE
     * post_id.
     */
    public static final class UserFsFeedInfo implements BaseColumns, UserFsFeedInfoColumns {
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.foursquare.userfeed";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.foursquare.userfeed";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + USER_FEED_TABLE_NAME);

        /**
         * post_id is VARCHAR(50), so like the user ids it is ordered as text, not numerically.
         */
        public static final String DEFAULT_SORT_ORDER = POST_ID + " DESC";

    }

    public interface UserFsFeedInfoColumns {
        public static final String POST_ID = "post_id";
        public static final String MESSAGE = "message";
        public static final String TIMESTAMP_UTC = "timestamp_utc";
        public static final String OBJECT_TYPE = "object_type";
        public static final String LOCATION_NAME = "location_name";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        public static final String CATEGORY_ID = "category_id";
        public static final String CATEGORY_NAME = "category_name";
        public static final String CATEGORY_ICON = "category_icon";
        public static final String TIME_ZONE = "time_zone";
    }

    /**
     * Contract for friends_profile_info, which has no _id column and is keyed by the UNIQUE
     * user_id. Its columns extend those of UserProfileInfoColumns with relationship, contact and
     * social fields, and reuse the same strings for the shared columns.
     */
    public static final class FriendsProfileInfo implements BaseColumns, FriendsProfileInfoColumns {
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.foursquare.friendsprofile";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.foursquare.friendsprofile";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + FRIENDS_PROFILE_TABLE_NAME);

        public static final String DEFAULT_SORT_ORDER = USER_ID + " DESC";

    }

    public interface FriendsProfileInfoColumns {
        public static final String USER_ID = "user_id";
        public static final String USER_FIRST_NAME = "first_name";
        public static final String USER_LAST_NAME = "last_name";
        public static final String TYPE = "type";
        public static final String ABOUT_ME = "about_me";
        public static final String PHOTO_URL = "image_url";
        public static final String USER_FORMATTED_NAME = "formatted_name";
        public static final String RELATIONSHIP = "relationship";
        public static final String FRIENDS = "friends";
        public static final String HOME_CITY = "homeCity";
        public static final String GENDER = "gender";
        public static final String PHONE = "phone";
        public static final String EMAIL = "email";
        public static final String TWITTER = "twitter";
        public static final String FACEBOOK = "facebook";

    }

    /**
     * Contract for venues_categories, keyed by the UNIQUE category_id. It defines no
     * DEFAULT_SORT_ORDER, so callers that want an order must supply one.
     */
    public static final class VenuesCategories implements BaseColumns, VenuesCategoriesColumns {
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.foursquare.venuescategories";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.foursquare.venuescategories";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + VENUES_CATEGORIES_TABLE_NAME);
    }

    public interface VenuesCategoriesColumns {
        public static final String CATEGORY_ID = "category_id";
        public static final String CATEGORY_NAME = "category_name";
        public static final String CATEGORY_PLURAL_NAME = "category_plural_name";
        /**
         * The helper declares this icon column as VARCHAR(1024) here, while the feed, status and
         * timeline tables declare their category_icon as TEXT. Both get text affinity in SQLite,
         * which does not enforce the 1024 length.
         */
        public static final String CATEGORY_ICON = "category_icon";

    }

    /**
     * Contract for user_info, a user table that also holds Twitter and Facebook fields; the helper
     * gives it no _id column, and user_id is UNIQUE.
     */
    public static final class UserInfo implements BaseColumns, UserInfoColumns {
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.foursquare.userinfo";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.foursquare.userinfo";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + USER_TABLE_NAME);

        public static final String DEFAULT_SORT_ORDER = USER_ID + " DESC";

    }

    public interface UserInfoColumns {
        public static final String USER_ID = "user_id";
        public static final String USER_FORMATTED_NAME = "formatted_name";
        public static final String USER_FIRST_NAME = "first_name";
        public static final String USER_LAST_NAME = "last_name";
        public static final String PHOTO_URL = "image_url";
        public static final String TYPE = "type";
        public static final String ABOUT_ME = "about_me";
        public static final String TWITTER = "twitter";
        public static final String FACEBOOK = "facebook";
    }

    // Platform
    public static final class StatusStream implements BaseColumns, StatusStreamColumns {
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.foursquare.status_stream";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.foursquare.status_stream";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + STATUS_STREAM_TABLE_NAME);

        /**
         * Orders by checkin_id descending, compared as text because the column is VARCHAR(50).
         */
        public static final String DEFAULT_SORT_ORDER = CHECKIN_ID + " DESC";

    }

    public interface StatusStreamColumns {
        public static final String CHECKIN_ID = "checkin_id";
        public static final String USER_ID = "user_id";
        public static final String USER_NAME = "user_name";
        public static final String MESSAGE = "message";
        public static final String TIMESTAMP_UTC = "timestamp_utc";
        public static final String OBJECT_TYPE = "object_type";
        public static final String LOCATION_ID = "location_id";
        public static final String LOCATION_NAME = "location_name";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        public static final String CATEGORY_ID = "category_id";
        public static final String CATEGORY_NAME = "category_name";
        public static final String CATEGORY_ICON = "category_icon";
        public static final String TIME_ZONE = "time_zone";
        /**
         * likes_count and comments_count are created as VARCHAR(50), so they are stored with text
         * affinity and sort as strings unless a caller casts them.
         */
        public static final String LIKES_COUNT = "likes_count";
        public static final String COMMENTS_COUNT = "comments_count";
    }

    /**
     * Contract for timeline, where each row combines a checkin with the posting user's name, photo
     * and relationship, keyed by the UNIQUE checkin_id.
     */
    public static final class Timeline implements BaseColumns, TimelineColumns {
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.foursquare.timeline";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.foursquare.timeline";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TIMELINE_TABLE_NAME);

        public static final String DEFAULT_SORT_ORDER = CHECKIN_ID + " DESC";

    }

    public interface TimelineColumns {
        public static final String CHECKIN_ID = "checkin_id";
        public static final String USER_ID = "user_id";
        public static final String USER_FORMATTED_NAME = "formatted_name";
        /**
         * Uses the same string, image_url, as PHOTO_URL in the other contracts, so the photo
         * column has one name across tables.
         */
        public static final String USER_PHOTO_URL = "image_url";
        public static final String USER_RELATIONSHIP = "relationship";
        public static final String MESSAGE = "message";
        public static final String TIMESTAMP_UTC = "timestamp_utc";
        public static final String TIME_ZONE = "time_zone";
        public static final String OBJECT_TYPE = "object_type";
        public static final String LOCATION_NAME = "location_name";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        public static final String CATEGORY_ID = "category_id";
        public static final String CATEGORY_NAME = "category_name";
        public static final String CATEGORY_ICON = "category_icon";

    }

	public static final class WIPE_FOURSQUARE_DATA {
		public static final String WIPE_FS_DATA  = "wipe_fs_data";
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/" + WIPE_FS_DATA);
	}

}

/*
 * Holds the names shared by the provider and the database helper: the content authority, the
 * database file name and version, the five table names, and for each table a column interface plus
 * a class with its content URI, MIME types and default sort order. Each CONTENT_URI is the
 * authority followed by the table name, and the provider registers the same paths as literal
 * strings, so a change to a table name here must be repeated in its UriMatcher. The column
 * interfaces only hold names; the helper's CREATE TABLE statements give them types and the UNIQUE
 * keys.
 */
package com.sec.android.app.sns3.agent.sp.googleplus.db;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Database class of GooglePlus service provider.
 * 
 */
public class SnsGooglePlusDB {

    // authority for database provider
    public static final String AUTHORITY = "com.sec.android.app.sns3.sp.googleplus";
    public static final String CALL_AUTHORITY = "com.sec.android.app.sns3.call";
    public static final String LIFE_AUTHORITY = "com.sec.android.app.sns3.life";

    // database name and version
    public static final String DATABASE_NAME = "snsGooglePlusDB.db";

    // if tables are to be altered, increment the database version number
    public static final int DATABASE_VERSION = 2;

    // tables
    public static final String USER_BASIC_INFO_TABLE_NAME = "user_basic_info";
    /**
     * Each name serves as the SQLite table name and as the last segment of the matching
     * CONTENT_URI.
     */
    public static final String USER_PROFILE_TABLE_NAME = "user_profile_info";
    public static final String USER_FEED_TABLE_NAME = "user_feed_info";
    public static final String STATUS_STREAM_TABLE_NAME = "status_stream";
    public static final String FRIENDS_PROFILE_TABLE_NAME = "friends_profile_info";

    /**
     * Holds only the URI a caller passes to the provider's delete to empty every Google+ table in
     * one transaction; it maps to no table and has no MIME type.
     */
    public static final class WIPE_GOOGLEPLUS_DATA {

        /** Constructor */
        public WIPE_GOOGLEPLUS_DATA() {
        }

        public static final String WIPE_GP_DATA = "wipe_GP_data";
        public static final Uri CONTENT_URI = Uri
                .parse("content://" + SnsGooglePlusDB.AUTHORITY + "/" + WIPE_GP_DATA);
    }

    // ==========================================================================================

    public interface UserGpBasicInfoColumns {
        /**
         * The helper declares user_id UNIQUE, so a second row with the same id is rejected and the
         * provider's insert returns null for it.
         */
        public static final String USER_ID = "user_id";
        public static final String USER_NAME = "user_name";
    }

    /**
     * BaseColumns adds _ID, which matches the autoincrement key column the helper gives every
     * table.
     */
    public static final class UserGpBasicInfo implements BaseColumns, UserGpBasicInfoColumns {
        // URI
        public static final Uri CONTENT_URI = Uri
                .parse("content://" + SnsGooglePlusDB.AUTHORITY + "/"
                        + SnsGooglePlusDB.USER_BASIC_INFO_TABLE_NAME);

        // Data type
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.googleplus.user";
        /**
         * Describes a single row; the provider's getType returns only the dir type.
         */
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.googleplus.user";

        /**
         * Evaluates to user_id DESC; the provider does not apply it, so callers pass it as
         * sortOrder. user_id is declared VARCHAR(50), which gives it text affinity, so ordering is
         * by text: 9 sorts above 10.
         */
        public static final String DEFAULT_SORT_ORDER = UserGpBasicInfoColumns.USER_ID + " DESC";

        /** Constructor */
        public UserGpBasicInfo() {
        }

    }

    // =========================================================================

    public interface UserProfileInfoColumns {
        /**
         * Java names and column names differ in places: PROFILE_IMAGE_URL is the column
         * profile_image and PROFILE_RELATION_STATUS is the column status, so raw SQL must use the
         * string values.
         */
        public static final String PROFILE_ID = "profile_id";
        public static final String PROFILE_NAME = "profile_name";
        public static final String PROFILE_URL = "profile_url";
        public static final String PROFILE_IMAGE_URL = "profile_image";
        public static final String PROFILE_FIRST_NAME = "first_name";
        public static final String PROFILE_LAST_NAME = "last_name";
        public static final String PROFILE_BIRTHDAY = "birthday";
        public static final String PROFILE_RELATION_STATUS = "status";
        public static final String PROFILE_TAGLINE = "tagline";
    }

    /**
     * Maps to user_profile_info, where profile_id is the UNIQUE key.
     */
    public static final class UserProfileInfo implements BaseColumns, UserProfileInfoColumns {
        // URI
        public static final Uri CONTENT_URI = Uri
                .parse("content://" + SnsGooglePlusDB.AUTHORITY + "/"
                        + SnsGooglePlusDB.USER_PROFILE_TABLE_NAME);
        // Data type

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.googleplus.userprofile";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.googleplus.userprofile";

        /**
         * profile_id DESC, a text ordering because profile_id is VARCHAR(50).
         */
        public static final String DEFAULT_SORT_ORDER = UserProfileInfoColumns.PROFILE_ID + " DESC";

        /** Constructor */
        public UserProfileInfo() {
        }

    }

    // ========================================================================================

    public interface UserGpFeedInfoColumns {
        /**
         * post_id is the UNIQUE key of user_feed_info, so each post is stored once.
         */
        public static final String POST_ID = "post_id";
        public static final String MESSAGE = "message";
        /**
         * The helper declares this TIMESTAMP, which SQLite gives numeric affinity.
         */
        public static final String TIMESTAMP_UTC = "timestamp_utc";
        public static final String TIME_ZONE = "time_zone";
        public static final String OBJECT_TYPE = "object_type";
        public static final String MEDIA_URL = "media_url";
        public static final String LINK = "link";
        public static final String LOCATION_NAME = "location_name";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        public static final String WIDTH = "width";
        public static final String HEIGHT = "height";
    }

    /**
     * Has the StatusStream layout without the author and counter columns; its rows go to
     * user_feed_info.
     */
    public static final class UserGpFeedInfo implements BaseColumns, UserGpFeedInfoColumns {
        // URI
        public static final Uri CONTENT_URI = Uri
                .parse("content://" + SnsGooglePlusDB.AUTHORITY + "/"
                        + SnsGooglePlusDB.USER_FEED_TABLE_NAME);
        // Data type

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.googleplus.userfeed";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.googleplus.userfeed";

        /**
         * post_id DESC, compared as text.
         */
        public static final String DEFAULT_SORT_ORDER = UserGpFeedInfoColumns.POST_ID + " DESC";

        /** Constructor */
        public UserGpFeedInfo() {
        }
    }

    // ========================================================================================

    public interface StatusStreamColumns {
        /**
         * FROM_ID names the value the provider looks for in a status_stream query's selection when
         * the URI carries update=true.
         */
        public static final String POST_ID = "post_id";
        public static final String MESSAGE = "message";
        public static final String FROM_ID = "from_id";
        public static final String FROM_NAME = "from_name";
        public static final String LIKES_COUNT = "likes_count";
        public static final String COMMENTS_COUNT = "comments_count";
        public static final String RESHARES_COUNT = "reshares_count";
        public static final String TIMESTAMP_UTC = "timestamp_utc";
        public static final String TIME_ZONE = "time_zone";
        public static final String OBJECT_TYPE = "object_type";
        public static final String MEDIA_URL = "media_url";
        public static final String LINK = "link";
        public static final String LOCATION_NAME = "location_name";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        public static final String WIDTH = "width";
        public static final String HEIGHT = "height";
    }

    /**
     * Maps to status_stream, keyed UNIQUE on post_id.
     */
    public static final class StatusStream implements BaseColumns, StatusStreamColumns {

        public static final Uri CONTENT_URI = Uri
                .parse("content://" + SnsGooglePlusDB.AUTHORITY + "/"
                        + SnsGooglePlusDB.STATUS_STREAM_TABLE_NAME);

        /**
         * Returned by the provider's getType for the status_stream path.
         */
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.googleplus.status_stream";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.googleplus.status_stream";

        /**
         * post_id DESC, compared as text since post_id is VARCHAR(50).
         */
        public static final String DEFAULT_SORT_ORDER = StatusStreamColumns.POST_ID + " DESC";

        /** Constructor */
        public StatusStream() {
        }
    }

    // ========================================================================================

    public interface FriendsProfileInfoColumns {
        /**
         * The string values equal those of UserProfileInfoColumns (profile_id, profile_name and so
         * on) but refer to the separate friends_profile_info table, so the same selection text
         * works against either URI.
         */
        public static final String FRIEND_PROFILE_ID = "profile_id";
        public static final String FRIEND_PROFILE_NAME = "profile_name";
        public static final String FRIEND_PROFILE_URL = "profile_url";
        public static final String FRIEND_PROFILE_IMAGE_URL = "profile_image";
        public static final String FRIEND_OBJECT_TYPE = "object_type";
    }

    /**
     * Maps to friends_profile_info, keyed UNIQUE on profile_id.
     */
    public static final class FriendsProfileInfo implements BaseColumns, FriendsProfileInfoColumns {
        // URI
        public static final Uri CONTENT_URI = Uri
                .parse("content://" + SnsGooglePlusDB.AUTHORITY + "/"
                        + SnsGooglePlusDB.FRIENDS_PROFILE_TABLE_NAME);
        // Data type

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.googleplus.friendsprofile";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.googleplus.friendsprofile";

        /**
         * Evaluates to profile_id DESC.
         */
        public static final String DEFAULT_SORT_ORDER = FriendsProfileInfoColumns.FRIEND_PROFILE_ID
                + " DESC";

        /** Constructor */
        public FriendsProfileInfo() {
        }
    }

    // ========================================================================================

}

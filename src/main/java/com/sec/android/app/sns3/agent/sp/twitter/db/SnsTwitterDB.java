package com.sec.android.app.sns3.agent.sp.twitter.db;

import android.net.Uri;
import android.provider.BaseColumns;

public class SnsTwitterDB {
    /**
     * Authorities for other providers in the same package; the Twitter provider registers only
     * AUTHORITY.
     */
    public static final String HOME_AUTHORITY = "com.sec.android.app.sns3.home";
    public static final String LIFE_AUTHORITY = "com.sec.android.app.sns3.life";
    public static final String PROFILES_AUTHORITY = "com.sec.android.app.sns3.profiles";
    public static final String AUTHORITY = "com.sec.android.app.sns3.sp.twitter";
    /**
     * Prefixes for MIME types; each table class appends a dot and a suffix, giving for example
     * vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.twitter.timeline.
     */
    public static final String CONTENT_TYPE_BASE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.twitter";
    public static final String CONTENT_ITEM_TYPE_BASE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.twitter";

    public static final String DATABASE_NAME = "snsTwitterDB.db";
    public static final int DATABASE_VERSION = 13;

    /**
     * Table names double as URI path segments and as the SQL table names the provider queries, so
     * renaming one changes both.
     */
    public static final String TIMELINE_TABLE_NAME = "timeline";
    public static final String USER_TIMELINE_TABLE_NAME = "usertimeline";
    public static final String DETAILVIEW_TABLE_NAME = "detailview";

    public static final String USER_BASIC_INFO_TABLE_NAME = "user_basic_info";
    public static final String FRIENDS_PROFILE_TABLE_NAME = "friends_profile_info";
    public static final String STATUS_STREAM_TABLE_NAME   = "status_stream";

    public static final class WIPE_TWITTER_DATA {
        public static final String WIPE_TW_DATA = "wipe_tw_data";
        public static final Uri   CONTENT_URI =
                Uri.parse("content://" + AUTHORITY + "/" + WIPE_TW_DATA);
    }

    public static final class TimeLine implements BaseColumns, TimelineColumns {
        public static final Uri    CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
                + TIMELINE_TABLE_NAME);

        public static final String CONTENT_TYPE = CONTENT_TYPE_BASE + "." + TIMELINE_TABLE_NAME;
        public static final String CONTENT_ITEM_TYPE = CONTENT_ITEM_TYPE_BASE + "." + TIMELINE_TABLE_NAME;
        /**
         * TimelineColumns._ID must be qualified because BaseColumns also declares _ID, and an
         * unqualified name inherited from both interfaces would not compile as ambiguous.
         */
        public static final String DEFAULT_SORT_ORDER = TimelineColumns._ID + " DESC";
    }

    /**
     * _ID has the same value as BaseColumns._ID, so either spelling names the same column.
     */
    public interface TimelineColumns {
        public static final String _ID = "_id";
        public static final String TWEET_ID = "tweet_id";
        public static final String USER_NAME = "user_name";
        public static final String USER_SCREEN_NAME  = "user_screen_name";
        public static final String PICTURE = "picture";
        public static final String CREATE_AT = "create_at";
        public static final String MESSAGE = "message";
        public static final String MEDIA_URL = "media_url";
    }

    public static final class UserTimeLine implements BaseColumns, UserTimelineColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
                + USER_TIMELINE_TABLE_NAME);

        public static final String CONTENT_TYPE = CONTENT_TYPE_BASE + "." + USER_TIMELINE_TABLE_NAME;
        public static final String CONTENT_ITEM_TYPE = CONTENT_ITEM_TYPE_BASE + "." + USER_TIMELINE_TABLE_NAME;
        public static final String DEFAULT_SORT_ORDER = UserTimelineColumns._ID + " DESC";
    }

    /**
     * Same columns as TimelineColumns plus LINK.
     */
    public interface UserTimelineColumns {
        public static final String _ID = "_id";
        public static final String TWEET_ID = "tweet_id";
        public static final String USER_NAME = "user_name";
        public static final String USER_SCREEN_NAME  = "user_screen_name";
        public static final String PICTURE = "picture";
        public static final String CREATE_AT = "create_at";
        public static final String MESSAGE = "message";
        public static final String MEDIA_URL = "media_url";
        public static final String LINK   = "link";
    }

    public static final class UserTwBasicInfo implements BaseColumns, UserTwBasicInfoColumns {
        public static final Uri    CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
                + USER_BASIC_INFO_TABLE_NAME);

        /**
         * This table's MIME types use the suffix .user rather than its table name, giving
         * vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.twitter.user.
         */
        public static final String CONTENT_TYPE = CONTENT_TYPE_BASE + ".user";
        public static final String CONTENT_ITEM_TYPE = CONTENT_ITEM_TYPE_BASE + ".user";
        /**
         * Unqualified USER_ID resolves to "user_id" because only UserTwBasicInfoColumns declares
         * it, so rows sort by user id descending.
         */
        public static final String DEFAULT_SORT_ORDER = USER_ID + " DESC";
    }

    /**
     * Declares no _ID of its own; the table class still gets _ID from BaseColumns.
     */
    public interface UserTwBasicInfoColumns {
        public static final String USER_ID= "user_id";
        public static final String USER_NAME = "user_name";
    }

    public static final class DetailView implements BaseColumns, DetailViewColumns {
        public static final Uri    CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
                + DETAILVIEW_TABLE_NAME);

        public static final String CONTENT_TYPE = CONTENT_TYPE_BASE + "." + DETAILVIEW_TABLE_NAME;
        public static final String CONTENT_ITEM_TYPE = CONTENT_ITEM_TYPE_BASE + "." + DETAILVIEW_TABLE_NAME;
        public static final String DEFAULT_SORT_ORDER = DetailViewColumns._ID + " DESC";
    }

    /**
     * Names such as POTO_URL and POTO_SIZE are the exact stored column strings, so they must stay
     * as spelled for existing rows to be found.
     */
    public interface DetailViewColumns {
        public static final String _ID = "_id";
        public static final String USER_ID = "user_id";
        public static final String USER_NAME = "user_name";
        public static final String USER_SCREEN_NAME  = "user_screen_name";
        public static final String ICON_URL = "icon_url";
        public static final String CREATE_AT = "create_at";
        public static final String TEXT = "text";
        public static final String LINK_URL = "link_url";
        public static final String POTO_URL = "poto_url";
        public static final String MENTION_ID = "mention_id";
        public static final String POTO_SIZE = "poto_size";
        public static final String RETWEETED = "retweeted";
        public static final String FAVORITED = "favorited";
        public static final String IN_REPLY_TO_STATUS_ID = "in_reply_to_status_id";
        public static final String TARGET_ID = "target_id";
        public static final String TARGET_NAME = "target_name";
        public static final String TARGET_SCREEN_NAME = "target_screen_name";
    }

    public static final class FriendsProfileInfo implements BaseColumns, FriendsProfileInfoColumns {
        public static final Uri    CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
                + FRIENDS_PROFILE_TABLE_NAME);

        /**
         * The MIME suffix is .friendsprofile, not the table name friends_profile_info.
         */
        public static final String CONTENT_TYPE = CONTENT_TYPE_BASE + ".friendsprofile";
        public static final String CONTENT_ITEM_TYPE = CONTENT_ITEM_TYPE_BASE + ".friendsprofile";
        /**
         * Sorts on profile_id descending, since this table's column interface defines no _ID.
         */
        public static final String DEFAULT_SORT_ORDER = FRIEND_PROFILE_ID + " DESC";
    }

    public interface FriendsProfileInfoColumns {
        public static final String FRIEND_PROFILE_ID = "profile_id";
        public static final String FRIEND_PROFILE_NAME = "profile_name";
        public static final String FRIEND_SCREEN_NAME = "screen_name";
        public static final String FRIEND_MESSAGE = "message";
        public static final String FRIEND_LINK    = "link";
        public static final String FRIEND_PICTURE = "picture";
        public static final String CREATE_AT  = "create_at";
        public static final String FRIEND_MEDIA_URL   = "media_url";
    }

    public static final class StatusStream implements BaseColumns, StatusStreamColumns {
        public static final Uri    CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
                + STATUS_STREAM_TABLE_NAME);

        public static final String CONTENT_TYPE = CONTENT_TYPE_BASE + "." + STATUS_STREAM_TABLE_NAME;
        public static final String CONTENT_ITEM_TYPE = CONTENT_ITEM_TYPE_BASE + "." + STATUS_STREAM_TABLE_NAME;
        /**
         * Sorts on _id descending and is qualified for the same BaseColumns ambiguity as the other
         * tables.
         */
        public static final String DEFAULT_SORT_ORDER = StatusStreamColumns._ID + " DESC";
    }

    /**
     * USER_ID is the column the provider reads from a query's selection when update=true is
     * requested.
     */
    public interface StatusStreamColumns {
        public static final String _ID    = "_id";
        public static final String USER_ID    = "user_id";
        public static final String USER_SCREEN_NAME  = "user_screen_name";
        public static final String PICTURE    = "picture";
        public static final String CREATE_AT  = "create_at";
        public static final String MESSAGE    = "message";
        public static final String TWEET_ID   = "tweet_id";
        public static final String MEDIA_URL  = "media_url";
        public static final String LINK   = "link";
        public static final String USER_NAME  = "user_name";
        public static final String FAVOURITES_COUNT   = "favourites_count";
        public static final String RETWEET_COUNT  = "retweet_count";
    }
}

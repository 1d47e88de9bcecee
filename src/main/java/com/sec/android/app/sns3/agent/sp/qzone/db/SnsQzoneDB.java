/*
 * Holds the names that the provider and the helper share: the provider authority, the database
 * file name and version, and the four table names. For each table it adds an interface of
 * column-name constants and a class that adds BaseColumns' _id, a content URI, a default sort
 * order and MIME types. The helper's CREATE TABLE statements spell the column names as literals,
 * so a name changed here must also be changed there. It contains no logic; every member is a
 * static final value.
 */
package com.sec.android.app.sns3.agent.sp.qzone.db;

import android.net.Uri;
import android.provider.BaseColumns;

public class SnsQzoneDB {

    // Database Information
    public static final String AUTHORITY = "com.sec.android.app.sns3.sp.qzone";

    public static final String LIFE_AUTHORITY = "com.sec.android.app.sns3.life";

    public static final String DATABASE_NAME = "SnsQzoneDB.db";

    /**
     * Passed to the helper's constructor as the schema version; the helper's onUpgrade drops and
     * recreates all four tables, discarding their rows.
     */
    public static final int DATABASE_VERSION = 20;

    // Table Name
    public static final String USER_TIMELINE_TABLE_NAME = "usertimeline";

    public static final String FEED_LIST_TABLE_NAME = "feed_list";

    public static final String USER_TABLE_NAME = "user";

    public static final String BIRTHDAY_TABLE_NAME = "birthday";

    // CONTENT TYPE

    public static final String CONTENT_TYPE_BASE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.qzone";

    /**
     * Item types follow the same pattern, e.g.
     * vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.qzone.feedlist, but the provider's
     * getType only ever returns the dir types.
     */
    public static final String CONTENT_ITEM_TYPE_BASE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.qzone";

    // SnsQzone User Timeline row
    public interface UserTimelineColumns {
        public static final String FEED_ID = "feed_id";

        public static final String AUTHOR_NAME = "author_name";

        public static final String AUTHOR_OPENID = "author_openid";

        public static final String MESSAGE = "message";

        public static final String PICTURE = "picture";

        public static final String CREATE_AT = "create_at";

        public static final String LINK_URI = "link_uri";

    }

    public static final class UserTimeLine implements BaseColumns, UserTimelineColumns {

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + USER_TIMELINE_TABLE_NAME);

        /**
         * The provider's query does not apply this; callers must pass it as sortOrder themselves.
         */
        public static final String DEFAULT_SORT_ORDER = FEED_ID + " DESC";

        /**
         * Yields vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.qzone.usertimeline, which
         * getType returns for this table.
         */
        public static final String CONTENT_TYPE = CONTENT_TYPE_BASE + "." + "usertimeline";

        public static final String CONTENT_ITEM_TYPE = CONTENT_ITEM_TYPE_BASE + "." + "usertimeline";

    }

    // SnsQzone FeedList row
    public interface FeedListColumns {
        /**
         * Declared UNIQUE in the feed_list table, so inserting a second row with the same feed_id
         * fails and the provider's insert returns null.
         */
        public static final String FEED_ID = "feed_id";

        public static final String TYPE = "type";

        public static final String PROFILE_URL = "profile_url";

        public static final String TITLE = "title";

        public static final String MESSAGE = "message";

        public static final String AUTHOR_NAME = "author_name";

        public static final String AUTHOR_PHONENUMBER = "author_phonenumber";

        public static final String HOST_OPENID = "host_openid";

        public static final String AUTHOR_OPENID = "author_openid";

        public static final String LIKE_COUNT = "like_count";

        public static final String COMMENT_COUNT = "comment_count";

        public static final String CREATE_TIME = "create_time";

        public static final String PICTURE = "picture";

        public static final String PICTURE_COUNT = "picture_count";

        public static final String LINK_URI = "link_uri";

        public static final String ORIGINAL_TITLE = "original_title";

        public static final String ORIGINAL_MESSAGE = "original_message";

        public static final String ORIGINAL_AUTHOR_NAME = "original_author_name";

        public static final String ORIGINAL_PICTURE = "original_picture";

        public static final String ORIGINAL_PICTURE_COUNT = "original_picture_count";
    }

    public static final class FeedList implements BaseColumns, FeedListColumns {

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + FEED_LIST_TABLE_NAME);

        public static final String DEFAULT_SORT_ORDER = FEED_ID + " DESC";

        public static final String CONTENT_TYPE = CONTENT_TYPE_BASE + "." + "feedlist";

        public static final String CONTENT_ITEM_TYPE = CONTENT_ITEM_TYPE_BASE + "." + "feedlist";
    }

    // SnsQzone User row
    public interface UserColumns {
        public static final String USER_ID = "user_id";

        public static final String USERNAME = "username";

    }

    public static final class User implements BaseColumns, UserColumns {

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + USER_TABLE_NAME);

        public static final String DEFAULT_SORT_ORDER = USER_ID + " DESC";

        public static final String CONTENT_TYPE = CONTENT_TYPE_BASE + "." + "user";

        public static final String CONTENT_ITEM_TYPE = CONTENT_ITEM_TYPE_BASE + "." + "user";

    }

    // Birthday
    public interface BirthdayColumns {
        public static final String FRIEND_OPENID = "friend_openid";

        public static final String HOST_OPENID = "host_openid";

        public static final String NAME = "name";

        public static final String BIRTHDAY_MONTH = "month";

        /**
         * The provider orders every birthday query by this column ascending, overriding any
         * sortOrder the caller gives.
         */
        public static final String BIRTHDAY_DAY = "day";

        public static final String PIC_URL = "pic_url";

        public static final String GENDER = "gender";

        public static final String LUNAR_FLAG = "lunar_flag";

    }

    public static final class Birthday implements BaseColumns, BirthdayColumns {

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + BIRTHDAY_TABLE_NAME);

        /**
         * Has no effect on birthday queries through the provider, which always substitutes its own
         * ordering by day.
         */
        public static final String DEFAULT_SORT_ORDER = FRIEND_OPENID + " DESC";

        public static final String CONTENT_TYPE = CONTENT_TYPE_BASE + "." + "birthday";

        public static final String CONTENT_ITEM_TYPE = CONTENT_ITEM_TYPE_BASE + "." + "birthday";
    }

    // WIPE
    public static final class WIPE_QZONE_DATA {

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + WIPE_QZONE_DATA.WIPE_QZ_DATA);

        /**
         * Also registered as a path in the provider's UriMatcher, where a delete on it empties all
         * four tables.
         */
        public static final String WIPE_QZ_DATA = "wipe_qz_data";
    }
}

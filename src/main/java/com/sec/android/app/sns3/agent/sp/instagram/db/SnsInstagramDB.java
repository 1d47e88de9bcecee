/*
 * Contract constants shared by the content provider and by code that reads or writes through it.
 * They cover the database file name and version, the provider authority and the table names. For
 * each table there is an interface of column names and a class that combines it with BaseColumns
 * and supplies the content URI, the MIME types and usually a default sort order. The provider's
 * UriMatcher is built from AUTHORITY and the table names, and getType returns the CONTENT_TYPE
 * values. The profile-id command writes UserInfoColumns into UserInfo.CONTENT_URI. Several column
 * interfaces repeat the same column strings for different tables.
 */
package com.sec.android.app.sns3.agent.sp.instagram.db;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public class SnsInstagramDB {
    public static final String DATABASE_NAME = "snsInstagramDB.db";
    public static final int DATABASE_VERSION = 2;
    /**
     * Used both in every CONTENT_URI below and in the provider's UriMatcher, so changing it
     * changes all URIs at once.
     */
    public static final String AUTHORITY = "com.sec.android.app.sns3.sp.instagram";
    public static final String LIFE_AUTHORITY = "com.sec.android.app.sns3.life";

    /**
     * Each table name is also the URI path segment the provider matches, so renaming a table
     * renames its URI too.
     */
    public static final String USER_BASIC_INFO_TABLE_NAME = "user_basic_info";
    public static final String USER_PROFILE_TABLE_NAME = "user_profile_info";
    public static final String USER_FEED_TABLE_NAME = "user_feed_info";
    public static final String SYNC_ALBUM_TABLE_NAME = "sync_album";
    public static final String SYNC_PHOTO_TABLE_NAME = "sync_photo";
    public static final String USER_TABLE_NAME = "user_info";
    public static final String FRIENDS_PROFILE_TABLE_NAME = "friends_profile_info";
    public static final String STATUS_STREAM_TABLE_NAME = "status_stream";
    public static final String HOME_FEED_TABLE_NAME = "home_feed";

    public interface UserInBasicInfoColumns {
        public static final String USER_ID = "user_id";
        public static final String USER_NAME = "user_name";
    }

    public static final class UserInBasicInfo implements BaseColumns, UserInBasicInfoColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
                + USER_BASIC_INFO_TABLE_NAME);

        /**
         * getType returns this directory type for the table URI; the item type below is never
         * returned by the provider.
         */
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.com.sec.android.app.sns3.sp.instagram.user";

        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
                + "/vnd.com.sec.android.app.sns3.sp.instagram.user";

        /**
         * The default sort order for this table
         */
        public static final String DEFAULT_SORT_ORDER = UserInBasicInfoColumns.USER_ID + " DESC";
    }

    /**
     * Columns written by the profile-id command into user_info; the strings match
     * UserProfileInfoColumns, but the rows live in a different table.
     */
    public interface UserInfoColumns {
        public static final String PROFILE_ID = "profile_id";
        public static final String PROFILE_NAME = "profile_name";
        public static final String PROFILE_FULL_NAME = "full_name";
        public static final String PROFILE_IMAGE_URL = "profile_image";
        public static final String PROFILE_WEBSITE = "profile_website";
        public static final String PROFILE_BIO = "profile_bio";
    }

    public static final class UserInfo implements BaseColumns, UserInfoColumns {
        /**
         * The command deletes and inserts here and reports this URI's string as its result on
         * success.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
                + USER_TABLE_NAME);

        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.com.sec.android.app.sns3.sp.instagram.userinfo";

        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
                + "/vnd.com.sec.android.app.sns3.sp.instagram.userinfo";

        /**
         * The default sort order for this table
         */
        public static final String DEFAULT_SORT_ORDER = UserInfoColumns.PROFILE_ID + " DESC";
    }

    public interface UserProfileInfoColumns {
        /**
         * Same column strings as UserInfoColumns, applied to the separate user_profile_info table.
         */
        public static final String PROFILE_ID = "profile_id";
        public static final String PROFILE_NAME = "profile_name";
        public static final String PROFILE_FULL_NAME = "full_name";
        public static final String PROFILE_IMAGE_URL = "profile_image";
        public static final String PROFILE_WEBSITE = "profile_website";
        public static final String PROFILE_BIO = "profile_bio";
    }

    public static final class UserProfileInfo implements BaseColumns, UserProfileInfoColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
                + USER_PROFILE_TABLE_NAME);

        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.com.sec.android.app.sns3.sp.instagram.userprofile";

        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
                + "/vnd.com.sec.android.app.sns3.sp.instagram.userprofile";

        /**
         * The default sort order for this table
         */
        public static final String DEFAULT_SORT_ORDER = UserProfileInfoColumns.PROFILE_ID + " DESC";
    }

    public interface UserInFeedInfoColumns {
        /**
         * Also reused, unchanged, by HomeFeed for the home_feed table.
         */
        public static final String POST_ID = "post_id";
        public static final String MEDIA_URL = "media_url";
        public static final String TIMESTAMP_UTC = "timestamp_utc";
        public static final String TIME_ZONE = "time_zone";
        public static final String OBJECT_TYPE = "object_type";
        public static final String MESSAGE = "message";
        public static final String LINK = "link";
        public static final String WIDTH = "width";
        public static final String HEIGHT = "height";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        public static final String LOCATION_NAME = "location_name";
    }

    public static final class UserInFeedInfo implements BaseColumns, UserInFeedInfoColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
                + USER_FEED_TABLE_NAME);

        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.com.sec.android.app.sns3.sp.instagram.userfeed";

        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
                + "/vnd.com.sec.android.app.sns3.sp.instagram.userfeed";

        /**
         * The default sort order for this table
         */
        public static final String DEFAULT_SORT_ORDER = UserInFeedInfoColumns.POST_ID + " DESC";
    }

    public interface SyncDBAlbumColumns {
        /**
         * Album id column is named id, which is separate from the _id column that BaseColumns
         * provides.
         */
        public static final String ALBUM_ID = "id";

        public static final String ALBUM_FROM_ID = "from_id";
        public static final String ALBUM_FROM_NAME = "from_name";
        public static final String ALBUM_NAME = "name";
        public static final String ALBUM_DESCRIPTION = "description";
        public static final String ALBUM_LOCATION = "location";
        public static final String ALBUM_LINK = "link";
        public static final String ALBUM_TYPE = "type";
        public static final String ALBUM_COUNT = "count";
        public static final String ALBUM_COVER_PHOTO = "cover_photo";
        public static final String ALBUM_PRIVACY = "privacy";
        public static final String ALBUM_CREATED_TIME = "created_time";
        public static final String ALBUM_UPDATED_TIME = "updated_time";
    }

    public static final class SyncDBAlbum implements BaseColumns, SyncDBAlbumColumns {

        /**
         * No DEFAULT_SORT_ORDER is defined for albums, so rows come back in the order the caller
         * requests.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
                + SYNC_ALBUM_TABLE_NAME);

        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.com.sec.android.app.sns3.sp.instagram.syncalbum";

        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
                + "/vnd.com.sec.android.app.sns3.sp.instagram.syncalbum";
    }

    public interface SyncDBPhotoColumns {
        public static final String PHOTO_ID = "id";

        /**
         * Named target_id in the table; the provider's album-filtered URI limits photo rows on
         * this column.
         */
        public static final String PHOTO_PARENT_ID = "target_id";

        public static final String PHOTO_FROM_ID = "from_id";
        public static final String PHOTO_FROM_NAME = "from_name";
        public static final String PHOTO_NAME = "name";

        public static final String PHOTO_LATITUDE = "latitude";
        public static final String PHOTO_LONGITUDE = "longitude";
        public static final String PHOTO_LOCATION_NAME = "location_name";

        public static final String PHOTO_ICON = "icon";
        public static final String PHOTO_LINK = "link";
        public static final String PHOTO_THUMBNAIL_URL = "picture";
        public static final String PHOTO_SCREENNAIL_URL = "source";
        public static final String PHOTO_CREATE_TIME = "created_time";
        public static final String PHOTO_UPDATED_TIME = "updated_time";
        public static final String PHOTO_WIDTH = "width";
        public static final String PHOTO_HEIGHT = "height";
        public static final String PHOTO_POSITION = "position";

        /**
         * The images columns use distinct names, such as image_width, so they do not collide with
         * the width and height columns above.
         */
        public static final String PHOTO_IMAGES_URL = "url";
        public static final String PHOTO_IMAGES_WIDTH = "image_width";
        public static final String PHOTO_IMAGES_HEIGHT = "image_height";
    }

    public static final class SyncDBPhoto implements BaseColumns, SyncDBPhotoColumns {

        /**
         * This URI uses the sync_photo table name; the album-filtered form uses the provider's
         * sync_gallery prefix instead and has no constant here.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
                + SYNC_PHOTO_TABLE_NAME);

        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.com.sec.android.app.sns3.sp.instagram.syncphoto";

        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
                + "/vnd.com.sec.android.app.sns3.sp.instagram.syncphoto";

        /**
         * Sorts on updated_time descending; as with the other tables, the provider applies it only
         * when a caller passes it.
         */
        public static final String DEFAULT_SORT_ORDER = SyncDBPhotoColumns.PHOTO_UPDATED_TIME + " DESC";
    }

    public interface FriendsProfileInfoColumns {
        /**
         * Same column strings as the profile tables, stored in friends_profile_info.
         */
        public static final String FRIEND_PROFILE_ID = "profile_id";
        public static final String FRIEND_PROFILE_NAME = "profile_name";
        public static final String FRIEND_PROFILE_FULL_NAME = "full_name";
        public static final String FRIEND_PROFILE_IMAGE_URL = "profile_image";
        public static final String FRIEND_PROFILE_WEBSITE = "profile_website";
        public static final String FRIEND_PROFILE_BIO = "profile_bio";
    }

    public static final class FriendsProfileInfo implements BaseColumns, FriendsProfileInfoColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
                + FRIENDS_PROFILE_TABLE_NAME);

        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.com.sec.android.app.sns3.sp.instagram.friendsprofile";

        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
                + "/vnd.com.sec.android.app.sns3.sp.instagram.friendsprofile";

        /**
         * The default sort order for this table
         */
        public static final String DEFAULT_SORT_ORDER = FriendsProfileInfoColumns.FRIEND_PROFILE_ID + " DESC";
    }
    
    public interface StatusStreamColumns {
        public static final String POST_ID     = "post_id";
        public static final String MEDIA_URL   = "media_url";
        public static final String TIMESTAMP_UTC   = "timestamp_utc";
        public static final String TIME_ZONE   = "time_zone";
        /**
         * The provider reads this column from a status-stream query's selection to find the id it
         * broadcasts when update=true.
         */
        public static final String FROM_ID     = "from_id";
        public static final String FROM_NAME   = "from_name";
        public static final String LIKES_COUNT = "likes_count";
        public static final String COMMENTS_COUNT = "comments_count";
        public static final String OBJECT_TYPE = "object_type";
        public static final String MESSAGE     = "message";
        public static final String LINK        = "link";
        public static final String WIDTH           = "width";
        public static final String HEIGHT          = "height";
        public static final String LATITUDE    = "latitude";
        public static final String LONGITUDE   = "longitude";
        public static final String LOCATION_NAME    = "location_name";
    }
    
    public static final class StatusStream implements BaseColumns, StatusStreamColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
                + STATUS_STREAM_TABLE_NAME);

        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.com.sec.android.app.sns3.sp.instagram.status_stream";

        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
                + "/vnd.com.sec.android.app.sns3.sp.instagram.status_stream";

        /**
         * The default sort order for this table
         */
        public static final String DEFAULT_SORT_ORDER = StatusStreamColumns.POST_ID + " DESC";
    }

    /**
     * The home feed (posts of the users one follows), in the columns of the user's own feed.
     */
    public static final class HomeFeed implements BaseColumns, UserInFeedInfoColumns {
        /**
         * Unlike the other tables, HomeFeed defines no item type and no default sort order.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
                + HOME_FEED_TABLE_NAME);

        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
                + "/vnd.com.sec.android.app.sns3.sp.instagram.home_feed";
    }

    /**
     * Not a table: the provider accepts its URI only in delete, where it wipes data through the
     * helper and returns -1, while query, insert, update and getType throw for it.
     */
    public static final class WIPE_INSTAGRAM_DATA {
        public static final String WIPE_IN_DATA = "wipe_in_data";

        public static final Uri CONTENT_URI = Uri
                .parse("content://" + AUTHORITY + "/" + WIPE_IN_DATA);
    }
}

package com.sec.android.app.sns3.agent.sp.sinaweibo.db;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * S3 Sina Weibo Database
 */
public class SnsSinaweiboDB {
    /*
     * The authority is the symbolic name for the provider class 
     */
    public static final String AUTHORITY = "com.sec.android.app.sns3.sp.sinaweibo";
    /**
     * The authority "com.sec.android.app.sns3.life" is not used by anything in this class.
     */
    public static final String LIFE_AUTHORITY = "com.sec.android.app.sns3.life";

    public static final String DATABASE_NAME = "SnsSinaweiboDB.db";
    /**
     * Raising this number makes onUpgrade drop and rebuild every table, which loses all cached
     * rows.
     */
    public static final int DATABASE_VERSION = 20;   

    // SnsSinaweiboDB Tables
    public static final String USER_TABLE_NAME = "user";
    public static final String FRIEND_TIMELINE_TABLE_NAME = "friendtimeline";
    public static final String USER_TIMELINE_TABLE_NAME = "usertimeline";

    public static final String CONTENT_TYPE_BASE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.sinaweibo";
    public static final String CONTENT_ITEM_TYPE_BASE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.sinaweibo";

    public static interface UserColumns{
        /**
         * TAG_USER_ID of User Table
         * <P>Type: TEXT</P>
         * */
        public static final String USER_ID = "user_id"; // User ID (user-id)
        
        /**
         * TAG_USERNAME of User Table
         * <P>Type: TEXT</P>
         */
        public static final String USERNAME = "username"; // User name (username)
    }

    /**
     * Gives the user table a content URI, a default sort order and MIME types built from the base
     * strings.
     */
    public static final class User implements BaseColumns, UserColumns {

        /** the content:// style URL for this table */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
                + "/" + USER_TABLE_NAME);
        
        /**
         * Sorting is by the text user_id column, so the order is string order, not numeric order.
         */
        public static final String DEFAULT_SORT_ORDER = USER_ID + " DESC";
        
        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory of
         * users.
         */
        public static final String CONTENT_TYPE = CONTENT_TYPE_BASE + "."
                + USER_TABLE_NAME;

        /**
         * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
         * user.
         */
        public static final String CONTENT_ITEM_TYPE = CONTENT_ITEM_TYPE_BASE + "."
                + USER_TABLE_NAME;
    }

    /**
     * Friendtimeline table columns.
     */
    public static interface FriendTimelineColumns{
        /**
         * TAG_FEED_ID of Feed table
         * <P>Type: TEXT</P>
         * */
        public static final String FEED_ID = "post_id"; // TAG_FEED_ID (post_id)
        
        /**
         * TAG_FEED_TYPE of Feed table
         * <P>Type: TEXT</P>
         * */
        public static final String TYPE = "type"; // TAG_FEED_TYPE (type)
        
        /**
         * TAG_ICON of Feed table
         * <P>Type: TEXT</P>
         * */
        public static final String ICON = "icon"; // TAG_ICON (icon)
        
        /**
         * TAG_CAPTION of Feed table
         * <P>Type: TEXT</P>
         * */
        public static final String CAPTION = "caption"; // TAG_CAPTION (caption)
        
        /**
         * TAG_MESSAGE of Feed table
         * <P>Type: TEXT</P>
         * */
        public static final String MESSAGE = "message"; // TAG_MESSAGE (message)
        
        /**
         * TAG_DESCRIPTION of Feed table
         * <P>Type: TEXT</P>
         * */
        public static final String DESCRIPTION = "description"; // TAG_DESCRIPTION (description)
        
        /**
         * TAG_FROM_NAME of Feed table
         * <P>Type: TEXT</P>
         * */
        public static final String FROM_NAME = "from_name"; // TAG_FROM_NAME (from_name)
        
        /**
         * TAG_CREATE_TIME of Feed table
         * <P>Type: TIMESTAMP</P>
         * */
        public static final String CREATE_TIME = "create_time"; // TAG_CREATE_TIME (timestamp)
        
        /**
         * TAG_UPDATED_TIME of Feed table
         * <P>Type: TIMESTAMP</P>
         * */
        public static final String UPDATED_TIME = "updated_time"; // TAG_UPDATED_TIME (updated_time)

        /**
         * TAG_FEED_ATTACHMENT_PICTURE of Feed table
         * <P>Type: TEXT</P>
         * */
        public static final String PICTURE = "picture"; // TAG_FEED_ATTACHMENT_PICTURE (picture)

    }

    public static final class FriendTimeline implements BaseColumns, FriendTimelineColumns {

        /** the content:// style URL for this table */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
                + "/" + FRIEND_TIMELINE_TABLE_NAME);
        
        /**
         * post_id is VARCHAR, so sorting in descending order compares strings and not numbers.
         */
        public static final String DEFAULT_SORT_ORDER = FEED_ID + " DESC";
        
        /**
         * The MIME type of {@link #CONTENT_URI} providing a directory of
         * feeds.
         */
        public static final String CONTENT_TYPE = CONTENT_TYPE_BASE + "."
                + "feedlist";

        /**
         * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
         * feed.
         */
        public static final String CONTENT_ITEM_TYPE = CONTENT_ITEM_TYPE_BASE + "."
                + "feedlist";
    }

      /**
       * The column names here are identical to those in FriendTimelineColumns, and both timeline
       * tables share the same layout.
       */
      public static interface UserTimelineColumns{
          /**
           * TAG_FEED_ID of Feed table
           * <P>Type: TEXT</P>
           * */
          public static final String FEED_ID = "post_id"; // TAG_FEED_ID (post_id)
          
          /**
           * TAG_FEED_TYPE of Feed table
           * <P>Type: TEXT</P>
           * */
          public static final String TYPE = "type"; // TAG_FEED_TYPE (type)
          
          /**
           * TAG_ICON of Feed table
           * <P>Type: TEXT</P>
           * */
          public static final String ICON = "icon"; // TAG_ICON (icon)
          
          /**
           * TAG_CAPTION of Feed table
           * <P>Type: TEXT</P>
           * */
          public static final String CAPTION = "caption"; // TAG_CAPTION (caption)
          
          /**
           * TAG_MESSAGE of Feed table
           * <P>Type: TEXT</P>
           * */
          public static final String MESSAGE = "message"; // TAG_MESSAGE (message)
          
          /**
           * TAG_DESCRIPTION of Feed table
           * <P>Type: TEXT</P>
           * */
          public static final String DESCRIPTION = "description"; // TAG_DESCRIPTION (description)
          
          /**
           * TAG_FROM_NAME of Feed table
           * <P>Type: TEXT</P>
           * */
          public static final String FROM_NAME = "from_name"; // TAG_FROM_NAME (from_name)
          
          /**
           * TAG_CREATE_TIME of Feed table
           * <P>Type: TIMESTAMP</P>
           * */
          public static final String CREATE_TIME = "create_time"; // TAG_CREATE_TIME (timestamp)
          
          /**
           * TAG_UPDATED_TIME of Feed table
           * <P>Type: TIMESTAMP</P>
           * */
          public static final String UPDATED_TIME = "updated_time"; // TAG_UPDATED_TIME (updated_time)

          /**
           * TAG_FEED_ATTACHMENT_PICTURE of Feed table
           * <P>Type: TEXT</P>
           * */
          public static final String PICTURE = "picture"; // TAG_FEED_ATTACHMENT_PICTURE (picture)

      }

      /**
       * The capital L in UserTimeLine is part of the name that the commands and the provider refer
       * to.
       */
      public static final class UserTimeLine implements BaseColumns, UserTimelineColumns {

          /** the content:// style URL for this table */
          public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
                  + "/" + USER_TIMELINE_TABLE_NAME);
          
          public static final String DEFAULT_SORT_ORDER = FEED_ID + " DESC";
          
          /**
           * The MIME type of {@link #CONTENT_URI} providing a directory of
           * feeds.
           */
          public static final String CONTENT_TYPE = CONTENT_TYPE_BASE + "."
                  + USER_TIMELINE_TABLE_NAME;

          /**
           * The MIME type of a {@link #CONTENT_URI} sub-directory of a single
           * feed.
           */
          public static final String CONTENT_ITEM_TYPE = CONTENT_ITEM_TYPE_BASE + "."
                  + USER_TIMELINE_TABLE_NAME;
      }

    public static final class WIPE_SINAWEIBO_DATA {
        /**
         * The path "wipe_sw_data" must match the path registered in the provider's UriMatcher, or
         * a delete on it will throw.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY+ "/" + "wipe_sw_data");
        public static final String WIPE_SW_DATA = "wipe_sw_data";
    }
}

package com.sec.android.app.sns3.agent.sp.facebook.db;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Only constants live here: every field is static final and every nested class or interface is
 * static, so nothing is ever instantiated and there is no order of calls to respect.
 */
public class SnsFacebookDB {
    /**
     * Every CONTENT_URI in this class, including the wipe URI, is built on this authority. The
     * MIME type strings spell the same text out literally instead of concatenating it, so changing
     * this value alone leaves all the MIME types unchanged.
     */
    public static final String AUTHORITY = "com.sec.android.app.sns3.sp.facebook";
    /**
     * Authorities for separate providers. Content resolution picks the provider by the authority
     * part of a URI, so a URI meant for one of these must be built on it rather than on AUTHORITY.
     */
    public static final String HOME_AUTHORITY = "com.sec.android.app.sns3.home";    
    public static final String LIFE_AUTHORITY = "com.sec.android.app.sns3.life";    
    public static final String PROFILES_AUTHORITY = "com.sec.android.app.sns3.profiles";    
    public static final String STREAMS_AUTHORITY = "com.sec.android.app.sns3.streams";
    
    /**
     * Exposes a single URI with no columns, no sort order and no MIME types. The path segment it
     * uses is not one of the *_TABLE_NAME constants below, so whatever receives it has to match on
     * WIPE_FB_DATA itself.
     */
    public static final class WIPE_FACEBOOK_DATA {
        public static final String WIPE_FB_DATA = "wipe_fb_data"; 
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" +  WIPE_FB_DATA);
    }
           
    /**
     * File name of the on-device database. It is a plain name, not a path, so where the file ends
     * up is decided by whatever opens it.
     */
    public static final String DATABASE_NAME = "snsFacebookDB.db";
    /**
     * Schema version number kept beside the table and column names. This class only declares it
     * and never reads or compares it.
     */
    public static final int DATABASE_VERSION = 25;
    
    /**
     * The table-name constants serve twice. Each one is the last path segment of a CONTENT_URI,
     * and several are also appended to a MIME type, so renaming one changes the URIs that clients
     * must use.
     */
    public static final String USER_TABLE_NAME = "user";
    /**
     * These three table names end in _query and differ from their class names
     * (FriendRequestNotifications, Notifications, MessageNotifications), so URI matching has to
     * use these strings and not anything derived from the class names.
     */
    public static final String FRIEND_REQUEST_NOTIFICATION_TABLE_NAME = "friend_request_query";
    public static final String NOTIFICATION_TABLE_NAME = "notification_query";
    public static final String MESSAGE_NOTIFICATION_TABLE_NAME = "message_query";
    public static final String POST_TABLE_NAME = "post";
    public static final String COMMENTS_TABLE_NAME = "comments";
    public static final String LIKES_TABLE_NAME = "likes";
    public static final String EVENT_TABLE_NAME = "event";
    public static final String ALBUM_TABLE_NAME = "album";
    public static final String PHOTO_STREAM_TABLE_NAME = "photo_stream";
    public static final String PHOTO_TABLE_NAME = "photo";
    public static final String TAGS_TABLE_NAME = "tags";
    public static final String GROUPS_TABLE_NAME = "groups";
    public static final String NOTE_TABLE_NAME = "note";
    /**
     * The sync_* tables pair with the Sync* classes below. Most of those classes also mix in
     * SyncColumns, which gives them paging and validity columns.
     */
    public static final String SYNC_PHOTO_TABLE_NAME = "sync_photo";
    public static final String SYNC_PHOTO_IMAGES_TABLE_NAME = "sync_photo_images";
    public static final String SYNC_ALBUM_TABLE_NAME = "sync_album";
    public static final String SYNC_TAGS_TABLE_NAME = "sync_tags";
    public static final String SYNC_EVENT_TABLE_NAME = "sync_event";
    /**
     * Backs PreviousSyncState. That table holds paging cursors under the same column strings that
     * SyncColumns uses.
     */
    public static final String PREVIOUS_SYNC_STATE_TABLE_NAME = "previous_sync_state";
    /**
     * Shares SyncPhotoColumns with the sync_photo table, so both tables use identical column
     * strings and differ only in this name and the URI built on it.
     */
    public static final String PHOTOS_OF_USER_TABLE_NAME = "photos_of_user";
    public static final String FRIENDS_TABLE_NAME = "friends";
    public static final String FRIENDLIST_GROUP_MEMBERS_TABLE_NAME = "friendlist_group_members";
    public static final String EDUCATION_TABLE_NAME = "education";
    public static final String WORK_TABLE_NAME  = "work";
    public static final String FEED_LIST_TABLE_NAME = "feed_list";
    public static final String ALBUM_CONTENTS_TABLE_NAME = "album_contents";
    public static final String BIRTHDAY_TABLE_NAME = "birthday";
    public static final String THREAD_TABLE_NAME= "thread";
    /**
     * Backs StatusStream. Its columns largely repeat PostColumns by string value, yet it sits
     * under its own URI and path segment.
     */
    public static final String STATUS_STREAM_TABLE_NAME = "status_stream";
    
    //For Birthday
    public interface BirthdayColumns 
    {
        /**
        *  For UID
        */
        public static final String UID="uid";
        /**
        * For Name
        */
        public static final String NAME="name";
        /**
        * For First Name
        */
        public static final String FIRST_NAME="first_name";
        /**
         * For Last Name
         */
        public static final String LAST_NAME="last_name";
            
        /**
         * For Pic URL
         */
        public static final String PIC_URL="pic_url";
        /**
         * For Birthday
         */
        public static final String BIRTHDAY_DATE="birthday_date";        
        
    }
    // For Status_Stream Data
    public interface StatusStreamColumns
    {
        /**
         * The constant is named ID, but its value is "post_id", not BaseColumns._ID ("_id").
         * StatusStream therefore has both _ID and ID as separate columns, and the two must not be
         * confused in selections.
         */
        public static final String ID = "post_id";
        public static final String FROM_ID = "from_id";
        public static final String FROM_NAME = "from_name";
        public static final String TO_ID = "to_id";
        public static final String TO_NAME = "to_name";
        public static final String CREATE_TIME = "create_time";
        public static final String CAPTION = "caption";
        public static final String NAME = "name";
        public static final String DESCRIPTION = "description";
        public static final String PICTURE = "picture";
        public static final String MESSAGE = "message";
        public static final String LIKES_COUNT = "likes_count";
        public static final String LIKE_DONE = "like_done";
        public static final String LINK = "link";
        /**
         * The leading underscore is part of the column string. The same "_actor_photo_url" value
         * also appears in PostColumns, NoteColumns, CommentsColumns and EventColumns.
         */
        public static final String ACTOR_PHOTO_URL = "_actor_photo_url";
        public static final String COMMENTS_COUNT = "comments_count";
        public static final String LIKES_NAME = "likes_name";
        /**
         * Its value matches StatusStream.DEFAULT_SORT_ORDER, so the default ordering of status
         * rows relies on this exact string.
         */
        public static final String UPDATED_TIME = "updated_time";
        public static final String ICON = "icon";
        public static final String TYPE = "type";
        public static final String SOURCE = "source";
        public static final String OBJECT_ID = "object_id";
        public static final String APPLICATION_ID = "application_id";
        public static final String APPLICATION_NAME = "application_name";
        public static final String STATE = "state";
        public static final String STREET = "street";
        public static final String CITY = "city";
        public static final String COUNTRY = "country";
        public static final String ZIP = "zip";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        public static final String PLACE_ID = "place_id";
        public static final String PLACE_NAME = "place_name";
        public static final String PRIVACY = "privacy";
        public static final String SHARES = "shares";
        public static final String ACTIONS = "actions";
        public static final String TARGETING = "targeting";
        public static final String PROPERTIES = "properties";
        
    }

    
    /**
     * Status Stream database
     */
    
    public static final class StatusStream implements BaseColumns,StatusStreamColumns
    {
        /**
         * A raw SQL ORDER BY fragment whose column text matches StatusStreamColumns.UPDATED_TIME.
         * It is a literal, so renaming that constant's value would not update it.
         */
        public static final String DEFAULT_SORT_ORDER = "updated_time DESC";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + STATUS_STREAM_TABLE_NAME);
        /**
         * Follows Android's MIME convention: the vnd.android.cursor.item/ prefix marks a single
         * row and the vnd.android.cursor.dir/ prefix on the next line marks a set of rows. Both
         * share the same vendor suffix ending in the table name.
         */
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.facebook." + STATUS_STREAM_TABLE_NAME;
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.facebook." + STATUS_STREAM_TABLE_NAME;

    }     

   
    

    // For messageThread related data

    public interface ThreadColumns
    {
        /**
         * Column names for message threads. All of them except AUTHOR_NAME and AUTHOR_PIC have the
         * same string values as MessageNotificationColumns.
         */
        public static final String MESSAGE_ID = "message_id";
        public static final String AUTHOR_NAME = "author_name";
        public static final String AUTHOR_PIC = "author_pic";
        public static final String AUTHOR_ID = "author_id";
        public static final String VIEWER_ID ="viewer_id";
        public static final String THREAD_ID = "thread_id";
        public static final String CREATED_TIME = "created_time";
        public static final String BODY = "body";


    }

    /**
     * Inside SnsFacebookDB, a bare "Thread" refers to this nested class instead of
     * java.lang.Thread, so code in this file that needs a platform thread must write
     * java.lang.Thread in full.
     */
    public static final class Thread implements BaseColumns,ThreadColumns
    {
        /**
         * The column text matches ThreadColumns.CREATED_TIME, so threads list newest first when a
         * query passes this order.
         */
        public static final String DEFAULT_SORT_ORDER = "created_time DESC";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + THREAD_TABLE_NAME);
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.facebook." + THREAD_TABLE_NAME;
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.facebook." + THREAD_TABLE_NAME;

    }

    // for friends-group-members
    public interface FrndListMembersColumns
    {
        /**
         * GROUP_ID and GROUP_NAME describe the friend list, and MEMBER_ID and MEMBER_NAME describe
         * one member. One row therefore pairs a single group with a single member.
         */
        public static final String GROUP_ID = "group_id";
        public static final String GROUP_NAME = "group_name";
        public static final String GROUP_TYPE = "group_type";
        /**
         * The column string is the shortened "mem_id" (and "mem_name" below), not a spelling of
         * the constant's name.
         */
        public static final String MEMBER_ID = "mem_id";
        public static final String MEMBER_NAME = "mem_name";
        
    }
    /**
     * Its URI path segment is friendlist_group_members, but its MIME suffix is the literal
     * "frndlistmembers".
     */
    public static final class FrndListMembers implements BaseColumns, FrndListMembersColumns
    {
        /**
         * The column text matches FrndListMembersColumns.GROUP_ID.
         */
        public static final String DEFAULT_SORT_ORDER = "group_id DESC";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + FRIENDLIST_GROUP_MEMBERS_TABLE_NAME);
        /**
         * The suffix is written out by hand and not derived from
         * FRIENDLIST_GROUP_MEMBERS_TABLE_NAME, so renaming the table would leave this MIME type as
         * it is.
         */
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.facebook.frndlistmembers";
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.facebook.frndlistmembers";
    }
   
    

   

    



    
    /**
     * Column names for education entries. TYPE and NAME have the same strings as identically named
     * constants in other interfaces here, which is harmless because each interface sits in its own
     * scope.
     */
    public interface FriendsEducationColumns
    {
        public static final String SCHOOL_ID = "school_id";
        public static final String SCHOOL_NAME = "school_name";
        public static final String YEAR_ID = "year_id";
        public static final String YEAR_NAME = "year_name";
        /**
         * PROFILE_ID is the same "profile_id" string used by FriendsWorkColumns, LikesColumns,
         * SyncTagsColumns and TagColumns.
         */
        public static final String PROFILE_ID = "profile_id";
        public static final String DEGREE_ID = "degree_id";
        public static final String DEGREE_NAME = "degree_name";
        public static final String TYPE = "type";
        public static final String NAME = "name";
        

    }
    
    // for friends-education
    public static final class FriendsEducation implements BaseColumns,FriendsEducationColumns
    {
        public static final String DEFAULT_SORT_ORDER = "user_id DESC";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + EDUCATION_TABLE_NAME);
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.facebook." + EDUCATION_TABLE_NAME;
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.facebook." + EDUCATION_TABLE_NAME;
    }  

    /**
     * Column names for work entries. Each of employer, position, location and the "from" party is
     * stored as a flat pair of id and name columns, with no nested structure.
     */
    public interface FriendsWorkColumns
    {
        public static final String NAME = "name";
        public static final String PROFILE_ID = "profile_id";
        public static final String FROM_ID = "from_id";
        public static final String FROM_NAME = "from_name";
        /**
         * START_DATE and END_DATE are plain column strings. Their value format is not fixed in
         * this class.
         */
        public static final String START_DATE = "start_date";
        public static final String END_DATE = "end_date";
        public static final String LOCATION_ID = "location_id";
        public static final String LOCATION_NAME = "location_name";
        public static final String POSITION_ID = "position_id";
        public static final String POSITION_NAME = "position_name";
        public static final String EMPLOYER_ID = "employer_id";
        public static final String EMPLOYER_NAME = "employer_name";

    }
    
    
    

    // for friends-Work
    
    public static final class FriendsWork implements BaseColumns,FriendsWorkColumns
    {

        public static final String DEFAULT_SORT_ORDER = "user_id DESC";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + WORK_TABLE_NAME);
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.facebook." + WORK_TABLE_NAME;
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.facebook." + WORK_TABLE_NAME;
    }  
    
    /**
     * PAGING_NEXT and PAGING_PREVIOUS have the same string values as in SyncColumns, so code that
     * reads paging cursors can use either constant against this table.
     */
    public interface PreviousSyncStateColumns 
    {
        public static final String SYNC_TYPE = "sync_type";
        /**
         * The constant is PREVIOUS_STATUS, but the stored column is "previous_state".
         */
        public static final String PREVIOUS_STATUS = "previous_state";
        public static final String PAGING_NEXT = "paging_next";
        public static final String PAGING_PREVIOUS = "paging_previous";
    }
        
    /**
     * Unlike most table classes here it has no DEFAULT_SORT_ORDER, so a query that wants an order
     * has to supply one.
     */
    public static final class PreviousSyncState implements BaseColumns,PreviousSyncStateColumns
    {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" +  PREVIOUS_SYNC_STATE_TABLE_NAME);
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.facebook.previoussyncstate";
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.facebook.previoussyncstate";
    }    
           
    /**
     * This one interface supplies the columns of both SyncPhoto and PhotosOfUser, so adding a
     * column here affects both tables.
     */
    public interface SyncPhotoColumns 
    {
        public static final String PICTURE= "picture";
        public static final String SOURCE= "source";
        public static final String ICON= "icon";
        public static final String LINK= "link";
         /**
          * PHOTO_NAME maps to the generic "name" column, the same string as ALBUM_NAME, EVENT_NAME
          * and several NAME constants.
          */
         public static final String PHOTO_NAME= "name";
        public static final String CREATED_TIME= "created_time";
        public static final String UPDATED_TIME= "updated_time";
        public static final String POSITION= "position";
        public static final String WIDTH= "width";
        public static final String HEIGHT= "height";
        public static final String ID = "id";
        //Location
        public static final String LOCATION_NAME = "location_name";
        public static final String LATITUDE = "latitude";    
        public static final String LONGITUDE = "longitude";
        // from details
        public static final String FROM_ID= "from_id";
        public static final String FROM_NAME= "from_name";
        /**
         * TARGET_ID ties a photo row to the object it belongs to. SyncPhotoImagesColumns and
         * SyncTagsColumns use the same "target_id" string for their own links.
         */
        public static final String TARGET_ID = "target_id";
        //Comments and Likes Related
        public static final String COMMENTS_COUNT = "comments_count";
        public static final String LIKES_COUNT = "likes_count";
    }
    
    /**
     * The string values match TagColumns one for one, so Tags and SyncTags rows use the same
     * column names despite being separate interfaces.
     */
    public interface SyncTagsColumns 
    {
        /**
         * The constant is NAME, but the stored column is "tagged_name".
         */
        public static final String NAME = "tagged_name";
        public static final String ID = "id";
        public static final String PROFILE_ID = "profile_id";
        public static final String CREATED_TIME = "created_time";
        /**
         * TAG_X and TAG_Y map to the bare column names "x" and "y".
         */
        public static final String TAG_X = "x";
        public static final String TAG_Y = "y";
        public static final String TARGET_ID = "target_id";
        public static final String TARGET_TYPE = "target_type";
        
    }

    /**
     * Each row holds one image size (height, width, url). TARGET_ID gives the photo it belongs to,
     * so a single photo can have many rows here.
     */
    public interface SyncPhotoImagesColumns 
    {
        public static final String HEIGHT= "height";
        public static final String WIDTH= "width";
        public static final String URL= "url";
        public static final String TARGET_ID= "target_id";
    }

    /**
     * Mixed into SyncPhoto, SyncPhotoImages, SyncEvent, PhotosOfUser and SyncAlbum. None of their
     * column interfaces declares PAGING_NEXT, PAGING_PREVIOUS or IS_VALID, which keeps these names
     * unambiguous when accessed through those classes.
     */
    public interface SyncColumns 
    {
        public static final String PAGING_NEXT = "paging_next";
        public static final String PAGING_PREVIOUS = "paging_previous";
        /**
         * The leading underscore is part of the column name "_is_valid".
         */
        public static final String IS_VALID = "_is_valid";
    }
    
    /**
     * Album columns for the sync table. They have the same string values as AlbumColumns, except
     * that AlbumColumns adds LIKE_DONE.
     */
    public interface SyncAlbumColumns 
    {    
        public static final String ID = "id";
        public static final String FROM_ID= "from_id";
        public static final String FROM_NAME= "from_name";
        public static final String ALBUM_NAME= "name";
        public static final String LOCATION= "location";
        public static final String DESCRIPTION= "description";
        public static final String COVER_PHOTO = "cover_photo";    
        public static final String PRIVACY= "privacy";
        public static final String COUNT= "count";
        public static final String CREATED_TIME= "created_time";
        public static final String TYPE= "type";
        public static final String UPDATED_TIME= "updated_time";        
        public static final String LINK= "link";
    }

    /**
     * Event columns for the sync table. Most strings match EventColumns, and RSVP_STATUS is found
     * only here.
     */
    public interface SyncEventColumns 
    {    
        public static final String EVENT_PIC = "event_pic";
        public static final String EVENT_NAME = "name";
        public static final String LOCATION = "location";
        public static final String VANUE_ID = "vanue_id";    
        public static final String STATE = "state";
        public static final String STREET = "street";
        public static final String CITY = "city";
        public static final String COUNTRY = "country";
        public static final String ZIP = "zip";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        public static final String PRIVACY = "privacy";
        public static final String UPDATED_TIME = "updated_time";
        /**
         * The constant is ID, but the stored column is "event_id", the same as EventColumns.ID. It
         * is separate from BaseColumns._ID.
         */
        public static final String ID = "event_id";
        public static final String OWNER_ID = "owner_id";
        public static final String START_TIME= "start_time";
        public static final String END_TIME = "end_time";
        public static final String DESCRIPTION = "description";
        public static final String OWNER_NAME = "owner_name";
        public static final String RSVP_STATUS = "rsvp_status";
    }
    
    /**
     * Implements three constant interfaces. Java rejects an unqualified reference to a field name
     * inherited from two of them, so a column added to SyncPhotoImagesColumns or SyncColumns must
     * not reuse a name found in the other or in BaseColumns.
     */
    public static final class SyncPhotoImages implements BaseColumns,SyncPhotoImagesColumns ,SyncColumns
    {
        /**
         * The column text matches SyncPhotoImagesColumns.TARGET_ID, so rows are grouped by their
         * owning photo in descending order.
         */
        public static final String DEFAULT_SORT_ORDER = "target_id DESC";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + SYNC_PHOTO_IMAGES_TABLE_NAME);
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.facebook.syncphotoimages";
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.facebook.syncphotoimages";
    }    
    
    /**
     * Unlike the other Sync* classes it does not mix in SyncColumns, so SyncTags exposes no paging
     * or _is_valid constants.
     */
    public static final class SyncTags implements BaseColumns,SyncTagsColumns 
    {      
        /**
         * The column text matches SyncTagsColumns.CREATED_TIME.
         */
        public static final String DEFAULT_SORT_ORDER = "created_time DESC";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + SYNC_TAGS_TABLE_NAME);
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.facebook.synctags";
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.facebook.synctags";

    }    
    
    /**
     * Shares SyncPhotoColumns and SyncColumns with PhotosOfUser. The two classes differ only in
     * their URI and MIME types.
     */
    public static final class SyncPhoto implements BaseColumns, SyncPhotoColumns,SyncColumns
    {

        /**
         * The column text matches SyncPhotoColumns.UPDATED_TIME, so the newest updates come first.
         */
        public static final String DEFAULT_SORT_ORDER = "updated_time DESC";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + SYNC_PHOTO_TABLE_NAME);
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.facebook.syncphoto";
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.facebook.syncphoto";
    }
    
    /**
     * Combines SyncEventColumns with the paging and validity columns of SyncColumns.
     */
    public static final class SyncEvent implements BaseColumns, SyncEventColumns,SyncColumns
    {

        /**
         * The column text matches SyncEventColumns.UPDATED_TIME.
         */
        public static final String DEFAULT_SORT_ORDER = "updated_time DESC";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + SYNC_EVENT_TABLE_NAME);
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.facebook.syncevent";
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.facebook.syncevent";

    }    
    /**
     * Reuses SyncPhotoColumns, so a column constant such as SyncPhoto.TARGET_ID and
     * PhotosOfUser.TARGET_ID are the same string. Only CONTENT_URI decides which table a query
     * reaches.
     */
    public static final class PhotosOfUser implements BaseColumns, SyncPhotoColumns,SyncColumns
    {

        public static final String DEFAULT_SORT_ORDER = "updated_time DESC";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + PHOTOS_OF_USER_TABLE_NAME);
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.facebook.photosofuser";
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.facebook.photosofuser";
    }

    /**
     * Combines SyncAlbumColumns with SyncColumns. No name is shared between them.
     */
    public static final class SyncAlbum implements BaseColumns, SyncAlbumColumns,SyncColumns
    {

        /**
         * The column text matches SyncAlbumColumns.UPDATED_TIME.
         */
        public static final String DEFAULT_SORT_ORDER = "updated_time DESC";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + SYNC_ALBUM_TABLE_NAME);
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.facebook.syncalbum";
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.facebook.syncalbum";
    }    

    /**
     * Most friend column strings carry a friend_ prefix, while LOCALE, CURRENT_LOCATION,
     * HOMETOWN_LOCATION, GENDER, INTERESTS and UPDATE_TIME do not. Each constant must be used for
     * its exact string.
     */
    public interface FriendsColumns {
        public static final String LOCALE = "locale"; 
        public static final String FRIENDNAME = "friend_name";
        public static final String FRIENDEMAIL = "friend_email";
        public static final String FRIENDPIC = "friend_pic";
        public static final String RELATIONSHIP = "friend_relationship";
        public static final String BIRTHDATE = "friend_birthdate";
        public static final String CURRENT_STATUS_MESSAGE = "friend_current_status";
        public static final String CURR_STATUS_TIME = "friend_current_status_time";
        public static final String CURR_STATUS_COMMENT_COUNT = "friend_current_status_comment_count";
        public static final String CURRENT_LOCATION = "current_location";
        public static final String HOMETOWN_LOCATION = "hometown_location"; 
        /**
         * The constant is ONLINEPRESENCE, but the stored column is "friend_availability".
         */
        public static final String ONLINEPRESENCE = "friend_availability";
        /**
         * Holds the friend's id from the service and is distinct from BaseColumns._ID.
         * DEFAULT_SORT_ORDER sorts on it.
         */
        public static final String FRIEND_ID = "friend_id";
        public static final String GENDER = "gender";
        public static final String INTERESTS = "interests";
        public static final String RELATIONSHIP_STATUS = "friend_relation_status";
        /**
         * UPDATE_TIME here is "update_time", which differs from the "updated_time" string used by
         * most other interfaces.
         */
        public static final String UPDATE_TIME= "update_time";
                    
    }

    /**
     * Its MIME types append FRIENDS_TABLE_NAME, unlike classes such as FrndListMembers that use a
     * literal suffix.
     */
    public static final class Friends implements BaseColumns, FriendsColumns {
        /**
         * The column text matches FriendsColumns.FRIEND_ID.
         */
        public static final String DEFAULT_SORT_ORDER = "friend_id DESC";   
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + FRIENDS_TABLE_NAME);
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.facebook." + FRIENDS_TABLE_NAME;
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.facebook." + FRIENDS_TABLE_NAME;

    }


    /**
     * Column names for friend-request rows. USER_ID_FROM and USER_ID_TO identify the two sides of
     * the request.
     */
    public interface FriendRequestNotificationsColumns
    {
        public static final String USER_ID_FROM = "user_id_from";
        public static final String USER_ID_TO = "user_id_to";
        public static final String MESSAGE = "message";
        public static final String TIME = "time";
        /**
         * The column is "unread", while NotificationColumns uses "is_unread" for a similar flag,
         * so the two constants are not interchangeable.
         */
        public static final String UNREAD = "unread";


    }

    /**
     * Backed by the friend_request_query table through FRIEND_REQUEST_NOTIFICATION_TABLE_NAME.
     */
    public static final class FriendRequestNotifications implements BaseColumns, FriendRequestNotificationsColumns
    {

        /**
         * The column text matches FriendRequestNotificationsColumns.USER_ID_FROM.
         */
        public static final String DEFAULT_SORT_ORDER = "user_id_from DESC";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + FRIEND_REQUEST_NOTIFICATION_TABLE_NAME);
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.facebook.friendrequestnotifications";
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.facebook.friendrequestnotifications";
    }
    /**
     * A subset of ThreadColumns by string value, without the author name and picture columns.
     */
    public interface MessageNotificationColumns
    {
        public static final String MESSAGE_ID = "message_id";
        public static final String CREATED_TIME = "created_time";
        public static final String AUTHOR_ID = "author_id";
        public static final String VIEWER_ID ="viewer_id";
        public static final String THREAD_ID = "thread_id";
        public static final String BODY = "body";


    }

    /**
     * Path segment message_query comes from MESSAGE_NOTIFICATION_TABLE_NAME, and the MIME suffix
     * is the literal "messagenotifications".
     */
    public static final class MessageNotifications implements BaseColumns, MessageNotificationColumns
    {

        /**
         * The column text matches MessageNotificationColumns.MESSAGE_ID.
         */
        public static final String DEFAULT_SORT_ORDER = "message_id DESC";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + MESSAGE_NOTIFICATION_TABLE_NAME);
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.facebook.messagenotifications";
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.facebook.messagenotifications";
    }
    /**
     * Stores each notification's title and body as both plain text and HTML columns, alongside
     * sender, recipient and object references.
     */
    public interface NotificationColumns
    {
        /**
         * The constant's spelling stands as written. Its value "notification_id" is the column
         * that Notifications.DEFAULT_SORT_ORDER sorts on.
         */
        public static final String NOTIFIACTION_ID = "notification_id";
        public static final String UPDATED_TIME = "updated_time";
        public static final String CREATED_TIME = "created_time";
        public static final String TITLE_TEXT = "title_text";
        public static final String TITLE_HTML = "title_html";
        public static final String BODY_TEXT = "body_text";
        public static final String BODY_HTML = "body_html";
        public static final String HREF = "href";
        public static final String APP_ID ="app_id";
        public static final String IS_UNREAD = "is_unread";
        public static final String IS_HIDDEN = "is_hidden";
        public static final String RECIPIENT_ID = "recipient_id";
        public static final String SENDER_ID = "sender_id";
        public static final String ICON_URL = "icon_url";
        public static final String OBJECT_ID = "object_id";
        public static final String OBJECT_TYPE = "object_type";



    }

    /**
     * Backed by the notification_query table through NOTIFICATION_TABLE_NAME.
     */
    public static final class Notifications implements BaseColumns, NotificationColumns
    {

        public static final String DEFAULT_SORT_ORDER = "notification_id DESC";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + NOTIFICATION_TABLE_NAME);
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.facebook.notifications";
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.facebook.notifications";
    }

    /**
     * Feed rows store location as three flat columns, and PHOTO_ID links a feed entry to a photo.
     */
    public interface FeedListColumns
    {
        public static final String FEED_ID = "feed_id";
        /**
         * The constant is UPDATE_TIME, but the stored column is "updated_time". CREATE_TIME below
         * maps to "created_time" in the same way.
         */
        public static final String UPDATE_TIME = "updated_time";
        public static final String CREATE_TIME = "created_time";
        public static final String FROM_NAME = "from_name";
        public static final String FROM_ID = "from_id";
        public static final String TYPE = "type";
        public static final String STATUS_TYPE = "status_type";
        public static final String MESSAGE = "message";
        public static final String PICTURE = "picture";
        public static final String LINK = "link";
        public static final String NAME = "name";
        public static final String DESCRIPTION = "description";
        public static final String ICON = "icon";
        public static final String SOURCE = "source";
        public static final String STORY = "story";
        public static final String CAPTION = "caption";
        public static final String PHOTO_ID = "photo_id";
        public static final String LOCATION_NAME = "location_name";
        public static final String LOCATION_LATITUDE = "location_latitude";
        public static final String LOCATION_LONGITUDE = "location_longitude";

    }

    /**
     * The MIME suffix is the literal "feedlist", not the feed_list table name.
     */
    public static final class FeedList implements BaseColumns, FeedListColumns
    {

        /**
         * The column text matches FeedListColumns.FEED_ID.
         */
        public static final String DEFAULT_SORT_ORDER = "feed_id DESC";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + FEED_LIST_TABLE_NAME);
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.facebook.feedlist";
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.facebook.feedlist";
    }


    /**
     * Columns for the items inside an album: one picture per row with its size and timestamps.
     */
    public interface AlbumContentsColumns
    {
        /**
         * The constant is POST_ID, but the stored column is "feed_id", the same string as
         * FeedListColumns.FEED_ID.
         */
        public static final String POST_ID = "feed_id";
        public static final String UPDATE_TIME = "updated_time";
        public static final String CREATE_TIME = "created_time";
        public static final String PICTURE = "picture";
        public static final String PHOTO_ID = "photo_id";
        public static final String WIDTH = "width";
        public static final String HEIGHT = "height";

    }

    /**
     * Backed by the album_contents table through ALBUM_CONTENTS_TABLE_NAME.
     */
    public static final class AlbumContents implements BaseColumns, AlbumContentsColumns
    {

        /**
         * The column text is "feed_id", which is the value of AlbumContentsColumns.POST_ID.
         */
        public static final String DEFAULT_SORT_ORDER = "feed_id DESC";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + ALBUM_CONTENTS_TABLE_NAME);
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.facebook.albumcontents";
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.facebook.albumcontents";
    }
  
   
    /**
     * LikesColumns is declared further down. Java resolves member types regardless of their order
     * in the file, so classes can be placed before their column interfaces.
     */
    public static final class Likes implements BaseColumns, LikesColumns {
        /**
         * The column text matches LikesColumns.CREATE_TIME.
         */
        public static final String DEFAULT_SORT_ORDER = "create_time DESC";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + LIKES_TABLE_NAME);
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.facebook." + LIKES_TABLE_NAME;
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.facebook." + LIKES_TABLE_NAME;
    }

    /**
     * Uses TagColumns, whose strings equal those of SyncTagsColumns, but it is reached through the
     * separate tags path.
     */
    public static final class Tags implements BaseColumns,TagColumns 
    {      
        public static final String DEFAULT_SORT_ORDER = "created_time DESC";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TAGS_TABLE_NAME);
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.facebook." + TAGS_TABLE_NAME;
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.facebook." + TAGS_TABLE_NAME;

    }
    /**
     * The MIME suffix is the literal "photostream", and the path segment is photo_stream.
     */
    public static final class PhotoStream implements BaseColumns,PhotoStreamColumns
    {
        /**
         * The column text matches PhotoStreamColumns.POST_ID.
         */
        public static final String DEFAULT_SORT_ORDER = "post_id DESC";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + PHOTO_STREAM_TABLE_NAME);
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.facebook.photostream";
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.facebook.photostream";
    }
    /**
     * PhotoColumns differs from SyncPhotoColumns: it adds LIKE_DONE and lacks the comment and like
     * count columns.
     */
    public static final class Photo implements BaseColumns,PhotoColumns
    {

        /**
         * The column text matches PhotoColumns.UPDATED_TIME.
         */
        public static final String DEFAULT_SORT_ORDER = "updated_time DESC";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + PHOTO_TABLE_NAME);
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.facebook." + PHOTO_TABLE_NAME;
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.facebook." + PHOTO_TABLE_NAME;
    }

    /**
     * Column strings from AlbumColumns match those of SyncAlbumColumns apart from LIKE_DONE.
     */
    public static final class Album implements BaseColumns,AlbumColumns
    {

        /**
         * The column text matches AlbumColumns.UPDATED_TIME.
         */
        public static final String DEFAULT_SORT_ORDER = "updated_time DESC";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + ALBUM_TABLE_NAME);
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.facebook." + ALBUM_TABLE_NAME;
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.facebook." + ALBUM_TABLE_NAME;
    }

    /**
     * EventColumns supplies ACTOR_PHOTO_URL and TYPE, which are not in SyncEventColumns.
     */
    public static final class Event implements BaseColumns, EventColumns {
        
        /**
         * The column text matches EventColumns.UPDATED_TIME.
         */
        public static final String DEFAULT_SORT_ORDER = "updated_time DESC";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + EVENT_TABLE_NAME);
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.facebook." + EVENT_TABLE_NAME;
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.facebook." + EVENT_TABLE_NAME;
    }    
    /**
     * Comments are linked to their parent object through TARGET_ID and TARGET_TYPE in
     * CommentsColumns.
     */
    public static final class Comments implements BaseColumns, CommentsColumns {
        
        /**
         * The column text matches CommentsColumns.CREATED_TIME.
         */
        public static final String DEFAULT_SORT_ORDER = "created_time DESC";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + COMMENTS_TABLE_NAME);
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.facebook." + COMMENTS_TABLE_NAME;
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.facebook." + COMMENTS_TABLE_NAME;
    }
    /**
     * The path segment is "groups" from GROUPS_TABLE_NAME, but the MIME suffix is the literal
     * singular "group".
     */
    public static final class Group implements BaseColumns, GroupColumns {
        
        /**
         * The column text matches GroupColumns.UPDATED_TIME.
         */
        public static final String DEFAULT_SORT_ORDER = "updated_time DESC";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + GROUPS_TABLE_NAME);
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.facebook.group";
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.facebook.group";
    }    
    /**
     * Note rows keep their own note_id through NoteColumns.ID, separate from BaseColumns._ID.
     */
    public static final class Note implements BaseColumns, NoteColumns {
        
        /**
         * The column text matches NoteColumns.UPDATED_TIME.
         */
        public static final String DEFAULT_SORT_ORDER = "updated_time DESC";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + NOTE_TABLE_NAME);
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.facebook." + NOTE_TABLE_NAME;
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.facebook." + NOTE_TABLE_NAME;
    }  
    
    /**
     * Each like row links a profile to a target object. NAME, CATEGORY and PHOTO_URL describe the
     * profile that liked it.
     */
    public interface LikesColumns
    {
        /**
         * The constant is ID, but the stored column is "likes_id", distinct from BaseColumns._ID.
         */
        public static final String ID = "likes_id";
        public static final String TARGET_ID = "target_id";
        public static final String PROFILE_ID = "profile_id";
        
        public static final String NAME = "name";
        public static final String CATEGORY = "category";
        public static final String CREATE_TIME = "create_time";
        public static final String PHOTO_URL="photo_url";
    }
    
    /**
     * Column names for the event table. The venue address is stored as flat STREET, CITY, STATE,
     * COUNTRY and ZIP columns plus coordinates.
     */
    public interface EventColumns
    {
        public static final String ID = "event_id";
        public static final String EVENT_NAME = "name";
        public static final String VENUE_ID = "venue_id";
        public static final String LOCATION = "location";
        public static final String STREET = "street";
        public static final String CITY = "city";
        public static final String COUNTRY = "country";
        public static final String STATE = "state";
        public static final String ZIP = "zip";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        public static final String OWNER_NAME = "owner_name";
        public static final String OWNER_ID = "owner_id";
        public static final String TYPE = "type";
        public static final String DESCRIPTION = "description";
        public static final String START_TIME = "start_time";
        public static final String END_TIME = "end_time";
        public static final String UPDATED_TIME = "updated_time";
        public static final String PRIVACY = "privacy";
        /**
         * The same "_actor_photo_url" string used by posts, notes, comments and status rows.
         */
        public static final String ACTOR_PHOTO_URL = "_actor_photo_url";
        
    }
    
    
    /**
     * Column names for notes. The row id lives in ID ("note_id"), and CREATE_TIME is "create_time"
     * rather than "created_time".
     */
    public interface NoteColumns {
        public static final String SUBJECT = "subject";
        public static final String CREATE_TIME = "create_time";
        public static final String UPDATED_TIME = "updated_time";
        public static final String ICON = "icon";
        public static final String FROM_NAME = "from_name";
        public static final String FROM_ID = "from_id";
        public static final String MESSAGE = "message";        
        public static final String LIKE_DONE = "like_done";
        public static final String COMMENTS_COUNT = "comments_count";
        public static final String ACTOR_PHOTO_URL = "_actor_photo_url";
        public static final String ID = "note_id";
        
        
        
    }
   
    
    /**
     * Column names for comments. The ID constant maps to "comments_id", and the row id from
     * BaseColumns is "_id".
     */
    public interface CommentsColumns {
        public static final String USER_LIKES = "user_likes";
        public static final String CAN_REMOVE = "can_remove";
        public static final String LIKES = "likes";
        public static final String MESSAGE = "message";
        public static final String CREATED_TIME = "created_time";
        public static final String FROM_NAME = "from_name";
        public static final String FROM_ID = "from_id";
        /**
         * Together with TARGET_ID, this identifies which kind of object and which object a comment
         * belongs to.
         */
        public static final String TARGET_TYPE = "target_type";       
        public static final String TARGET_ID = "target_id";
        public static final String ACTOR_PHOTO_URL = "_actor_photo_url";
        public static final String ID = "comments_id";
    }

    /**
     * Column names for the album table. ID is the bare "id" and ALBUM_NAME is the generic "name".
     */
    public interface AlbumColumns {

        
        public static final String ID = "id";
        public static final String ALBUM_NAME = "name";
        public static final String COVER_PHOTO = "cover_photo";
        public static final String LINK = "link";
        public static final String LOCATION = "location";
        public static final String FROM_NAME = "from_name";
        public static final String FROM_ID = "from_id";
        public static final String DESCRIPTION = "description";
        public static final String TYPE = "type";
        public static final String COUNT = "count";
        public static final String PRIVACY = "privacy";
        public static final String UPDATED_TIME = "updated_time";
        public static final String CREATED_TIME = "created_time";
        public static final String LIKE_DONE = "like_done";

    }

    /**
     * The same strings as SyncTagsColumns, declared in a different member order.
     */
    public interface TagColumns {
        public static final String ID = "id";
        public static final String NAME = "tagged_name";
        public static final String PROFILE_ID = "profile_id";
        public static final String CREATED_TIME = "created_time";
        public static final String TAG_X = "x";
        public static final String TAG_Y = "y";
        public static final String TARGET_TYPE = "target_type";
        public static final String TARGET_ID = "target_id";
        
    }
    
    /**
     * GROUP_ID and GROUP_NAME map to the generic "id" and "name" columns.
     */
    public interface GroupColumns {
        public static final String GROUP_ID = "id";
        public static final String GROUP_NAME = "name";
        public static final String UPDATED_TIME = "updated_time";
        /**
         * The column string stands as written and must be used exactly as is in selections.
         */
        public static final String VERSION = "versioin";
        public static final String ICON= "icon";
        public static final String ADMINISTRATOR= "administrator";
        public static final String OWNER_ID = "owner_id";
        public static final String OWNER_NAME = "owner_name";
        public static final String DESCRIPTION = "description";
        public static final String BOOKMARK_ORDER = "bookmark_order";
        public static final String PRIVACY = "privacy";
        public static final String LINK = "link";
    }
    
    /**
     * Photo stream rows carry the poster's id, name and profile URL together with the photo URL
     * and counters.
     */
    public interface PhotoStreamColumns
    {
       public static final String POST_ID = "post_id";
       public static final String MESSAGE = "message";
       public static final String ACTOR_ID = "actor_id";
       public static final String USER_NAME = "user_name";
       public static final String LIKES_COUNT = "likes_count";
       public static final String COMMENTS_COUNT = "comments_count";
       public static final String UPDATED_TIME = "updated_time";
       public static final String CREATED_TIME = "created_time";
       /**
        * The constant is USER_PROFILE_URL, but the stored column is "profile_url".
        */
       public static final String USER_PROFILE_URL = "profile_url";
       public static final String PHOTO_URL = "photo_url";
    }
    
    /**
     * Column names for the photo table. These strings are also used by the sync photo tables,
     * apart from LIKE_DONE.
     */
    public interface PhotoColumns {
       public static final String PICTURE = "picture";
       public static final String SOURCE= "source";
       public static final String ICON = "icon";
       public static final String LINK= "link";
       public static final String PHOTO_NAME = "name";
       public static final String CREATED_TIME= "created_time";
       public static final String FROM_ID ="from_id";
       public static final String FROM_NAME= "from_name";
       public static final String ID = "id";
       public static final String LOCATION_NAME = "location_name";
       public static final String LATITUDE = "latitude";
       public static final String LONGITUDE = "longitude";
       public static final String LIKE_DONE = "like_done";
       public static final String HEIGHT = "height";
       public static final String WIDTH = "width";
       public static final String POSITION = "position";
       public static final String TARGET_ID = "target_id";
       public static final String UPDATED_TIME = "updated_time";
    }
    
    
    
    
    /**
     * Exposes only USER_ID and USERNAME besides the BaseColumns pair.
     */
    public static final class User implements BaseColumns, UserColumns {
        /**
         * The column text matches UserColumns.USER_ID.
         */
        public static final String DEFAULT_SORT_ORDER = "user_id DESC";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + USER_TABLE_NAME);
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.facebook." + USER_TABLE_NAME;
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.facebook." + USER_TABLE_NAME;
    }
    
    /**
     * USER_ID, "user_id", is separate from BaseColumns._ID, "_id".
     */
    public interface UserColumns {
        public static final String USER_ID = "user_id";
        public static final String USERNAME = "username";       
        
    }

    /**
     * StatusStream shares nearly all of PostColumns' strings, but this class routes to the post
     * table.
     */
    public static final class Post implements BaseColumns,PostColumns
    {

        /**
         * The column text matches PostColumns.CREATE_TIME ("create_time"), not UPDATED_TIME, so
         * posts order by creation.
         */
        public static final String DEFAULT_SORT_ORDER = "create_time DESC";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + POST_TABLE_NAME);
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.facebook." + POST_TABLE_NAME;
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.facebook." + POST_TABLE_NAME;
    }
    /**
     * The location, application and place columns are flattened into one row, just as in
     * StatusStreamColumns.
     */
    public interface PostColumns
     {
         /**
          * ID maps to "post_id", the same string as StatusStreamColumns.ID.
          */
         public static final String ID = "post_id";
         public static final String CREATE_TIME = "create_time";
         public static final String FROM_ID = "from_id";
         public static final String FROM_NAME = "from_name";
         public static final String TO_ID = "to_id";
         public static final String TO_NAME = "to_name";
         public static final String ICON = "icon";
         public static final String CAPTION = "caption";
         public static final String DESCRIPTION = "description";
         public static final String MESSAGE = "message";
         public static final String PICTURE = "picture";
         public static final String LINK = "link";
         public static final String NAME = "name";
         public static final String LIKES_COUNT = "likes_count";
         public static final String LIKE_DONE = "like_done";
         public static final String COMMENTS_COUNT = "comments_count";
         public static final String LIKES_NAME = "likes_name";
         public static final String UPDATED_TIME = "updated_time";
         public static final String ACTOR_PHOTO_URL = "_actor_photo_url";
         public static final String PRIVACY = "privacy";       
         public static final String TYPE = "type";
         public static final String OBJECT_ID = "object_id";
         public static final String APPLICATION_ID = "application_id";
         public static final String APPLICATION_NAME = "application_name";
         public static final String STATE = "state";
         public static final String STREET = "street";
         public static final String CITY = "city";
         public static final String COUNTRY = "country";
         public static final String ZIP = "zip";
         public static final String LATITUDE = "latitude";
         public static final String LONGITUDE = "longitude";
         public static final String PLACE_ID = "place_id";
         public static final String PLACE_NAME = "place_name";
         public static final String SOURCE = "source";
         public static final String SHARES = "shares";
         public static final String ACTIONS = "actions";
         public static final String PROPERTIES = "properties";
         public static final String TARGETING = "targeting";
      }
    
     /**
      * Uses the BirthdayColumns declared near the top of the outer class, with UID as the person
      * key.
      */
     public static final class Birthday implements BaseColumns,BirthdayColumns
     {
            
         /**
          * The column text matches BirthdayColumns.UID.
          */
         public static final String DEFAULT_SORT_ORDER = "uid DESC";
         public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + BIRTHDAY_TABLE_NAME);
         public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.facebook." + BIRTHDAY_TABLE_NAME;
         public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.facebook." + BIRTHDAY_TABLE_NAME;
      } 
}

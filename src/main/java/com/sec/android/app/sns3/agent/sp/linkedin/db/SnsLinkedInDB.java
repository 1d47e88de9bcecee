/*
 * Defines the fixed names that a content provider and its SQLite database share: the provider
 * authorities, the database file name and version, one table name per stored entity, and, for each
 * table, a nested class plus a column interface. Each table's nested class implements BaseColumns
 * and its column interface, so it exposes _ID ("_id") and _COUNT ("_count") together with that
 * table's own column strings. Each such class adds a CONTENT_URI built from AUTHORITY and the
 * table name, plus a directory MIME type and an item MIME type; most also add a DEFAULT_SORT_ORDER
 * clause. Callers pick one nested class and use its URI, column names and sort order together.
 * Every member is a constant, so there is no shared mutable state and no required call order.
 */
package com.sec.android.app.sns3.agent.sp.linkedin.db;

import android.net.Uri;
import android.provider.BaseColumns;

public class SnsLinkedInDB {

    /**
     * Authority inside every CONTENT_URI built in this class. WIPE_LINKEDIN_DATA repeats the same
     * text in a literal instead of reading this field, so a change here must be copied there by
     * hand. As a compile-time constant, this value is inlined into any class that references it,
     * so those classes need recompiling after a change.
     */
    public static final String AUTHORITY = "com.sec.android.app.sns3.sp.linkedin";

    /**
     * Authority of a separate provider. None of the URIs in this class are built from it or from
     * LIFE_AUTHORITY.
     */
    public static final String PROFILES_AUTHORITY = "com.sec.android.app.sns3.profiles";

    public static final String LIFE_AUTHORITY = "com.sec.android.app.sns3.life";

    /**
     * File name and schema version for the database. Nothing in this class reads either value, so
     * raising the version leaves every CONTENT_URI below unchanged.
     */
    public static final String DATABASE_NAME = "snsLinkedInDB.db";

    public static final int DATABASE_VERSION = 3;

    public static final String USER_BASIC_INFO_TABLE_NAME = "user_basic_info";

    public static final String USER_WORK_INFO_TABLE_NAME = "user_work_info";

    public static final String USER_GROUPS_INFO_TABLE_NAME = "user_groups";

    public static final String USER_SKILLS_TABLE_NAME = "user_skills";

    public static final String USER_CONNECTIONS_TABLE_NAME = "user_connections";

    /**
     * The stored table name is user_contact, singular, and that is the segment
     * ContactInfo.CONTENT_URI ends with.
     */
    public static final String USER_CONTACTS_INFO_TABLE_NAME = "user_contact";

    public static final String FOLLOWING_LIST_TABLE_NAME = "followings";

    public static final String UPDATES_INFO_TABLE_NAME = "user_updates";

    public static final String SHARE_UPDATES_INFO_TABLE_NAME = "user_share_updates";

    public static final String LIKES_INFO_TABLE_NAME = "user_likes";

    public static final String COMMENTS_INFO_TABLE_NAME = "user_comments";

    public static final String CONNECTION_UPDATES_INFO_TABLE_NAME = "user_connection_updates";

    /**
     * This table name starts with group_ rather than user_, and GroupUpdates.CONTENT_URI ends with
     * it.
     */
    public static final String GROUP_UPDATES_INFO_TABLE_NAME = "group_connection_updates";

    public static final String EDUCATION_INFO_TABLE_NAME = "education";

    public static final String APPS_UPDATES_INFO_TABLE_NAME = "user_apps_updates";

    public static final String JOBS_UPDATES_INFO_TABLE_NAME = "user_jobs_updates";

    public static final String COMPANIES_INFO_TABLE_NAME = "user_companies";

    public static final String COMPANY_UPDATES_TABLE_NAME = "company_updates";

    public static final String VIRAL_UPDATES_TABLE_NAME = "viral_updates";

    public static final String RECOMMENDATION_UPDATES_INFO_TABLE_NAME = "user_recommendation_updates";

    public static final String FEED_LIST_TABLE_NAME = "feed_list";

    public static final String PROFILE_FEED_LIST_TABLE_NAME = "profile_feed_list";

    /**
     * The string is home_feed with no _list suffix, even though this table uses the same column
     * set as feed_list and profile_feed_list.
     */
    public static final String HOME_FEED_LIST_TABLE_NAME = "home_feed";

    public static final String STATUS_STREAM_TABLE_NAME = "status_stream";

    public static final String PEOPLE_LOOKUP_TABLE_NAME = "people_lookup";

    /**
     * Row access for user_basic_info. Because the class implements UserBasicInfoColumns,
     * UserBasicInfo.FIRST_NAME resolves to the inherited "first_name", next to _ID and _COUNT from
     * BaseColumns.
     */
    public static final class UserBasicInfo implements BaseColumns, UserBasicInfoColumns {
        /**
         * An ORDER BY fragment on the column id (USER_ID), not on BaseColumns._ID. Rows come back
         * with the largest id value first.
         */
        public static final String DEFAULT_SORT_ORDER = "id DESC";

        /**
         * Built once, when the nested class is initialised. By Android convention a single row is
         * addressed by appending its _id, as in .../user_basic_info/7, and CONTENT_ITEM_TYPE is
         * the type for such a URI.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
                + USER_BASIC_INFO_TABLE_NAME);

        /**
         * Follows the Android cursor MIME convention: vnd.android.cursor.item marks one row, and
         * the vnd.android.cursor.dir type below marks a set of rows from the same table.
         */
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.linkedin.user";

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.user";
    }

    /**
     * Fields in an interface are implicitly public static final. Every class implementing it
     * therefore inherits these names as constants.
     */
    public interface UserBasicInfoColumns {

        String USER_ID = "id";

        String FIRST_NAME = "first_name";

        String LAST_NAME = "last_name";

        /**
         * The constant is named USER_NAME, but the stored column is formatted_name, the same
         * string PeopleLookUpColumns.FORMATTED_NAME uses. SQL must use the string.
         */
        String USER_NAME = "formatted_name";

        String HEADLINE = "headline";

        /**
         * Location is stored as two flat columns here, location and location_code.
         * ConnectionsColumns keeps the equivalent data under the bare names name and code.
         */
        String LOCATION_NAME = "location";

        String LOCATION_COUNTRY_CODE = "location_code";

        String INDUSTRY = "industry";

        String NUM_CONNECTIONS = "num_connections";

        String EMAIL_ID = "email_address";

        String PICTURE_URL = "picture_url";

        String PUBLIC_PROFILE_URL = "public_profile_url";

        String DATE_OF_BIRTH = "date_of_birth";
    }

    /**
     * Row access for user_work_info. The default order is position_id descending, and PERSON_ID
     * holds a person id in each row.
     */
    public static final class USerWorkInfo implements BaseColumns, UserWorkInfoColumns {
        public static final String DEFAULT_SORT_ORDER = "position_id DESC";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
                + USER_WORK_INFO_TABLE_NAME);

        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.linkedin.workinfo";

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.workinfo";
    }

    public interface UserWorkInfoColumns {

        String POSITION_ID = "position_id";

        String PERSON_ID = "person_id";

        String TITLE = "title";

        String SUMMARY = "summary";

        String COMPANY_ID = "company_id";

        /**
         * Start and end dates are split into month and year columns. The column strings mix case
         * and are used verbatim in SQL, where SQLite matches column names without regard to case.
         */
        String START_MONTH = "startMonth";

        String END_MONTH = "endMONTH";

        String START_YEAR = "startYear";

        String END_YEAR = "endtYear";

        String IS_CURRENT = "isCurrent";

        String COMPANY_TYPE = "company_type";

        String COMAPNY_NAME = "company_name";

        /**
         * Same column string as UserBasicInfoColumns.INDUSTRY. Each lives in its own table, so the
         * two do not collide.
         */
        String INDUSTRY = "industry";

        String COMPANY_SIZE = "company_size";
    }

    /**
     * Uses the same column set as the three feed-list tables, plus LIKES_COUNT and COMMENTS_COUNT.
     * The default order is timestamp descending, so the largest timestamp values come first.
     */
    public static final class StatusStream implements BaseColumns, StatusStreamColumns {
        public static final String DEFAULT_SORT_ORDER = "timestamp DESC";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
                + STATUS_STREAM_TABLE_NAME);

        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.linkedin.statusStream";

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.statusStream";
    }
    public interface StatusStreamColumns {
        String TIMESTAMP = "timestamp";

        String FROM_ID = "from_id";

        String FROM_NAME = "from_name";

        String FROM_ICON = "from_icon_url";

        String MESSAGE = "message";

        String SUBMITTED_URL = "submitted_url";

        String THUMBNAIL_URL = "thumbnail_url";

        String COMMENT = "comment";

        String TITLE = "title";

        /**
         * The string update_key also appears as UpdateColumns.UPDATE_KEY,
         * ViralUpdatesColumns.VIRAL_UPDATE_KEY and CompanyUpdatesColumns.COMPANY_UPDATE_KEY. A key
         * read from one of these tables can therefore be used against another under the same
         * column name.
         */
        String UPDATE_KEY = "update_key";

        String UPDATE_TYPE = "update_type";

        String LIKES_COUNT = "likes_count";

        String COMMENTS_COUNT = "comments_count";
    }

    /**
     * HomeFeedListColumns, ProfileFeedListColumns and FeedListColumns declare the same eleven
     * names with the same strings; only the table and URI differ. Code that reads one of these
     * cursors by column name can therefore read the other two unchanged.
     */
    public static final class HomeFeedList implements BaseColumns, HomeFeedListColumns {
        public static final String DEFAULT_SORT_ORDER = "timestamp DESC";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
                + HOME_FEED_LIST_TABLE_NAME);

        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.linkedin.homefeedlist";

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.homefeedlist";
    }
    public interface HomeFeedListColumns {
        String TIMESTAMP = "timestamp";

        String FROM_ID = "from_id";

        String FROM_NAME = "from_name";

        String FROM_ICON = "from_icon_url";

        String MESSAGE = "message";

        String SUBMITTED_URL = "submitted_url";

        String THUMBNAIL_URL = "thumbnail_url";

        String COMMENT = "comment";

        String TITLE = "title";

        String UPDATE_KEY = "update_key";

        String UPDATE_TYPE = "update_type";
    }

    /**
     * Same columns and timestamp-descending order as HomeFeedList; only the table,
     * profile_feed_list, and the URI differ.
     */
    public static final class ProfileFeedList implements BaseColumns, ProfileFeedListColumns {
        public static final String DEFAULT_SORT_ORDER = "timestamp DESC";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
                + PROFILE_FEED_LIST_TABLE_NAME);

        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.linkedin.profilefeedlist";

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.profilefeedlist";
    }
    public interface ProfileFeedListColumns {
        String TIMESTAMP = "timestamp";

        String FROM_ID = "from_id";

        String FROM_NAME = "from_name";

        String FROM_ICON = "from_icon_url";

        String MESSAGE = "message";

        String SUBMITTED_URL = "submitted_url";

        String THUMBNAIL_URL = "thumbnail_url";

        String COMMENT = "comment";

        String TITLE = "title";

        String UPDATE_KEY = "update_key";

        String UPDATE_TYPE = "update_type";
    }

    /**
     * Third table with the feed column set, stored as feed_list and also sorted on timestamp
     * descending.
     */
    public static final class FeedList implements BaseColumns, FeedListColumns {
        public static final String DEFAULT_SORT_ORDER = "timestamp DESC";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
                + FEED_LIST_TABLE_NAME);

        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.linkedin.feedlist";

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.feedlist";
    }
    public interface FeedListColumns {
        String TIMESTAMP = "timestamp";

        String FROM_ID = "from_id";

        String FROM_NAME = "from_name";

        String FROM_ICON = "from_icon_url";

        String MESSAGE = "message";

        String SUBMITTED_URL = "submitted_url";

        String THUMBNAIL_URL = "thumbnail_url";

        String COMMENT = "comment";

        String TITLE = "title";

        String UPDATE_KEY = "update_key";

        String UPDATE_TYPE = "update_type";
    }

    /**
     * Maps to user_recommendation_updates. The sort clause names the column string
     * recommendation_id, which is the value of RECOMMENEDATION_ID.
     */
    public static final class RecommendationInfo implements BaseColumns, RecommendationUpdatesColumns {
        public static final String DEFAULT_SORT_ORDER = "recommendation_id DESC";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
                + RECOMMENDATION_UPDATES_INFO_TABLE_NAME);

        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.linkedin.recommendation";

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.recommendation";
    }
    public interface RecommendationUpdatesColumns {

        String RECOMMENEDATION_ID = "recommendation_id";

        String RECOMMENEDATION_TYPE = "recommendation_type";

        String RECOMMENEDATION_URL = "recommendation_url";

        String RECOMMENEDEE_ID = "recommendee_id";

        String RECOMMENEDER_ID = "recommender_id";

        String RECOMMENEDATION_UPDATE_KEY = "recommendation_update_key";
    }

    /**
     * Sorted on _id, the key supplied by BaseColumns, since ViralUpdatesColumns defines no id
     * column of its own.
     */
    public static final class ViralUpdates implements BaseColumns, ViralUpdatesColumns {
        public static final String DEFAULT_SORT_ORDER = "_id DESC";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
                + VIRAL_UPDATES_TABLE_NAME);

        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.linkedin.companyUpdates";

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.companyUpdates";
    }
    public interface ViralUpdatesColumns {

        String ORIGINAL_POST_UPDATE_KEY = "original_post_update_key";

        /**
         * The constant is VIRAL_UPDATE_KEY, but the stored column is plain update_key. Each row
         * pairs that key with an original_post_update_key.
         */
        String VIRAL_UPDATE_KEY = "update_key";
    }

    /**
     * Row access for company_updates, sorted on company_id descending. Position changes are stored
     * as separate old and new title and company columns.
     */
    public static final class CompanyUpdates implements BaseColumns, CompanyUpdatesColumns {
        public static final String DEFAULT_SORT_ORDER = "company_id DESC";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
                + COMPANY_UPDATES_TABLE_NAME);

        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.linkedin.companyUpdates";

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.companyUpdates";
    }
    public interface CompanyUpdatesColumns {

        String COMPANY_ID = "company_id";

        String COMPANY_NAME = "company_name";

        String PERSON_ID = "person_id";

        String SHARE_ID = "share_id";

        String NEW_POSITION_TITLE = "new_position_title";

        String NEW_POSITION_COMPANY = "new_position_company";

        String OLD_POSITION_TITLE = "old_position_title";

        String OLD_POSITION_COMPANY = "old_position_company";

        String JOB_ID = "job_id";

        String COMPANY_UPDATE_KEY = "update_key";

        /**
         * The sub-type is stored in its own column, update_sub_type, apart from any update_type
         * column used elsewhere.
         */
        String COMPANY_UPDATE_SUB_TYPE = "update_sub_type";
    }

    /**
     * Shares company_id, company_type, company_name and company_size with UserWorkInfoColumns. The
     * industry column here, however, is industries (plural).
     */
    public static final class CompanyInfo implements BaseColumns, CompaniesColumns {
        public static final String DEFAULT_SORT_ORDER = "company_id DESC";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
                + COMPANIES_INFO_TABLE_NAME);

        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.linkedin.companies";

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.companies";
    }
    public interface CompaniesColumns {

        String COMPANY_ID = "company_id";

        String COMPANY_TYPE = "company_type";

        String COMPANY_NAME = "company_name";

        String INDUSTRIES = "industries";

        String COMPANY_SIZE = "company_size";
    }

    /**
     * Row access for user_jobs_updates, sorted on job_id descending. This table's key column is
     * jobs_update_key, not the update_key used by the feed tables.
     */
    public static final class JobInfo implements BaseColumns, JobsUpdatesColumns {
        public static final String DEFAULT_SORT_ORDER = "job_id DESC";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
                + JOBS_UPDATES_INFO_TABLE_NAME);

        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.linkedin.jobs";

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.jobs";
    }
    public interface JobsUpdatesColumns {

        String JOB_ID = "job_id";

        String JOBS_UPDATE_KEY = "jobs_update_key";

        String COMPANY = "company";

        String JOB_POSTER = "job_poster";

        String JOB_POSITION = "position";

        String JOB_URL = "job_url";
    }

    /**
     * Row access for user_apps_updates, sorted on app_id descending. Its key column is
     * apps_update_key, separate from the shared update_key string.
     */
    public static final class AppInfo implements BaseColumns, AppsUpdatesColumns {
        public static final String DEFAULT_SORT_ORDER = "app_id DESC";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
                + APPS_UPDATES_INFO_TABLE_NAME);

        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.linkedin.apps";

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.apps";
    }
    public interface AppsUpdatesColumns {

        String APP_ID = "app_id";

        String APPS_UPDATE_KEY = "apps_update_key";

        String ACTIVITY_BODY = "activity_body";

    }

    /**
     * Row access for education, sorted on education_id descending. Start and end are stored as
     * years only, unlike UserWorkInfoColumns, which also has month columns.
     */
    public static final class Education implements BaseColumns, educationColumns {
        public static final String DEFAULT_SORT_ORDER = "education_id DESC";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
                + EDUCATION_INFO_TABLE_NAME);

        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.linkedin.education";

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.education";
    }
    public interface educationColumns {

        String EDUCATION_ID = "education_id";

        String SCHOOL_NAME = "school_name";

        String DEGREE_OF_EDUCATION = "degree_of_education";

        String FIELD_OF_STUDY = "field_of_study";

        String START_DATE_YEAR = "start_date_year";

        String END_DATE_YEAR = "end_date_year";
    }

    /**
     * The sort clause repeats group_update_KEY in the same mixed case as GROUP_UPDATE_KEY. SQLite
     * resolves column names without regard to case, so the clause still matches the column.
     */
    public static final class GroupUpdates implements BaseColumns, GroupUpdateColumns {
        public static final String DEFAULT_SORT_ORDER = "group_update_KEY DESC";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
                + GROUP_UPDATES_INFO_TABLE_NAME);

        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.linkedin.groupupdate";

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.groupupdate";
    }
    /**
     * GROUP_ID and GROUP_NAME use the same strings as GroupColumns. The update key column here is
     * group_update_KEY rather than update_key.
     */
    public interface GroupUpdateColumns {

        String GROUP_ID = "group_id";

        String GROUP_NAME = "group_name";

        String GROUP_UPDATE_KEY = "group_update_KEY";
    }

    /**
     * Row access for user_connection_updates, sorted on connection_update_key descending rather
     * than on any id column.
     */
    public static final class ConnectionUpdates implements BaseColumns, ConnectionUpdateColumns {
        public static final String DEFAULT_SORT_ORDER = "connection_update_key DESC";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
                + CONNECTION_UPDATES_INFO_TABLE_NAME);

        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.linkedin.connectionupdate";

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.connectionupdate";
    }
    public interface ConnectionUpdateColumns {
        String NEW_CONNECTION_ID = "new_connection_id";

        String CONNECTION_UPDATE_KEY = "connection_update_key";
    }

    /**
     * Row access for user_comments, sorted on comment_id descending. COMMENT_SEQUENCE_NUMBER is a
     * separate column that a caller can pass as its own sort order instead.
     */
    public static final class Comments implements BaseColumns, CommentColumns {
        public static final String DEFAULT_SORT_ORDER = "comment_id DESC";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
                + COMMENTS_INFO_TABLE_NAME);

        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.linkedin.comments";

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.comments";
    }
    public interface CommentColumns {

        String COMMENT_ID = "comment_id";

        String COMMENT_SEQUENCE_NUMBER = "comment_sequence_number";

        /**
         * Constant and string differ: the stored column is comment_stime_stamp, and that exact
         * string is what SQL must use.
         */
        String COMMENT_TIME_STAMP = "comment_stime_stamp";

        String COMMENT_TEXT = "comment_text";

        String COMMENT_PERSON_ID = "comment_person_id";

        String COMMENT_UPDATE_KEY = "comment_update_key";
    }

    /**
     * Defines no DEFAULT_SORT_ORDER, so any ordering must come from the caller's own clause. Each
     * row holds a like_update_key and a person_id.
     */
    public static final class Likes implements BaseColumns, LikeColumns {

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
                + LIKES_INFO_TABLE_NAME);

        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.linkedin.likes";

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.likes";
    }
    public interface LikeColumns {

        String LIKE_UPDATE_KEY = "like_update_key";

        String PERSON_ID = "person_id";
    }

    /**
     * Row access for user_share_updates, sorted on current_share_id descending.
     */
    public static final class ShareUpdates implements BaseColumns, ShareUpdateColumns {
        public static final String DEFAULT_SORT_ORDER = "current_share_id DESC";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
                + SHARE_UPDATES_INFO_TABLE_NAME);

        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.linkedin.shareupdates";

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.shareupdates";
    }
    public interface ShareUpdateColumns {

        /**
         * This table uses time_stamp, with an underscore, whereas UpdateColumns.TIME_STAMP and the
         * feed tables use timestamp.
         */
        String TIME_STAMP = "time_stamp";

        String TITLE = "title";

        String COMMENT = "comment";

        String VISIBILITY = "visibility";

        String AUTHOR_PERSON_ID = "author_person_id";

        String CURRENT_SHARE_ID = "current_share_id";

        String SHARE_UPDATE_KEY = "share_update_key";

        String SOURCE_APP = "source_app";

        String SOURCE_NAME = "source_name";

        String SUBMITTED_URL = "submitted_url";

    }

    /**
     * Row access for user_updates. The sort clause names timestamp, which is the value of
     * UpdateColumns.TIME_STAMP.
     */
    public static final class Updates implements BaseColumns, UpdateColumns {
        public static final String DEFAULT_SORT_ORDER = "timestamp DESC";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
                + UPDATES_INFO_TABLE_NAME);

        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.linkedin.updates";

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.updates";
    }
    public interface UpdateColumns {
        String UPDATE_KEY = "update_key";

        String TIME_STAMP = "timestamp";

        String UPDATE_TYPE = "update_type";

        String PERSON_ID = "person_id";

        String DESCRIPTION = "description";

        String NUMBER_OF_LIKES = "number_of_likes";

        String IS_LIKED = "is_liked";

        String SHARE_ID = "share_id";

        String CURRENT_STATUS = "current_status";

        String IS_COMMENTABLE = "is_commentable";

        String IS_LIKABLE = "is_likable";

        String ACTION_CODE = "action_code";

        String UPDATED_FIELDS = "updated_fields";

    }

    /**
     * Row access for the user_groups table, sorted on group_id descending.
     */
    public static final class GroupInfo implements BaseColumns, GroupColumns {
        public static final String DEFAULT_SORT_ORDER = "group_id DESC";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
                + USER_GROUPS_INFO_TABLE_NAME);

        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.linkedin.groups";

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.groups";
    }
    public interface GroupColumns {

        String GROUP_ID = "group_id";

        String GROUP_NAME = "group_name";

        String GROUP_KEY = "group_key";

        String MEMBERSHIP_STATE = "membership_state";
    }

    /**
     * Sorting on contact_type descending groups rows of the same type together, with the type
     * strings in reverse order. Rows within one type keep no defined order.
     */
    public static final class ContactInfo implements BaseColumns, ContactColumns {
        public static final String DEFAULT_SORT_ORDER = "contact_type DESC";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
                + USER_CONTACTS_INFO_TABLE_NAME);

        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.linkedin.contacts";

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.contacts";
    }
    public interface ContactColumns {

        String CONTACT_TYPE = "contact_type";

        String CONTACT_SUBTYPE = "contact_subtype";

        String CONTACT_VALUE = "contact_value";
    }

    /**
     * Row access for followings, sorted on following_id descending. FOLLOWING_TYPE lets one table
     * hold followed entries of different kinds.
     */
    public static final class FollowingList implements BaseColumns, FollowingListColumns {
        public static final String DEFAULT_SORT_ORDER = "following_id DESC";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
                + FOLLOWING_LIST_TABLE_NAME);

        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.linkedin.followings";

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.followings";
    }

    public interface FollowingListColumns {

        String FOLLOWING_TYPE = "following_type";

        String FOLLOWING_ID = "following_id";

        String FOLLOWING_NAME = "following_name";
    }

    /**
     * Row access for user_skills, sorted on skill_id descending.
     */
    public static final class SkillsInfo implements BaseColumns, SkillsColumns {
        public static final String DEFAULT_SORT_ORDER = "skill_id DESC";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
                + USER_SKILLS_TABLE_NAME);

        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.linkedin.skills";

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.skills";
    }

     public interface SkillsColumns {

      String SKILL_NAME = "skill_name";

      String SKILL_ID = "skill_id";
    }

    /**
     * Sorted on id, which is the value of ConnectionsColumns.PERSON_ID, not on BaseColumns._ID.
     */
    public static final class Connections implements BaseColumns, ConnectionsColumns {
        public static final String DEFAULT_SORT_ORDER = "id DESC";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
                + USER_CONNECTIONS_TABLE_NAME);

        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.linkedin.connections";

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.connections";
    }
    public interface ConnectionsColumns {

        String PERSON_ID = "id";

        String DEGREE = "degree";

        String FIRST_NAME = "first_name";

        String LAST_NAME = "last_name";

        String HEADLINE = "headline";

        String INDUSTRY = "industry";

        /**
         * LOCATION_NAME and COUNTRY_CODE map to the bare column names name and code, so they must
         * not be confused with UserBasicInfoColumns' location columns.
         */
        String LOCATION_NAME = "name";

        String COUNTRY_CODE = "code";

        String PROFILE_URL = "profile_url";

        String PICTURE_URL = "picture_url";
    }

    /**
     * Defines no DEFAULT_SORT_ORDER. Queries on people_lookup return rows in whatever order the
     * database produces unless the caller supplies one.
     */
    public static final class PeopleLookUp implements BaseColumns, PeopleLookUpColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
                + PEOPLE_LOOKUP_TABLE_NAME);

        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.sec.android.app.sns3.sp.linkedin.peopleLookUp";

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.linkedin.peopleLookUp";
    }

    public interface PeopleLookUpColumns {

        String MEMBER_ID = "member_id";

        String FIRST_NAME = "first_name";

        String LAST_NAME = "last_name";

        String HEADLINE = "headline";

        String POSITION_TITLE = "position_title";

        String POSITION_COMPANY_NAME = "position_company_name";

        String FORMATTED_NAME = "formatted_name";

        String PICTURE_URL = "picture_url";

        String LARGE_PICTURE_URL = "large_picture_url";

        String PROFILE_URL = "profile_url";

        String EMAIL = "email";

        String PHONE_NUMBER = "phone_number";

        /**
         * LAST_UPDATED_TIMESTAMP records when the row was last refreshed, in whatever unit the
         * writer stores.
         */
        String LAST_UPDATED_TIMESTAMP = "last_updated_timestamp";

        /**
         * Each picture size has two columns: a remote URL (PICTURE_URL, LARGE_PICTURE_URL) and a
         * cache URI (these two).
         */
        String PICTURE_CACHE_URI = "picture_cache_uri";

        String LARGE_PICTURE_CACHE_URI = "large_picture_cache_uri";

    }

    /**
     * Not a table class: it implements neither BaseColumns nor a column interface and only names
     * the wipe_li_data path.
     */
    public static final class WIPE_LINKEDIN_DATA {

        public static final String WIPE_LI_DATA = "wipe_li_data";
        public static final Uri CONTENT_URI = Uri.parse("content://com.sec.android.app.sns3.sp.linkedin/wipe_li_data");
    }

}

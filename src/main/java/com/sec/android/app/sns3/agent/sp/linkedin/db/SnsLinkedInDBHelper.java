/*
 * Manages a dedicated SQLite file for LinkedIn data, holding 25 tables for profile, connections,
 * updates, feed and lookup rows. onCreate and onUpgrade each call the base class first and then
 * createTables or upgradeTables. createTables builds every table inside one transaction and skips
 * any table that already exists. upgradeTables drops all 25 tables and then calls createTables, so
 * an upgrade leaves the schema current but every table empty. wipeData removes all rows but keeps
 * the tables, inside a transaction that is rolled back as a whole if any delete fails.
 */
package com.sec.android.app.sns3.agent.sp.linkedin.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.secutil.Log;

import com.sec.android.app.sns3.agent.db.SnsDBHelperBase;

/**
 * Helper class to hold LinkedIn specific SNS information. This class contains information tables specific to
 * LinkedIn network of the social network agent.
 */
public class SnsLinkedInDBHelper extends SnsDBHelperBase {

    /**
     * Constructor for helper class to get handle for the database.
     * @param context
     */
    public SnsLinkedInDBHelper(final Context context) {
        // Hands the base class the file name, a null third argument and schema version 3;
        // upgradeTables ignores version numbers entirely, so raising this number never migrates
        // rows but rebuilds every table empty.
        super(context, "snsLinkedInDB.db", null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The base class's creation work runs first, so whatever it sets up exists before the
        // LinkedIn tables are added.
        super.onCreate(db);

        // createTables opens and commits its own transaction, so a fresh file gets all 25 tables
        // together.
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both oldVersion and newVersion are passed only to the base class; the LinkedIn part
        // below treats every upgrade the same way, whatever the versions.
        super.onUpgrade(db, oldVersion, newVersion);

        // Destructive: all LinkedIn rows are lost here and the tables come back empty with the
        // current schema.
        upgradeTables(db);
    }

    /**
     * Creates the database with all table required for the database. This method will only create new table if the
     * relevant table is not exist and will leave the existing table as it is.
     * @param db the database
     */
    public void createTables(SQLiteDatabase db) {

        // All 25 CREATE statements share this one transaction, which becomes durable only when
        // setTransactionSuccessful and endTransaction run at the end of the method.
        db.beginTransaction();
        /**
         * Create user_basic_info_table Database Table
         */
        String USER_BASIC_INFO_TABLE_CREATE =

        "CREATE TABLE IF NOT EXISTS user_basic_info ("

        + "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"

        + "id VARCHAR(50),"

        + "first_name TEXT,"

        + "last_name TEXT,"

        + "formatted_name TEXT,"

        + "headline TEXT,"

        + "location TEXT,"

        + "location_code TEXT,"

        + "industry TEXT,"

        + "num_connections INTEGER,"

        + "picture_url VARCHAR(1024),"

        + "public_profile_url VARCHAR(1024),"

        + "email_address VARCHAR(150),"

        + "date_of_birth VARCHAR(15),"

        + " UNIQUE (id));";

        // IF NOT EXISTS leaves an existing user_basic_info untouched even if its columns differ
        // from this text, so a column change only reaches old files through upgradeTables dropping
        // the table first. SQLite does not enforce VARCHAR lengths, so a value longer than 50
        // characters is stored whole. UNIQUE (id) rejects a second row with the same id, while
        // several rows with a NULL id are still allowed.
        db.execSQL(USER_BASIC_INFO_TABLE_CREATE);
        Log.secV("SnsAgent", "DB TABLE(user_basic_info) Has been created.");

        /**
         * Create user_work_info Database Table
         */
        String USER_WORK_INFO_TABLE_CREATE =
        "CREATE TABLE IF NOT EXISTS user_work_info ("
        + "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
        + "position_id VARCHAR(50),"
        + "title TEXT,"
        + "summary TEXT,"
        + "startMonth INTEGER,"
        + "startYear INTEGER,"
        + "endMONTH INTEGER,"
        + "endtYear INTEGER,"
        + "isCurrent BOOLEAN,"
        + "company_id VARCHAR(50),"
        + "company_name TEXT,"
        + "company_size VARCHAR(15),"
        + "company_type VARCHAR(15),"
        + "industry TEXT,"
        + "person_id VARCHAR(50),"
        + " UNIQUE (position_id));";
        // position_id is the uniqueness key here, so two rows for one person_id are fine as long
        // as their position_id values differ. SQLite has no boolean type; isCurrent gets NUMERIC
        // affinity and holds whatever number or text is inserted, typically 0 or 1.
        db.execSQL(USER_WORK_INFO_TABLE_CREATE);
        Log.secV("SnsAgent", "DB TABLE(user_work_info) Has been created.");

        /**
         * Create user_connections Database Table
         */
        String USER_CONNECTIONS_TABLE_CREATE =

        "CREATE TABLE IF NOT EXISTS user_connections ("

        + "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"

        + "id VARCHAR(50),"

        + "first_name TEXT,"

        + "last_name TEXT,"

        + "headline TEXT,"

        + "picture_url VARCHAR(1024),"

        + "profile_url VARCHAR(1024),"

        + "name TEXT,"

        + "code INTEGER,"

        + "industry VARCHAR(100),"

        + "degree INTEGER DEFAULT 1,"

        + " UNIQUE (id));";

        // An insert that leaves out degree stores 1, because of the DEFAULT clause; an explicit
        // NULL still stores NULL.
        db.execSQL(USER_CONNECTIONS_TABLE_CREATE);
        Log.secV("SnsAgent", "DB TABLE(user_connections) Has been created.");

        /**
         * Create user_skills Database Table
         */
        String USER_SKILLS_TABLE_CREATE =
        "CREATE TABLE IF NOT EXISTS user_skills ("
        + "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
        + "skill_id VARCHAR(50),"
        + "skill_name VARCHAR(50),"
        + " UNIQUE (skill_id));";
        // A second row with the same skill_id violates the UNIQUE constraint; skill_name alone may
        // repeat.
        db.execSQL(USER_SKILLS_TABLE_CREATE);
        Log.secV("SnsAgent", "DB TABLE(user_skills) Has been created.");

        /**
         * Create followings Database Table
         */
        String FOLLOWINGS_TABLE_CREATE =
        "CREATE TABLE IF NOT EXISTS followings ("
        + "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
        + "following_id VARCHAR(50),"
        + "following_type VARCHAR(50),"
        + "following_name VARCHAR(50),"
        + " UNIQUE (following_id));";
        // Uniqueness is on following_id only, so the same following_name may appear under
        // different ids.
        db.execSQL(FOLLOWINGS_TABLE_CREATE);
        Log.secV("SnsAgent", "DB TABLE(followings) Has been created.");

        /**
         * Create user_contact Database Table
         */
        String USER_CONTACT_TABLE_CREATE =
        "CREATE TABLE IF NOT EXISTS user_contact ("
        + "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
        + "contact_type VARCHAR(15),"
        + "contact_subtype VARCHAR(15),"
        + "contact_value VARCHAR(150),"
        + " UNIQUE (contact_value));";
        // The constraint is on contact_value alone, not on its type; the same value stored once
        // with one contact_type and again with another conflicts on the second insert.
        db.execSQL(USER_CONTACT_TABLE_CREATE);
        Log.secV("SnsAgent", "DB TABLE(user_contact) Has been created.");

        /**
         * Create user_groups Database Table
         */
        String USER_GROUPS_TABLE_CREATE =
        "CREATE TABLE IF NOT EXISTS user_groups ("
        + "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
        + "group_key VARCHAR(15),"
        + "group_id VARCHAR(15),"
        + "group_name VARCHAR(50),"
        + "membership_state VARCHAR(50),"
        + " UNIQUE (group_id));";
        // group_id must be unique, but group_key has no constraint and may repeat across rows.
        db.execSQL(USER_GROUPS_TABLE_CREATE);
        Log.secV("SnsAgent", "DB TABLE(user_groups) Has been created.");

        /**
         * Create user_updates Database Table
         */
        String USER_UPDATES_TABLE_CREATE =
        "CREATE TABLE IF NOT EXISTS user_updates ("
        + "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
        + "update_key VARCHAR(15),"
        + "update_type VARCHAR(15),"
        + "timestamp TIMESTAMP,"
        + "person_id VARCHAR(15),"
        + "is_commentable BOOLEAN,"
        + "is_likable BOOLEAN,"
        + "is_liked BOOLEAN,"
        + "action_code VARCHAR(40),"
        + "number_of_likes INTEGER,"
        + "current_status VARCHAR(15),"
        + "updated_fields VARCHAR(150),"
        + "share_id VARCHAR(15),"
        + "description TEXT);";
        // No UNIQUE clause here, so inserting the same update_key twice gives two rows; any
        // duplicate check must happen in the caller. The declared type TIMESTAMP gives the column
        // NUMERIC affinity in SQLite.
        db.execSQL(USER_UPDATES_TABLE_CREATE);
        Log.secV("SnsAgent", "DB TABLE(user_updates) Has been created.");

        /**
         * Create user_share_updates Database Table
         */
        String USER_SHARE_UPDATES_TABLE_CREATE =

        "CREATE TABLE IF NOT EXISTS user_share_updates ("

        + "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"

        + "current_share_id VARCHAR(15),"

        + "share_update_key VARCHAR(15),"

        + "visibility BOOLEAN,"

        + "comment VARCHAR(1024),"

        + "submitted_url VARCHAR(1024),"

        + "title VARCHAR(50),"

        + "source_name VARCHAR(50),"

        + "source_app VARCHAR(50),"

        + "time_stamp TIMESTAMP,"

        + "author_person_id VARCHAR(15));";
        // No uniqueness on current_share_id or share_update_key, so repeated inserts add rows
        // rather than replacing them; visibility and time_stamp get NUMERIC affinity like the
        // other BOOLEAN and TIMESTAMP columns.
        db.execSQL(USER_SHARE_UPDATES_TABLE_CREATE);
        Log.secV("SnsAgent", "DB TABLE(user_share_updates) Has been created.");

        /**
         * Create education Database Table
         */
        String EDUCATION_TABLE_CREATE =
        "CREATE TABLE IF NOT EXISTS education ("
        + "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
        + "degree_of_education VARCHAR(40),"
        + "end_date_year INTEGER,"
        + "education_id VARCHAR(15),"
        + "school_name VARCHAR(100),"
        + "start_date_year INTEGER,"
        + "field_of_study VARCHAR(15),"
        + " UNIQUE (education_id));";
        // education_id must be unique; the start and end years are plain integers with no range
        // check.
        db.execSQL(EDUCATION_TABLE_CREATE);
        Log.secV("SnsAgent", "DB TABLE(education) Has been created.");

        /**
         * Create user_likes Database Table
         */
        String USER_LIKES_TABLE_CREATE =
        "CREATE TABLE IF NOT EXISTS user_likes ("
        + "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
        + "like_update_key VARCHAR(15),"
        + "person_id VARCHAR(15));";
        // Without a UNIQUE clause, the same like_update_key and person_id pair can be stored any
        // number of times.
        db.execSQL(USER_LIKES_TABLE_CREATE);
        Log.secV("SnsAgent", "DB TABLE(user_likes) Has been created.");

        /**
         * Create user_comments Database Table
         */
        String USER_COMMENTS_TABLE_CREATE =
        "CREATE TABLE IF NOT EXISTS user_comments ("
        + "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
        + "comment_update_key VARCHAR(15),"
        + "comment_id VARCHAR(15),"
        + "comment_person_id VARCHAR(50),"
        + "comment_sequence_number VARCHAR(50),"
        + "comment_stime_stamp TIMESTAMP,"
        + "comment_text VARCHAR(50));";
        // Rows are keyed only by _id; comment_id is not unique, so reloading the same comments
        // adds duplicate rows unless the caller removes the old ones first.
        db.execSQL(USER_COMMENTS_TABLE_CREATE);
        Log.secV("SnsAgent", "DB TABLE(user_comments) Has been created.");

        /**
         * Create group_connection_updates Database Table
         */
        String GROUP_CONNECTION_UPDATES_TABLE_CREATE =
        "CREATE TABLE IF NOT EXISTS group_connection_updates ("
        + "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
        + "group_update_KEY VARCHAR(15),"
        + "group_id VARCHAR(15),"
        + "group_name VARCHAR(50));";
        // group_id is not unique in this table, unlike in user_groups, so one group may appear
        // under many update keys.
        db.execSQL(GROUP_CONNECTION_UPDATES_TABLE_CREATE);
        Log.secV("SnsAgent", "DB TABLE(group_connection_updates) Has been created.");

        /**
         * Create user_connection_updates Database Table
         */
        String USER_CONNECTION_UPDATES_TABLE_CREATE =
        "CREATE TABLE IF NOT EXISTS user_connection_updates ("
        + "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
        + "connection_update_key VARCHAR(15),"
        + "new_connection_id VARCHAR(15));";
        // Each row links one update key to one new connection id, with no constraint, so a key can
        // map to several connections.
        db.execSQL(USER_CONNECTION_UPDATES_TABLE_CREATE);
        Log.secV("SnsAgent", "DB TABLE(user_connection_updates) Has been created.");

        /**
         * Create user_apps_updates Database Table
         */
        String USER_APPS_UPDATES_TABLE_CREATE =
        "CREATE TABLE IF NOT EXISTS user_apps_updates ("
        + "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
        + "app_id INTEGER,"
        + "activity_body VARCHAR(100),"
        + "apps_update_key VARCHAR(15));";
        // app_id is declared INTEGER, so text that looks like a number is converted and stored as
        // an integer.
        db.execSQL(USER_APPS_UPDATES_TABLE_CREATE);
        Log.secV("SnsAgent", "DB TABLE(user_apps_updates) Has been created.");

        /**
         * Create user_jobs_updates Database Table
         */
        String USER_JOBS_UPDATES_TABLE_CREATE =
        "CREATE TABLE IF NOT EXISTS user_jobs_updates ("
        + "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
        + "jobs_update_key VARCHAR(15),"
        + "job_id VARCHAR(15),"
        + "job_url TEXT,"
        + "position VARCHAR(15),"
        + "company VARCHAR(15));";
        // No constraint on jobs_update_key or job_id; one job may appear in several rows.
        db.execSQL(USER_JOBS_UPDATES_TABLE_CREATE);
        Log.secV("SnsAgent", "DB TABLE(user_jobs_updates) Has been created.");

        /**
         * Create user_companies Database Table
         */
        String USER_COMPANIES_TABLE_CREATE =
        "CREATE TABLE IF NOT EXISTS user_companies ("
        + "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
        + "company_id VARCHAR(15),"
        + "company_name VARCHAR(15),"
        + "company_size INTEGER,"
        + "company_type VARCHAR(15),"
        + "industries VARCHAR(15));";
        // company_size is INTEGER here but VARCHAR(15) in user_work_info, so the same value may be
        // stored as a number in one table and as text in the other.
        db.execSQL(USER_COMPANIES_TABLE_CREATE);
        Log.secV("SnsAgent", "DB TABLE(user_companies) Has been created.");

        /**
         * Create company_updates Database Table
         */
        String COMPANY_UPDATES_TABLE_CREATE =
        "CREATE TABLE IF NOT EXISTS company_updates ("
        + "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
        + "update_key VARCHAR(15),"
        + "company_id VARCHAR(15),"
        + "company_name VARCHAR(15),"
        + "job_id VARCHAR(15),"
        + "share_id VARCHAR(15),"
        + "person_id VARCHAR(15),"
        + "update_sub_type VARCHAR(15),"
        + "old_position_title VARCHAR(15),"
        + "old_position_company VARCHAR(15),"
        + "new_position_company VARCHAR(15),"
        + "new_position_title VARCHAR(15));";
        // Holds several kinds of company update in one row shape; columns that do not apply to an
        // update_sub_type are simply left NULL by the insert.
        db.execSQL(COMPANY_UPDATES_TABLE_CREATE);
        Log.secV("SnsAgent", "DB TABLE(company_updates) Has been created.");

        /**
         * Create viral_updates Database Table
         */
        String VIRAL_UPDATES_TABLE_CREATE =
        "CREATE TABLE IF NOT EXISTS viral_updates ("
        + "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
        + "update_key VARCHAR(15),"
        + "original_post_update_key VARCHAR(15));";
        // Pairs an update key with original_post_update_key; neither is unique, so one original
        // post can have many viral rows.
        db.execSQL(VIRAL_UPDATES_TABLE_CREATE);
        Log.secV("SnsAgent", "DB TABLE(viral_updates) Has been created.");

        /**
         * Create user_recommendation_updates Database Table
         */
        String USER_RECOMMENDATION_UPDATES_TABLE_CREATE =
        "CREATE TABLE IF NOT EXISTS user_recommendation_updates ("
        + "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
        + "recommendation_id INTEGER,"
        + "recommendation_update_key VARCHAR(15),"
        + "recommendation_type TEXT,"
        + "recommender_id VARCHAR(50),"
        + "recommendee_id VARCHAR(50),"
        + "recommendation_url VARCHAR(1024));";
        // recommendation_id is INTEGER while recommender_id and recommendee_id are text, so
        // numeric-looking ids behave differently when compared against each table.
        db.execSQL(USER_RECOMMENDATION_UPDATES_TABLE_CREATE);
        Log.secV("SnsAgent", "DB TABLE(user_recommendation_updates) Has been created.");

        /**
         * Create feed_list Database Table
         */
        String FEED_LIST_TABLE_CREATE_QUERY =
        "CREATE TABLE IF NOT EXISTS feed_list ("
        + "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
        + "from_id TEXT,"
        + "from_name TEXT,"
        + "from_icon_url TEXT,"
        + "update_key TEXT,"
        + "update_type TEXT,"
        + "title TEXT,"
        + "message TEXT,"
        + "submitted_url TEXT,"
        + "thumbnail_url TEXT,"
        + "comment TEXT,"
        + "timestamp TEXT"
        +");";
        // timestamp is TEXT here, so ORDER BY timestamp compares strings: "9" sorts after "10",
        // which is correct only if every stored value has the same width and format.
        db.execSQL(FEED_LIST_TABLE_CREATE_QUERY);
        Log.secV("SnsAgent", "DB TABLE(feed_list) Has been created.");

        /**
         * Create profile_feed_list Database Table
         */
        String PROFILE_FEED_LIST_TABLE_CREATE_QUERY =
        "CREATE TABLE IF NOT EXISTS profile_feed_list ("
        + "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
        + "from_id TEXT,"
        + "from_name TEXT,"
        + "from_icon_url TEXT,"
        + "update_key TEXT,"
        + "update_type TEXT,"
        + "title TEXT,"
        + "message TEXT,"
        + "submitted_url TEXT,"
        + "thumbnail_url TEXT,"
        + "comment TEXT,"
        + "timestamp TEXT"
        +");";
        // Same column set as feed_list, so a row can be copied between the two tables column for
        // column.
        db.execSQL(PROFILE_FEED_LIST_TABLE_CREATE_QUERY);
        Log.secV("SnsAgent", "DB TABLE(profile_feed_list) Has been created.");

        /**
         * Create home_feed Database Table
         */
        String HOME_FEED_TABLE_CREATE_QUERY =
        "CREATE TABLE IF NOT EXISTS home_feed ("
        + "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
        + "from_id TEXT,"
        + "from_name TEXT,"
        + "from_icon_url TEXT,"
        + "update_key TEXT,"
        + "update_type TEXT,"
        + "title TEXT,"
        + "message TEXT,"
        + "submitted_url TEXT,"
        + "thumbnail_url TEXT,"
        + "comment TEXT,"
        + "timestamp TEXT"
        +");";
        // Also has the feed_list column set; like the other feed tables it has no UNIQUE clause,
        // so refreshing it without deleting first duplicates rows.
        db.execSQL(HOME_FEED_TABLE_CREATE_QUERY);
        Log.secV("SnsAgent", "DB TABLE(home_feed) Has been created.");

        /**
         * Create status_stream Database Table
         */
        String STATUS_STREAM_TABLE_CREATE_QUERY =
        "CREATE TABLE IF NOT EXISTS status_stream ("
        + "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
        + "from_id TEXT,"
        + "from_name TEXT,"
        + "from_icon_url TEXT,"
        + "update_key TEXT,"
        + "update_type TEXT,"
        + "title TEXT,"
        + "message TEXT,"
        + "submitted_url TEXT,"
        + "thumbnail_url TEXT,"
        + "comment TEXT,"
        + "likes_count INTEGER,"
        + "comments_count INTEGER,"
        + "timestamp TEXT"
        +");";
        // Differs from the other feed tables only by likes_count and comments_count, which come
        // before timestamp in the column order.
        db.execSQL(STATUS_STREAM_TABLE_CREATE_QUERY);
        Log.secV("SnsAgent", "DB TABLE(status_stream) Has been created.");

        /**
         * Create people_lookup Database Table
         */
        String PEOPLE_LOOKUP_TABLE_CREATE =
        "CREATE TABLE IF NOT EXISTS people_lookup ("
        + "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
        + "member_id VARCHAR(50),"
        + "first_name TEXT,"
        + "last_name TEXT,"
        + "formatted_name TEXT,"
        + "headline TEXT,"
        + "email VARCHAR(150),"
        + "phone_number VARCHAR(40),"
        + "profile_url TEXT,"
        + "position_title TEXT,"
        + "position_company_name TEXT,"
        + "picture_url TEXT,"
        + "picture_cache_uri TEXT,"
        + "large_picture_url TEXT,"
        + "large_picture_cache_uri TEXT,"
        + "last_updated_timestamp TEXT"
        +");";
        // member_id is not unique, so one member can have several lookup rows; each picture URL
        // has a matching cache URI column, filled in separately by whatever stores the cached
        // image.
        db.execSQL(PEOPLE_LOOKUP_TABLE_CREATE);
        Log.secV("SnsAgent", "DB TABLE(people_lookup) Has been created.");

        /**
         *
         * End Creating Database Tables
         */

        db.setTransactionSuccessful();
        // Because setTransactionSuccessful ran just before, this call commits all 25 creations
        // together.
        db.endTransaction();
    }

    /**
     * When database version number increased, older tables will be dropped and create new tables.
     * @param db - database
     */
    public void upgradeTables(SQLiteDatabase db) {

        // The drops run one by one, not in a transaction, and none of the tables declares a
        // foreign key, so their order does not matter. This list and the deletes in wipeData must
        // name every table that createTables builds; a table missing here keeps its old schema
        // after an upgrade, since createTables skips tables that already exist.
        db.execSQL("DROP TABLE IF EXISTS user_basic_info");
        db.execSQL("DROP TABLE IF EXISTS user_work_info");
        db.execSQL("DROP TABLE IF EXISTS user_connections");
        db.execSQL("DROP TABLE IF EXISTS user_skills");
        db.execSQL("DROP TABLE IF EXISTS followings");
        db.execSQL("DROP TABLE IF EXISTS user_contact");
        db.execSQL("DROP TABLE IF EXISTS user_groups");
        db.execSQL("DROP TABLE IF EXISTS user_updates");
        db.execSQL("DROP TABLE IF EXISTS user_share_updates");
        db.execSQL("DROP TABLE IF EXISTS user_likes");
        db.execSQL("DROP TABLE IF EXISTS user_comments");
        db.execSQL("DROP TABLE IF EXISTS user_connection_updates");
        db.execSQL("DROP TABLE IF EXISTS group_connection_updates");
        db.execSQL("DROP TABLE IF EXISTS education");
        db.execSQL("DROP TABLE IF EXISTS user_apps_updates");
        db.execSQL("DROP TABLE IF EXISTS user_jobs_updates");
        db.execSQL("DROP TABLE IF EXISTS user_companies");
        db.execSQL("DROP TABLE IF EXISTS company_updates");
        db.execSQL("DROP TABLE IF EXISTS viral_updates");
        db.execSQL("DROP TABLE IF EXISTS user_recommendation_updates");
        db.execSQL("DROP TABLE IF EXISTS feed_list");
        db.execSQL("DROP TABLE IF EXISTS profile_feed_list");
        db.execSQL("DROP TABLE IF EXISTS home_feed");
        db.execSQL("DROP TABLE IF EXISTS status_stream");
        db.execSQL("DROP TABLE IF EXISTS people_lookup");

        // Rebuilds the schema in createTables' own transaction; after this call every LinkedIn
        // table exists and is empty.
        createTables(db);
    }

    /**
     * Wipes data from the Database.
     * Deletes all the data held in the LinkedIn tables.
     */
    public void wipeData(SQLiteDatabase db) {
        // Every delete shares this transaction, so the wipe either removes all rows from all 25
        // tables or, on an SQLiteException, removes none.
        db.beginTransaction();
        try {
             // Plain DELETE FROM keeps the table and its AUTOINCREMENT counter in sqlite_sequence,
             // so new rows continue numbering _id after the highest value used before the wipe.
             // There is no IF EXISTS here; if a table is missing, the statement throws and the
             // whole wipe is rolled back.
             db.execSQL("DELETE FROM user_basic_info");
             db.execSQL("DELETE FROM user_work_info");
             db.execSQL("DELETE FROM user_connections");
             db.execSQL("DELETE FROM user_skills");
             db.execSQL("DELETE FROM followings");
             db.execSQL("DELETE FROM user_contact");
             db.execSQL("DELETE FROM user_groups");
             db.execSQL("DELETE FROM user_updates");
             db.execSQL("DELETE FROM user_share_updates");
             db.execSQL("DELETE FROM user_likes");
             db.execSQL("DELETE FROM user_comments");
             db.execSQL("DELETE FROM user_connection_updates");
             db.execSQL("DELETE FROM group_connection_updates");
             db.execSQL("DELETE FROM education");
             db.execSQL("DELETE FROM user_apps_updates");
             db.execSQL("DELETE FROM user_jobs_updates");
             db.execSQL("DELETE FROM user_companies");
             db.execSQL("DELETE FROM company_updates");
             db.execSQL("DELETE FROM viral_updates");
             db.execSQL("DELETE FROM user_recommendation_updates");
             db.execSQL("DELETE FROM feed_list");
             db.execSQL("DELETE FROM profile_feed_list");
             db.execSQL("DELETE FROM home_feed");
             db.execSQL("DELETE FROM status_stream");
             db.execSQL("DELETE FROM people_lookup");
            db.setTransactionSuccessful();
        } catch(SQLiteException exception) {
            // The failure is only logged; the caller gets no return value or exception showing
            // that nothing was deleted.
            Log.secE("SnsAgent", "Error in wiping db. " + exception);
            exception.printStackTrace();
            // Returning from the catch still runs the finally block, so the transaction is ended,
            // and rolled back, before the method exits.
            return;
        }finally {
            // Commits if setTransactionSuccessful was reached after all 25 deletes; otherwise
            // rolls back every delete in this call.
            db.endTransaction();
        }
    }

}

/*
 * Creates, upgrades and empties the SQLite tables whose names and columns come from
 * SnsFourSquareDB through the static import. onCreate and onUpgrade first call the base helper and
 * then run createTables or upgradeTables. upgradeTables drops all eight tables and calls
 * createTables, so every upgrade rebuilds the schema empty. createTables and wipeData each run
 * their statements in one transaction, so the tables are created or emptied together, and wipeData
 * removes rows but keeps the tables.
 */
package com.sec.android.app.sns3.agent.sp.foursquare.db;

import static com.sec.android.app.sns3.agent.sp.foursquare.db.SnsFourSquareDB.*;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.secutil.Log;

import com.sec.android.app.sns3.agent.db.SnsDBHelperBase;

/**
 * Database helper for the FourSquare tables
 */
public class SnsFourSquareDBHelper extends SnsDBHelperBase {

    /**
     * Sole constructor
     *
     * @param context - The context in which to create this instance
     */
    public SnsFourSquareDBHelper(Context context) {
        // Name and version come from SnsFourSquareDB; table creation and upgrade go through the
        // onCreate and onUpgrade overrides below.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Called when the database is created. This is where the tables for this
     * helper should be created.
     *
     * @param db - The database
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
        // Every statement uses CREATE TABLE IF NOT EXISTS, so this call does no harm if some
        // tables already exist.
        createTables(db);
    }

    /**
     * Called when the database needs to be upgraded.
     *
     * @param db - The database
     * @param oldVersion - The old database version
     * @param newVersion - The new database version
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        // oldVersion and newVersion are not consulted. Every upgrade path, including a jump across
        // several versions, drops and recreates all tables and discards the stored rows.
        upgradeTables(db);

    }

    /**
     * Create the database tables
     *
     * @param db - The database
     */
    public void createTables(SQLiteDatabase db) {
        /* Create all tables here... */

        db.beginTransaction();

        // All eight CREATE statements run inside the transaction begun above and commit together
        // at endTransaction. IF NOT EXISTS leaves an existing table untouched even if its columns
        // differ, which is why upgradeTables drops the tables before calling this. Under UNIQUE,
        // SQLite still allows several rows whose user_id is NULL, because NULLs never collide.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + USER_BASIC_INFO_TABLE_NAME + " ("
                + UserFsBasicInfo._ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + UserFsBasicInfo.USER_ID + " VARCHAR(50)," + UserFsBasicInfo.USER_FORMATTED_NAME + " TEXT,"
                + " UNIQUE (" + UserFsBasicInfo.USER_ID + "));");
        Log.secV("SnsAgent", "DB TABLE(" + USER_BASIC_INFO_TABLE_NAME + ") Has been created.");

        // No _id column is declared, so rows rely on SQLite's implicit rowid. A second insert with
        // the same user_id fails the UNIQUE constraint unless the caller picks a conflict
        // algorithm such as replace.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + USER_PROFILE_TABLE_NAME + " ("
                + UserProfileInfo.USER_ID + " VARCHAR(50)," + UserProfileInfo.USER_FIRST_NAME + " TEXT,"
                + UserProfileInfo.USER_LAST_NAME + " TEXT," + UserProfileInfo.TYPE + " TEXT,"
                + UserProfileInfo.ABOUT_ME + " TEXT," + UserProfileInfo.PHOTO_URL + " TEXT,"
                + UserProfileInfo.USER_FORMATTED_NAME + " TEXT,"
                + " UNIQUE (" + UserProfileInfo.USER_ID + "));");
        Log.secV("SnsAgent", "DB TABLE(" + USER_PROFILE_TABLE_NAME + ") Has been created.");

        // TIMESTAMP gives timestamp_utc numeric affinity, and DOUBLE gives latitude and longitude
        // real affinity in SQLite.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + USER_FEED_TABLE_NAME + " ("
                + UserFsFeedInfo._ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + UserFsFeedInfo.POST_ID + " VARCHAR(50)," + UserFsFeedInfo.MESSAGE + " TEXT,"
                + UserFsFeedInfo.TIMESTAMP_UTC + " TIMESTAMP," + UserFsFeedInfo.OBJECT_TYPE + " TEXT,"
                + UserFsFeedInfo.LOCATION_NAME + " TEXT," + UserFsFeedInfo.LATITUDE + " DOUBLE,"
                + UserFsFeedInfo.LONGITUDE + " DOUBLE," + UserFsFeedInfo.CATEGORY_ID + " VARCHAR(50),"
                + UserFsFeedInfo.CATEGORY_NAME + " TEXT," + UserFsFeedInfo.CATEGORY_ICON + " TEXT,"
                + " UNIQUE (" + UserFsFeedInfo.POST_ID + "));");
        Log.secV("SnsAgent", "DB TABLE(" + USER_FEED_TABLE_NAME + ") Has been created.");

        // Follows the same rule as user_profile_info, with a UNIQUE user_id and no _id column; the
        // contact and social fields are all plain TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + FRIENDS_PROFILE_TABLE_NAME + " ("
                + FriendsProfileInfo.USER_ID + " VARCHAR(50)," + FriendsProfileInfo.USER_FIRST_NAME + " TEXT,"
                + FriendsProfileInfo.USER_LAST_NAME + " TEXT," + FriendsProfileInfo.TYPE + " TEXT,"
                + FriendsProfileInfo.ABOUT_ME + " TEXT," + FriendsProfileInfo.PHOTO_URL + " TEXT,"
                + FriendsProfileInfo.USER_FORMATTED_NAME + " TEXT," + FriendsProfileInfo.RELATIONSHIP + " TEXT,"
                + FriendsProfileInfo.FRIENDS + " TEXT," + FriendsProfileInfo.HOME_CITY + " TEXT,"
                + FriendsProfileInfo.GENDER + " TEXT," + FriendsProfileInfo.PHONE + " TEXT,"
                + FriendsProfileInfo.EMAIL + " TEXT," + FriendsProfileInfo.TWITTER + " TEXT,"
                + FriendsProfileInfo.FACEBOOK + " TEXT,"
                + " UNIQUE (" + FriendsProfileInfo.USER_ID + "));");
        Log.secV("SnsAgent", "DB TABLE(" + FRIENDS_PROFILE_TABLE_NAME + ") Has been created.");

        db.execSQL("CREATE TABLE IF NOT EXISTS " + VENUES_CATEGORIES_TABLE_NAME + " ("
                + VenuesCategories._ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + VenuesCategories.CATEGORY_ID + " VARCHAR(50)," + VenuesCategories.CATEGORY_NAME + " TEXT,"
                + VenuesCategories.CATEGORY_PLURAL_NAME + " TEXT," + VenuesCategories.CATEGORY_ICON + " VARCHAR(1024),"
                + " UNIQUE (" + VenuesCategories.CATEGORY_ID + "));");
        Log.secV("SnsAgent", "DB TABLE(" + VENUES_CATEGORIES_TABLE_NAME + ") Has been created.");

        // Platform
        db.execSQL("CREATE TABLE IF NOT EXISTS " + USER_TABLE_NAME + " ("
                + UserInfo.USER_ID + " VARCHAR(50)," + UserInfo.USER_FORMATTED_NAME + " TEXT,"
                + UserInfo.USER_FIRST_NAME + " TEXT," + UserInfo.USER_LAST_NAME + " TEXT,"
                + UserInfo.PHOTO_URL + " TEXT," + UserInfo.TYPE + " TEXT,"
                + UserInfo.ABOUT_ME + " TEXT," + UserInfo.TWITTER + " TEXT," + UserInfo.FACEBOOK + " TEXT,"
                + " UNIQUE (" + UserInfo.USER_ID + "));");
        Log.secV("SnsAgent", "DB TABLE(" + USER_TABLE_NAME + ") Has been created.");

        // user_name and the two count columns are VARCHAR(50), so the counts are stored with text
        // affinity, and checkin_id is the UNIQUE key that keeps one row per checkin.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + STATUS_STREAM_TABLE_NAME + " ("
                + StatusStream._ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + StatusStream.USER_ID + " VARCHAR(50)," + StatusStream.USER_NAME + " VARCHAR(50),"
                + StatusStream.CHECKIN_ID + " VARCHAR(50)," + StatusStream.OBJECT_TYPE + " TEXT,"
                + StatusStream.MESSAGE + " TEXT," + StatusStream.TIMESTAMP_UTC + " TIMESTAMP,"
                + StatusStream.TIME_ZONE + " TEXT," + StatusStream.LOCATION_ID + " VARCHAR(50),"
                + StatusStream.LOCATION_NAME + " TEXT," + StatusStream.LATITUDE + " DOUBLE,"
                + StatusStream.LONGITUDE + " DOUBLE," + StatusStream.CATEGORY_ID + " VARCHAR(50),"
                + StatusStream.CATEGORY_NAME + " TEXT," + StatusStream.CATEGORY_ICON + " TEXT,"
                + StatusStream.LIKES_COUNT + " VARCHAR(50)," + StatusStream.COMMENTS_COUNT + " VARCHAR(50),"
                + " UNIQUE (" + StatusStream.CHECKIN_ID + "));");
        Log.secV("SnsAgent", "DB TABLE(" + STATUS_STREAM_TABLE_NAME + ") Has been created.");

        // user_photo_url is VARCHAR(1024) here, while the same image_url name is TEXT in other
        // tables, and SQLite enforces neither length.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TIMELINE_TABLE_NAME + " ("
                + Timeline._ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + Timeline.USER_ID + " VARCHAR(50)," + Timeline.USER_FORMATTED_NAME + " TEXT,"
                + Timeline.USER_RELATIONSHIP + " TEXT," + Timeline.USER_PHOTO_URL + " VARCHAR(1024),"
                + Timeline.CHECKIN_ID + " VARCHAR(50)," + Timeline.MESSAGE + " TEXT,"
                + Timeline.TIMESTAMP_UTC + " TIMESTAMP," + Timeline.TIME_ZONE + " TEXT,"
                + Timeline.OBJECT_TYPE + " TEXT," + Timeline.LOCATION_NAME + " TEXT,"
                + Timeline.LATITUDE + " DOUBLE," + Timeline.LONGITUDE + " DOUBLE,"
                + Timeline.CATEGORY_ID + " VARCHAR(50)," + Timeline.CATEGORY_NAME + " TEXT,"
                + Timeline.CATEGORY_ICON + " TEXT,"
                + " UNIQUE (" + Timeline.CHECKIN_ID + "));");
        Log.secV("SnsAgent", "DB TABLE(" + TIMELINE_TABLE_NAME + ") Has been created.");

        // Marking the transaction successful before endTransaction is what commits it; if
        // endTransaction ran without this mark, all eight creates would roll back.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Upgrade the database tables
     *
     * @param db - The database
     */
    public void upgradeTables(SQLiteDatabase db) {
        /*
         * Drop the old tables, then recreate the tables through
         * 'createTables'.
         */
        db.execSQL("DROP TABLE IF EXISTS " + USER_BASIC_INFO_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + USER_PROFILE_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + USER_FEED_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + FRIENDS_PROFILE_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + VENUES_CATEGORIES_TABLE_NAME);

        // Platform
        db.execSQL("DROP TABLE IF EXISTS " + USER_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + STATUS_STREAM_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + TIMELINE_TABLE_NAME);

        // Recreating only after every DROP ensures that IF NOT EXISTS in createTables cannot keep
        // a table with the old schema.
        createTables(db);
    }

    /**
     * Empties all eight tables with DELETE FROM but keeps their schema, inside one transaction. If
     * any DELETE throws SQLiteException, the success mark is never set and endTransaction rolls
     * back every delete. The error is only logged, so the caller gets no exception and cannot tell
     * whether the wipe happened.
     */
    public void wipeData(SQLiteDatabase db) {

        db.beginTransaction();
        try {
            // DELETE does not reset AUTOINCREMENT counters: if user_basic_info last handed out _id
            // 40, the first row inserted after the wipe gets 41, not 1.
            db.execSQL("DELETE FROM " + USER_BASIC_INFO_TABLE_NAME);
            db.execSQL("DELETE FROM " + USER_PROFILE_TABLE_NAME);
            db.execSQL("DELETE FROM " + USER_FEED_TABLE_NAME);
            db.execSQL("DELETE FROM " + FRIENDS_PROFILE_TABLE_NAME);
            db.execSQL("DELETE FROM " + VENUES_CATEGORIES_TABLE_NAME);

            // Platform
            db.execSQL("DELETE FROM " + USER_TABLE_NAME);
            db.execSQL("DELETE FROM " + STATUS_STREAM_TABLE_NAME);
            db.execSQL("DELETE FROM " + TIMELINE_TABLE_NAME);

            db.setTransactionSuccessful();

        } catch (SQLiteException e) {
            Log.e("SnsAgent", "Error in wiping db. " + e);
            e.printStackTrace();
        } finally {
            // Runs whether or not a DELETE failed, ending the transaction begun above; it commits
            // only if setTransactionSuccessful was reached.
            db.endTransaction();
        }
    }

}

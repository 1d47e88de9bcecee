/*
 * Creates, upgrades and empties the SQLite schema behind the Google+ provider, building on
 * SnsDBHelperBase. On first creation onCreate runs the base step and then createTables, which
 * issues one CREATE TABLE IF NOT EXISTS per table inside a single transaction; each table gets an
 * autoincrement _id and a UNIQUE key column. On a version change onUpgrade drops all five tables
 * and rebuilds them, so stored rows are lost. wipeData, called by the provider's delete on the
 * wipe URI, removes every row in one transaction and keeps the tables.
 */
package com.sec.android.app.sns3.agent.sp.googleplus.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.provider.BaseColumns;
import android.util.secutil.Log;

import com.sec.android.app.sns3.agent.db.SnsDBHelperBase;
import com.sec.android.app.sns3.agent.sp.googleplus.db.SnsGooglePlusDB.FriendsProfileInfo;
import com.sec.android.app.sns3.agent.sp.googleplus.db.SnsGooglePlusDB.StatusStream;
import com.sec.android.app.sns3.agent.sp.googleplus.db.SnsGooglePlusDB.UserGpBasicInfo;
import com.sec.android.app.sns3.agent.sp.googleplus.db.SnsGooglePlusDB.UserGpFeedInfo;
import com.sec.android.app.sns3.agent.sp.googleplus.db.SnsGooglePlusDB.UserProfileInfo;

/**
 * DatabaseHelper for GooglePlus service provider.
 * 
 */
public class SnsGooglePlusDBHelper extends SnsDBHelperBase {

    /**
     * GooglePlus DB Helper constructor
     * 
     * @param context
     */

    public SnsGooglePlusDBHelper(Context context) {
        // Passes the file name and version from SnsGooglePlusDB with a null cursor factory;
        // raising DATABASE_VERSION is what leads to onUpgrade on the next open.
        super(context, SnsGooglePlusDB.DATABASE_NAME, null,
                SnsGooglePlusDB.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The base step runs before this provider's tables are created.
        super.onCreate(db);
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
            int newVersion) {
        // The old and new version numbers are not examined here; every upgrade takes the same
        // drop-and-recreate path.
        super.onUpgrade(db, oldVersion, newVersion);
        upgradeTables(db);
    }

    /**
     * Creates the required table for the GooglePlus SP
     * 
     * @param db
     *            The SQLite database.
     */
    public void createTables(SQLiteDatabase db) {
        // All five CREATE statements share this transaction, which commits at the
        // setTransactionSuccessful and endTransaction pair below.
        db.beginTransaction();

        // IF NOT EXISTS lets this run again without error on tables already present. The UNIQUE
        // clause makes SQLite reject a second row with the same user_id, which the provider's
        // insert reports as a null URI.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + SnsGooglePlusDB.USER_BASIC_INFO_TABLE_NAME
                + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + UserGpBasicInfo.USER_ID + " VARCHAR(50),"
                + UserGpBasicInfo.USER_NAME + " TEXT,"
                + " UNIQUE (" + UserGpBasicInfo.USER_ID + ")"
                + ");"
                );
        Log.secV("SnsAgent", "DB TABLE(" + SnsGooglePlusDB.USER_BASIC_INFO_TABLE_NAME
                + ") Has been created.");

        db.execSQL("CREATE TABLE IF NOT EXISTS " + SnsGooglePlusDB.USER_PROFILE_TABLE_NAME + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + UserProfileInfo.PROFILE_ID + " VARCHAR(50),"
                + UserProfileInfo.PROFILE_NAME + " TEXT,"
                + UserProfileInfo.PROFILE_URL + " TEXT,"
                + UserProfileInfo.PROFILE_IMAGE_URL + " TEXT,"
                + UserProfileInfo.PROFILE_FIRST_NAME + " TEXT,"
                + UserProfileInfo.PROFILE_LAST_NAME + " TEXT,"
                + UserProfileInfo.PROFILE_BIRTHDAY + " TEXT,"
                + UserProfileInfo.PROFILE_RELATION_STATUS + " TEXT,"
                + UserProfileInfo.PROFILE_TAGLINE + " TEXT,"
                + " UNIQUE (" + UserProfileInfo.PROFILE_ID + ")" + ");");
        Log.secV("SnsAgent", "DB TABLE(" + SnsGooglePlusDB.USER_PROFILE_TABLE_NAME
                + ") Has been created.");

        // TIMESTAMP and DOUBLE are not SQLite storage classes; under SQLite's affinity rules
        // TIMESTAMP gets NUMERIC affinity and DOUBLE gets REAL.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + SnsGooglePlusDB.USER_FEED_TABLE_NAME + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + UserGpFeedInfo.POST_ID + " VARCHAR(50),"
                + UserGpFeedInfo.MESSAGE + " TEXT,"
                + UserGpFeedInfo.TIMESTAMP_UTC + " TIMESTAMP,"
                + UserGpFeedInfo.OBJECT_TYPE + " TEXT,"
                + UserGpFeedInfo.MEDIA_URL + " TEXT,"
                + UserGpFeedInfo.LINK + " TEXT,"
                + UserGpFeedInfo.LOCATION_NAME + " TEXT,"
                + UserGpFeedInfo.LATITUDE + " DOUBLE,"
                + UserGpFeedInfo.LONGITUDE + " DOUBLE,"
                + UserGpFeedInfo.WIDTH + " INTEGER,"
                + UserGpFeedInfo.HEIGHT + " INTEGER,"
                + " UNIQUE (" + UserGpFeedInfo.POST_ID + ")" + ");");
        Log.secV("SnsAgent", "DB TABLE(" + SnsGooglePlusDB.USER_FEED_TABLE_NAME
                + ") Has been created.");

        // from_id here is the same column whose value a status_stream query with update=true puts
        // in its broadcast.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + SnsGooglePlusDB.STATUS_STREAM_TABLE_NAME + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + StatusStream.POST_ID + " VARCHAR(50),"
                + StatusStream.MESSAGE + " TEXT,"
                + StatusStream.FROM_ID + " VARCHAR(50),"
                + StatusStream.FROM_NAME + " TEXT,"
                + StatusStream.LIKES_COUNT + " INTEGER,"
                + StatusStream.COMMENTS_COUNT + " INTEGER,"
                + StatusStream.RESHARES_COUNT + " INTEGER,"
                + StatusStream.TIMESTAMP_UTC + " TIMESTAMP,"
                + StatusStream.OBJECT_TYPE + " TEXT,"
                + StatusStream.MEDIA_URL + " TEXT,"
                + StatusStream.LINK + " TEXT,"
                + StatusStream.LOCATION_NAME + " TEXT,"
                + StatusStream.LATITUDE + " DOUBLE,"
                + StatusStream.LONGITUDE + " DOUBLE,"
                + StatusStream.WIDTH + " INTEGER,"
                + StatusStream.HEIGHT + " INTEGER,"
                + " UNIQUE (" + StatusStream.POST_ID + ")" + ");");
        Log.secV("SnsAgent", "DB TABLE(" + SnsGooglePlusDB.STATUS_STREAM_TABLE_NAME
                + ") Has been created.");

        // Reuses the user profile column names but keeps friends' rows in their own table, UNIQUE
        // on profile_id.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + SnsGooglePlusDB.FRIENDS_PROFILE_TABLE_NAME
                + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + FriendsProfileInfo.FRIEND_PROFILE_ID + " VARCHAR(50),"
                + FriendsProfileInfo.FRIEND_PROFILE_NAME + " TEXT,"
                + FriendsProfileInfo.FRIEND_PROFILE_URL + " TEXT,"
                + FriendsProfileInfo.FRIEND_PROFILE_IMAGE_URL + " TEXT,"
                + FriendsProfileInfo.FRIEND_OBJECT_TYPE + " TEXT,"
                + " UNIQUE (" + FriendsProfileInfo.FRIEND_PROFILE_ID + ")" + ");");
        Log.secV("SnsAgent", "DB TABLE(" + SnsGooglePlusDB.FRIENDS_PROFILE_TABLE_NAME
                + ") Has been created.");

        db.setTransactionSuccessful();
        db.endTransaction();

    }

    /**
     * Upgrade the GooglePlus related SP tables
     * 
     * @param db
     *            The SQLite database.
     */
    public void upgradeTables(SQLiteDatabase db) {

        // Each table is dropped with its rows before createTables rebuilds it, so an upgrade
        // always ends with empty tables.
        db.execSQL("DROP TABLE IF EXISTS " + SnsGooglePlusDB.USER_BASIC_INFO_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + SnsGooglePlusDB.USER_PROFILE_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + SnsGooglePlusDB.USER_FEED_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + SnsGooglePlusDB.STATUS_STREAM_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + SnsGooglePlusDB.FRIENDS_PROFILE_TABLE_NAME);
        createTables(db);

    }

    /**
     * Deletes the rows but keeps the table definitions.
     */
    public void wipeData(SQLiteDatabase db) {
        // Uses plain DELETE statements, so the tables, their columns and their UNIQUE rules
        // remain.
        db.beginTransaction();
        try {
            db.execSQL("DELETE FROM " + SnsGooglePlusDB.USER_BASIC_INFO_TABLE_NAME);
            db.execSQL("DELETE FROM " + SnsGooglePlusDB.USER_PROFILE_TABLE_NAME);
            db.execSQL("DELETE FROM " + SnsGooglePlusDB.USER_FEED_TABLE_NAME);
            db.execSQL("DELETE FROM " + SnsGooglePlusDB.STATUS_STREAM_TABLE_NAME);
            db.execSQL("DELETE FROM " + SnsGooglePlusDB.FRIENDS_PROFILE_TABLE_NAME);

            // Reached only when every DELETE succeeds; otherwise endTransaction rolls back all
            // of them, so no partial wipe remains.
            db.setTransactionSuccessful();
        } catch (SQLiteException er) {
            // The error is logged and swallowed, so the provider's delete still notifies and
            // returns, while the rolled-back tables keep their rows.
            Log.e("sid", "Error in wiping db. " + er);
            er.printStackTrace();
        } finally {
            // Always ends the transaction; it commits only if setTransactionSuccessful was
            // reached.
            db.endTransaction();
        }
    }
}

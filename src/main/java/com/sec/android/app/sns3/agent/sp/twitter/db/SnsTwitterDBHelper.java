/*
 * Creates, rebuilds and empties the local SQLite tables that hold Twitter users, timelines, tweet
 * details, a status stream and friend profiles. A new database goes through onCreate, which builds
 * the six tables through createTables. An upgrade goes through onUpgrade, which drops those six
 * tables and builds them again, so cached rows are not kept across an upgrade. wipeData deletes
 * the rows of the same six tables but keeps their schema. A table added here has to be added to
 * createTables, upgradeTables and wipeData alike, or it will be missed by the rebuild or the wipe.
 */
package com.sec.android.app.sns3.agent.sp.twitter.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.secutil.Log;

import com.sec.android.app.sns3.agent.db.SnsDBHelperBase;

public class SnsTwitterDBHelper extends SnsDBHelperBase {

    /**
     * Schema version handed to the base helper; raising it is how a schema change here reaches
     * existing databases, through onUpgrade, which recreates all six tables empty.
     */
    private static final int DB_VERSION = 13;

    public SnsTwitterDBHelper(Context context) {
        super(context, "snsTwitterDB.db", null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The base class handler runs first, then this helper's own tables are created.
        super.onCreate(db);

        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The base class handler runs first, then the tables are dropped and rebuilt no matter
        // which versions are passed in.
        super.onUpgrade(db, oldVersion, newVersion);

        upgradeTables(db);
    }

    /**
     * Every statement uses CREATE TABLE IF NOT EXISTS, so calling this on a database that already
     * has the tables leaves them and their rows as they are.
     */
    public void createTables(SQLiteDatabase db) {

        // All six CREATE statements share this one transaction, which commits only once
        // setTransactionSuccessful below is reached.
        db.beginTransaction();

        // user_basic_info table
        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + "user_basic_info"
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + "user_id VARCHAR(50),"
                + "user_name TEXT,"
                + " UNIQUE ("
                + "user_id"
                + "));"
        );

        // user_id is declared UNIQUE in this table, so a plain insert of a user_id that is already
        // stored fails with a constraint error instead of adding a second row.
        Log.secV("SnsAgent", "DB TABLE(user_basic_info) Has been created.");

        // timeline table
        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + "timeline"
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + "tweet_id VARCHAR(50),"
                + "user_name TEXT,"
                + "user_screen_name TEXT,"
                + "message TEXT,"
                + "picture TEXT,"
                + "media_url VARCHAR(1024),"
                + "create_at TIMESTAMP,"
                + " UNIQUE ("
                + "_id"
                + "));"
        );

        Log.secV("SnsAgent", "DB TABLE(timeline) Has been created.");

        // usertimeline table
        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + "usertimeline"
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + "tweet_id VARCHAR(50),"
                + "user_name TEXT,"
                + "user_screen_name TEXT,"
                + "message TEXT,"
                + "picture TEXT,"
                + "link TEXT,"
                + "media_url VARCHAR(1024),"
                + "create_at TIMESTAMP,"
                + " UNIQUE ("
                + "_id"
                + "));"
        );

        Log.secV("SnsAgent", "DB TABLE(usertimeline) Has been created.");

        // detailview table
        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + "detailview"
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + "user_name VARCHAR(100),"
                + "user_screen_name VARCHAR(100),"
                + "user_id VARCHAR(50),"
                + "target_name VARCHAR(100),"
                + "target_screen_name VARCHAR(100),"
                + "target_id VARCHAR(50),"
                + "in_reply_to_status_id VARCHAR(50),"
                + "mention_id VARCHAR(50),"
                + "text TEXT,"
                + "retweeted BOOLEAN,"
                + "favorited BOOLEAN,"
                + "icon_url VARCHAR(1024),"
                + "poto_url VARCHAR(1024),"
                + "poto_size VARCHAR(1024),"
                + "link_url VARCHAR(1024),"
                + "create_at TIMESTAMP);"
        );

        // detailview is the only table here without a UNIQUE clause, so nothing at the schema
        // level stops the same tweet from being stored twice.
        Log.secV("SnsAgent", "DB TABLE(detailview) Has been created.");

        // status_stream table
        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + "status_stream"
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + "tweet_id VARCHAR(50),"
                + "user_id VARCHAR(50),"
                + "user_name TEXT,"
                + "user_screen_name TEXT,"
                + "retweet_count INTEGER,"
                + "favourites_count INTEGER,"
                + "message TEXT,"
                + "picture TEXT,"
                + "link TEXT,"
                + "media_url VARCHAR(1024),"
                + "create_at TIMESTAMP,"
                + " UNIQUE ("
                + "_id"
                + "));"
        );

        Log.secV("SnsAgent", "DB TABLE(status_stream) Has been created.");

        // friends_profile_info table
        db.execSQL("CREATE TABLE IF NOT EXISTS "
                + "friends_profile_info"
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + "profile_id VARCHAR(50),"
                + "profile_name TEXT,"
                + "screen_name TEXT,"
                + "message TEXT,"
                + "picture TEXT,"
                + "link TEXT,"
                + "media_url VARCHAR(1024),"
                + "create_at TIMESTAMP,"
                + " UNIQUE ("
                + "profile_id"
                + "));"
        );

        // profile_id is declared UNIQUE, so each friend profile can appear at most once in this
        // table.
        Log.secV("SnsAgent", "DB TABLE(friends_profile_info) Has been created.");

        // Marks the transaction for commit; without this call, endTransaction would roll back
        // every table created above.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Drops the six tables with IF EXISTS, so a table that is already gone does not stop the
     * rebuild, then recreates them through createTables; existing rows are not carried over.
     */
    public void upgradeTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS user_basic_info");
        db.execSQL("DROP TABLE IF EXISTS timeline");
        db.execSQL("DROP TABLE IF EXISTS usertimeline");
        db.execSQL("DROP TABLE IF EXISTS detailview");
        db.execSQL("DROP TABLE IF EXISTS status_stream");
        db.execSQL("DROP TABLE IF EXISTS friends_profile_info");

        createTables(db);
    }

    public void wipeData(SQLiteDatabase db) {
        // The six deletes run in one transaction, so the wipe either empties every table or, if
        // one statement fails, leaves them all unchanged.
        db.beginTransaction();

        try {
            db.execSQL("DELETE FROM user_basic_info");
            db.execSQL("DELETE FROM timeline");
            db.execSQL("DELETE FROM usertimeline");
            db.execSQL("DELETE FROM detailview");
            db.execSQL("DELETE FROM status_stream");
            db.execSQL("DELETE FROM friends_profile_info");

            // Reached only if all six deletes succeed; if one throws, the finally block ends the
            // transaction without this mark and every delete is rolled back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

}

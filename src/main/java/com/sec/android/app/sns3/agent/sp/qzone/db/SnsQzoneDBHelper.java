/*
 * Creates, rebuilds and empties the four Qzone tables for the content provider. onCreate and
 * onUpgrade call the base class first and then build the schema. upgradeTables drops every table
 * and reuses createTables, so an upgrade keeps no rows. createTables issues one CREATE TABLE IF
 * NOT EXISTS per table inside a single transaction, and wipeData deletes all rows of the same
 * tables in another transaction while keeping their definitions.
 */
package com.sec.android.app.sns3.agent.sp.qzone.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.secutil.Log;

import com.sec.android.app.sns3.agent.db.SnsDBHelperBase;

public class SnsQzoneDBHelper extends SnsDBHelperBase
{
    public SnsQzoneDBHelper(Context context)
    {
        // Passes the file name and version from SnsQzoneDB with a null cursor factory.
        super(context, SnsQzoneDB.DATABASE_NAME, null, SnsQzoneDB.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        super.onCreate(db);
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        super.onUpgrade(db, oldVersion, newVersion);
        upgradeTables(db);
    }

    public void createTables(SQLiteDatabase db)
    {
        String tableName = null;
        // One buffer is reused for all four statements and cleared after each execSQL, so the next
        // CREATE TABLE does not carry the text of the previous one.
        StringBuffer createDDLBuffer = new StringBuffer();

        // All four statements run in one transaction, which is committed only when
        // setTransactionSuccessful is reached at the end.
        db.beginTransaction();

        // create User Table
        createDDLBuffer.append("CREATE TABLE IF NOT EXISTS ");
        createDDLBuffer.append(SnsQzoneDB.USER_TABLE_NAME + " ");
        createDDLBuffer.append("(");
        // _id is the BaseColumns key the contract classes expose; AUTOINCREMENT keeps ids of
        // deleted rows from being handed out again.
        createDDLBuffer.append("_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,");
        createDDLBuffer.append("user_id VARCHAR(50),");
        createDDLBuffer.append("username TEXT, ");
        // A second insert with the same user_id violates this constraint, so the provider's insert
        // returns null for it.
        createDDLBuffer.append("UNIQUE (user_id)");
        createDDLBuffer.append(");");
        tableName = SnsQzoneDB.USER_TABLE_NAME;

        db.execSQL(createDDLBuffer.toString());
        createDDLBuffer.delete(0, createDDLBuffer.length());
        Log.secV("SnsAgent", "DB TABLE(" + tableName + ") Has been created.");

        // create Feed List Table
        createDDLBuffer.append("CREATE TABLE IF NOT EXISTS ");
        createDDLBuffer.append(SnsQzoneDB.FEED_LIST_TABLE_NAME + " ");
        createDDLBuffer.append("(");
        createDDLBuffer.append("_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,");
        createDDLBuffer.append("feed_id VARCHAR(50),");
        createDDLBuffer.append("type TEXT,");
        createDDLBuffer.append("profile_url TEXT,");
        createDDLBuffer.append("title TEXT,");
        createDDLBuffer.append("message TEXT,");
        createDDLBuffer.append("author_name TEXT,");
        createDDLBuffer.append("author_phonenumber TEXT,");
        createDDLBuffer.append("host_openid TEXT,");
        createDDLBuffer.append("author_openid TEXT,");
        createDDLBuffer.append("like_count INTEGER,");
        createDDLBuffer.append("comment_count INTEGER,");
        createDDLBuffer.append("create_time TIMESTAMP,");
        createDDLBuffer.append("picture TEXT,");
        createDDLBuffer.append("picture_count INTEGER,");
        createDDLBuffer.append("link_uri TEXT,");
        createDDLBuffer.append("original_title TEXT,");
        createDDLBuffer.append("original_message TEXT,");
        createDDLBuffer.append("original_author_name TEXT,");
        createDDLBuffer.append("original_picture TEXT,");
        createDDLBuffer.append("original_picture_count INTEGER, ");
        createDDLBuffer.append("UNIQUE (feed_id)");
        createDDLBuffer.append(");");
        tableName = SnsQzoneDB.FEED_LIST_TABLE_NAME;

        db.execSQL(createDDLBuffer.toString());
        createDDLBuffer.delete(0, createDDLBuffer.length());
        Log.secV("SnsAgent", "DB TABLE(" + tableName + ") Has been created.");

        // create birthday Table
        createDDLBuffer.append("CREATE TABLE IF NOT EXISTS ");
        createDDLBuffer.append(SnsQzoneDB.BIRTHDAY_TABLE_NAME + " ");
        createDDLBuffer.append("(");
        createDDLBuffer.append("_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,");
        createDDLBuffer.append("friend_openid VARCHAR(50),");
        createDDLBuffer.append("host_openid VARCHAR(50),");
        createDDLBuffer.append("name VARCHAR(100),");
        createDDLBuffer.append("month TIMESTAMP,");
        createDDLBuffer.append("day TIMESTAMP,");
        createDDLBuffer.append("pic_url VARCHAR(512),");
        createDDLBuffer.append("gender TEXT,");
        createDDLBuffer.append("lunar_flag TEXT, ");
        // Uniqueness is on friend_openid alone, not combined with host_openid.
        createDDLBuffer.append("UNIQUE (friend_openid)");
        createDDLBuffer.append(");");
        tableName = SnsQzoneDB.BIRTHDAY_TABLE_NAME;

        db.execSQL(createDDLBuffer.toString());
        createDDLBuffer.delete(0, createDDLBuffer.length());
        Log.secV("SnsAgent", "DB TABLE(" + tableName + ") Has been created.");

        // create UserTimeline Table
        createDDLBuffer.append("CREATE TABLE IF NOT EXISTS ");
        createDDLBuffer.append(SnsQzoneDB.USER_TIMELINE_TABLE_NAME + " ");
        createDDLBuffer.append("(");
        createDDLBuffer.append("_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,");
        createDDLBuffer.append("feed_id VARCHAR(50),");
        createDDLBuffer.append("author_name TEXT,");
        createDDLBuffer.append("author_openid TEXT,");
        createDDLBuffer.append("message TEXT,");
        createDDLBuffer.append("picture TEXT,");
        createDDLBuffer.append("create_at TIMESTAMP,");
        createDDLBuffer.append("link_uri TEXT, ");
        // Here the unique key is _id, which is already the primary key, so feed_id may repeat in
        // this table, unlike in feed_list.
        createDDLBuffer.append("UNIQUE (_id)");
        createDDLBuffer.append(");");
        tableName = SnsQzoneDB.USER_TIMELINE_TABLE_NAME;

        db.execSQL(createDDLBuffer.toString());
        createDDLBuffer.delete(0, createDDLBuffer.length());
        Log.secV("SnsAgent", "DB TABLE(" + tableName + ") Has been created.");

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void upgradeTables(SQLiteDatabase db)
    {
        // All four tables are dropped before createTables runs, because its IF NOT EXISTS
        // statements would otherwise leave the old table definitions in place.
        db.execSQL("DROP TABLE IF EXISTS " + SnsQzoneDB.USER_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + SnsQzoneDB.FEED_LIST_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + SnsQzoneDB.BIRTHDAY_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + SnsQzoneDB.USER_TIMELINE_TABLE_NAME);
        createTables(db);
    }

    public void wipeData(SQLiteDatabase db) {
        // All four DELETEs commit together; if one throws, finally ends the transaction without it
        // being marked successful, so none of the deletions take effect.
        db.beginTransaction();
        try {
            // DELETE without a WHERE clause empties the table but keeps its definition, unlike
            // upgradeTables, which drops it.
            db.execSQL("DELETE FROM " + SnsQzoneDB.USER_TABLE_NAME);
            db.execSQL("DELETE FROM " + SnsQzoneDB.FEED_LIST_TABLE_NAME);
            db.execSQL("DELETE FROM " + SnsQzoneDB.BIRTHDAY_TABLE_NAME);
            db.execSQL("DELETE FROM " + SnsQzoneDB.USER_TIMELINE_TABLE_NAME);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}

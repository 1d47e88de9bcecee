/*
 * Creates, rebuilds and empties the three Sina Weibo cache tables: user, friend timeline and user
 * timeline. The constructor passes the database name and version from SnsSinaweiboDB to the base
 * helper. onCreate builds the tables through createTables, and onUpgrade drops them through
 * upgradeTables and then builds them again, so any version change discards all cached rows.
 * wipeData keeps the tables but deletes every row, and the content provider calls it for the wipe
 * URI.
 */
package com.sec.android.app.sns3.agent.sp.sinaweibo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.secutil.Log;

import com.sec.android.app.sns3.agent.db.SnsDBHelperBase;

/**
 * Table layouts here must stay in step with the column names in SnsSinaweiboDB, since every
 * statement is assembled from those constants.
 */
public class SnsSinaweiboDBHelper extends SnsDBHelperBase {    

    /**
     * No cursor factory is given, so the default cursor type is used; raising DATABASE_VERSION is
     * what leads onUpgrade to rebuild the tables.
     */
    public SnsSinaweiboDBHelper(Context context) {
        super(context, // Context
                SnsSinaweiboDB.DATABASE_NAME,  // Database Name 
                null,        // SQLiteDatabase.CursorFactory
                SnsSinaweiboDB.DATABASE_VERSION);  // Database Version
    }

    @Override
    public void onCreate(SQLiteDatabase db)    
    {
        // The base class runs its own creation work first, then this class adds its three tables.
        super.onCreate(db);
        createTables(db);
    }

    /**
    * called by the framework, if the database version increases 
    */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // After the base class upgrade, the tables are simply dropped and recreated, with no data
        // migration whatever the old and new versions are.
        super.onUpgrade(db, oldVersion, newVersion);
        upgradeTables(db);
    }

    /**
     * Builds each CREATE statement from constants; the user one becomes CREATE TABLE IF NOT EXISTS
     * user (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,user_id VARCHAR(50),username TEXT,
     * UNIQUE (user_id)); and IF NOT EXISTS makes a repeat call leave existing tables untouched.
     */
    public void createTables(SQLiteDatabase db) {
        /*
         * Database SnsSinaweiboDB structure create 
         */

        StringBuffer TBL_Create_user = new StringBuffer();

        StringBuffer TBL_Create_FriendTimelineList = new StringBuffer();

        StringBuffer TBL_Create_UserTimelineList = new StringBuffer();

        // All three CREATE statements run inside one transaction, which is committed only once
        // setTransactionSuccessful has been called before endTransaction.
        db.beginTransaction();
        
        /* Table Create: Insert Data: */
        TBL_Create_user.append("CREATE TABLE IF NOT EXISTS ");
        TBL_Create_user.append(SnsSinaweiboDB.USER_TABLE_NAME);
        TBL_Create_user.append(" (");
        TBL_Create_user.append(BaseColumns._ID);
        // AUTOINCREMENT keeps _id values rising and never reuses IDs of deleted rows, even after a
        // wipe.
        TBL_Create_user.append(" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,");
        TBL_Create_user.append(SnsSinaweiboDB.User.USER_ID);
        // SQLite does not enforce the 50 length; the column simply gets text affinity.
        TBL_Create_user.append(" VARCHAR(50),");
        TBL_Create_user.append(SnsSinaweiboDB.User.USERNAME);
        TBL_Create_user.append(" TEXT");
        // A second row with the same user_id breaks this constraint, so a plain insert of it fails
        // instead of adding a duplicate.
        TBL_Create_user.append(", UNIQUE (");
        TBL_Create_user.append(SnsSinaweiboDB.User.USER_ID);
        TBL_Create_user.append(")");
        TBL_Create_user.append(");");

        db.execSQL(TBL_Create_user.toString());
        Log.secV("SnsAgent", "DB TABLE(" + SnsSinaweiboDB.USER_TABLE_NAME + ") Has been created.");   


        /* Table Create: Insert Data: */
        TBL_Create_FriendTimelineList.append("CREATE TABLE IF NOT EXISTS ");
        TBL_Create_FriendTimelineList.append(SnsSinaweiboDB.FRIEND_TIMELINE_TABLE_NAME);
        TBL_Create_FriendTimelineList.append(" (");
        TBL_Create_FriendTimelineList.append(BaseColumns._ID);
        TBL_Create_FriendTimelineList.append(" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,");
        TBL_Create_FriendTimelineList.append(SnsSinaweiboDB.FriendTimeline.FEED_ID);
        TBL_Create_FriendTimelineList.append(" VARCHAR(50),");
        TBL_Create_FriendTimelineList.append(SnsSinaweiboDB.FriendTimeline.TYPE);
        TBL_Create_FriendTimelineList.append(" TEXT,");
        TBL_Create_FriendTimelineList.append(SnsSinaweiboDB.FriendTimeline.ICON);
        TBL_Create_FriendTimelineList.append(" TEXT,");
        TBL_Create_FriendTimelineList.append(SnsSinaweiboDB.FriendTimeline.CAPTION);
        TBL_Create_FriendTimelineList.append(" TEXT,");
        TBL_Create_FriendTimelineList.append(SnsSinaweiboDB.FriendTimeline.MESSAGE);
        TBL_Create_FriendTimelineList.append(" TEXT,");
        TBL_Create_FriendTimelineList.append(SnsSinaweiboDB.FriendTimeline.DESCRIPTION);
        TBL_Create_FriendTimelineList.append(" TEXT,");
        TBL_Create_FriendTimelineList.append(SnsSinaweiboDB.FriendTimeline.FROM_NAME);
        TBL_Create_FriendTimelineList.append(" TEXT,");
        TBL_Create_FriendTimelineList.append(SnsSinaweiboDB.FriendTimeline.CREATE_TIME);
        TBL_Create_FriendTimelineList.append(" TIMESTAMP,");
        TBL_Create_FriendTimelineList.append(SnsSinaweiboDB.FriendTimeline.UPDATED_TIME);
        TBL_Create_FriendTimelineList.append(" TIMESTAMP,");
        TBL_Create_FriendTimelineList.append(SnsSinaweiboDB.FriendTimeline.PICTURE);
        TBL_Create_FriendTimelineList.append(" TEXT");
        // post_id must be unique, which is why the timeline commands clear the table before
        // writing a fresh list.
        TBL_Create_FriendTimelineList.append(", UNIQUE (");
        TBL_Create_FriendTimelineList.append(SnsSinaweiboDB.FriendTimeline.FEED_ID);
        TBL_Create_FriendTimelineList.append(")");
        TBL_Create_FriendTimelineList.append(");");

        // Runs the assembled statement, which needs no bound arguments since every part is a
        // constant.
        db.execSQL(TBL_Create_FriendTimelineList.toString());
        Log.secV("SnsAgent", "DB TABLE(" + SnsSinaweiboDB.FRIEND_TIMELINE_TABLE_NAME + ") Has been created.");   

               
        /* Table Create: Insert Data: */
        TBL_Create_UserTimelineList.append("CREATE TABLE IF NOT EXISTS ");
        TBL_Create_UserTimelineList.append(SnsSinaweiboDB.USER_TIMELINE_TABLE_NAME);
        TBL_Create_UserTimelineList.append(" (");
        TBL_Create_UserTimelineList.append(BaseColumns._ID);
        TBL_Create_UserTimelineList.append(" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,");
        TBL_Create_UserTimelineList.append(SnsSinaweiboDB.UserTimeLine.FEED_ID);
        TBL_Create_UserTimelineList.append(" VARCHAR(50),");
        TBL_Create_UserTimelineList.append(SnsSinaweiboDB.UserTimeLine.TYPE);
        TBL_Create_UserTimelineList.append(" TEXT,");
        TBL_Create_UserTimelineList.append(SnsSinaweiboDB.UserTimeLine.ICON);
        TBL_Create_UserTimelineList.append(" TEXT,");
        TBL_Create_UserTimelineList.append(SnsSinaweiboDB.UserTimeLine.CAPTION);
        TBL_Create_UserTimelineList.append(" TEXT,");
        TBL_Create_UserTimelineList.append(SnsSinaweiboDB.UserTimeLine.MESSAGE);
        TBL_Create_UserTimelineList.append(" TEXT,");
        TBL_Create_UserTimelineList.append(SnsSinaweiboDB.UserTimeLine.DESCRIPTION);
        TBL_Create_UserTimelineList.append(" TEXT,");
        TBL_Create_UserTimelineList.append(SnsSinaweiboDB.UserTimeLine.FROM_NAME);
        TBL_Create_UserTimelineList.append(" TEXT,");
        TBL_Create_UserTimelineList.append(SnsSinaweiboDB.UserTimeLine.CREATE_TIME);
        TBL_Create_UserTimelineList.append(" TIMESTAMP,");
        TBL_Create_UserTimelineList.append(SnsSinaweiboDB.UserTimeLine.UPDATED_TIME);
        TBL_Create_UserTimelineList.append(" TIMESTAMP,");
        TBL_Create_UserTimelineList.append(SnsSinaweiboDB.UserTimeLine.PICTURE);
        TBL_Create_UserTimelineList.append(" TEXT");
        TBL_Create_UserTimelineList.append(", UNIQUE (");
        TBL_Create_UserTimelineList.append(SnsSinaweiboDB.UserTimeLine.FEED_ID);
        TBL_Create_UserTimelineList.append(")");
        TBL_Create_UserTimelineList.append(");");

        db.execSQL(TBL_Create_UserTimelineList.toString());
        Log.secV("SnsAgent", "DB TABLE(" + SnsSinaweiboDB.USER_TIMELINE_TABLE_NAME + ") Has been created.");   

        // Marks the work as done so that the following endTransaction commits it instead of
        // rolling it back.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

/**
 * Called from onUpgrade; it drops all three tables and then builds them empty again.
 */
public void upgradeTables(SQLiteDatabase db) {
        
       // IF EXISTS lets the drop succeed even when the table was never created.
       db.execSQL("DROP TABLE IF EXISTS " + SnsSinaweiboDB.USER_TABLE_NAME);
       db.execSQL("DROP TABLE IF EXISTS " + SnsSinaweiboDB.FRIEND_TIMELINE_TABLE_NAME);
       db.execSQL("DROP TABLE IF EXISTS " + SnsSinaweiboDB.USER_TIMELINE_TABLE_NAME);

       // Recreates the schema with the current column layout once the old tables are gone.
       createTables(db);     
        
    }

/**
 * Empties the tables while keeping their schema, so the provider can go on inserting right away.
 */
public void wipeData(SQLiteDatabase db) {
    
    // One transaction covers all three deletes, so either every table is emptied or, if a
    // statement throws, none are.
    db.beginTransaction();
    
    try {
       // DELETE with no WHERE removes every row of the table.
       db.execSQL("DELETE FROM " + SnsSinaweiboDB.USER_TABLE_NAME);
       db.execSQL("DELETE FROM " + SnsSinaweiboDB.FRIEND_TIMELINE_TABLE_NAME);
       db.execSQL("DELETE FROM " + SnsSinaweiboDB.USER_TIMELINE_TABLE_NAME);
        
       // Reached only when all three deletes succeeded; without it the finally block rolls the
       // work back.
       db.setTransactionSuccessful();
    } finally {
       // In finally, so the transaction is always closed, committing after success and rolling
       // back after an exception.
       db.endTransaction();
    }
}

}

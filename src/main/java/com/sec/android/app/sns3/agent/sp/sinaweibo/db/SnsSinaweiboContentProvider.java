/*
 * Serves the Sina Weibo cache tables to other components through content URIs under one authority.
 * A static UriMatcher turns each URI path into a code, and every operation switches on that code
 * to pick the user, friend timeline or user timeline table, throwing IllegalArgumentException for
 * an unknown URI. All operations share one SnsSinaweiboDBHelper built in onCreate, which supplies
 * the readable or writable database. The wipe URI is accepted only by delete, where it clears all
 * three tables at once through the helper.
 */
package com.sec.android.app.sns3.agent.sp.sinaweibo.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.sec.android.app.sns3.agent.db.SnsDBWrapper;

/**
 * S3 Sina Weibo Content Provider
 */
public class SnsSinaweiboContentProvider extends ContentProvider {
    /**
     * Built once in the static block; it matches only the exact paths registered there, so a URI
     * with an extra segment such as a row ID gives NO_MATCH.
     */
    private static final UriMatcher uriMatcher;
    private static final int USER_TIMELINES = 100;
    private static final int FRIEND_TIMELINES = 200;
    private static final int USER = 300;
    /**
     * Code for the wipe path; only delete handles it, so query, insert, update and getType reject
     * it as unknown.
     */
    private static final int WIPE_SW_DATA = 2000;
    
    /**
     * Created in onCreate; every other method uses it to open the database.
     */
    private SnsSinaweiboDBHelper mOpenHelper = null;

    static {
        // NO_MATCH is what match returns for any URI not added below, which sends the switch
        // statements to their default branch.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        uriMatcher.addURI("com.sec.android.app.sns3.sp.sinaweibo", "usertimeline", USER_TIMELINES);
        uriMatcher.addURI("com.sec.android.app.sns3.sp.sinaweibo", "friendtimeline", FRIEND_TIMELINES);
        uriMatcher.addURI("com.sec.android.app.sns3.sp.sinaweibo", "user", USER);
        uriMatcher.addURI("com.sec.android.app.sns3.sp.sinaweibo", "wipe_sw_data", WIPE_SW_DATA);
    }

    /**
     * Sina Weibo Content Provider Create
     */
    @Override 
    public boolean onCreate() {
        // Only the helper is created here; the database itself is opened later by the first get
        // call in a query or write.
        mOpenHelper = new SnsSinaweiboDBHelper(getContext());
        return false;
    }

    /**
     * Sina Weibo Content Provider Query
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        
        Cursor c = null;
        
        // Matched before the database is opened, but an unknown URI still throws only after the
        // database has been opened below.
        int match = uriMatcher.match(uri);

        SQLiteDatabase db = mOpenHelper.getReadableDatabase();

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        // Stays null, so results are never grouped.
        String sGroupby = null;

        switch(match) {
            case USER_TIMELINES:
                qb.setTables(SnsSinaweiboDB.USER_TIMELINE_TABLE_NAME);
                break;
                
            case FRIEND_TIMELINES:
                qb.setTables(SnsSinaweiboDB.FRIEND_TIMELINE_TABLE_NAME);
                break;
                
            case USER:
                qb.setTables(SnsSinaweiboDB.USER_TABLE_NAME);
                break;
                
            // An unmatched URI fails here, before any SQL is built.
            default:
                // If the URI doesn't match any of the known patterns, throw an exception.
                throw new IllegalArgumentException(
                    "Unknown URI : " + uri);
        }
        
        // An SQLiteException is printed and swallowed, so the caller receives a null cursor
        // instead of an error.
        try {
            c = qb.query(
                db,              /* SQLite Database */
                projection,      /* Columns to return from the query */
                selection,       /* Columns for the "where" clause */
                selectionArgs,   /* Values for the "where" clause */
                sGroupby,        /* group */
                null,            /* having */
               sortOrder) ;     /* sort order */
       } catch (SQLiteException e) {
           e.printStackTrace();
       }
        
        // Null either after a caught SQLite error or when the builder yields no cursor.
        return c;
    }

    /**
     * Sina Weibo Content Provider Get Type
     */    
    @Override
    public String getType(Uri uri) {
        // Each known code maps to a fixed MIME string; the wipe code and unknown URIs throw.
        int match = uriMatcher.match(uri);
        String strType = null;
        
        switch (match) {
            case USER_TIMELINES:
                strType = "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.twitter.usertimeline";
                break;
                
            case FRIEND_TIMELINES:
                strType = SnsSinaweiboDB.FriendTimeline.CONTENT_TYPE;
                break;
                
            case USER:
                strType = SnsSinaweiboDB.User.CONTENT_TYPE;
                break;
          
           default:
                // throw an exception. 
               throw new IllegalArgumentException("Unknown URI : " + uri);
        }

        return strType; 
    }

    /**
     * Sina Weibo Content Provider Insert
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = uriMatcher.match(uri);

        // Stays -1 if the insert fails or an SQLiteException is caught, which makes the method
        // return null.
        long rowID = -1;

        // The catch covers only SQLiteException, so the IllegalArgumentException for an unknown
        // URI still reaches the caller.
        try {
           SQLiteDatabase db = mOpenHelper.getWritableDatabase();       

           switch(match) {
               case USER_TIMELINES:
                   rowID = db.insert(SnsSinaweiboDB.USER_TIMELINE_TABLE_NAME, null, values);
               break;

               case FRIEND_TIMELINES:
                rowID = db.insert(SnsSinaweiboDB.FRIEND_TIMELINE_TABLE_NAME, null, values);
               break;

               case USER:
                rowID = db.insert(SnsSinaweiboDB.USER_TABLE_NAME, null, values);
               break;
      
               default:
               // throw an exception. 
                throw new IllegalArgumentException("Unknown URI : " + uri);
           }

       } catch (SQLiteException e) {
           e.printStackTrace();
       }

       // Returns the table URI that was passed in, not a URI for the new row; null signals
       // failure, for example a duplicate UNIQUE key.
       return (rowID == -1) ? null : uri;
    }

    /**
     * Sina Weibo Content Provider Bulk Insert
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {

        // Counts only successful rows: inserting three values where one repeats a UNIQUE key
        // returns 2. Each row goes through insert separately, with no shared transaction.
        int cnt = 0;
        int numValues = values.length;
        for (int i = 0; i < numValues; i++) {
            if (insert(uri, values[i]) != null ) { cnt++; }
        }
        return cnt;
    }

    /**
     * Sina Weibo Content Provider Delete
     */
    @Override
    public int delete(Uri uri, String whereClause, String[] whereArgs) {
        // Match code decides both the table and whether the caller's where clause is used.
        int match = uriMatcher.match(uri);

        int count = -1;

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();

        switch(match) {
            case USER_TIMELINES:
                count = SnsDBWrapper.onDelete(db, SnsSinaweiboDB.USER_TIMELINE_TABLE_NAME, null, null);
                break;
                
            case FRIEND_TIMELINES:
                count = SnsDBWrapper.onDelete(db, SnsSinaweiboDB.FRIEND_TIMELINE_TABLE_NAME, whereClause, whereArgs);
                break;

            case USER:
                count = SnsDBWrapper.onDelete(db, SnsSinaweiboDB.USER_TABLE_NAME, whereClause, whereArgs);
                break;

            // The logout command's wipe URI arrives here; the helper empties all three tables in
            // one transaction.
            case WIPE_SW_DATA:
                mOpenHelper.wipeData(db);
                break;
                
            default:
            // throw an exception. 
                throw new IllegalArgumentException("Unknown URI : " + uri);
        }

        return count;
    }

    /**
     * Sina Weibo Content Provider Update
     */
    @Override
    public int update(Uri uri, ContentValues values, String whereClause, String[] whereArgs) {
        int match = uriMatcher.match(uri);

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        String tableName = null;
  
        // Unknown URIs throw before the update runs; tableName is set on every other path.
        switch(match) {
            case USER_TIMELINES:
                tableName = SnsSinaweiboDB.USER_TIMELINE_TABLE_NAME;
                break;

            case FRIEND_TIMELINES:
                tableName = SnsSinaweiboDB.FRIEND_TIMELINE_TABLE_NAME;
                break;

            case USER:
                tableName = SnsSinaweiboDB.USER_TABLE_NAME;
                break;

            default:
            // throw an exception. 
            throw new IllegalArgumentException("Unknown URI : " + uri);
        }

       // The actual update, with the caller's where clause and arguments, is left to SnsDBWrapper.
       return SnsDBWrapper.onUpdate(db, tableName, values, whereClause, whereArgs);
    }
}

/*
 * Exposes the Qzone SQLite tables through Android's content provider interface. A static
 * UriMatcher maps each table-name path under the authority to an int code. query, getType, insert,
 * delete and update each switch on that code to pick a table, and throw IllegalArgumentException
 * for paths they do not handle. The database comes from the SnsQzoneDBHelper built in onCreate, so
 * every other method needs onCreate to have run first. The extra wipe path is handled only by
 * delete, which empties all four tables through the helper.
 */
package com.sec.android.app.sns3.agent.sp.qzone.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.sec.android.app.sns3.agent.db.SnsDBWrapper;

public class SnsQzoneContentProvider extends ContentProvider {

    // TYPES for UriMatcher
    private static final int USER_TIMELINES = 100;

    private static final int FEED_LIST = 200;

    private static final int USER = 300;

    private static final int BIRTHDAY = 400;

    /**
     * Code for the wipe path; only delete has a case for it, so the other operations reject it as
     * an unknown URI.
     */
    private static final int WIPE_QZ_DATA = 2000;

    /**
     * Built once in the static block and shared by all instances; match returns NO_MATCH (-1) for
     * any path not registered, which falls into each switch's default branch.
     */
    private static final UriMatcher uriMatcher;

    private SnsQzoneDBHelper mOpenHelper = null;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        uriMatcher.addURI(SnsQzoneDB.AUTHORITY, SnsQzoneDB.USER_TIMELINE_TABLE_NAME, USER_TIMELINES);
        uriMatcher.addURI(SnsQzoneDB.AUTHORITY, SnsQzoneDB.FEED_LIST_TABLE_NAME, FEED_LIST);
        uriMatcher.addURI(SnsQzoneDB.AUTHORITY, SnsQzoneDB.USER_TABLE_NAME, USER);
        uriMatcher.addURI(SnsQzoneDB.AUTHORITY, SnsQzoneDB.BIRTHDAY_TABLE_NAME, BIRTHDAY);
        uriMatcher.addURI(SnsQzoneDB.AUTHORITY, SnsQzoneDB.WIPE_QZONE_DATA.WIPE_QZ_DATA, WIPE_QZ_DATA);
    }

    @Override
    public boolean onCreate() {

        // Every other method dereferences this helper, so they all rely on this assignment having
        // happened.
        mOpenHelper = new SnsQzoneDBHelper(getContext());
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        SQLiteDatabase db;

        // Starts as the caller's sort order; the birthday case replaces it, so callers cannot
        // choose how birthday rows are ordered.
        String orderBy = sortOrder;
        String groupBy = null;
        Cursor cur = null;

        int uType = uriMatcher.match(uri);
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        db = mOpenHelper.getReadableDatabase();

        switch (uType) {
            case USER_TIMELINES:
                qb.setTables(SnsQzoneDB.USER_TIMELINE_TABLE_NAME);
                break;
            case FEED_LIST:
                qb.setTables(SnsQzoneDB.FEED_LIST_TABLE_NAME);
                break;
            case USER:
                qb.setTables(SnsQzoneDB.USER_TABLE_NAME);
                break;
            case BIRTHDAY:
                qb.setTables(SnsQzoneDB.BIRTHDAY_TABLE_NAME);
                // birthdays are always ordered by day
                orderBy = SnsQzoneDB.BirthdayColumns.BIRTHDAY_DAY + " ASC";
                break;
            default:
                throw new IllegalArgumentException("Unknown URI : " + uri);

        }
        try {
            // On an SQLiteException, such as an unknown column in projection or selection, the
            // trace is printed and null is returned instead of a cursor, so callers must handle a
            // null result.
            cur = qb.query(db, projection, selection, selectionArgs, groupBy, null, orderBy);
        } catch (SQLiteException ex) {
            ex.printStackTrace();
        }

        return cur;

    }

    @Override
    public String getType(Uri uri) {
        String ret = "";

        int uType = uriMatcher.match(uri);

        switch (uType) {
            case USER_TIMELINES:
                ret = SnsQzoneDB.UserTimeLine.CONTENT_TYPE;
                break;
            case FEED_LIST:
                ret = SnsQzoneDB.FeedList.CONTENT_TYPE;
                break;
            case USER:
                ret = SnsQzoneDB.User.CONTENT_TYPE;
                break;
            case BIRTHDAY:
                ret = SnsQzoneDB.Birthday.CONTENT_TYPE;
                break;
            default:
                // The wipe path has no MIME type and also ends up here.
                throw new IllegalArgumentException("Unknown URI : " + uri);
        }

        return ret;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        SQLiteDatabase db;
        long id = -1;

        int uType = uriMatcher.match(uri);

        try {
            db = mOpenHelper.getWritableDatabase();

            switch (uType) {

                case USER_TIMELINES:
                    id = db.insert(SnsQzoneDB.USER_TIMELINE_TABLE_NAME, null, values);
                    break;
                case FEED_LIST:
                    id = db.insert(SnsQzoneDB.FEED_LIST_TABLE_NAME, null, values);
                    break;
                case USER:
                    id = db.insert(SnsQzoneDB.USER_TABLE_NAME, null, values);
                    break;
                case BIRTHDAY:
                    id = db.insert(SnsQzoneDB.BIRTHDAY_TABLE_NAME, null, values);
                    break;
                default:
                    // This exception is not an SQLiteException, so it escapes the catch below
                    // instead of turning into a null return.
                    throw new IllegalArgumentException("Unknown URI : " + uri);
            }
        } catch (SQLiteException ex) {
            ex.printStackTrace();
        }
        // A value of -1 means either that db.insert reported failure or that an SQLiteException
        // was caught; on success the table URI passed in is returned, without the new row id
        // appended.
        if (id == -1) {
            return null;
        } else {
            return uri;
        }
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        // Inserts one row at a time through insert and counts only calls that returned a URI; for
        // three values where the second repeats an existing feed_id, the result is 2 and the other
        // rows are still inserted.
        int numValues = values.length;
        int cnt = 0;

        for (int i = 0; i < numValues; i++) {
            if (insert(uri, values[i]) != null) {
                cnt++;
            }
        }
        return cnt;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db;

        int uType = uriMatcher.match(uri);
        int ret = -1;

        db = mOpenHelper.getWritableDatabase();
        switch (uType) {
            case USER_TIMELINES:
                // Null selection and arguments are passed, so the caller's selection is not used
                // for this table and the whole user timeline table goes to the delete.
                ret = SnsDBWrapper.onDelete(db, SnsQzoneDB.USER_TIMELINE_TABLE_NAME, null, null);
                break;
            case FEED_LIST:
                ret = SnsDBWrapper.onDelete(db, SnsQzoneDB.FEED_LIST_TABLE_NAME, selection, selectionArgs);
                break;
            case USER:
                ret = SnsDBWrapper.onDelete(db, SnsQzoneDB.USER_TABLE_NAME, selection, selectionArgs);
                break;
            case BIRTHDAY:
                ret = SnsDBWrapper.onDelete(db, SnsQzoneDB.BIRTHDAY_TABLE_NAME, selection, selectionArgs);
                break;
            case WIPE_QZ_DATA:
                // Empties all four tables; ret stays -1 on this path, so the returned value is not
                // a count of removed rows.
                mOpenHelper.wipeData(db);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI : " + uri);
        }

        return ret;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        SQLiteDatabase db;
        String tableName = null;
        int ret = -1;

        int uType = uriMatcher.match(uri);

        db = mOpenHelper.getWritableDatabase();

        switch (uType) {
            case USER_TIMELINES:
                tableName = SnsQzoneDB.USER_TIMELINE_TABLE_NAME;
                break;
            case FEED_LIST:
                tableName = SnsQzoneDB.FEED_LIST_TABLE_NAME;
                break;
            case USER:
                tableName = SnsQzoneDB.USER_TABLE_NAME;
                break;
            case BIRTHDAY:
                tableName = SnsQzoneDB.BIRTHDAY_TABLE_NAME;
                break;
            default:
                throw new IllegalArgumentException("Unknown URI : " + uri);
        }

        // Unlike delete, update has no wipe case and passes the caller's selection through for
        // every table.
        ret = SnsDBWrapper.onUpdate(db, tableName, values, selection, selectionArgs);
        return ret;

    }

}

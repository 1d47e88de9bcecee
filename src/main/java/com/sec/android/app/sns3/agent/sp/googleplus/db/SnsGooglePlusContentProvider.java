/*
 * Exposes the five Google+ tables of the database opened by SnsGooglePlusDBHelper through one
 * content authority, with a static UriMatcher turning each path into a code. Every query, insert,
 * update and delete matches the URI first, picks the table for that code and then runs the call on
 * the helper's database; an unmatched path throws IllegalArgumentException. onCreate sets the
 * context and helper that every later call shares. Writes notify observers of the exact URI used.
 * A status_stream query with update=true also sends a broadcast before reading, and a delete on
 * wipe_GP_data empties all tables at once.
 */
package com.sec.android.app.sns3.agent.sp.googleplus.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.sec.android.app.sns3.agent.db.SnsDBWrapper;
import com.sec.android.app.sns3.agent.sp.googleplus.db.SnsGooglePlusDB.FriendsProfileInfo;
import com.sec.android.app.sns3.agent.sp.googleplus.db.SnsGooglePlusDB.StatusStream;
import com.sec.android.app.sns3.agent.sp.googleplus.db.SnsGooglePlusDB.UserGpBasicInfo;
import com.sec.android.app.sns3.agent.sp.googleplus.db.SnsGooglePlusDB.UserGpFeedInfo;
import com.sec.android.app.sns3.agent.sp.googleplus.db.SnsGooglePlusDB.UserProfileInfo;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/**
 * ContentProvider class for connecting with Activities like
 * UI, Import or DBAccess
 * 
 */
public class SnsGooglePlusContentProvider extends ContentProvider {

    /**
     * Created once in onCreate and shared by every call; each method asks it for a readable or
     * writable database instead of keeping one open.
     */
    private SnsGooglePlusDBHelper mOpenHelper = null;

    /**
     * Built in the static block before any instance exists, so every provider instance matches
     * paths against the same table.
     */
    private static final UriMatcher uriMatcher;

    /**
     * Match codes returned by uriMatcher; a code is accepted by a method only if that method's
     * switch has a case for it.
     */
    private static final int USER_BASIC_INFO = 100;
    private static final int USER_PROFILE_INFO = 200;
    private static final int USER_FEED_INFO = 300;
    private static final int FRIENDS_PROFILE_INFO = 400;
    private static final int STATUS_STREAM = 500;
    /**
     * Only delete has a case for this code; query, insert, getType and update reach their default
     * branch and throw for it.
     */
    private static final int WIPE_GP_DATA = 2400;

    /**
     * Set in onCreate and used to send broadcasts and to reach the ContentResolver for change
     * notices.
     */
    private Context mContext;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(SnsGooglePlusDB.AUTHORITY, "user_basic_info", USER_BASIC_INFO);
        uriMatcher.addURI(SnsGooglePlusDB.AUTHORITY, "user_profile_info", USER_PROFILE_INFO);
        uriMatcher.addURI(SnsGooglePlusDB.AUTHORITY, "user_feed_info", USER_FEED_INFO);
        uriMatcher.addURI(SnsGooglePlusDB.AUTHORITY, "friends_profile_info", FRIENDS_PROFILE_INFO);
        uriMatcher.addURI(SnsGooglePlusDB.AUTHORITY, "status_stream", STATUS_STREAM);
        uriMatcher.addURI(SnsGooglePlusDB.AUTHORITY, "wipe_GP_data", WIPE_GP_DATA);
    }

    /**
     * Only stores the context and builds the helper; the database file is opened by the first
     * getReadableDatabase or getWritableDatabase call in a later method.
     */
    @Override
    public boolean onCreate() {
        mContext = getContext();
        mOpenHelper = new SnsGooglePlusDBHelper(mContext);
        return false;
    }

    /**
     * Picks the table from the URI and runs a single SQLiteQueryBuilder query with no GROUP BY or
     * HAVING. Projection, selection, args and sort order pass through unchanged, so a null
     * sortOrder gives no ordering; the DEFAULT_SORT_ORDER constants are not applied here.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Cursor c = null;
        int uriType = uriMatcher.match(uri);
        String groupBy = null;
        String having = null;
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        switch (uriType) {
            case USER_PROFILE_INFO:
                qb.setTables(SnsGooglePlusDB.USER_PROFILE_TABLE_NAME);
                break;

            case USER_BASIC_INFO:
                qb.setTables(SnsGooglePlusDB.USER_BASIC_INFO_TABLE_NAME);
                break;

            case USER_FEED_INFO:
                qb.setTables(SnsGooglePlusDB.USER_FEED_TABLE_NAME);
                break;

            case FRIENDS_PROFILE_INFO:
                qb.setTables(SnsGooglePlusDB.FRIENDS_PROFILE_TABLE_NAME);
                break;

            case STATUS_STREAM:
                qb.setTables(SnsGooglePlusDB.STATUS_STREAM_TABLE_NAME);

                // "update=true" asks for a fresh fetch of the given user's stream
                String update = uri.getQueryParameter("update");
                boolean toFetch = false;
                if ("true".equals(update)) {
                    toFetch = true;
                }
                if (toFetch) {
                    // The broadcast goes out only when update=true and the value
                    // SnsUtil.parseQueryParam returns for from_id is non-null. Example:
                    // status_stream?update=true with selection from_id=? hands that selection and
                    // its args to the parser; without update=true no broadcast is sent.
                    String from_id = SnsUtil.parseQueryParam(selection, selectionArgs, "from_id");
                    if (from_id != null) {
                        // Sent before the local read below and not waited on, so the returned
                        // cursor holds whichever rows are stored at this moment.
                        Intent broadcastIntent = new Intent(
                                "com.sec.android.app.sns.profile.ACTION_GOOGLEPLUS_REQUESTED");
                        broadcastIntent.putExtra("id", from_id);
                        mContext.sendBroadcast(broadcastIntent);
                    }
                }
                break;

            default:
                throw new IllegalArgumentException("Unknown URI : " + uri);
        }

        // An SQLiteException is printed and swallowed, so the caller gets a null cursor instead of
        // an exception.
        try {
            c = qb.query(db, projection, selection, selectionArgs,
                    groupBy, having, sortOrder);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return c;
    }

    /**
     * Returns each table's dir MIME type; no path takes a row id, so the CONTENT_ITEM_TYPE
     * constants are not returned, and wipe_GP_data throws here.
     */
    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case USER_BASIC_INFO:
                return UserGpBasicInfo.CONTENT_TYPE;

            case USER_PROFILE_INFO:
                return UserProfileInfo.CONTENT_TYPE;

            case USER_FEED_INFO:
                return UserGpFeedInfo.CONTENT_TYPE;

            case FRIENDS_PROFILE_INFO:
                return FriendsProfileInfo.CONTENT_TYPE;

            case STATUS_STREAM:
                return StatusStream.CONTENT_TYPE;

            default:
                throw new IllegalArgumentException("Unknown URI : " + uri);
        }
    }

    /**
     * Inserts one row and returns the same URI on success, not one with the new row id appended.
     * SQLiteDatabase.insert returns -1 when the row is rejected, for example when a UNIQUE column
     * such as user_id already holds that value, and -1 becomes a null result.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int uriType = uriMatcher.match(uri);
        SQLiteDatabase db = null;
        long id = -1;

        try {
            // Opening the database sits inside the try, so an SQLiteException while opening also
            // ends in a null return.
            db = mOpenHelper.getWritableDatabase();
            switch (uriType) {
                case USER_BASIC_INFO:
                    // table to add new record to
                    id = db.insert(SnsGooglePlusDB.USER_BASIC_INFO_TABLE_NAME, null, values);
                    break;

                case USER_PROFILE_INFO:
                    id = db.insert(SnsGooglePlusDB.USER_PROFILE_TABLE_NAME, null, values);
                    break;

                case USER_FEED_INFO:
                    id = db.insert(SnsGooglePlusDB.USER_FEED_TABLE_NAME, null, values);
                    break;

                case FRIENDS_PROFILE_INFO:
                    id = db.insert(SnsGooglePlusDB.FRIENDS_PROFILE_TABLE_NAME, null, values);
                    break;

                case STATUS_STREAM:
                    id = db.insert(SnsGooglePlusDB.STATUS_STREAM_TABLE_NAME, null, values);
                    break;

                default:
                    // IllegalArgumentException is not an SQLiteException, so it escapes the catch
                    // and reaches the caller.
                    throw new IllegalArgumentException("Unknown URI : " + uri);
            }
            // Runs after every matched insert, including one where insert returned -1.
            mContext.getContentResolver().notifyChange(uri, null);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return (id == -1) ? null : uri;

    }

    /**
     * Calls insert once per element with no shared transaction, so each row commits and notifies
     * on its own, and a rejected row does not undo the others. Example: three status_stream rows
     * where the second repeats a stored post_id return 2.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int numInserted = 0;
        int len = values.length;
        for (int i = 0; i < len; i++) {
            if (insert(uri, values[i]) != null) {
                numInserted++;
            }
        }
        return numInserted;
    }

    /**
     * Table paths delete through SnsDBWrapper.onDelete and return its count. For wipe_GP_data the
     * helper empties all five tables and rowDeleted keeps its start value, so -1 is returned.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int uriType = uriMatcher.match(uri);
        SQLiteDatabase db = null;
        int rowDeleted = -1;

        // Not inside a try, so a failure while opening the database propagates to the caller,
        // unlike in insert.
        db = mOpenHelper.getWritableDatabase();
        switch (uriType) {
            case USER_BASIC_INFO:
                rowDeleted = SnsDBWrapper.onDelete(db, SnsGooglePlusDB.USER_BASIC_INFO_TABLE_NAME,
                        selection,
                        selectionArgs);
                break;

            case USER_PROFILE_INFO:
                rowDeleted = SnsDBWrapper.onDelete(db, SnsGooglePlusDB.USER_PROFILE_TABLE_NAME, selection,
                        selectionArgs);
                break;

            case USER_FEED_INFO:
                rowDeleted = SnsDBWrapper.onDelete(db, SnsGooglePlusDB.USER_FEED_TABLE_NAME, selection,
                        selectionArgs);
                break;

            case FRIENDS_PROFILE_INFO:
                rowDeleted = SnsDBWrapper.onDelete(db, SnsGooglePlusDB.FRIENDS_PROFILE_TABLE_NAME,
                        selection,
                        selectionArgs);
                break;

            case STATUS_STREAM:
                rowDeleted = SnsDBWrapper.onDelete(db, SnsGooglePlusDB.STATUS_STREAM_TABLE_NAME,
                        selection,
                        selectionArgs);
                break;

            case WIPE_GP_DATA:
                mOpenHelper.wipeData(db);
                break;

            default:
                throw new IllegalArgumentException("Unknown URI : " + uri);
        }
        // Notifies only the URI passed in, so a wipe reports a change on wipe_GP_data and not on
        // each emptied table's URI.
        mContext.getContentResolver().notifyChange(uri, null);
        return rowDeleted;
    }

    /**
     * Resolves the table the same way query does, then leaves the write and its row count to
     * SnsDBWrapper.onUpdate; exceptions it throws are not caught here.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int uriType = uriMatcher.match(uri);
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        String tableName;
        switch (uriType) {
            case USER_BASIC_INFO:
                tableName = SnsGooglePlusDB.USER_BASIC_INFO_TABLE_NAME;
                break;

            case USER_PROFILE_INFO:
                tableName = SnsGooglePlusDB.USER_PROFILE_TABLE_NAME;
                break;

            case USER_FEED_INFO:
                tableName = SnsGooglePlusDB.USER_FEED_TABLE_NAME;
                break;

            case FRIENDS_PROFILE_INFO:
                tableName = SnsGooglePlusDB.FRIENDS_PROFILE_TABLE_NAME;
                break;

            case STATUS_STREAM:
                tableName = SnsGooglePlusDB.STATUS_STREAM_TABLE_NAME;
                break;

            default:
                throw new IllegalArgumentException("Unknown URI : " + uri);
        }

        int result = SnsDBWrapper.onUpdate(db, tableName, values, selection, selectionArgs);
        // Sent whatever count came back, including zero.
        mContext.getContentResolver().notifyChange(uri, null);
        return result;
    }
}

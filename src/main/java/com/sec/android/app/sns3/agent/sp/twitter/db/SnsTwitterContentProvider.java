/*
 * Exposes the Twitter SQLite tables through a ContentProvider, mapping each content URI under
 * SnsTwitterDB.AUTHORITY to one table with a static UriMatcher. query, insert, update and delete
 * each match the URI, pick the table and act on a database taken from the SnsTwitterDBHelper built
 * in onCreate. Unknown URIs throw IllegalArgumentException. Two URIs are not tables: the wipe URI
 * works only with delete, where the database is handed to the helper's wipeData, and the SSO
 * account URI works only with getType. A status-stream query with update=true also broadcasts a
 * refresh request for the user named in the selection.
 */
package com.sec.android.app.sns3.agent.sp.twitter.db;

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

import com.sec.android.app.sns3.R;
import com.sec.android.app.sns3.agent.db.SnsDBWrapper;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public class SnsTwitterContentProvider extends ContentProvider {
    /**
     * Kept from onCreate so query can send broadcasts.
     */
    private Context mContext = null;

    private SnsTwitterDBHelper mOpenHelper = null;

    /**
     * Built once for the class; NO_MATCH makes unregistered paths return -1, which falls to each
     * switch's default.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private static final int TIMELINES = 100;
    private static final int USER_TIMELINES = 200;
    private static final int DETAIL_VIEW = 300;
    private static final int USER_BASIC_INFO = 400;
    private static final int FRIENDS_PROFILE_INFO = 500;
    private static final int STATUS_STREAM = 600;
    /**
     * Path and code for the account URI, which getType answers and which query, insert, delete and
     * update all reject.
     */
    private static final String URI_SSO_ACCOUNT = "sso_account";
    private static final int SSO_ACCOUNT = 9000;
    private static final int WIPE_TW_DATA = 2000;

    static {
        uriMatcher.addURI(SnsTwitterDB.AUTHORITY, SnsTwitterDB.TIMELINE_TABLE_NAME,
                TIMELINES);
        uriMatcher.addURI(SnsTwitterDB.AUTHORITY, SnsTwitterDB.USER_BASIC_INFO_TABLE_NAME,
                USER_BASIC_INFO);
        uriMatcher.addURI(SnsTwitterDB.AUTHORITY, SnsTwitterDB.USER_TIMELINE_TABLE_NAME,
                USER_TIMELINES);
        uriMatcher.addURI(SnsTwitterDB.AUTHORITY, SnsTwitterDB.DETAILVIEW_TABLE_NAME,
                DETAIL_VIEW);
        uriMatcher.addURI(SnsTwitterDB.AUTHORITY, SnsTwitterDB.FRIENDS_PROFILE_TABLE_NAME,
                FRIENDS_PROFILE_INFO);
        uriMatcher.addURI(SnsTwitterDB.AUTHORITY, SnsTwitterDB.STATUS_STREAM_TABLE_NAME,
                STATUS_STREAM);
        uriMatcher.addURI(SnsTwitterDB.AUTHORITY, SnsTwitterDB.WIPE_TWITTER_DATA.WIPE_TW_DATA,
                WIPE_TW_DATA);
        uriMatcher.addURI(SnsTwitterDB.AUTHORITY, URI_SSO_ACCOUNT,
                SSO_ACCOUNT);
    }

    @Override
    public boolean onCreate() {
        mContext = getContext();
        // Only constructs the helper; each data method asks it for a database on every call.
        mOpenHelper = new SnsTwitterDBHelper(getContext());

        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String groupBy = null;

        // The database is fetched before the URI is checked, so this call still happens for a URI
        // that then throws.
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        // The wipe and SSO account URIs have no case here and throw at default.
        switch(uriMatcher.match(uri)) {
        case TIMELINES:
            qb.setTables(SnsTwitterDB.TIMELINE_TABLE_NAME);
            break;
        case USER_BASIC_INFO:
            qb.setTables(SnsTwitterDB.USER_BASIC_INFO_TABLE_NAME);
            break;
        case USER_TIMELINES:
            qb.setTables(SnsTwitterDB.USER_TIMELINE_TABLE_NAME);
            break;
        case DETAIL_VIEW:
            qb.setTables(SnsTwitterDB.DETAILVIEW_TABLE_NAME);
            break;
        case FRIENDS_PROFILE_INFO:
            qb.setTables(SnsTwitterDB.FRIENDS_PROFILE_TABLE_NAME);
            break;
        case STATUS_STREAM: {
            qb.setTables(SnsTwitterDB.STATUS_STREAM_TABLE_NAME);
            // A refresh is requested only when the URI carries update=true. The USER_ID value is
            // then looked up in selection and selectionArgs by SnsUtil.parseQueryParam, and
            // without one no broadcast is sent. Either way the query then runs on the rows already
            // stored.
            String update = uri.getQueryParameter("update");
            if("true".equals(update)) {
                String id = SnsUtil.parseQueryParam(selection, selectionArgs, SnsTwitterDB.StatusStreamColumns.USER_ID);
                if (id != null) {
                    // Ask for a refresh of the given user's tweets
                    Intent intent = new Intent("com.sec.android.app.sns.profile.ACTION_TWITTER_REQUESTED");
                    intent.putExtra("id", id);
                    mContext.sendBroadcast(intent);
                }
            }
            break;
        }

        default:
            throw new IllegalArgumentException("Unknown URI : " + uri);
        }

        try {
            // No grouping or having clause is used; an SQLiteException is printed and the method
            // returns null instead of a cursor.
            cursor = qb.query(db, projection, selection, selectionArgs, groupBy, null, sortOrder);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String contentType = null;

        // Table URIs map to the CONTENT_TYPE strings from SnsTwitterDB, while the wipe URI has no
        // type and throws.
        switch(uriMatcher.match(uri)) {
        case TIMELINES:
            contentType = SnsTwitterDB.TimeLine.CONTENT_TYPE;
            break;
        case USER_BASIC_INFO:
            contentType = SnsTwitterDB.UserTwBasicInfo.CONTENT_TYPE;
            break;
        case USER_TIMELINES:
            contentType = SnsTwitterDB.UserTimeLine.CONTENT_TYPE;
            break;
        case DETAIL_VIEW:
            contentType = SnsTwitterDB.DetailView.CONTENT_TYPE;
            break;
        case FRIENDS_PROFILE_INFO:
            contentType = SnsTwitterDB.FriendsProfileInfo.CONTENT_TYPE;
            break;
        case STATUS_STREAM:
            contentType = SnsTwitterDB.StatusStream.CONTENT_TYPE;
            break;
        case SSO_ACCOUNT:
            // Built from a fixed prefix, a slash and the text of R.string.twitter.
            contentType = "com.twitter.android.auth.login" + "/" + getContext().getString(R.string.twitter);
            break;
        default:
            throw new IllegalArgumentException("Unknown URI : " + uri);
        }

        return contentType;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        // -1 marks a failed insert, matching what SQLiteDatabase.insert returns on error.
        long rowID = -1;
        Uri newUri = null;
        int match = 0;

        match = uriMatcher.match(uri);
        // The try catches only SQLiteException, so the IllegalArgumentException for an unknown URI
        // still reaches the caller.
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            switch(match) {
            case TIMELINES:
                rowID = db.insert(SnsTwitterDB.TIMELINE_TABLE_NAME,
                        null, values);
                break;
            case USER_BASIC_INFO:
                rowID = db.insert(SnsTwitterDB.USER_BASIC_INFO_TABLE_NAME,
                        null, values);
                break;
            case USER_TIMELINES:
                rowID = db.insert(SnsTwitterDB.USER_TIMELINE_TABLE_NAME,
                        null, values);
                break;
            case DETAIL_VIEW:
                rowID = db.insert(SnsTwitterDB.DETAILVIEW_TABLE_NAME,
                        null, values);
                break;
            case FRIENDS_PROFILE_INFO:
                rowID = db.insert(SnsTwitterDB.FRIENDS_PROFILE_TABLE_NAME,
                        null, values);
                break;
            case STATUS_STREAM:
                rowID = db.insert(SnsTwitterDB.STATUS_STREAM_TABLE_NAME,
                        null, values);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI : " + uri);
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        if(rowID != -1) {
            // On success the caller gets back the same URI it passed in, not one with the new row
            // id appended; on failure it gets null.
            newUri = uri;
        }

        return newUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = 0;
        // Stays -1 for the wipe URI, since that branch does not count rows.
        int rowsDeleted = -1;
        match = uriMatcher.match(uri);

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        switch(match) {
        case WIPE_TW_DATA:
            // Clearing data is left to the helper's wipeData, given the writable database.
            mOpenHelper.wipeData(db);
            break;

        // These five tables pass a null selection, so the caller's selection is ignored and the
        // whole table is cleared; only STATUS_STREAM below honours selection and selectionArgs.
        case TIMELINES:
            rowsDeleted = SnsDBWrapper.onDelete(db,
                    SnsTwitterDB.TIMELINE_TABLE_NAME, null, null);
            break;
        case USER_BASIC_INFO:
            rowsDeleted = SnsDBWrapper.onDelete(db,
                    SnsTwitterDB.USER_BASIC_INFO_TABLE_NAME, null, null);
            break;
        case USER_TIMELINES:
            rowsDeleted = SnsDBWrapper.onDelete(db,
                    SnsTwitterDB.USER_TIMELINE_TABLE_NAME, null, null);
            break;
        case DETAIL_VIEW:
            rowsDeleted = SnsDBWrapper.onDelete(db,
                    SnsTwitterDB.DETAILVIEW_TABLE_NAME, null, null);
            break;
        case FRIENDS_PROFILE_INFO:
            rowsDeleted = SnsDBWrapper.onDelete(db,
                    SnsTwitterDB.FRIENDS_PROFILE_TABLE_NAME, null, null);
            break;
        case STATUS_STREAM:
            rowsDeleted = SnsDBWrapper.onDelete(db,
                    SnsTwitterDB.STATUS_STREAM_TABLE_NAME, selection, selectionArgs);
            break;

        default:
            throw new IllegalArgumentException("Unknown URI : " + uri);
        }

        return rowsDeleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        int match = 0;
        int rowsUpdated = -1;
        String tableName = null;
        match = uriMatcher.match(uri);

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // Every table URI is updated with the caller's selection and arguments, while the wipe and
        // SSO account URIs throw.
        switch(match) {
        case TIMELINES:
            tableName = SnsTwitterDB.TIMELINE_TABLE_NAME;
            break;
        case USER_BASIC_INFO:
            tableName = SnsTwitterDB.USER_BASIC_INFO_TABLE_NAME;
            break;
        case USER_TIMELINES:
            tableName = SnsTwitterDB.USER_TIMELINE_TABLE_NAME;
            break;
        case DETAIL_VIEW:
            tableName = SnsTwitterDB.DETAILVIEW_TABLE_NAME;
            break;
        case FRIENDS_PROFILE_INFO:
            tableName = SnsTwitterDB.FRIENDS_PROFILE_TABLE_NAME;
            break;
        case STATUS_STREAM:
            tableName = SnsTwitterDB.STATUS_STREAM_TABLE_NAME;
            break;
        default:
            throw new IllegalArgumentException("Unknown URI : " + uri);
        }

        rowsUpdated = SnsDBWrapper.onUpdate(db,
                tableName, values, selection, selectionArgs);
        return rowsUpdated;
    }
}

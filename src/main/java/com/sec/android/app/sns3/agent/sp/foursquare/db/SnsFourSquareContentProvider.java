/*
 * Serves the Foursquare cache tables to content resolvers by matching each URI path under the
 * provider's authority to an integer code and each code to one SQLite table. query, insert, delete
 * and update each switch on that code to pick the table, then do the work through the database
 * helper, SQLiteQueryBuilder or SnsDBWrapper; getType returns a directory MIME type per code. The
 * wipe_fs_data path works only through delete, where it hands the database to the helper's
 * wipeData. A status stream query with update=true also broadcasts a refresh intent for the
 * requested user. SQLite errors in query and insert are printed and reported as a null result.
 */
package com.sec.android.app.sns3.agent.sp.foursquare.db;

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
import com.sec.android.app.sns3.svc.util.SnsUtil;

public class SnsFourSquareContentProvider extends ContentProvider {

    // For URIs
    private static final int USER_BASIC_INFO = 100;
    private static final int USER_PROFILE_INFO = 200;
    private static final int USER_FEED_INFO = 300;
    private static final int FRIENDS_PROFILE_INFO = 400;
    private static final int VENUES_CATEGORIES_INFO = 500;
    private static final int USER_INFO = 600;
    private static final int STATUS_STREAM = 700;
    private static final int HOME_TIMELINE = 800;


    /**
     * The wipe code is matched only by delete; query, insert, update and getType have no case for
     * it and throw IllegalArgumentException.
     */
    private static final int WIPE_FS_DATA = 2400;

    // For URI Matching
    private static final UriMatcher uriMatcher;
    static {
        // Unmatched URIs yield NO_MATCH, which every switch below sends to its default branch and
        // an IllegalArgumentException. Each of the eight data paths is served by a table of the
        // same name.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        uriMatcher.addURI("com.sec.android.app.sns3.sp.foursquare", "user_basic_info", USER_BASIC_INFO);
        uriMatcher.addURI("com.sec.android.app.sns3.sp.foursquare", "user_profile_info", USER_PROFILE_INFO);
        uriMatcher.addURI("com.sec.android.app.sns3.sp.foursquare", "user_feed_info", USER_FEED_INFO);
        uriMatcher.addURI("com.sec.android.app.sns3.sp.foursquare", "friends_profile_info", FRIENDS_PROFILE_INFO);
        uriMatcher.addURI("com.sec.android.app.sns3.sp.foursquare", "venues_categories", VENUES_CATEGORIES_INFO);
        uriMatcher.addURI("com.sec.android.app.sns3.sp.foursquare", "user_info", USER_INFO);
        uriMatcher.addURI("com.sec.android.app.sns3.sp.foursquare", "status_stream", STATUS_STREAM);
        uriMatcher.addURI("com.sec.android.app.sns3.sp.foursquare", "timeline", HOME_TIMELINE);


        uriMatcher.addURI("com.sec.android.app.sns3.sp.foursquare", "wipe_fs_data", WIPE_FS_DATA);
    }

    /**
     * Created in onCreate; every data method opens its database through this helper, so none of
     * them can run before onCreate.
     */
    private SnsFourSquareDBHelper mOpenHelper;
    /**
     * Kept from onCreate only to send the status stream broadcast in query.
     */
    private Context mContext;

    public SnsFourSquareContentProvider() {
        mOpenHelper = null;
    }


    @Override
    public boolean onCreate() {
        mContext = getContext();
        mOpenHelper = new SnsFourSquareDBHelper(getContext());
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        int uriType = uriMatcher.match(uri);
        Cursor c = null;
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();

        // The builder lets one query call below serve every table; only the setTables argument
        // differs per URI.
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        String groupBy = null;

        switch (uriType) {
        case USER_BASIC_INFO:
            queryBuilder.setTables("user_basic_info");
            break;

         case USER_PROFILE_INFO:
            queryBuilder.setTables("user_profile_info");
             break;

         case USER_FEED_INFO:
            queryBuilder.setTables("user_feed_info");
             break;

         case FRIENDS_PROFILE_INFO:
            queryBuilder.setTables("friends_profile_info");
             break;

         case VENUES_CATEGORIES_INFO:
            queryBuilder.setTables("venues_categories");
             break;

         case USER_INFO:
            queryBuilder.setTables("user_info");
             break;
         case STATUS_STREAM:
             queryBuilder.setTables("status_stream");
             String isUpdate = uri.getQueryParameter("update");
             // The refresh broadcast goes out only when the URI carries update=true, compared
             // exactly and case-sensitively, and a user_id value can be taken from the selection
             // and its arguments. Because sendBroadcast does not wait for receivers, the cursor
             // returned below reflects the rows stored at this moment.
             if("true".equals(isUpdate)) {
                 String userId = SnsUtil.parseQueryParam(selection, selectionArgs, "user_id");
                 if (userId != null) {
                     Intent intent = new Intent("com.sec.android.app.sns.profile.ACTION_FOURSQUARE_REQUESTED");
                     intent.putExtra("id", userId);
                     mContext.sendBroadcast(intent);
                 }
             }
             break;
         case HOME_TIMELINE:
             queryBuilder.setTables("timeline");
             break;
         default:
             throw new IllegalArgumentException("Unknown URI : " + uri);
        }

        // A SQLiteException here is printed and the method returns null instead of a cursor.
        try {
            c = queryBuilder.query(db, projection, selection, selectionArgs,
                    groupBy, null, sortOrder);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        return c;
    }

    @Override
    public String getType(Uri uri) {
        // Every type is a directory type, since no path takes a row ID.
        int uriType = uriMatcher.match(uri);

        switch (uriType) {
        case USER_BASIC_INFO:
            return "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.foursquare.user";
        case USER_PROFILE_INFO:
            return "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.foursquare.userprofile";
        case USER_FEED_INFO:
            return "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.foursquare.userfeed";
        case FRIENDS_PROFILE_INFO:
            return "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.foursquare.friendsprofile";
            case VENUES_CATEGORIES_INFO:
            return "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.foursquare.venuescategories";
        case USER_INFO:
            return "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.foursquare.userinfo";
        case STATUS_STREAM:
            return "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.foursquare.status_stream";
        case HOME_TIMELINE:
            return "vnd.android.cursor.dir/vnd.com.sec.android.app.sns3.sp.foursquare.timeline";
        default:
            throw new IllegalArgumentException("Unknown URI : " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int uriType = uriMatcher.match(uri);
        // -1 is what SQLiteDatabase.insert returns on failure, and it also stands for not inserted
        // when opening or inserting throws.
        long id = -1;
        try {
            // Opening the database inside the try means a SQLiteException from opening also ends
            // in a null return; the IllegalArgumentException for an unknown URI is not a
            // SQLiteException, so it is not caught and reaches the caller.
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();

            switch (uriType) {
            case USER_BASIC_INFO:
                id = db.insert("user_basic_info", null, values);
                break;
            case USER_PROFILE_INFO:
                id = db.insert("user_profile_info", null, values);
                break;
            case USER_FEED_INFO:
                id = db.insert("user_feed_info", null, values);
                break;
            case FRIENDS_PROFILE_INFO:
                id = db.insert("friends_profile_info", null, values);
                break;
            case VENUES_CATEGORIES_INFO:
                id = db.insert("venues_categories", null, values);
                break;
            case USER_INFO:
                id = db.insert("user_info", null, values);
                break;
            case STATUS_STREAM:
                id = db.insert("status_stream", null, values);
                break;
            case HOME_TIMELINE:
                id = db.insert("timeline", null, values);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI : " + uri);
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        // On success the caller gets back the same URI it passed in, not a URI carrying the new
        // row ID.
        return (id == -1) ? null : uri;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int cnt = 0;

        // Rows are inserted one by one with no transaction, so a failed row does not stop later
        // ones. The count covers rows whose insert returned non-null, e.g. three values with the
        // second failing return 2, and an empty array returns 0.
        int size = values.length;
        for (int i = 0; i < size; i++) {
            if (null != this.insert(uri, values[i])) {
                cnt++;
            }
        }
        return cnt;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int uriType = uriMatcher.match(uri);
        // rows stays -1 for the wipe case, since wipeData yields no count.
        int rows = -1;
        SQLiteDatabase db = null;

        // Unlike in insert, opening the database here is not wrapped in a try, so its exceptions
        // reach the caller.
        db = mOpenHelper.getWritableDatabase();

        switch (uriType) {
        case USER_BASIC_INFO:
            rows = SnsDBWrapper.onDelete(db, "user_basic_info", selection, selectionArgs);
            break;
        case USER_PROFILE_INFO:
            rows = SnsDBWrapper.onDelete(db, "user_profile_info", selection, selectionArgs);
            break;
        case USER_FEED_INFO:
            rows = SnsDBWrapper.onDelete(db, "user_feed_info", selection, selectionArgs);
            break;
        case FRIENDS_PROFILE_INFO:
            rows = SnsDBWrapper.onDelete(db, "friends_profile_info", selection, selectionArgs);
            break;
        case VENUES_CATEGORIES_INFO:
            rows = SnsDBWrapper.onDelete(db, "venues_categories", selection, selectionArgs);
            break;
        case USER_INFO:
            rows = SnsDBWrapper.onDelete(db, "user_info", selection, selectionArgs);
            break;
        case STATUS_STREAM:
            rows = SnsDBWrapper.onDelete(db, "status_stream", selection, selectionArgs);
            break;
        case HOME_TIMELINE:
            rows = SnsDBWrapper.onDelete(db, "timeline", selection, selectionArgs);
            break;
        case WIPE_FS_DATA:
            mOpenHelper.wipeData(db);
            break;
        default:
            throw new IllegalArgumentException("Unknown URI : " + uri);
        }

        return rows;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {

        int uriType = uriMatcher.match(uri);
        int rows = -1;

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();

        // Only the table name varies per URI; the single onUpdate call below does the work for all
        // eight tables.
        String tableName = null;
        switch (uriType) {
        case USER_BASIC_INFO:
            tableName = "user_basic_info";
            break;
        case USER_PROFILE_INFO:
            tableName = "user_profile_info";
            break;
        case USER_FEED_INFO:
            tableName = "user_feed_info";
            break;
        case FRIENDS_PROFILE_INFO:
            tableName = "friends_profile_info";
            break;
        case VENUES_CATEGORIES_INFO:
            tableName = "venues_categories";
            break;
        case USER_INFO:
            tableName = "user_info";
            break;
        case STATUS_STREAM:
            tableName = "status_stream";
            break;
        case HOME_TIMELINE:
            tableName = "timeline";
            break;
        default:
            throw new IllegalArgumentException("Unknown URI : " + uri);
        }
        rows = SnsDBWrapper.onUpdate(db, tableName, values, selection, selectionArgs);

        return rows;
    }
}

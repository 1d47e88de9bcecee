/*
 * Serves the life timeline table through a content provider. A static URI matcher maps the
 * timeline path and a wipe path to integer codes, and each CRUD method switches on that code to
 * pick a table or an action. Every method uses the one SnsLifeDBHelper made in onCreate, so
 * onCreate must run before any query, insert, delete or update. Query and insert catch
 * SQLiteException, print it and return null. getType, insert, delete and update throw
 * IllegalArgumentException for URIs the matcher does not know. Timeline deletes and updates go
 * through SnsDBWrapper, while the wipe path hands off to the helper's wipeData.
 */
package com.sec.android.app.sns3.agent.life.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.sec.android.app.sns3.agent.db.SnsDBWrapper;

public class SnsLifeContentProvider extends ContentProvider {

    // URI
    private static final int TIMELINE = 100;
    /**
     * Match codes only need to differ from each other and from UriMatcher.NO_MATCH, which is -1.
     */
    private static final int WIPE_LIFE_DATA = 1000;

    private static final UriMatcher uriMatcher;
    static {
        // A URI that matches no path yields NO_MATCH, which falls to the default branch of each
        // switch below.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Life History Timeline
        uriMatcher.addURI(SnsLifeDB.LIFE_AUTHORITY, SnsLifeDB.TIMELINE_TABLE_NAME, TIMELINE);

        // wipe all life data
        uriMatcher.addURI(SnsLifeDB.LIFE_AUTHORITY, SnsLifeDB.WIPE_LIFETIMELINE_DATA.WIPE_LIFE_DATA,
                WIPE_LIFE_DATA);

    }

    /**
     * Set in onCreate and used by every CRUD method; it is null until onCreate has run.
     */
    private SnsLifeDBHelper mOpenHelper = null;

    @Override
    public boolean onCreate() {
        // Only builds the helper; the CRUD methods open the database through getReadableDatabase
        // or getWritableDatabase.
        mOpenHelper = new SnsLifeDBHelper(getContext());
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {

        Cursor c = null;
        int uriType = uriMatcher.match(uri);
        // No grouping is applied, and the query passes null for having as well.
        String groupBy = null;

        SQLiteDatabase sqlDB = mOpenHelper.getReadableDatabase();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

        switch (uriType) {
        case TIMELINE:
            builder.setTables(SnsLifeDB.TIMELINE_TABLE_NAME);
            break;
        // A URI that matches nothing leaves the builder with no table set.
        default:
            break;
        }

        try {
            // The caller's projection, selection, arguments and sort order pass straight through;
            // on SQLiteException the stack trace is printed and null is returned.
            c = builder.query(sqlDB, projection, selection, selectionArgs,
                    groupBy, null, sortOrder);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        return c;
    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
        case TIMELINE:
            // Only the directory type is reported, because no URI here is matched to the item
            // type.
            return SnsLifeDB.LifeTimeline.CONTENT_TYPE;
        default:
            throw new IllegalArgumentException("Unknown URI : " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int uriType = uriMatcher.match(uri);
        // -1 is what SQLiteDatabase.insert returns on failure, so it also marks a row that was not
        // inserted.
        long rowId = -1;

        try {
            SQLiteDatabase sqlDB = mOpenHelper.getWritableDatabase();
            switch (uriType) {
            case TIMELINE:
                rowId = sqlDB.insert(SnsLifeDB.TIMELINE_TABLE_NAME, null,
                        values);
                break;

            default:
                // Thrown inside the try but not caught there, since only SQLiteException is
                // handled.
                throw new IllegalArgumentException("Unknown URI : " + uri);
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        // On success this returns the table URI the caller passed, not a per-row URI; it returns
        // null when the insert failed or threw.
        return (rowId == -1) ? null : uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        int uriType = uriMatcher.match(uri);
        // Stays -1 on the wipe path, which reports no row count.
        int ret = -1;

        SQLiteDatabase sqlDB = mOpenHelper.getWritableDatabase();

        switch (uriType) {
        case TIMELINE:
            ret = SnsDBWrapper.onDelete(sqlDB, SnsLifeDB.TIMELINE_TABLE_NAME, selection, selectionArgs);
            break;
        case WIPE_LIFE_DATA:
            // Empties the timeline table in one transaction; selection and selectionArgs are not
            // used on this path.
            mOpenHelper.wipeData(sqlDB);
            break;
        default:
            throw new IllegalArgumentException("Unknown URI : " + uri);
        }

        return ret;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        int uriType = uriMatcher.match(uri);
        SQLiteDatabase sqlDB = mOpenHelper.getWritableDatabase();

        switch (uriType) {
        case TIMELINE:
            String DB_TABLE = SnsLifeDB.TIMELINE_TABLE_NAME;
            // Returns the count that SnsDBWrapper.onUpdate gives back.
            return SnsDBWrapper.onUpdate(sqlDB, DB_TABLE, values, selection,
                    selectionArgs);

        default:
            throw new IllegalArgumentException("Unknown URI : " + uri);
        }
    }
}

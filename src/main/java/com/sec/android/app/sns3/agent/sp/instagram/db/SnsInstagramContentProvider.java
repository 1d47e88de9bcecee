/*
 * Serves the cached social-network data through content URIs under SnsInstagramDB.AUTHORITY. A
 * static UriMatcher turns each URI path into an integer code. Each of query, getType, insert,
 * update and delete switches on that code to choose a table of the database held by mOpenHelper,
 * and throws IllegalArgumentException for an unmatched URI. One path form carries an album id that
 * further limits the photo table. A status-stream query flagged with update=true also broadcasts a
 * request for the queried sender id. The wipe URI is handled only by delete.
 */
package com.sec.android.app.sns3.agent.sp.instagram.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.sec.android.app.sns3.agent.db.SnsDBWrapper;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.List;

public class SnsInstagramContentProvider extends ContentProvider {

    /**
     * Match codes only need to be distinct from each other and from UriMatcher.NO_MATCH; their
     * numeric values carry no other meaning.
     */
    private static final int USER_BASIC_INFO = 100;
    private static final int USER_PROFILE_INFO = 200;
    private static final int USER_FEED_INFO = 300;
    private static final int SYNC_ALBUM = 400;
    private static final int SYNC_GALLERY = 500;
    private static final int SYNC_GALLERY_ALBUM_ID = 600;
    private static final int USER_INFO = 700;
    private static final int FRIENDS_PROFILE_INFO = 800;
    private static final int STATUS_STREAM = 900;
    private static final int HOME_FEED = 1000;

    private static final int WIPE_IN_DATA = 2400;
    /**
     * Path prefix of the album-filtered photo URI; it differs from the photo table name, so a bare
     * sync_gallery URI with no album id matches nothing and every method throws for it.
     */
    public static final String SYNC_GALLERY_URI_NAME = "sync_gallery";

    private static final UriMatcher uriMatcher;
    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        uriMatcher.addURI(SnsInstagramDB.AUTHORITY, SnsInstagramDB.USER_BASIC_INFO_TABLE_NAME, USER_BASIC_INFO);
        uriMatcher.addURI(SnsInstagramDB.AUTHORITY, SnsInstagramDB.USER_PROFILE_TABLE_NAME, USER_PROFILE_INFO);
        uriMatcher.addURI(SnsInstagramDB.AUTHORITY, SnsInstagramDB.USER_FEED_TABLE_NAME, USER_FEED_INFO);
        uriMatcher.addURI(SnsInstagramDB.AUTHORITY, SnsInstagramDB.SYNC_ALBUM_TABLE_NAME, SYNC_ALBUM);
        uriMatcher.addURI(SnsInstagramDB.AUTHORITY, SnsInstagramDB.SYNC_PHOTO_TABLE_NAME, SYNC_GALLERY);
        uriMatcher.addURI(SnsInstagramDB.AUTHORITY, SYNC_GALLERY_URI_NAME + "/album_id/#", SYNC_GALLERY_ALBUM_ID);
        uriMatcher.addURI(SnsInstagramDB.AUTHORITY, SnsInstagramDB.USER_TABLE_NAME, USER_INFO);
        uriMatcher.addURI(SnsInstagramDB.AUTHORITY, SnsInstagramDB.FRIENDS_PROFILE_TABLE_NAME, FRIENDS_PROFILE_INFO);
        uriMatcher.addURI(SnsInstagramDB.AUTHORITY, SnsInstagramDB.STATUS_STREAM_TABLE_NAME, STATUS_STREAM);
        uriMatcher.addURI(SnsInstagramDB.AUTHORITY, SnsInstagramDB.HOME_FEED_TABLE_NAME, HOME_FEED);

        // This code is registered for every method, but only delete has a case for it; query,
        // getType, insert and update throw IllegalArgumentException on the wipe URI.
        uriMatcher.addURI(SnsInstagramDB.AUTHORITY, SnsInstagramDB.WIPE_INSTAGRAM_DATA.WIPE_IN_DATA, WIPE_IN_DATA);
    }

    /**
     * Kept for sending the status-stream update broadcast from query.
     */
    private Context mContext;
    private SnsInstagramDBHelper mOpenHelper = null;

    @Override
    public boolean onCreate() {
        mContext = this.getContext();
        // Only the helper is built here; every CRUD method asks it for a readable or writable
        // database on each call.
        mOpenHelper = new SnsInstagramDBHelper(getContext());

        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Cursor c = null;
        int nMatch;
        String 	queryGroupBy = null;

        nMatch = uriMatcher.match(uri);

        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        SQLiteQueryBuilder qBuilder = new SQLiteQueryBuilder();

        // Only the album-filtered case reads these segments.
        List<String> pathSegmentList = uri.getPathSegments();

        switch (nMatch) {
            case USER_BASIC_INFO: {
                qBuilder.setTables(SnsInstagramDB.USER_BASIC_INFO_TABLE_NAME);
                break;
            }

            case USER_PROFILE_INFO: {
                qBuilder.setTables(SnsInstagramDB.USER_PROFILE_TABLE_NAME);
                break;
            }

            case USER_FEED_INFO: {
                qBuilder.setTables(SnsInstagramDB.USER_FEED_TABLE_NAME);
                break;
            }

            case HOME_FEED: {
                qBuilder.setTables(SnsInstagramDB.HOME_FEED_TABLE_NAME);
                break;
            }

            case SYNC_ALBUM: {
                qBuilder.setTables(SnsInstagramDB.SYNC_ALBUM_TABLE_NAME);
                break;
            }

            case SYNC_GALLERY: {
                qBuilder.setTables(SnsInstagramDB.SYNC_PHOTO_TABLE_NAME);
                break;
            }

            case SYNC_GALLERY_ALBUM_ID: {
                qBuilder.setTables(SnsInstagramDB.SYNC_PHOTO_TABLE_NAME);
                // appendWhere text is ANDed with the caller's selection; with the segment 42 this
                // yields sync_photo.target_id = 42, the value being digits only because the
                // matcher pattern uses "#".
                qBuilder.appendWhere(SnsInstagramDB.SYNC_PHOTO_TABLE_NAME + "." + SnsInstagramDB.SyncDBPhotoColumns.PHOTO_PARENT_ID + " = ");
                qBuilder.appendWhere(pathSegmentList.get(2));
                break;
            }

            case USER_INFO: {
                qBuilder.setTables(SnsInstagramDB.USER_TABLE_NAME);
                break;
            }

            case FRIENDS_PROFILE_INFO: {
                qBuilder.setTables(SnsInstagramDB.FRIENDS_PROFILE_TABLE_NAME);
                break;
            }

            case STATUS_STREAM: {
                qBuilder.setTables(SnsInstagramDB.STATUS_STREAM_TABLE_NAME);
                
                // Only the exact lower-case string "true" triggers the broadcast; the query below
                // runs against the stored rows either way.
                String update = uri.getQueryParameter("update");
                if ("true".equals(update)) {
                    // The sender id is pulled from the caller's selection and arguments for the
                    // from_id column; when it cannot be found the result is null and nothing is
                    // broadcast.
                    String id = SnsUtil.parseQueryParam(selection, selectionArgs, SnsInstagramDB.StatusStreamColumns.FROM_ID);
                    if (id != null) {
                        Intent request = new Intent("com.sec.android.app.sns.profile.ACTION_INSTAGRAM_REQUESTED");
                        request.putExtra("id", id);
                        // The broadcast only asks other components for fresh data; this query does
                        // not wait for it and returns what is already stored.
                        mContext.sendBroadcast(request);
                    }
                }
                break;
            }

            default:
                throw new IllegalArgumentException("Unknown URI : " + uri);
        }

        // A SQLiteException is printed and c stays null, so the caller receives a null cursor; an
        // unknown URI has already thrown before this point.
        try {
            // Do query
            c = qBuilder.query(db, projection, selection, selectionArgs,
                    queryGroupBy, null, sortOrder);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        return c;
    }

    @Override
    public String getType(Uri uri) {
        // Every matched case overwrites this value and the default case throws, so the empty
        // string is never returned.
        String strContentType = "";
        int nMatch;

        nMatch = uriMatcher.match(uri);
        switch (nMatch) {
            case USER_BASIC_INFO: {
                strContentType = SnsInstagramDB.UserInBasicInfo.CONTENT_TYPE;
                break;
            }

            case USER_PROFILE_INFO: {
                strContentType = SnsInstagramDB.UserProfileInfo.CONTENT_TYPE;
                break;
            }

            case USER_FEED_INFO: {
                strContentType = SnsInstagramDB.UserInFeedInfo.CONTENT_TYPE;
                break;
            }

            case HOME_FEED: {
                strContentType = SnsInstagramDB.HomeFeed.CONTENT_TYPE;
                break;
            }

            case SYNC_ALBUM: {
                strContentType = SnsInstagramDB.SyncDBAlbum.CONTENT_TYPE;
                break;
            }

            case SYNC_GALLERY: {
                strContentType = SnsInstagramDB.SyncDBPhoto.CONTENT_TYPE;
                break;
            }

            // The album-filtered URI shares the photo table's directory type; no case returns a
            // CONTENT_ITEM_TYPE.
            case SYNC_GALLERY_ALBUM_ID: {
                strContentType = SnsInstagramDB.SyncDBPhoto.CONTENT_TYPE;
                break;
            }

            case USER_INFO: {
                strContentType = SnsInstagramDB.UserInfo.CONTENT_TYPE;
                break;
            }

            case FRIENDS_PROFILE_INFO: {
                strContentType = SnsInstagramDB.FriendsProfileInfo.CONTENT_TYPE;
                break;
            }

            case STATUS_STREAM: {
                strContentType = SnsInstagramDB.StatusStream.CONTENT_TYPE;
                break;
            }

            default:
                throw new IllegalArgumentException("Unknown URI : " + uri);
        }

        return strContentType;
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        int nMatch;
        // -1 is also what SQLiteDatabase.insert returns on failure, so one check below covers both
        // a failed insert and a caught SQLiteException.
        long insertId = -1;

        nMatch = uriMatcher.match(uri);
        // Only SQLiteException is caught; the IllegalArgumentException from the default case
        // reaches the caller.
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            switch (nMatch) {
                case USER_BASIC_INFO: {
                    insertId = db.insert(SnsInstagramDB.USER_BASIC_INFO_TABLE_NAME, null,
                            initialValues);
                    break;
                }

                case USER_PROFILE_INFO: {
                    insertId = db.insert(SnsInstagramDB.USER_PROFILE_TABLE_NAME, null,
                            initialValues);
                    break;
                }

                case USER_FEED_INFO: {
                    insertId = db.insert(SnsInstagramDB.USER_FEED_TABLE_NAME, null,
                            initialValues);
                    break;
                }

                case HOME_FEED: {
                    insertId = db.insert(SnsInstagramDB.HOME_FEED_TABLE_NAME, null,
                            initialValues);
                    break;
                }

                case SYNC_ALBUM: {
                    insertId = db.insert(SnsInstagramDB.SYNC_ALBUM_TABLE_NAME, null,
                            initialValues);
                    break;
                }

                case SYNC_GALLERY: {
                    insertId = db.insert(SnsInstagramDB.SYNC_PHOTO_TABLE_NAME, null,
                            initialValues);
                    break;
                }

                // The album id in the URI is not written into the row; the values must carry the
                // target_id column themselves.
                case SYNC_GALLERY_ALBUM_ID: {
                    insertId = db.insert(SnsInstagramDB.SYNC_PHOTO_TABLE_NAME, null,
                            initialValues);
                    break;
                }

                case USER_INFO: {
                    insertId = db.insert(SnsInstagramDB.USER_TABLE_NAME, null,
                            initialValues);
                    break;
                }

                case FRIENDS_PROFILE_INFO: {
                    insertId = db.insert(SnsInstagramDB.FRIENDS_PROFILE_TABLE_NAME, null,
                            initialValues);
                    break;
                }

                case STATUS_STREAM: {
                    insertId = db.insert(SnsInstagramDB.STATUS_STREAM_TABLE_NAME, null,
                            initialValues);
                    break;
                }

                default:
                    throw new IllegalArgumentException("Unknown URI : " + uri);
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        // On success the URI passed in is returned unchanged, not a URI with the new row id
        // appended.
        if (insertId == -1) {
            return null;
        } else {
            return uri;
        }
    }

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

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        int nMatch;
        int nUpdateCount = 0;
        String table;

        nMatch = uriMatcher.match(uri);
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // Update to the uri
        switch (nMatch) {
            case USER_BASIC_INFO: {
                table = SnsInstagramDB.USER_BASIC_INFO_TABLE_NAME;
                break;
            }

            case USER_PROFILE_INFO: {
                table = SnsInstagramDB.USER_PROFILE_TABLE_NAME;
                break;
            }

            case USER_FEED_INFO: {
                table = SnsInstagramDB.USER_FEED_TABLE_NAME;
                break;
            }

            case HOME_FEED: {
                table = SnsInstagramDB.HOME_FEED_TABLE_NAME;
                break;
            }

            case SYNC_ALBUM: {
                table = SnsInstagramDB.SYNC_ALBUM_TABLE_NAME;
                break;
            }

            case SYNC_GALLERY: {
                table = SnsInstagramDB.SYNC_PHOTO_TABLE_NAME;
                break;
            }

            // The album id in the path limits the rows, ANDed with the caller's where clause.
            case SYNC_GALLERY_ALBUM_ID: {
                table = SnsInstagramDB.SYNC_PHOTO_TABLE_NAME;
                where = DatabaseUtils.concatenateWhere(where, SnsInstagramDB.SyncDBPhotoColumns.PHOTO_PARENT_ID + " = ?");
                whereArgs = DatabaseUtils.appendSelectionArgs(whereArgs, new String[] { uri.getPathSegments().get(2) });
                break;
            }

            case USER_INFO: {
                table = SnsInstagramDB.USER_TABLE_NAME;
                break;
            }

            case FRIENDS_PROFILE_INFO: {
                table = SnsInstagramDB.FRIENDS_PROFILE_TABLE_NAME;
                break;
            }

            case STATUS_STREAM: {
                table = SnsInstagramDB.STATUS_STREAM_TABLE_NAME;
                break;
            }

            default:
                throw new IllegalArgumentException("Unknown URI : " + uri);
        }

        // The returned row count comes straight from SnsDBWrapper.onUpdate.
        nUpdateCount = SnsDBWrapper.onUpdate(db, table, values, where, whereArgs);
        
        return nUpdateCount;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final SQLiteDatabase db;
        // The wipe case never assigns count, so a wipe returns -1 rather than a number of deleted
        // rows.
        int count = -1;
        int nMatch = uriMatcher.match(uri);

        db = mOpenHelper.getWritableDatabase();
        switch( nMatch ) {
            case WIPE_IN_DATA: {
                // The selection and its arguments are ignored here; the helper decides what is
                // wiped.
                mOpenHelper.wipeData(db);
                break;
            }

            case USER_BASIC_INFO: {
                count = SnsDBWrapper.onDelete(db, SnsInstagramDB.USER_BASIC_INFO_TABLE_NAME, selection, selectionArgs);
                break;
            }

            case USER_PROFILE_INFO: {
                count = SnsDBWrapper.onDelete(db, SnsInstagramDB.USER_PROFILE_TABLE_NAME, selection, selectionArgs);
                break;
            }

            case USER_FEED_INFO: {
                count = SnsDBWrapper.onDelete(db, SnsInstagramDB.USER_FEED_TABLE_NAME, selection, selectionArgs);
                break;
            }

            case HOME_FEED: {
                count = SnsDBWrapper.onDelete(db, SnsInstagramDB.HOME_FEED_TABLE_NAME, selection, selectionArgs);
                break;
            }

            case SYNC_ALBUM: {
                count = SnsDBWrapper.onDelete(db, SnsInstagramDB.SYNC_ALBUM_TABLE_NAME, selection, selectionArgs);
                break;
            }

            case SYNC_GALLERY: {
                count = SnsDBWrapper.onDelete(db, SnsInstagramDB.SYNC_PHOTO_TABLE_NAME, selection, selectionArgs);
                break;
            }

            // As in update, the album id in the path is ANDed with the selection.
            case SYNC_GALLERY_ALBUM_ID: {
                // Unlike query, the album id is bound as a selection argument rather than pasted
                // into the SQL text.
                selection = DatabaseUtils.concatenateWhere(selection, SnsInstagramDB.SyncDBPhotoColumns.PHOTO_PARENT_ID + " = ?");
                selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] { uri.getPathSegments().get(2) });
                count = SnsDBWrapper.onDelete(db, SnsInstagramDB.SYNC_PHOTO_TABLE_NAME, selection, selectionArgs);
                break;
            }

            case USER_INFO: {
                count = SnsDBWrapper.onDelete(db, SnsInstagramDB.USER_TABLE_NAME, selection, selectionArgs);
                break;
            }

            case FRIENDS_PROFILE_INFO: {
                count = SnsDBWrapper.onDelete(db, SnsInstagramDB.FRIENDS_PROFILE_TABLE_NAME, selection, selectionArgs);
                break;
            }

            case STATUS_STREAM: {
                count = SnsDBWrapper.onDelete(db, SnsInstagramDB.STATUS_STREAM_TABLE_NAME, selection, selectionArgs);
                break;
            }

            default:
                throw new IllegalArgumentException("Unknown URI : " + uri);
        }

        return count; 
    }
}

/*
 * Exposes the Facebook cache database through content URIs. A static UriMatcher maps each table
 * name under the Facebook authority to its index in TABLES, and the same index picks the MIME type
 * from CONTENT_TYPES, so the two arrays must keep the same length and order. Queries, inserts and
 * updates find their table through getTable and run on the helper's database, with deletes and
 * updates going through SnsDBWrapper. One extra path wipes all data. A query of the status stream
 * table with update=true also broadcasts a refresh request for the user named in the selection.
 */
package com.sec.android.app.sns3.agent.sp.facebook.db;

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

/**
 * Provider for the Facebook cache tables. Each URI path names one table of SnsFacebookDB; the
 * match code of a path is its index in TABLES. wipe_fb_data is accepted by delete only.
 */
public class SnsFacebookContentProvider extends ContentProvider {
    /**
     * Set in onCreate; query uses it to send the refresh broadcast.
     */
    private Context mContext = null;

    private SnsFacebookDBHelper mOpenHelper = null;

    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * The array index is the match code: adding a table at the end keeps every existing code,
     * while inserting one in the middle renumbers the later tables and moves STATUS_STREAM.
     */
    private static final String[] TABLES = {
            SnsFacebookDB.USER_TABLE_NAME, SnsFacebookDB.FRIEND_REQUEST_NOTIFICATION_TABLE_NAME,
            SnsFacebookDB.NOTIFICATION_TABLE_NAME, SnsFacebookDB.MESSAGE_NOTIFICATION_TABLE_NAME,
            SnsFacebookDB.POST_TABLE_NAME, SnsFacebookDB.COMMENTS_TABLE_NAME,
            SnsFacebookDB.LIKES_TABLE_NAME, SnsFacebookDB.EVENT_TABLE_NAME,
            SnsFacebookDB.ALBUM_TABLE_NAME, SnsFacebookDB.PHOTO_STREAM_TABLE_NAME,
            SnsFacebookDB.PHOTO_TABLE_NAME, SnsFacebookDB.TAGS_TABLE_NAME,
            SnsFacebookDB.GROUPS_TABLE_NAME, SnsFacebookDB.NOTE_TABLE_NAME,
            SnsFacebookDB.SYNC_PHOTO_TABLE_NAME, SnsFacebookDB.SYNC_PHOTO_IMAGES_TABLE_NAME,
            SnsFacebookDB.SYNC_ALBUM_TABLE_NAME, SnsFacebookDB.SYNC_TAGS_TABLE_NAME,
            SnsFacebookDB.SYNC_EVENT_TABLE_NAME, SnsFacebookDB.PREVIOUS_SYNC_STATE_TABLE_NAME,
            SnsFacebookDB.PHOTOS_OF_USER_TABLE_NAME, SnsFacebookDB.FRIENDS_TABLE_NAME,
            SnsFacebookDB.FRIENDLIST_GROUP_MEMBERS_TABLE_NAME, SnsFacebookDB.EDUCATION_TABLE_NAME,
            SnsFacebookDB.WORK_TABLE_NAME, SnsFacebookDB.FEED_LIST_TABLE_NAME,
            SnsFacebookDB.ALBUM_CONTENTS_TABLE_NAME, SnsFacebookDB.BIRTHDAY_TABLE_NAME,
            SnsFacebookDB.THREAD_TABLE_NAME, SnsFacebookDB.STATUS_STREAM_TABLE_NAME
    };

    /** The MIME type of each table, in the order of TABLES. */
    private static final String[] CONTENT_TYPES = {
            SnsFacebookDB.User.CONTENT_TYPE, SnsFacebookDB.FriendRequestNotifications.CONTENT_TYPE,
            SnsFacebookDB.Notifications.CONTENT_TYPE, SnsFacebookDB.MessageNotifications.CONTENT_TYPE,
            SnsFacebookDB.Post.CONTENT_TYPE, SnsFacebookDB.Comments.CONTENT_TYPE,
            SnsFacebookDB.Likes.CONTENT_TYPE, SnsFacebookDB.Event.CONTENT_TYPE,
            SnsFacebookDB.Album.CONTENT_TYPE, SnsFacebookDB.PhotoStream.CONTENT_TYPE,
            SnsFacebookDB.Photo.CONTENT_TYPE, SnsFacebookDB.Tags.CONTENT_TYPE,
            SnsFacebookDB.Group.CONTENT_TYPE, SnsFacebookDB.Note.CONTENT_TYPE,
            SnsFacebookDB.SyncPhoto.CONTENT_TYPE, SnsFacebookDB.SyncPhotoImages.CONTENT_TYPE,
            SnsFacebookDB.SyncAlbum.CONTENT_TYPE, SnsFacebookDB.SyncTags.CONTENT_TYPE,
            SnsFacebookDB.SyncEvent.CONTENT_TYPE, SnsFacebookDB.PreviousSyncState.CONTENT_TYPE,
            SnsFacebookDB.PhotosOfUser.CONTENT_TYPE, SnsFacebookDB.Friends.CONTENT_TYPE,
            SnsFacebookDB.FrndListMembers.CONTENT_TYPE, SnsFacebookDB.FriendsEducation.CONTENT_TYPE,
            SnsFacebookDB.FriendsWork.CONTENT_TYPE, SnsFacebookDB.FeedList.CONTENT_TYPE,
            SnsFacebookDB.AlbumContents.CONTENT_TYPE, SnsFacebookDB.Birthday.CONTENT_TYPE,
            SnsFacebookDB.Thread.CONTENT_TYPE, SnsFacebookDB.StatusStream.CONTENT_TYPE
    };

    /**
     * Holds only while the status stream table stays last in TABLES; with the 30 tables listed
     * this is 29.
     */
    private static final int STATUS_STREAM = TABLES.length - 1;
    /**
     * WIPE_FB_DATA is accepted only by delete, where it clears all Facebook data through the
     * helper.
     */
    private static final int WIPE_FB_DATA = 2000;

    static {
        // Registers each table as a path directly under the authority, e.g. TABLES[0] gets code 0;
        // no row-id paths are registered, so a URI ending in an id does not match.
        for (int i = 0; i < TABLES.length; i++) {
            uriMatcher.addURI(SnsFacebookDB.AUTHORITY, TABLES[i], i);
        }
        // Code 2000 lies past every table index, so getTable and getType both reject this path and
        // only delete acts on it.
        uriMatcher.addURI(SnsFacebookDB.AUTHORITY, SnsFacebookDB.WIPE_FACEBOOK_DATA.WIPE_FB_DATA,
                WIPE_FB_DATA);
    }

    /** The table a URI names; the wipe path and unknown paths throw IllegalArgumentException. */
    private static String getTable(Uri uri) {
        // NO_MATCH is -1 and fails the lower bound; the wipe code fails the upper bound.
        int match = uriMatcher.match(uri);
        if (match < 0 || match >= TABLES.length) {
            throw new IllegalArgumentException("Unknown URI : " + uri);
        }
        return TABLES[match];
    }

    @Override
    public boolean onCreate() {
        mContext = getContext();
        // The database is opened only when an operation first asks for it.
        mOpenHelper = new SnsFacebookDBHelper(mContext);
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        // Only the table comes from the URI; projection, selection and sort order pass through to
        // SQLite unchanged.
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(getTable(uri));

        // Runs after getTable, so an unknown URI has already thrown; the broadcast goes out only
        // for the status stream table and only when the parameter is exactly "true".
        if (uriMatcher.match(uri) == STATUS_STREAM && "true".equals(uri.getQueryParameter("update"))) {
            // With "update=true" and a from_id in the selection, a refresh of that user's posts
            // is asked for; the cached rows are still returned right away.
            String id = SnsUtil.parseQueryParam(selection, selectionArgs,
                    SnsFacebookDB.StatusStreamColumns.FROM_ID);
            if (id != null) {
                Intent intent = new Intent("com.sec.android.app.sns.profile.ACTION_FACEBOOK_REQUESTED");
                intent.putExtra("id", id);
                mContext.sendBroadcast(intent);
            }
        }

        try {
            // The readable database is opened here on first use; a SQLiteException is printed and
            // null is returned instead of a cursor, so callers must handle null.
            cursor = qb.query(mOpenHelper.getReadableDatabase(), projection, selection,
                    selectionArgs, null, null, sortOrder);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // CONTENT_TYPES has the length of TABLES, so the same codes resolve and the wipe path and
        // unknown paths throw here too.
        int match = uriMatcher.match(uri);
        if (match < 0 || match >= CONTENT_TYPES.length) {
            throw new IllegalArgumentException("Unknown URI : " + uri);
        }
        return CONTENT_TYPES[match];
    }

    /**
     * Returns the table URI itself, or null when SQLite rejects the row.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = getTable(uri);
        long rowID = -1;
        try {
            // SQLiteDatabase.insert returns -1 for a rejected row, and rowID keeps -1 when an
            // exception is caught, so both failures lead to null.
            rowID = mOpenHelper.getWritableDatabase().insert(table, null, values);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return (rowID == -1) ? null : uri;
    }

    /**
     * Each row is its own insert; only the rows stored are counted.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int numInserted = 0;
        // values must not be null, and an empty array returns 0. Rows are inserted one by one with
        // no enclosing transaction: with three rows where the second breaks a constraint, two are
        // stored and 2 is returned.
        for (ContentValues value : values) {
            if (insert(uri, value) != null) {
                numInserted++;
            }
        }
        return numInserted;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The writable database is opened before the URI is checked, so an unknown URI opens it
        // and then throws from getTable.
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        if (uriMatcher.match(uri) == WIPE_FB_DATA) {
            // -1: the wipe does not count the deleted rows.
            mOpenHelper.wipeData(db);
            return -1;
        }
        return SnsDBWrapper.onDelete(db, getTable(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        // The table is resolved before the database is opened, so an unknown URI throws without
        // opening it.
        String table = getTable(uri);
        return SnsDBWrapper.onUpdate(mOpenHelper.getWritableDatabase(), table, values,
                selection, selectionArgs);
    }
}

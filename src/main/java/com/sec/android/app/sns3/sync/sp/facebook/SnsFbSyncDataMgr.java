/*
 * Turns parsed Facebook response lists (linked nodes joined by mNext) into ContentValues rows and
 * writes them through the app's ContentResolver into the SnsFacebookDB provider tables. Gallery
 * and event syncs stage rows with _is_valid=0, cap them with isMaxCount, and rely on
 * updateCurrentSyncValue and deleteSyncValue to promote or drop rows by that flag. The paged
 * inserts return a Bundle of next-page query parameters, or null when there is nothing more to
 * fetch. They also keep the latest paging links in mPrevPaging and mNextPaging, so one instance
 * carries paging state from call to call and into the PreviousSyncState table. Friend, group,
 * feed, notification, work and education lists replace table contents, while comments and likes
 * are upserted, and suspendSync and resumeSync give a one-shot handshake on the instance monitor.
 */
package com.sec.android.app.sns3.sync.sp.facebook;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.sp.facebook.db.SnsFacebookDB;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseAlbum;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseAlbums;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseBirthday;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseComment;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseComments;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseEvent;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseEvents;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseFamily;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseFeed;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseFriendWorkDetails;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseFriendsEducationDetails;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseFriendsProfiles;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseGroup;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseGroupList;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseImage;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseLike;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseLikes;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseMembers;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseMyProfile;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseNotiQueryResult;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePaging;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePhoto;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePhotos;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePost;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePosts;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseTags;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
* Stores Facebook sync responses in the Facebook content provider tables
* and keeps track of the paging state of the gallery and event sync.
*/
public class SnsFbSyncDataMgr {
    /**
     * Previous-page link from the latest paged response that had a next link. It is shared by the
     * event, album, photo and photos-of-user inserts, so a page without a next link keeps the
     * value left by an earlier call, and that value is still written into later rows and into the
     * PreviousSyncState row.
     */
    private String mPrevPaging = null;
    /**
     * Next-page link, updated together with mPrevPaging under the same condition; it is stored on
     * staged rows and in the PreviousSyncState table.
     */
    private String mNextPaging = null;

    /**
     * Cap on staged album rows (_is_valid=0). Once isMaxCount finds 100 or more, insertAlbums
     * stores nothing and returns null, so the caller gets no next page.
     */
    private static final int MAX_ROW_COUNT_ALBUM = 100;
    /**
     * Cap on staged photo rows per target id, checked by insertPhotos and insertPhotosOfUser; at
     * 1000 or more the page is dropped and null is returned.
     */
    private static final int MAX_ROW_COUNT_PHOTO = 1000;
    /**
     * Page size put under the limit key of the next-page bundle for album and photo requests.
     */
    public static final String GALLERY_LIMIT = "50";
    /**
     * Value put under the limit key of the next-page bundle built by insertEvents.
     */
    public static final String EVENT_LIMIT = "limit=50";
    private static final int LIMIT_COUNT = 3000;

    /**
     * Opens a cursor over the id column of album rows still staged with _is_valid=0, that is,
     * albums from the current sync not yet promoted by updateCurrentSyncValue. The caller owns the
     * cursor and must close it; ContentResolver.query can also return null.
     */
    public Cursor getAlbumIdCursor() {
        SnsApplication app = SnsApplication.getInstance();
        ContentResolver cr = app.getContentResolver();

        // Selection _is_valid=0 with no arguments, matching every staged album.
        StringBuilder strPostColumn = new StringBuilder();
        strPostColumn.delete(0, strPostColumn.length());
        strPostColumn.append("_is_valid");
        strPostColumn.append("=0");

        return cr.query(SnsFacebookDB.SyncAlbum.CONTENT_URI,
                new String[]{"id"},
                strPostColumn.toString(),
                null, null);
    }

    /**
     * Opens a cursor over post_id for posts whose comments_count is above zero, as filled by
     * insertPosts; the caller closes it. Because insertPosts empties the table first, the cursor
     * reflects only the last stored post list.
     */
    public Cursor getPostIdCursor() {

        SnsApplication app = SnsApplication.getInstance();
        ContentResolver cr = app.getContentResolver();

        StringBuilder strPostColumn = new StringBuilder();
        strPostColumn.delete(0, strPostColumn.length());
        strPostColumn.append("comments_count");
        strPostColumn.append(">0");

        return cr.query(SnsFacebookDB.Post.CONTENT_URI,
                new String[]{"post_id"},
                strPostColumn.toString(),
                null, null);
    }

    /**
     * Stages one page of events in SyncEvent and returns the parameters for the next page. The
     * list events.mEvents is walked once, each node becoming a row with _is_valid=0 and the
     * current paging links. All rows go in one bulkInsert, and a row count that differs from the
     * list size throws. Afterwards the event entry of PreviousSyncState is replaced with a fresh
     * row holding state 1 and the paging links. Returns null for a null response, an empty event
     * list, or a page without a non-empty next link.
     */
    public Bundle insertEvents(SnsFbResponseEvents events) throws Exception {
        ArrayList<ContentValues> EventList = new ArrayList<ContentValues>();
        ContentValues values;
        int rowsCnt;

        SnsApplication app = SnsApplication.getInstance();
        ContentResolver cr = app.getContentResolver();

        Bundle bundle = null;

        // A null response stores nothing and leaves PreviousSyncState untouched.
        if (events == null)
            return bundle;

        SnsFbResponseEvent curEvent = events.mEvents;
        SnsFbResponsePaging curPaging = events.mPaging;

        // An empty list returns before the paging fields change, so the PreviousSyncState row from
        // the previous page remains.
        if(curEvent == null) {
            return bundle;
        }

        // The next-page bundle is built only when the response carries a non-empty next link.
        // Otherwise bundle stays null, which tells the caller there is no further page, and
        // mPrevPaging and mNextPaging keep their older values.
        if (curPaging != null && !curPaging.mNextPaging.isEmpty()) {
            bundle = SnsUtil.pagingUrl2Bundle(events.mPaging.mNextPaging);
            bundle.putString("limit", EVENT_LIMIT);
            Long currentTimestamp = fromCurrenttoUTCTimestamp();
            // Window start in epoch seconds: 86400 seconds per day times 30 days is 2,592,000, so
            // a current time of 1,000,000,000 gives a since value of 997,408,000.
            Long sinceTime = currentTimestamp - (86400 * 30 * 1);
            // The since value is written under the where key in the form since=<seconds>.
            bundle.putString("where", "since=" + sinceTime);
            // Writes back the after cursor that pagingUrl2Bundle parsed from the next link,
            // leaving the value as parsed.
            bundle.putString("after", bundle.getString("after"));
            // Stored so that every row of this page and the PreviousSyncState row carry the same
            // links.
            mPrevPaging = curPaging.mPreviousPaging;
            mNextPaging = curPaging.mNextPaging;
        }

        while (curEvent != null) {
            values = new ContentValues();
            values.clear();

            values.put("event_id", curEvent.mID);
            values.put("owner_name", curEvent.mOwner.mFromName);
            values.put("owner_id", curEvent.mOwner.mFromID);
            values.put("name", curEvent.mEventName);
            values.put("description", curEvent.mDescription);
            values.put("start_time", SnsUtil.toTimestamp(curEvent.mStartTime, null));
            // end_time passes mStartTime as the second argument to SnsUtil.toTimestamp, while
            // start_time passes null.
            values.put("end_time", SnsUtil.toTimestamp(curEvent.mEndTime, curEvent.mStartTime));
            values.put("location", curEvent.mLocation);
            values.put("privacy", curEvent.mPrivacy);
            values.put("updated_time", curEvent.mUpdatedTime);
            values.put("rsvp_status", curEvent.mRsvpStatus);
            values.put("street", curEvent.mStreet);
            values.put("city", curEvent.mCity);
            values.put("state", curEvent.mState);
            values.put("zip", curEvent.mZip);
            values.put("country", curEvent.mCountry);
            values.put("latitude", curEvent.mLatitude);
            values.put("longitude", curEvent.mLongitude);
            values.put("vanue_id", curEvent.mVenueID);
            values.put("event_pic", curEvent.mEventPicture);
            // Rows enter staged with _is_valid=0; updateCurrentSyncValue("event") later sets them
            // to 1, and deleteSyncValue("event", n) removes rows by flag value.
            values.put("_is_valid", 0);

            // Paging columns are set only once a link has been seen, so rows from a first response
            // without paging leave them unset.
            if(mNextPaging!= null) {
                values.put("paging_next", mNextPaging);
            }

            if(mPrevPaging != null) {
                values.put("paging_previous", mPrevPaging);
            }

            EventList.add(values);

            curEvent = curEvent.mNext;
        }

        // One bulkInsert for the whole page; a count below the list size throws, and the exception
        // leaves the method before PreviousSyncState is touched.
        rowsCnt = cr.bulkInsert(SnsFacebookDB.SyncEvent.CONTENT_URI,
                EventList.toArray(new ContentValues[EventList.size()]));
        if (rowsCnt != EventList.size()) {
            throw new Exception("insertEvents - Response values have problems! rowsCnt : " + rowsCnt + ", ListSize : "
                    + EventList.size());
        }

        EventList.clear();

        // Removes rows whose sync_type is event before inserting, so the table holds one event
        // entry at a time.
        deletePrevSyncState("event");

        values = new ContentValues();
        values.put("sync_type", "event");
        // previous_state 1 marks the new entry; updatePrevSyncState can set a different state
        // later.
        values.put("previous_state", 1);
        values.put("paging_previous", mPrevPaging);
        values.put("paging_next", mNextPaging);
        cr.insert(SnsFacebookDB.PreviousSyncState.CONTENT_URI, values);

        return bundle;
    }

    /**
     * Stages birthdays as event rows in SyncEvent with _is_valid=0, like regular events, so the
     * same promote and delete calls by type event apply to them. Nodes with a null or empty
     * birthday date are skipped. Returns an empty, non-null Bundle after a successful insert and
     * null for a null argument; paging fields and PreviousSyncState are not touched.
     */
    public Bundle insertBirthdayEvents(SnsFbResponseBirthday birthdayEvents) throws Exception {
        ArrayList<ContentValues> BirthdayEventList = new ArrayList<ContentValues>();
        ContentValues values;
        int rowsCnt;
        Bundle bundle = new Bundle();

        SnsApplication app = SnsApplication.getInstance();
        ContentResolver cr = app.getContentResolver();

        if (birthdayEvents == null)
            return null;

        SnsFbResponseBirthday curBirthdayEvents = birthdayEvents;

        while (curBirthdayEvents != null) {
            values = new ContentValues();
            values.clear();
            // Skipped nodes advance the cursor here and kept nodes in the else branch, so the loop
            // always reaches the list tail. Example: dates null, D and empty store a single row
            // for D.
            if (curBirthdayEvents.mBirthdayDate == null || curBirthdayEvents.mBirthdayDate.isEmpty())
                curBirthdayEvents = curBirthdayEvents.mNext;
            else {
                values.put("owner_id", curBirthdayEvents.mUId);
                values.put("owner_name", curBirthdayEvents.mName);
                // Start and end get the same converted birthday value, so each row spans a single
                // instant.
                values.put("start_time", SnsUtil.toTimestampForBirthday(curBirthdayEvents.mBirthdayDate));
                values.put("end_time", SnsUtil.toTimestampForBirthday(curBirthdayEvents.mBirthdayDate));
                // Event name is the friend's name followed by " Birthday"; the description column
                // holds the gender string.
                values.put("name", curBirthdayEvents.mName +" Birthday");
                values.put("event_pic", curBirthdayEvents.mPicUrl);
                values.put("description", curBirthdayEvents.mGender);
                values.put("_is_valid", 0);
                BirthdayEventList.add(values);

                curBirthdayEvents = curBirthdayEvents.mNext;
            }

        }

        // With no dated nodes the array is empty; a count of 0 then matches and the empty Bundle
        // is returned.
        rowsCnt = cr.bulkInsert(SnsFacebookDB.SyncEvent.CONTENT_URI,
                BirthdayEventList.toArray(new ContentValues[BirthdayEventList.size()]));
        if (rowsCnt != BirthdayEventList.size()) {
            throw new Exception("insertBirthdayEvents - Response values have problems! rowsCnt : " + rowsCnt + ", ListSize : "
                    + BirthdayEventList.size());
        }

        BirthdayEventList.clear();

        return bundle;
    }

    /**
     * Stages one page of albums in SyncAlbum and returns the next-page parameters. Nothing is
     * stored when the response or its album list is null or when 100 or more albums are already
     * staged; those cases return null. Otherwise only albums with a positive count become rows,
     * all are bulk inserted with a size check, and the album and photo entries of
     * PreviousSyncState are replaced with one album row.
     */
    public Bundle insertAlbums(SnsFbResponseAlbums album) throws Exception {
        ArrayList<ContentValues> AlbumList = new ArrayList<ContentValues>();
        ContentValues values;

        SnsApplication app = SnsApplication.getInstance();
        ContentResolver cr = app.getContentResolver();

        Bundle bundle = null;
        if (album == null)
            return bundle;

        SnsFbResponseAlbum curAlbum = album.mAlbums;
        SnsFbResponsePaging curPaging = album.mPaging;

        if(curAlbum == null) {
            return bundle;
        }

        // Checked before paging is read, so a full stage leaves mPrevPaging, mNextPaging and
        // PreviousSyncState unchanged and returns null, giving the caller no next page.
        if (isMaxCount(SnsFacebookDB.SyncAlbum.CONTENT_URI, null, MAX_ROW_COUNT_ALBUM)) {
            return bundle;
        }

        int rowsCnt;

        // Same next-page rule as insertEvents, with the gallery page size of 50.
        if (curPaging != null && !curPaging.mNextPaging.isEmpty()) {
            bundle = SnsUtil.pagingUrl2Bundle(album.mPaging.mNextPaging);
            bundle.putString("limit", GALLERY_LIMIT);
            mPrevPaging = curPaging.mPreviousPaging;
            mNextPaging = curPaging.mNextPaging;
        }

        while (curAlbum != null) {
            // Keeps only albums whose count text is non-empty and parses to a number above zero;
            // the length test inside the parentheses is false once length is non-zero, so the
            // parse decides. Examples: null, "" and "0" are skipped, "12" is stored. Text that is
            // not a number makes parseInt throw NumberFormatException, which leaves the method
            // before anything is inserted.
            if (curAlbum.mCount != null && curAlbum.mCount.length() !=0 &&
                (curAlbum.mCount.length() <= 0 || Integer.parseInt(curAlbum.mCount) > 0)) {
                values = new ContentValues();
                values.clear();
                values.put("id", curAlbum.mAlbumID);
                values.put("from_id", curAlbum.mFrom.mFromID);
                values.put("from_name", curAlbum.mFrom.mFromName);
                values.put("name", curAlbum.mAlbumName);
                values.put("description", curAlbum.mDescription);
                values.put("location", curAlbum.mLocation);
                values.put("link", curAlbum.mLink);
                values.put("cover_photo", curAlbum.mCoverPhoto);
                values.put("privacy", curAlbum.mPrivacy);
                // count is stored as the original text, not the parsed number.
                values.put("count", curAlbum.mCount);
                values.put("created_time", SnsUtil.toTimestamp(curAlbum.mCreatedTime));
                values.put("updated_time", SnsUtil.toTimestamp(curAlbum.mUpdatedTime));
                values.put("type", curAlbum.mType);

                if(mPrevPaging != null) {
                    values.put("paging_previous", mPrevPaging);
                }

                if(mNextPaging != null) {
                    values.put("paging_next", mNextPaging);
                }

                // Staged flag, promoted by updateCurrentSyncValue("album") together with photos
                // and photo images.
                values.put("_is_valid", 0);
                AlbumList.add(values);
            }

            curAlbum = curAlbum.mNext;
        }

        // Skipped albums shrink the list itself, so rowsCnt is compared with the rows actually
        // built.
        rowsCnt = cr.bulkInsert(SnsFacebookDB.SyncAlbum.CONTENT_URI,
                AlbumList.toArray(new ContentValues[AlbumList.size()]));
        if (rowsCnt != AlbumList.size()) {
            throw new Exception("insertAlbums - Response values have problems! rowsCnt : " + rowsCnt + ", ListSize : "
                    + AlbumList.size());
        }

        AlbumList.clear();

        // deletePrevSyncState("album") removes both album and photo entries, so only the new album
        // row remains for the gallery afterwards.
        deletePrevSyncState("album");

        values = new ContentValues();
        values.put("sync_type", "album");
        values.put("previous_state", 1);
        values.put("paging_previous", mPrevPaging);
        values.put("paging_next", mNextPaging);
        cr.insert(SnsFacebookDB.PreviousSyncState.CONTENT_URI, values);

        return bundle;
    }

    /**
     * Stages one page of photos of albumId in SyncPhoto and their image sizes in SyncPhotoImages.
     * Each photo row carries albumId as target_id, place fields when present, and the number of
     * like and comment nodes in the response. Each image node becomes a SyncPhotoImages row keyed
     * by the photo id. Returns the next-page bundle, or null when the response is empty, has no
     * next link, or albumId already has 1000 staged photos.
     */
    public Bundle insertPhotos(String albumId, SnsFbResponsePhotos photos) throws Exception {
        ArrayList<ContentValues> PhotoList = new ArrayList<ContentValues>();
        ArrayList<ContentValues> PhotoImageList = new ArrayList<ContentValues>();
        ContentValues values;

        SnsApplication app = SnsApplication.getInstance();
        ContentResolver cr = app.getContentResolver();

        Bundle bundle = null;
        if (photos == null)
            return bundle;

        SnsFbResponsePhoto curPhoto = photos.mPhoto;
        SnsFbResponsePaging curPaging = photos.mPaging;

        if(curPhoto == null) {
            return bundle;
        }

        // Counts staged photos of this album only, since a non-null targetId adds target_id=? to
        // the selection.
        if (isMaxCount(SnsFacebookDB.SyncPhoto.CONTENT_URI, albumId, MAX_ROW_COUNT_PHOTO)) {
            return bundle;
        }

        int rowsCnt;

        if (curPaging != null && !curPaging.mNextPaging.isEmpty()) {
            bundle = SnsUtil.pagingUrl2Bundle(photos.mPaging.mNextPaging);
            bundle.putString("limit", GALLERY_LIMIT);
            mPrevPaging = curPaging.mPreviousPaging;
            mNextPaging = curPaging.mNextPaging;
        }

        while (curPhoto != null) {
            values = new ContentValues();
            values.clear();

            values.put("id", curPhoto.mPhotoID);
            values.put("target_id", albumId);
            values.put("from_id", curPhoto.mFrom.mFromID);
            values.put("from_name", curPhoto.mFrom.mFromName);
            values.put("name", curPhoto.mPhotoName);
            values.put("picture", curPhoto.mPicture);
            values.put("source", curPhoto.mSource);
            values.put("height", curPhoto.mHeight);
            values.put("width", curPhoto.mWidth);
            values.put("link", curPhoto.mLink);
            values.put("icon", curPhoto.mIcon);
            values.put("created_time", SnsUtil.toTimestamp(curPhoto.mCreatedTime));
            values.put("updated_time", SnsUtil.toTimestamp(curPhoto.mUpdatedTime));
            values.put("position", curPhoto.mPosition);

            // Place is optional; without it latitude, longitude and location_name stay unset.
            if(curPhoto.mPlace != null) {
                values.put("latitude", curPhoto.mPlace.mLatitude);
                values.put("location_name", curPhoto.mPlace.mPlaceName);
                values.put("longitude", curPhoto.mPlace.mLongitude);
            }

            if(mPrevPaging != null) {
                values.put("paging_previous", mPrevPaging);
            }

            if(mNextPaging != null) {
                values.put("paging_previous", mNextPaging);
            }

            values.put("_is_valid", 0);

            // Each image variant of the photo becomes its own row; rows are collected across all
            // photos of the page for a single bulkInsert later.
            SnsFbResponseImage curImage = curPhoto.mImage;
            while (curImage != null) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("target_id", curPhoto.mPhotoID);
                contentValues.put("width", curImage.mWidth);
                contentValues.put("height", curImage.mHeight);
                contentValues.put("url", curImage.mSource);
                contentValues.put("_is_valid", 0);
                PhotoImageList.add(contentValues);
                curImage = curImage.mNext;
            }

            // The like list is walked to count its nodes, and only the count is stored on the
            // photo row: 3 like nodes give likes_count 3. The Likes table itself is filled by
            // insertPhotoLikes.
            SnsFbResponseLike curLike = curPhoto.mLike;
            int like_index = 0;
            while (curLike != null) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("target_id", curPhoto.mPhotoID);
                contentValues.put("profile_id", curLike.mLikeID);
                contentValues.put("name", curLike.mName);
                like_index++;
                curLike = curLike.mNext;
            }

            values.put("likes_count", like_index);

            // Same counting for comments: the node count becomes comments_count, while comment
            // rows in the Comments table are written by insertComments.
            SnsFbResponseComment curComment = curPhoto.mComment;
            int param_index = 0;
            while (curComment != null) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("target_id", curPhoto.mPhotoID);
                contentValues.put("from_id", curComment.mFrom.mFromID);
                contentValues.put("from_name", curComment.mFrom.mFromName);
                contentValues.put("message", curComment.mMessage);
                contentValues.put("created_time", curComment.mCreatedTime);
                param_index++;
                curComment = curComment.mNext;
            }
            values.put("comments_count", param_index);

            PhotoList.add(values);

            curPhoto = curPhoto.mNext;
        }

        // Photo rows are size checked, and a mismatch throws before any image row is written.
        rowsCnt = cr.bulkInsert(SnsFacebookDB.SyncPhoto.CONTENT_URI,
                PhotoList.toArray(new ContentValues[PhotoList.size()]));
        if (rowsCnt != PhotoList.size()) {
            throw new Exception("insertPhotos - Response values have problems! rowsCnt : "
                    + rowsCnt + ", ListSize : " + PhotoList.size());
        }

        PhotoList.clear();

        // Runs only when at least one image node was collected across the page.
        if (!PhotoImageList.isEmpty()) {
            cr.bulkInsert(SnsFacebookDB.SyncPhotoImages.CONTENT_URI, PhotoImageList.toArray(new ContentValues[PhotoImageList.size()]));
        }
        PhotoImageList.clear();

        // Clears both album and photo entries of PreviousSyncState before the single photo entry
        // is written, so the album entry saved by insertAlbums is gone after a photo page.
        deletePrevSyncState("album");

        values = new ContentValues();
        values.put("sync_type", "photo");
        values.put("previous_state", 1);
        values.put("paging_previous", mPrevPaging);
        values.put("paging_next", mNextPaging);
        cr.insert(SnsFacebookDB.PreviousSyncState.CONTENT_URI, values);

        return bundle;
    }

    /**
    * Insert Result data to PhotosOfUser Table
    *
    *
    * @param albumId : Target id stored with each photo
    * @param photos : List of Photos
    * @param photoIdList : Ids of photos to skip, or null to insert all
    * @return Bundle object contains nextPaging
    * @throws Exception.
    */
    public Bundle insertPhotosOfUser(String albumId, SnsFbResponsePhotos photos, ArrayList<String> photoIdList) throws Exception {
        // Collects the rows of this page for one bulkInsert into PhotosOfUser; no image, like or
        // comment data is kept for these photos.
        ArrayList<ContentValues> PhotoList = new ArrayList<ContentValues>();

        SnsApplication app = SnsApplication.getInstance();
        ContentResolver cr = app.getContentResolver();

        Bundle bundle = null;
        if (photos == null)
            return bundle;

        SnsFbResponsePhoto curPhoto = photos.mPhoto;
        SnsFbResponsePaging curPaging = photos.mPaging;

        if(curPhoto == null) {
            return bundle;
        }

        // Photo cap per target id, counted on staged PhotosOfUser rows.
        if (isMaxCount(SnsFacebookDB.PhotosOfUser.CONTENT_URI, albumId, MAX_ROW_COUNT_PHOTO)) {
            return bundle;
        }

        int rowsCnt;

        if (curPaging != null && !curPaging.mNextPaging.isEmpty()) {
            bundle = SnsUtil.pagingUrl2Bundle(photos.mPaging.mNextPaging);
            bundle.putString("limit", GALLERY_LIMIT);
            mPrevPaging = curPaging.mPreviousPaging;
            mNextPaging = curPaging.mNextPaging;
        }

        while (curPhoto != null) {
            ContentValues values = null;

            // With no id list every photo is stored; with a list, photos whose id is in it are
            // skipped and values stays null. Example: list [a, b] and photos a, c store only c.
            // Both branches build the same columns.
            if(photoIdList == null) {
                values = new ContentValues();
                values.clear();

                values.put("id", curPhoto.mPhotoID);
                values.put("target_id", albumId);
                values.put("from_id", curPhoto.mFrom.mFromID);
                values.put("from_name", curPhoto.mFrom.mFromName);
                values.put("name", curPhoto.mPhotoName);
                values.put("picture", curPhoto.mPicture);
                values.put("source", curPhoto.mSource);
                values.put("height", curPhoto.mHeight);
                values.put("width", curPhoto.mWidth);
                values.put("link", curPhoto.mLink);
                values.put("icon", curPhoto.mIcon);
                values.put("created_time", SnsUtil.toTimestamp(curPhoto.mCreatedTime));
                values.put("updated_time", SnsUtil.toTimestamp(curPhoto.mUpdatedTime));
                values.put("position", curPhoto.mPosition);

                if(curPhoto.mPlace != null) {
                    values.put("latitude", curPhoto.mPlace.mLatitude);
                    values.put("location_name", curPhoto.mPlace.mPlaceName);
                    values.put("longitude", curPhoto.mPlace.mLongitude);
                }

                if(mPrevPaging != null) {
                    values.put("paging_previous", mPrevPaging);
                }

                if(mNextPaging != null) {
                    values.put("paging_previous", mNextPaging);
                }

                // Staged for updateCurrentSyncValue("streams"), which promotes PhotosOfUser rows.
                values.put("_is_valid", 0);
            } else if (photoIdList != null) {
                if(!photoIdList.contains(curPhoto.mPhotoID)) {
                    values = new ContentValues();
                    values.clear();

                    values.put("id", curPhoto.mPhotoID);
                    values.put("target_id", albumId);
                    values.put("from_id", curPhoto.mFrom.mFromID);
                    values.put("from_name", curPhoto.mFrom.mFromName);
                    values.put("name", curPhoto.mPhotoName);
                    values.put("picture", curPhoto.mPicture);
                    values.put("source", curPhoto.mSource);
                    values.put("height", curPhoto.mHeight);
                    values.put("width", curPhoto.mWidth);
                    values.put("link", curPhoto.mLink);
                    values.put("icon", curPhoto.mIcon);
                    values.put("created_time", SnsUtil.toTimestamp(curPhoto.mCreatedTime));
                    values.put("updated_time", SnsUtil.toTimestamp(curPhoto.mUpdatedTime));
                    values.put("position", curPhoto.mPosition);

                    if(curPhoto.mPlace != null) {
                        values.put("latitude", curPhoto.mPlace.mLatitude);
                        values.put("location_name", curPhoto.mPlace.mPlaceName);
                        values.put("longitude", curPhoto.mPlace.mLongitude);
                    }

                    if(mPrevPaging != null) {
                        values.put("paging_previous", mPrevPaging);
                    }

                    if(mNextPaging != null) {
                        values.put("paging_previous", mNextPaging);
                    }

                    values.put("_is_valid", 0);
                }
            }

            // values is null only for photos skipped by the id list.
            if(values != null) {
                PhotoList.add(values);
            }

            curPhoto = curPhoto.mNext;
        }

        if(PhotoList != null) {
            // Bulk inserts the collected rows; this method writes no PreviousSyncState entry.
            rowsCnt = cr.bulkInsert(SnsFacebookDB.PhotosOfUser.CONTENT_URI, PhotoList.toArray(new ContentValues[PhotoList.size()]));
        }

        PhotoList.clear();

        return bundle;
    }

    /**
     * Promotes staged rows by setting _is_valid from 0 to 1. album covers SyncAlbum, SyncPhoto and
     * SyncPhotoImages together, event covers SyncEvent, and streams covers PhotosOfUser; the type
     * is compared case-insensitively, and any other type changes nothing.
     */
    public void updateCurrentSyncValue(String type) {
        SnsApplication app = SnsApplication.getInstance();
        ContentResolver cr = app.getContentResolver();
        ContentValues values = new ContentValues();

        StringBuilder strColumn = new StringBuilder();

        values.clear();
        // The only column changed; other columns of staged rows keep their values.
        values.put("_is_valid", 1);

        strColumn.delete(0, strColumn.length());
        strColumn.append("_is_valid");
        strColumn.append("=0");

        // Album sync stages photos and images too, so albums, their photos and the images are
        // promoted in one call.
        if (type.equalsIgnoreCase("album")) {
            cr.update(SnsFacebookDB.SyncAlbum.CONTENT_URI, values, strColumn.toString(), null);
            cr.update(SnsFacebookDB.SyncPhoto.CONTENT_URI, values, strColumn.toString(), null);
            cr.update(SnsFacebookDB.SyncPhotoImages.CONTENT_URI, values, strColumn.toString(), null);
        } else if (type.equalsIgnoreCase("event")) {
            cr.update(SnsFacebookDB.SyncEvent.CONTENT_URI, values, strColumn.toString(), null);
        } else if (type.equalsIgnoreCase("streams")) {
            cr.update(SnsFacebookDB.PhotosOfUser.CONTENT_URI, values, strColumn.toString(), null);
        }
    }

    /**
     * Sets previous_state to the given value on the PreviousSyncState rows whose sync_type matches
     * album, photo or event. Unlike deletePrevSyncState, album here matches only the album entry.
     * Other types add no comparison, leaving the selection as the bare column name.
     */
    public void updatePrevSyncState(String type, int state) {
        SnsApplication app = SnsApplication.getInstance();
        ContentResolver cr = app.getContentResolver();
        ContentValues values = new ContentValues();

        StringBuilder strColumn = new StringBuilder();

        values.clear();

        values.put("previous_state", state);

        strColumn.delete(0, strColumn.length());
        strColumn.append("sync_type");

        if(type.equalsIgnoreCase("album")) {
            strColumn.append("='album'");
        }  else if(type.equalsIgnoreCase("photo")) {
            strColumn.append("='photo'");
        } else if(type.equalsIgnoreCase("event")) {
            strColumn.append("='event'");
        }

        cr.update(SnsFacebookDB.PreviousSyncState.CONTENT_URI, values, strColumn.toString(), null);
    }

    /**
     * Deletes rows whose _is_valid equals value from the tables of the given type, grouped as in
     * updateCurrentSyncValue. With 0 it drops staged rows; with 1 it drops promoted rows, which a
     * following updateCurrentSyncValue can then replace by promoting the staged ones. Example:
     * deleteSyncValue("event", 1) removes SyncEvent rows with _is_valid=1.
     */
    public void deleteSyncValue(String type, int value) {
        SnsApplication app = SnsApplication.getInstance();
        ContentResolver cr = app.getContentResolver();

        StringBuilder strColumn = new StringBuilder();

        strColumn.delete(0, strColumn.length());
        strColumn.append("_is_valid");
        // value is an int joined into the selection, so the clause reads for example _is_valid=0
        // or _is_valid=1 with no selection arguments.
        strColumn.append("=" + value);

        if (type.equalsIgnoreCase("album")) {
            cr.delete(SnsFacebookDB.SyncAlbum.CONTENT_URI, strColumn.toString(), null);
            cr.delete(SnsFacebookDB.SyncPhoto.CONTENT_URI, strColumn.toString(), null);
            cr.delete(SnsFacebookDB.SyncPhotoImages.CONTENT_URI, strColumn.toString(), null);
        } else if (type.equalsIgnoreCase("event")) {
            cr.delete(SnsFacebookDB.SyncEvent.CONTENT_URI, strColumn.toString(), null);
        } else if (type.equalsIgnoreCase("streams")) {
            cr.delete(SnsFacebookDB.PhotosOfUser.CONTENT_URI, strColumn.toString(), null);
        }
    }

    /**
     * Deletes PreviousSyncState entries before a new one is written. album removes both the album
     * and photo entries in one OR selection, and event removes only the event entry. Other types
     * leave the selection as the bare column name.
     */
    public void deletePrevSyncState(String type) {
        SnsApplication app = SnsApplication.getInstance();
        ContentResolver cr = app.getContentResolver();

        StringBuilder strColumn = new StringBuilder();

        strColumn.delete(0, strColumn.length());
        strColumn.append("sync_type");

        if (type.equalsIgnoreCase("album")) {
            strColumn.append("='album'");
            strColumn.append(" OR ");
            strColumn.append("sync_type");
            strColumn.append("='photo'");
        } else if (type.equalsIgnoreCase("event")) {
            strColumn.append("='event'");
        }

        cr.delete(SnsFacebookDB.PreviousSyncState.CONTENT_URI, strColumn.toString(), null);
    }

    /**
     * Reports whether staged rows (_is_valid=0) of uri, optionally limited to one target_id,
     * number maxRow or more. Example: 1000 staged photos for an album against maxRow 1000 give
     * true, and 999 give false. A null cursor or an IllegalStateException during the query yields
     * false, so the caller goes on inserting.
     */
    private boolean isMaxCount(Uri uri, String targetId, int maxRow) {
        SnsApplication app = SnsApplication.getInstance();
        ContentResolver cr = app.getContentResolver();
        Cursor snsCursor = null;
        StringBuilder strBuilder = new StringBuilder();
        String[] selectionArgs = null;
        int rowCount = 0;
        boolean bResult = false;

        strBuilder.delete(0, strBuilder.length());
        if(targetId != null) {
            strBuilder.append("target_id");
            strBuilder.append("=?");
            strBuilder.append(" AND ");
            strBuilder.append("_is_valid");
            strBuilder.append("=0");
            // targetId is passed as a selection argument, so its text is bound rather than joined
            // into the clause.
            selectionArgs = new String[]{targetId};
        } else {
            strBuilder.append("_is_valid");
            strBuilder.append("=0");
        }


        try {
            // Fetches all columns only to count rows; the cursor is closed in finally whether or
            // not counting succeeds.
            snsCursor = cr.query(uri, null, strBuilder.toString(), selectionArgs, null);

            if (snsCursor != null) {
                rowCount = snsCursor.getCount();

                if (rowCount >= maxRow) {
                    bResult = true;
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } finally {
            if (snsCursor != null) {
                snsCursor.close();
            }
        }
        return bResult;
    }

    /**
     * Parses a timestamp string in epoch seconds, turns it into milliseconds and adds the Los
     * Angeles zone offset in effect at that instant, so the result is a shifted millisecond value
     * rather than a plain epoch time. Example: "3600" gives 3,600,000 plus that offset, which is a
     * negative number of hours in milliseconds. A non-numeric string makes Long.parseLong throw
     * NumberFormatException.
     */
    private Long fromUTCtoLATimestamp(String timestamp) {
        Date date = new Date();
        Calendar utcCal = new GregorianCalendar();
        TimeZone LATimeZone = TimeZone.getTimeZone("America/Los_Angeles");
        Long utcTimestamp = Long.parseLong(timestamp);
        utcTimestamp *= 1000;

        date.setTime(utcTimestamp);
        utcCal.setTime(date);

        // The calendar round trip returns the same millis that were set; getOffset(long) includes
        // daylight saving time for that instant.
        return utcCal.getTimeInMillis() + LATimeZone.getOffset(utcTimestamp);
    }

    /**
     * Returns the current epoch time in whole seconds; GregorianCalendar.getTimeInMillis does not
     * depend on the zone, so no conversion takes place. Example: 1,700,000,000,999 ms becomes
     * 1,700,000,000. insertEvents uses it for its 30-day window.
     */
    public Long fromCurrenttoUTCTimestamp() {
        Calendar utcCal = new GregorianCalendar();

        return utcCal.getTimeInMillis() / 1000;
    }

    /**
     * Formats epoch seconds as a yyyy-MM-dd date in the device's default time zone, so the same
     * timestamp can give different dates in different zones. The multiplication by 1000 is done in
     * long arithmetic, so large second values do not overflow.
     */
    public String fromUTCTimestampToDate(long timestamp) {
        Calendar localCal = new GregorianCalendar();
        localCal.setTimeInMillis(timestamp*1000);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(localCal.getTime());
    }

    // Set by resumeSync so a wake-up that arrives before suspendSync waits is not lost.
    private boolean mResumed = false;

    /**
     * Blocks the calling thread on this object's monitor until resumeSync has been called. An
     * interrupt also ends the wait, and the method returns without rethrowing.
     */
    public synchronized void suspendSync() {
        // The loop re-checks mResumed after each wake-up, so a spurious wake-up does not end the
        // wait early.
        try {
            while (!mResumed) {
                wait();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Reset after the wait so each resumeSync releases one suspendSync.
        mResumed = false;
    }

    /**
     * Wakes the thread waiting in suspendSync. If no thread is waiting yet, the next suspendSync
     * returns at once.
     */
    public synchronized void resumeSync() {
        mResumed = true;
        // notify wakes a single waiting thread; with several threads in suspendSync only one is
        // released per resume.
        notify();
    }

    /**
     * Writes birthdays into the Birthday table with uid, names, converted birthday date and
     * picture. Unlike insertBirthdayEvents it skips only nodes whose date is the literal text
     * null, so an empty or Java null date is still passed to SnsUtil.toTimestampForBirthday. All
     * rows go into one bulkInsert, and a count mismatch throws; nothing is deleted first and
     * nothing is returned.
     */
    void insertBirthdays(SnsFbResponseBirthday birthdayEvents) throws Exception {
        
                ArrayList<ContentValues> BirthdayEventList = new ArrayList<ContentValues>();
                ContentValues values;
                int rowsCnt;

                SnsApplication app = SnsApplication.getInstance();
                ContentResolver cr = app.getContentResolver();

                if (birthdayEvents == null)
                    return;

                SnsFbResponseBirthday curBirthdayEvents = birthdayEvents;

                while (curBirthdayEvents != null) {
                    values = new ContentValues();
                    values.clear();
                    // Example: dates "null", D1 and D2 store two rows.
                    if ("null".equals(curBirthdayEvents.mBirthdayDate))
                        curBirthdayEvents = curBirthdayEvents.mNext;
                    else {
                        values.put("uid", curBirthdayEvents.mUId);
                        values.put("first_name", curBirthdayEvents.mFirstName);
                        values.put("last_name", curBirthdayEvents.mLastName);
                        values.put("name", curBirthdayEvents.mName);
                        values.put("birthday_date", SnsUtil.toTimestampForBirthday(curBirthdayEvents.mBirthdayDate));
                        values.put("pic_url", curBirthdayEvents.mPicUrl);
                        BirthdayEventList.add(values);

                        curBirthdayEvents = curBirthdayEvents.mNext;
                    }

                }

                rowsCnt = cr.bulkInsert(SnsFacebookDB.Birthday.CONTENT_URI,
                        BirthdayEventList.toArray(new ContentValues[BirthdayEventList.size()]));
                if (rowsCnt != BirthdayEventList.size()) {
                    throw new Exception(
                            "insertBirthdayEvents - Response values have problems! rowsCnt : " + rowsCnt + ", ListSize : "
                                    + BirthdayEventList.size());
                }
                BirthdayEventList.clear();
    }

    /**
     * Replaces the Post table with the posts of this response: the table is emptied first, then
     * each post is inserted on its own. A null argument returns before the delete, keeping the old
     * posts. Counts and times are stored as received, with no timestamp conversion.
     */
    public void insertPosts(SnsFbResponsePosts posts) throws Exception {
        List<ContentValues> contentValueList = new ArrayList<ContentValues>();

        SnsApplication app = SnsApplication.getInstance();
        ContentResolver cr = app.getContentResolver();

        if (posts == null) {
            return;
        }
        // Deletion runs before any insert, so if a later insert throws, the table holds only the
        // posts inserted up to that point.
        cr.delete(SnsFacebookDB.Post.CONTENT_URI, null, null);

        for (SnsFbResponsePost tempPost = posts.mPosts; tempPost != null; tempPost = tempPost.mNext) {
            ContentValues contentValues = new ContentValues();
            contentValues.clear();

            contentValues.put("post_id", tempPost.mPostID);
            // Each post node must carry a from object, whose id and name fill from_id and
            // from_name.
            contentValues.put("from_id", tempPost.mFrom.mFromID);
            contentValues.put("from_name", tempPost.mFrom.mFromName);
            contentValues.put("to_id", tempPost.mToID);
            contentValues.put("to_name", tempPost.mToName);
            contentValues.put("message", tempPost.mMessage);
            contentValues.put("picture", tempPost.mPicture);

            contentValues.put("link", tempPost.mLink);
            contentValues.put("name", tempPost.mName);
            contentValues.put("caption", tempPost.mCaption);
            contentValues.put("description", tempPost.mDescription);
            contentValues.put("source", tempPost.mSource);
            contentValues.put("properties", tempPost.mProperties);
            contentValues.put("icon", tempPost.mIcon);
            contentValues.put("actions", tempPost.mActions);

            contentValues.put("privacy", tempPost.mPrivacy);
            contentValues.put("type", tempPost.mType);
            contentValues.put("likes_count", tempPost.mLikeCount);
            contentValues.put("comments_count", tempPost.mCommentCount);

            contentValues.put("object_id", tempPost.mObjectID);
            contentValues.put("create_time", tempPost.mCreatedTime);
            contentValues.put("updated_time", tempPost.mUpdatedTime);
            contentValues.put("targeting", tempPost.mTargeting);
            contentValues.put("shares", tempPost.mShares);
            contentValueList.add(contentValues);
            cr.insert(SnsFacebookDB.Post.CONTENT_URI, contentValues);

        }
        contentValueList.clear();
    }

    /**
     * Upserts the comments of one page into the Comments table under photoId as target_id and
     * returns the next-page bundle, or null when there is no non-empty next link. Each comment is
     * first updated by comments_id and inserted only when no row matched, so storing the same page
     * again does not duplicate comments. Nothing is staged and the paging fields are left alone.
     */
    public Bundle insertComments(SnsFbResponseComments comments, String photoId)
            throws Exception {

        SnsApplication app = SnsApplication.getInstance();
        ContentResolver cr = app.getContentResolver();
        ContentValues values = new ContentValues();

        Bundle bundle = null;

        if (comments == null)
            return bundle;

        SnsFbResponseComment curComment = comments.mComment;
        SnsFbResponsePaging curPaging = comments.mPaging;

        if (curPaging != null && !curPaging.mNextPaging.isEmpty()) {

            bundle = SnsUtil.pagingUrl2Bundle(comments.mPaging.mNextPaging);
        }

        while (curComment != null) {
            // The single ContentValues is cleared each pass so no column carries over from the
            // previous comment.
            values.clear();
            values.put("comments_id", curComment.mCommentID);
            values.put("target_id", photoId);
            values.put("target_type", curComment.mFrom.mFromName);
            values.put("from_id", curComment.mFrom.mFromID);
            values.put("from_name", curComment.mFrom.mFromName);
            values.put("message", curComment.mMessage);
            values.put("created_time", curComment.mCreatedTime);
            values.put("can_remove", curComment.mCanRemove);
            values.put("likes", curComment.mLikes);
            values.put("user_likes", curComment.mUserLikes);
            int update = cr.update(SnsFacebookDB.Comments.CONTENT_URI, values, "comments_id=?",
                    new String[]{String.valueOf(curComment.mCommentID)});
            // An update count of 0 means no row with this comments_id exists yet.
            if (update == 0) {
                cr.insert(SnsFacebookDB.Comments.CONTENT_URI, values);
            }
            curComment = curComment.mNext;
        }

        return bundle;
    }

    /**
     * Writes photo tags to SyncTags with target_type photo, one bulkInsert per response in the
     * list; null entries are skipped. The row list is cleared after each insert, so each size
     * check covers one response only. A response whose photos carry no tags produces an empty bulk
     * insert with a matching count of 0.
     */
    public void insertTagInfo(ArrayList<SnsFbResponsePhotos> photoArrayList) throws Exception {
        List<ContentValues> contentValueList = new ArrayList<ContentValues>();
        int rowsCnt;

        SnsApplication app = SnsApplication.getInstance();
        ContentResolver cr = app.getContentResolver();

        for(SnsFbResponsePhotos photo : photoArrayList) {
            if (photo == null) {
                continue;
            }

            for (SnsFbResponsePhoto curPhoto = photo.mPhoto; curPhoto != null; curPhoto = curPhoto.mNext) {
                for (SnsFbResponseTags curTags = curPhoto.mTags; curTags != null; curTags = curTags.mNext) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.clear();
                    // target_id comes from the tag's own photo id field, not from the enclosing
                    // photo node.
                    contentValues.put("target_id", curTags.mPhotoId);
                    contentValues.put("target_type", "photo");
                    contentValues.put("tagged_name", curTags.mTagName);
                    contentValues.put("profile_id", curTags.mTagID);
                    contentValues.put("x", curTags.mTagX);
                    contentValues.put("y", curTags.mTagY);
                    contentValues.put("created_time", SnsUtil.toTimestamp(curTags.mCreatedTime));
                    contentValueList.add(contentValues);
                }
            }

            rowsCnt = cr.bulkInsert(SnsFacebookDB.SyncTags.CONTENT_URI, contentValueList.toArray(new ContentValues[contentValueList.size()]));
            if (rowsCnt != contentValueList.size()) {
                throw new Exception("insertPost - Response values have problems! rowsCnt : " + rowsCnt + ", ListSize : "
                        + contentValueList.size());
            }

            contentValueList.clear();
        }
    }

    /**
     * Inserts the user's own profile as one row of the Friends table, using the friend_ columns; a
     * null profile writes nothing. Status and update times go through SnsUtil.toTimestamp, while
     * insertFriends stores them as received.
     */
    public void insertUser(SnsFbResponseMyProfile myProfile) throws Exception {

        SnsApplication app = SnsApplication.getInstance();
        ContentResolver cr = app.getContentResolver();

        if(myProfile != null) {
            ContentValues contentValues = new ContentValues();
            contentValues.clear();

            contentValues.put("friend_id", myProfile.mId);
            contentValues.put("friend_name", myProfile.mName);
            contentValues.put("friend_email", myProfile.mEmail);
            contentValues.put("friend_pic", myProfile.mPic);
            contentValues.put("friend_birthdate", myProfile.mBirthdayDate);
            contentValues.put("friend_relation_status", myProfile.mRelationShipStatus);
            contentValues.put("friend_current_status", myProfile.mCurrentStatus);
            contentValues.put("friend_current_status_time", SnsUtil.toTimestamp(myProfile.mCurrentStatusTime));
            contentValues.put("interests", myProfile.mInterests);
            contentValues.put("update_time", SnsUtil.toTimestamp(myProfile.mUpdateTime));
            contentValues.put("gender", myProfile.mGender);
            contentValues.put("current_location", myProfile.mCurrentLocation);
            contentValues.put("locale", myProfile.mLocale);

            cr.insert(SnsFacebookDB.Friends.CONTENT_URI, contentValues);
        }
    }

    /**
     * Bulk inserts the friend list into Friends and throws if the inserted count differs from the
     * number of nodes. Existing rows are not deleted here. The parameter itself is advanced along
     * the list and is null after the loop.
     */
    public void insertFriends(SnsFbResponseFriendsProfiles frndList) throws Exception {
        List<ContentValues> contentValueList = new ArrayList<ContentValues>();
        int rowsCnt;

        SnsApplication app = SnsApplication.getInstance();
        ContentResolver cr = app.getContentResolver();

        if(frndList != null) {
            while (frndList != null) {
                ContentValues contentValues = new ContentValues();
                contentValues.clear();

                contentValues.put("friend_id", frndList.mProfileID);
                contentValues.put("friend_name", frndList.mName);
                contentValues.put("friend_email", frndList.mEmail);
                contentValues.put("friend_pic", frndList.mPic);
                contentValues.put("friend_birthdate", frndList.mBirthdayDate);
                contentValues.put("friend_availability", frndList.mOnlinePresence);
                contentValues.put("friend_relation_status", frndList.mRelationShipStatus);
                contentValues.put("friend_current_status", frndList.mCurrentStatus);
                contentValues.put("friend_current_status_time", frndList.mCurrentStatusTime);
                contentValues.put("friend_current_status_comment_count", frndList.mCurrentStatusCommentCount);
                contentValues.put("friend_relationship", frndList.mRelationShip);
                contentValues.put("interests", frndList.mInterests);
                contentValues.put("update_time", frndList.mUpdateTime);
                contentValues.put("gender", frndList.mGender);
                contentValues.put("current_location", frndList.mCurrentLocation);
                contentValues.put("hometown_location", frndList.mHomeTownLocation);
                contentValues.put("locale", frndList.mLocale);

                contentValueList.add(contentValues);

                frndList = frndList.mNext;
            }

            rowsCnt = cr.bulkInsert(SnsFacebookDB.Friends.CONTENT_URI,
                    contentValueList.toArray(new ContentValues[contentValueList.size()]));
            if (rowsCnt != contentValueList.size()) {
                throw new Exception("insertFriends - Response values have problems! rowsCnt : " + rowsCnt + ", ListSize : "
                        + contentValueList.size());
            }

            contentValueList.clear();
        }
    }

    /**
     * Sets friend_relationship on the Friends row whose friend_id matches each family node. One
     * ContentValues is reused; since only this column is ever put, each pass overwrites the
     * previous value. Any exception from update is replaced by a new Exception with a fixed
     * message, which ends the walk at that node; nodes without a matching friend change no rows.
     */
    public void updateFriends(SnsFbResponseFamily family) throws Exception {

        ContentValues contentValues = new ContentValues();
        String where;

        SnsApplication app = SnsApplication.getInstance();
        ContentResolver cr = app.getContentResolver();

        while (family != null) {
            where = "friend_id = ?";

            contentValues.put("friend_relationship", family.mRelationship);

            try {
                cr.update(SnsFacebookDB.Friends.CONTENT_URI, contentValues, where,
                        new String[]{String.valueOf(family.mID)});
            } catch (Exception e) {
                throw new Exception("Could not update Friends table with family info");
            }

            family = family.mNext;
        }
    }

    /**
     * Replaces FriendsWork with the given work entries: all rows are deleted, then the list is
     * bulk inserted with a size check that throws on mismatch. A null argument keeps the old rows.
     */
    public void insertFriendsWorkDetails(SnsFbResponseFriendWorkDetails frndList) throws Exception {
        List<ContentValues> contentValueList = new ArrayList<ContentValues>();
        int rowsCnt;

        SnsApplication app = SnsApplication.getInstance();
        ContentResolver cr = app.getContentResolver();

        if(frndList != null) {
            cr.delete(SnsFacebookDB.FriendsWork.CONTENT_URI, null, null);

            while (frndList != null) {
                ContentValues contentValues = new ContentValues();
                contentValues.clear();

                // Each node yields one row keyed by profile_id, with employer, position, location,
                // from and date columns copied as received.
                contentValues.put("profile_id", frndList.mFriendID);
                contentValues.put("name", frndList.mName);
                contentValues.put("employer_id", frndList.mEmployerID);
                contentValues.put("employer_name", frndList.mEmployerName);
                contentValues.put("position_id", frndList.mPositionId);
                contentValues.put("position_name", frndList.mPositionName);
                contentValues.put("location_id", frndList.mLocationId);
                contentValues.put("location_name", frndList.mLocationName);

                contentValues.put("from_id", frndList.mFromId);
                contentValues.put("from_name", frndList.mFromName);
                contentValues.put("start_date", frndList.mStartDate);
                contentValues.put("end_date", frndList.mEndDate);

                contentValueList.add(contentValues);

                frndList = frndList.mNext;
            }

            rowsCnt = cr.bulkInsert(SnsFacebookDB.FriendsWork.CONTENT_URI, contentValueList.toArray(new ContentValues[contentValueList.size()]));
            if (rowsCnt != contentValueList.size()) {
                throw new Exception("insertPost - Response values have problems! rowsCnt : " + rowsCnt + ", ListSize : "
                        + contentValueList.size());
            }

            contentValueList.clear();
        }
    }

    /**
     * Replaces FriendsEducation the same way: delete all rows, bulk insert the list, throw when
     * the count differs; a null argument keeps the old rows.
     */
    public void insertFriendsEduDetails(SnsFbResponseFriendsEducationDetails frndList) throws Exception {
        List<ContentValues> contentValueList = new ArrayList<ContentValues>();
        int rowsCnt;

        SnsApplication app = SnsApplication.getInstance();
        ContentResolver cr = app.getContentResolver();

        if(frndList != null) {
            cr.delete(SnsFacebookDB.FriendsEducation.CONTENT_URI, null, null);

            while (frndList != null) {
                ContentValues contentValues = new ContentValues();
                contentValues.clear();

                // Each node yields one row keyed by profile_id, holding school, degree, year and
                // type as received.
                contentValues.put("profile_id", frndList.mFriendID);
                contentValues.put("name", frndList.mName);
                contentValues.put("school_id", frndList.mSchoolId);
                contentValues.put("school_name", frndList.mSchoolName);
                contentValues.put("degree_id", frndList.mDegreeId);
                contentValues.put("degree_name", frndList.mDegreeName);
                contentValues.put("year_id", frndList.mYearId);
                contentValues.put("year_name", frndList.mYearName);

                contentValues.put("type", frndList.mType);

                contentValueList.add(contentValues);

                frndList = frndList.mNext;
            }

            rowsCnt = cr.bulkInsert(SnsFacebookDB.FriendsEducation.CONTENT_URI, contentValueList.toArray(new ContentValues[contentValueList.size()]));
            if (rowsCnt != contentValueList.size()) {
                throw new Exception("insertEducation - Response values have problems! rowsCnt : " + rowsCnt + ", ListSize : "
                        + contentValueList.size());
            }

            contentValueList.clear();
        }
    }

    /**
     * Insert Group List to DB
     *
     *
     * @param groups : Facebook Groups
     */
    public void insertGroupList(SnsFbResponseGroupList groups){
        ArrayList<ContentValues> valList = new ArrayList<ContentValues>();
        ContentValues val;

        int rowsCnt;

        SnsApplication app = SnsApplication.getInstance();
        ContentResolver cr = app.getContentResolver();

        if(groups != null) {

            //Delete all the data from table
            cr.delete(SnsFacebookDB.Group.CONTENT_URI, null, null);
            // The group list is read from groups.mGroups, and each node becomes one row.
            SnsFbResponseGroup group = groups.mGroups;
            while(group != null) {
                val = new ContentValues();
                val.clear();
                val.put("id", group.mGroupID);
                val.put("name", group.mGroupName  );
                val.put("administrator", group.mAdministrator);
                val.put("owner_id", group.mOwnerID);
                val.put("owner_name", group.mOwnerName);
                val.put("icon", group.mIcon);
                val.put("link", group.mLink);
                val.put("privacy", group.mPrivacy);
                val.put("updated_time", group.mUpdatedTime);
                val.put("bookmark_order", group.mBookmarkOrder);

                valList.add(val);
                group = group.mNext;
            }


            // A count mismatch creates an exception that is caught on the spot, so the method
            // returns normally whatever the provider reports.
            rowsCnt = cr.bulkInsert(SnsFacebookDB.Group.CONTENT_URI, valList.toArray(new ContentValues[valList.size()]));
            if (rowsCnt != valList.size()) {
                try {
                    throw new Exception("insertGroup - Response values have problems! rowsCnt : "
                            + rowsCnt + ", ListSize : " + valList.size());
                } catch (Exception e) {
                }
            }

        }
        valList.clear();

    }

    /**
     * Insert Feed List to DB
     * @param feed  Facebook Feed
     */

    public void insertFeeds(SnsFbResponseFeed feed) {

        List<ContentValues> contentValueList = new ArrayList<ContentValues>();
        ContentValues cv ;

        int rowsCnt;

        SnsApplication app = SnsApplication.getInstance();
        ContentResolver cr = app.getContentResolver();
        // The table is emptied only for a non-null feed; with a null feed the bulk insert below
        // still runs with an empty array and the old rows stay.
        if (feed != null) {
            cr.delete(SnsFacebookDB.FeedList.CONTENT_URI, null, null);
            for (; feed != null; feed = feed.mNext) {
                cv = new ContentValues();
                cv.put("feed_id", feed.mFeedID);
                cv.put("type", feed.mType);
                cv.put("icon", feed.mIcon);
                cv.put("caption", feed.mCaption);
                cv.put("message", feed.mMessage);
                cv.put("description", feed.mDescription);
                cv.put("picture", feed.mPicture);
                cv.put("story", feed.mStory);
                cv.put("status_type", feed.mStatusType);
                cv.put("created_time", feed.mCreatedTime);
                cv.put("updated_time", feed.mUpdatedTime);
                // Each feed node must carry a from object; its id and name become from_id and
                // from_name.
                cv.put("from_id", feed.mFrom.mFromID);
                cv.put("from_name", feed.mFrom.mFromName);
                contentValueList.add(cv);
            }

        }
        rowsCnt = cr.bulkInsert(SnsFacebookDB.FeedList.CONTENT_URI, contentValueList.toArray(new ContentValues[contentValueList.size()]));
        // A mismatch is raised and caught immediately, so this method does not throw on it.
        if (rowsCnt != contentValueList.size()) {
            try {
                throw new Exception("insertFeeds - Response values have problems! rowsCnt : " + rowsCnt + ", ListSize : "
                        + contentValueList.size());
            } catch (Exception e) {
            }
        }
        contentValueList.clear();
    }

    /**
     * Insert Notification to DB
     * @param mNoti  Facebook Notifications
     */

    public void insertNotification(SnsFbResponseNotiQueryResult mNoti) {
        List<ContentValues> contentValueList = new ArrayList<ContentValues>();
        int rowsCnt;

        SnsApplication app = SnsApplication.getInstance();
        ContentResolver cr = app.getContentResolver();
        if(mNoti != null) {
            // Old notifications are deleted only when new ones arrived; a null argument leaves the
            // table as it was.
            cr.delete(SnsFacebookDB.Notifications.CONTENT_URI, null, null);

            while (mNoti != null) {
                ContentValues contentValues = new ContentValues();
                contentValues.clear();

                contentValues.put("notification_id", mNoti.mNotificationId);
                contentValues.put("sender_id", mNoti.mSenderId);
                contentValues.put("recipient_id", mNoti.mRecipientID);
                contentValues.put("object_id", mNoti.mObjectID);
                contentValues.put("object_type", mNoti.mObjectType);
                contentValues.put("created_time", mNoti.mCreatedTime);
                contentValues.put("updated_time", mNoti.mUpdatedTime);
                contentValues.put("title_html", mNoti.mTitleHtml);
                contentValues.put("title_text", mNoti.mTitleText);
                contentValues.put("body_html", mNoti.mBodyHtml);
                contentValues.put("body_text", mNoti.mBodyText);
                contentValues.put("href", mNoti.mHref);
                contentValues.put("app_id", mNoti.mAppId);
                // Read and hidden flags are stored as received from the response node.
                contentValues.put("is_unread", mNoti.mIsUnread);
                contentValues.put("is_hidden", mNoti.mIsHidden);
                contentValues.put("icon_url", mNoti.mIconUrl);


                contentValueList.add(contentValues);

                mNoti = mNoti.mNext;
            }

            rowsCnt = cr.bulkInsert(SnsFacebookDB.Notifications.CONTENT_URI, contentValueList.toArray(new ContentValues[contentValueList.size()]));
            // As in insertGroupList, the mismatch exception is caught at once and the method
            // returns normally.
            if (rowsCnt != contentValueList.size()) {
                try {
                    throw new Exception("insertPost - Response values have problems! rowsCnt : " + rowsCnt + ", ListSize : "
                            + contentValueList.size());
                } catch (Exception e) {
                }
            }

            contentValueList.clear();
        }


    }

    /**
     * Insert Members in Groups to DB
     * @param members  Members in Facebook Groups
     */

    public void insertMembers(SnsFbResponseMembers members) {
        // Inserts one member row with its group fields into FrndListMembers, with no check for an
        // existing row, so each call adds a row. members is dereferenced directly and must not be
        // null.
        ContentResolver cr = SnsApplication.getInstance().getContentResolver();
        ContentValues cv = new ContentValues();
        cv.put("group_id", members.mGroupId);
        cv.put("group_name", members.mGroupName);
        cv.put("group_type", members.mGroupType);
        cv.put("mem_id", members.mID);
        cv.put("mem_name", members.mName);
        cr.insert(SnsFacebookDB.FrndListMembers.CONTENT_URI, cv);


    }

    /**
     * Upserts the likes of one page into the Likes table for photoId and returns the next-page
     * bundle, or null when there is no non-empty next link. A like is matched by both likes_id and
     * target_id, so the same person liking two photos gives two rows, and storing the same page
     * twice updates rather than duplicates.
     */
    public Bundle insertPhotoLikes(SnsFbResponseLikes likes, String photoId) throws Exception {

        SnsApplication app = SnsApplication.getInstance();
        ContentResolver cr = app.getContentResolver();
        ContentValues values = new ContentValues();

        Bundle bundle = null;

        if (likes == null)
            return bundle;

        SnsFbResponseLike curLike = likes.mLike;
        SnsFbResponsePaging curPaging = likes.mPaging;

        if (curPaging != null && !curPaging.mNextPaging.isEmpty()) {

            bundle = SnsUtil.pagingUrl2Bundle(likes.mPaging.mNextPaging);
        }

        while (curLike != null) {
            // The single ContentValues is cleared each pass so no column carries over between
            // likes.
            values.clear();
            values.put("likes_id", curLike.mLikeID);
            values.put("name", curLike.mName);
            values.put("category", curLike.mCategory);
            values.put("create_time", curLike.mCreatedTime);
            values.put("target_id", photoId);
            // photo_url is built from the liker's id on the Graph API picture endpoint at normal
            // size; no request is made here.
            values.put("photo_url", "https://graph.facebook.com/" + curLike.mLikeID + "/picture?type=normal");
            int update = cr.update(SnsFacebookDB.Likes.CONTENT_URI, values, "likes_id=? AND target_id=?",
                    new String[]{String.valueOf(curLike.mLikeID), String.valueOf(photoId)});
            if (update == 0) {
                cr.insert(SnsFacebookDB.Likes.CONTENT_URI, values);
            }
            curLike = curLike.mNext;
        }

        return bundle;
    }

    /**
     * Deletes every row of the given provider table, since a null selection matches all rows.
     */
    public void clearTable(Uri tableUri) {
        ContentResolver cr = SnsApplication.getInstance().getContentResolver();
        cr.delete(tableUri, null, null);
    }
}

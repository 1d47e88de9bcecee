/*
 * Runs a Facebook streams sync for one account as a chain of waiting steps. The steps fetch posts,
 * comments of each stored post, feeds, groups, the user's albums and their photos, and finally
 * photos of the user, and that last step sends a result broadcast. Each step builds a request
 * whose onReqRespond callback stores the response and calls mSyncDataMgr.resumeSync, while the
 * step waits in suspendSync and then checks mSyncState. The steps share mSyncState, the paging
 * Bundle mBundle and the album and photo id lists. Each step calls the next from its finally block
 * when bStreamsSyncSuccess is set, so a step ending in FAILED ends the chain there.
 */
package com.sec.android.app.sns3.sync.sp.facebook;

import android.accounts.Account;
import android.accounts.OperationCanceledException;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.database.Cursor;
import android.os.Bundle;
import android.os.IBinder;
import android.util.secutil.Log;

import com.sec.android.app.sns3.R;
import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.sp.facebook.db.SnsFacebookDB;
import com.sec.android.app.sns3.auth.sp.facebook.SnsAccountFbAuth;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.facebook.SnsFbToken;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetAlbums;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetComments;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetFeeds;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetGroupList;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetPhotos;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetPosts;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseAlbum;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseAlbums;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseComments;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseFeed;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseGroupList;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePaging;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePhoto;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePhotos;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePosts;
import com.sec.android.app.sns3.svc.token.SnsTokenBase;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.ArrayList;

/**
 * Bound service that hands the sync framework the binder of its SyncAdapterImpl. All per-sync
 * state lives in its fields, so one sync at a time runs through them.
 */
public class SnsFbSyncAdapterStreamsService extends Service {

    private static final String   TAG = SnsFbSyncAdapterStreamsService.class.getName();
    /**
     * Built once in onCreate; its binder is what onBind returns to the sync framework.
     */
    private SyncAdapterImpl mSyncAdapter = null;
    /**
     * Used as the wait gate (suspendSync and resumeSync) and for database reads and sync
     * bookkeeping. Response callbacks store data through their own new SnsFbSyncDataMgr instead of
     * this one.
     */
    private SnsFbSyncDataMgr mSyncDataMgr = null;
    // sync state: one of the SnsFbSyncState values
    private int mSyncState = SnsFbSyncState.SYNC_STATE_INIT;
    /**
     * Set on each onPerformSync. The failure paths in posts and comments increment
     * numConflictDetectedExceptions on it, and the photo steps set it to 1.
     */
    private SyncResult mSyncResult = null;
    /**
     * Read by onUnbind to ask whether a sync is still active, and by handleSessionExpired to
     * cancel the sync.
     */
    private Account mAccount = null;
    private String mAuthority = null;
    private SnsSvcMgr mSvcMgr;
    /**
     * Request currently in flight. onSyncCanceled aborts it, so each step stores its new request
     * here before calling request().
     */
    private AbstractSnsRequest mReq = null;
    private Context mContext;
    /**
     * Each step except performSync clears this at its start and sets it after a page succeeds. The
     * finally block reads it to decide whether to run the next step.
     */
    private boolean bStreamsSyncSuccess = false;
    /**
     * Null at the start of each sync, "album" while albums are listed and "photo" once photo
     * fetching of an album begins.
     */
    private String mSyncType = null;
    /**
     * Paging parameters for the next request of a paged loop. A callback replaces it with the next
     * page's bundle or with null, and every paged do-while loop stops on null.
     */
    private Bundle mBundle = new Bundle();
    /**
     * Album whose photos are being fetched; the photo callback reads it to tag the stored rows.
     */
    private String mAlbumId = null;
    /**
     * Post whose comments are being fetched; the comment callback passes it to insertComments.
     */
    private String mPostId = null;
    /**
     * Looked up again on every onPerformSync; each step checks its state before sending anything.
     */
    private SnsFbToken mFbToken = null;

    /**
     * Filled with photo ids from every album page, then passed to insertPhotosOfUser when photos
     * of the user are stored.
     */
    ArrayList<String> mPhotoIdList = new ArrayList<String>();
    /**
     * Cleared at the start of performSync and filled by the album pages; the photo loop walks it
     * once all album pages are read.
     */
    ArrayList<String> mAlbumIdList = new ArrayList<String>();

    @Override
    public void onCreate() {
        super.onCreate();

        mSvcMgr = SnsApplication.getInstance().getSvcMgr();

        // do only initialization here
        if(mSyncAdapter == null) {
            mSyncAdapter = new SyncAdapterImpl(this);
        }
        if(mSyncDataMgr == null) {
            mSyncDataMgr = new SnsFbSyncDataMgr();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.secV(TAG, "***************** SnsFbSyncAdapterStreamsService : onBind !!! *****************");

        // The framework drives onPerformSync and onSyncCanceled through this binder.
        return mSyncAdapter.getSyncAdapterBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        boolean bActive = false;

        // With no sync run yet, mAccount and mAuthority are null and bActive stays false.
        if(mAccount != null && mAuthority != null) {
            bActive = ContentResolver.isSyncActive(mAccount, mAuthority);
        }

        Log.secV(TAG, "***************** SnsFbSyncAdapterStreamsService : onUnbind !!! *****************");
        // Framework still reports the sync active while state is SYNCING or FAILED, so the run
        // ended early; FINISH or INIT take the else branch.
        if(bActive && (mSyncState == SnsFbSyncState.SYNC_STATE_SYNCING || mSyncState == SnsFbSyncState.SYNC_STATE_FAILED)) {
            Log.secW(TAG, "SnsFbSyncAdapterStreamsService : onUnbind : SYNC ERROR : performSync was stopped by forced abort or pending problem!!!");
        } else {
            Log.secI(TAG, "SnsFbSyncAdapterStreamsService : onUnbind : COMPLETE STATE!!!");
        }
        return super.onUnbind(intent);
    }

    private class SyncAdapterImpl extends AbstractThreadedSyncAdapter {

        public SyncAdapterImpl(Context context) {
            // The true flag is the framework's autoInitialize option, which lets the base class
            // mark the account syncable for initialize requests.
            super(context, true);

            // mContext is the service itself; handleSessionExpired uses it for the notification.
            mContext = context;
        }

        @Override
        public void onPerformSync(Account account, Bundle extras, String authority,
                ContentProviderClient provider, SyncResult result) {
            Log.secV(TAG, "***************** SnsFbSyncAdapterStreamsService : onPerformSync!!! *****************");
            // The cast assumes the token manager returns a SnsFbToken for "facebook". A null token
            // throws on its first state check inside performSync, and that catch counts it as a
            // failed sync.
            mFbToken = (SnsFbToken)SnsApplication.getInstance().getSvcMgr().getTokenMgr().getToken("facebook");
            try {
                // Retrieve member variables from framework!
                mAccount = account;
                mAuthority = authority;
                mSyncResult = result;
                // The whole step chain runs inside this call, since each step calls the next
                // before returning.
                performSync();

            } catch (OperationCanceledException e) {
                Log.secV(TAG, "SnsFbSyncAdapterStreamsService : onPerformSync is CANCELED!!!");
            } catch (Exception e) {
                Log.secV(TAG, "SnsFbSyncAdapterStreamsService : Abnormal Syncing!!!");
            }
        }

        @Override
        public void onSyncCanceled() {
            // Forwards to the outer class so cancel can reach the shared fields and mReq.
            SnsFbSyncAdapterStreamsService.this.onSyncCanceled();
        }
    }


    private void performSync() throws OperationCanceledException {
        Log.secV(TAG, "***************** SnsFbSyncAdapterStreamsService : performSync - START !!! *****************");
        // SYNCING marks a running sync. onUnbind reads it to tell an aborted sync from a finished
        // one.
        mSyncState = SnsFbSyncState.SYNC_STATE_SYNCING;
        // Resetting mSyncType to null makes performMyPhotosSync list albums again on this run.
        mSyncType = null;
        mAlbumIdList.clear();

        try {
           // An expired or invalid token stops the sync before any request is sent.
           // handleSessionExpired cancels the sync, posts a re-login notification and returns
           // FAILED.
           if (mFbToken.getTokenState() == SnsTokenBase.STATE_EXPIRED ||
                mFbToken.getTokenState() == SnsTokenBase.STATE_INVALID) {

                mSyncState = handleSessionExpired();
                throw new Exception("Session expired or invalid!!!");
            }

            // First step: the "me" posts request. The anonymous subclass is the callback that
            // stores the response.
            mReq = new SnsFbReqGetPosts(mSvcMgr, "me") {

                @Override
                public boolean onReqRespond(int reqID, boolean bSuccess, int httpStatus, int errorCode,
                        Bundle reason, SnsFbResponsePosts respond) {
                    // On success the posts are inserted. On an error reply, errorCode and reason
                    // are logged and the step is marked FAILED.
                    if (bSuccess) {
                        SnsFbSyncDataMgr fbSyncDataMgr = new SnsFbSyncDataMgr();
                        try {
                            // A NullPointerException from the insert is only logged and does not
                            // mark the sync failed. Any other exception sets state FAILED.
                            fbSyncDataMgr.insertPosts(respond);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
                            e.printStackTrace();
                        }
                    } else {
                        Log.secE(TAG, "SnsFbSyncAdapterStreamsService errorCode : "
                            + errorCode + ", reason : " + reason);

                        mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
                    }

                    // Called on every path so the waiting step always wakes, whether the response
                    // was stored or not.
                    mSyncDataMgr.resumeSync();
                    return true;
                }
            };

            // request() returning true means the request was accepted, so the step waits for the
            // callback. False means nothing was sent, so it fails at once without waiting.
            if (mReq.request()) {
                mSyncDataMgr.suspendSync();
            } else {
                mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
            }

            // Reads the state the callback left; FAILED here turns into the exception handled
            // below.
            if (mSyncState == SnsFbSyncState.SYNC_STATE_FAILED) {
                throw new Exception("SnsFbSyncAdapterStreamsService is failed!!!");
            } else {
                bStreamsSyncSuccess = true;
            }

        } catch (Exception e) {
            Log.secE(TAG, "SnsFbSyncAdapterStreamsService : EXCEPTION !!! " + e.getMessage());
            e.printStackTrace();

            // Counted as a conflict exception so the sync result reports the failure to the
            // framework.
            mSyncResult.stats.numConflictDetectedExceptions++;
        } finally {
            if(bStreamsSyncSuccess) { //if this request is success, do next request
                performCommentSync();
            }
        }
    }
    private void performCommentSync() {
        bStreamsSyncSuccess = false;

        Log.secV(TAG, "***************** SnsFbSyncAdapterStreamsService : performCommentSync - START !!! *****************");

        try {
            if (mFbToken.getTokenState() == SnsTokenBase.STATE_EXPIRED ||
                    mFbToken.getTokenState() == SnsTokenBase.STATE_INVALID) {

                mSyncState = handleSessionExpired();
                throw new Exception("Session expired or invalid!!!");
            }

            // Each post id in this cursor gets its comments fetched. With no rows, nothing is
            // requested and the chain goes on to the next step.
            Cursor snsPostCursor = mSyncDataMgr.getPostIdCursor();
            try {
                // A null cursor and a cursor with no rows both count as success, so feeds still
                // sync.
                if(snsPostCursor == null || !snsPostCursor.moveToFirst()) {
                    Log.secW(TAG, "SnsFbSyncAdapterStreamsService(Post) : No post id with comments");
                    bStreamsSyncSuccess = true;
                } else {
                    do {
                        // Read by column name, so the cursor must contain a "post_id" column.
                        mPostId = snsPostCursor.getString(snsPostCursor.getColumnIndex("post_id"));
                        // Inner loop pages the comments of one post. For example, post A with two
                        // pages runs twice: the first insertComments returns the next page bundle
                        // and the second returns null. Then the outer loop moves to post B. After
                        // each post mBundle is null, so the next post's first request starts
                        // without paging.
                        do {
                            // The first request of the first post uses whatever mBundle holds on
                            // entry.
                            mReq = new SnsFbReqGetComments(mSvcMgr, mPostId, mBundle) {

                                @Override
                                public boolean onReqRespond(int reqID, boolean bSuccess, int httpStatus,
                                        int errorCode, Bundle reason, SnsFbResponseComments respond) {
                                    if (bSuccess) {
                                        SnsFbSyncDataMgr fbSyncDataMgr = new SnsFbSyncDataMgr();
                                        try {
                                            // insertComments both stores the page and returns the
                                            // paging bundle for the next request, or null when
                                            // none is left.
                                            mBundle = fbSyncDataMgr.insertComments(respond, mPostId);
                                        } catch (NullPointerException e) {
                                            // A NullPointerException while inserting ends this
                                            // post's paging without failing the step.
                                            mBundle = null;
                                            e.printStackTrace();
                                        } catch (Exception e) {
                                            mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
                                            e.printStackTrace();
                                        }
                                    } else {
                                        Log.secE(TAG, "SnsFbSyncAdapterStreamsService errorCode : "
                                            + errorCode + ", reason : " + reason);

                                        mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
                                    }

                                    mSyncDataMgr.resumeSync();
                                    return true;
                                }
                            };

                            if (mReq.request()) {
                                mSyncDataMgr.suspendSync();
                            } else {
                                mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
                            }

                            if (mSyncState == SnsFbSyncState.SYNC_STATE_FAILED) {
                                throw new Exception("SnsFbSyncAdapterStreamsService is failed!!!");
                            } else {
                                bStreamsSyncSuccess = true;
                            }
                        } while(mBundle != null);
                    } while(snsPostCursor.moveToNext());
                }

            } finally {
                // Closed in a finally so an exception thrown mid-loop still releases the cursor.
                if(snsPostCursor != null)
                    snsPostCursor.close();
            }
        } catch (Exception e) {
            Log.secE(TAG, "SnsFbSyncAdapterStreamsService : EXCEPTION !!! " + e.getMessage());
            e.printStackTrace();

            mSyncResult.stats.numConflictDetectedExceptions++;
            bStreamsSyncSuccess = false;
        } finally {
            // FINISH is set even when the comment step failed. Later steps set it back to SYNCING
            // when they start.
            mSyncState = SnsFbSyncState.SYNC_STATE_FINISH;
            if(bStreamsSyncSuccess) { //if this request is success, do next request
                performFeedsSync();
            }
        }
    }
    /**
     * Feeds step, reached only after comments set bStreamsSyncSuccess; it fetches one "me" feed
     * page.
     */
    private void performFeedsSync() {
        bStreamsSyncSuccess = false;

        Log.secV(TAG, "***************** SnsFbSyncAdapterStreamsService : performSync - FEEDS !!! *****************");

        mSyncState = SnsFbSyncState.SYNC_STATE_SYNCING;
        try {
            if (mFbToken.getTokenState() == SnsTokenBase.STATE_EXPIRED ||
                mFbToken.getTokenState() == SnsTokenBase.STATE_INVALID) {

                mSyncState = handleSessionExpired();
                throw new Exception("Session expired or invalid!!!");
            }

            mReq = new SnsFbReqGetFeeds(mSvcMgr, "me") {

                @Override
                public boolean onReqRespond(int reqID, boolean bSuccess, int httpStatus, int errorCode,
                        Bundle reason, SnsFbResponseFeed respond) {
                    if (bSuccess) {
                        SnsFbSyncDataMgr fbSyncDataMgr = new SnsFbSyncDataMgr();
                        try {
                            // Unlike the posts step, any exception here, NullPointerException
                            // included, marks the step FAILED.
                            fbSyncDataMgr.insertFeeds(respond);
                        } catch (Exception e) {
                            mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
                            e.printStackTrace();
                        }
                    } else {
                        Log.secE(TAG, "SnsFbSyncAdapterStreamsService errorCode : "
                            + errorCode + ", reason : " + reason);

                        mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
                    }

                    mSyncDataMgr.resumeSync();
                    return false;
                }
            };

            if (mReq.request()) {
                mSyncDataMgr.suspendSync();
            } else {
                mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
            }

            if (mSyncState == SnsFbSyncState.SYNC_STATE_FAILED) {
                throw new Exception("SnsFbSyncAdapterStreamsService is failed!!!");
            } else {
                bStreamsSyncSuccess = true;
            }
        } catch (Exception e) {
            // A feeds failure is only logged; the sync result counter is left alone and the chain
            // stops here.
            Log.secE(TAG, "SnsFbSyncAdapterStreamsService : Feeds sync EXCEPTION !!! " + e.getMessage());
            e.printStackTrace();
        } finally {
            if(bStreamsSyncSuccess) { //if this request is success, do next request
                performGroupsSync();
            }
        }
    }

    /**
     * Groups step, fetched as a single "me" page.
     */
    private void performGroupsSync() {
        bStreamsSyncSuccess = false;

        mSyncState = SnsFbSyncState.SYNC_STATE_SYNCING;
        Log.secV(TAG, "***************** SnsFbSyncAdapterStreamsService : performSync - Groups !!! *****************");

        try {
            if (mFbToken.getTokenState() == SnsTokenBase.STATE_EXPIRED ||
                mFbToken.getTokenState() == SnsTokenBase.STATE_INVALID) {

                mSyncState = handleSessionExpired();
                throw new Exception("Session expired or invalid!!!");
            }

            mReq = new SnsFbReqGetGroupList(mSvcMgr, "me") {

                @Override
                public boolean onReqRespond(int reqID, boolean bSuccess, int httpStatus, int errorCode,
                        Bundle reason, SnsFbResponseGroupList respond) {
                    if (bSuccess) {
                        SnsFbSyncDataMgr fbSyncDataMgr = new SnsFbSyncDataMgr();
                        try {
                            fbSyncDataMgr.insertGroupList(respond);
                        } catch (Exception e) {
                            mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
                            e.printStackTrace();
                        }
                    } else {
                        Log.secE(TAG, "SnsFbSyncAdapterStreamsService errorCode : "
                            + errorCode + ", reason : " + reason);

                        mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
                    }

                    mSyncDataMgr.resumeSync();
                    return false;
                }
            };

            if (mReq.request()) {
                mSyncDataMgr.suspendSync();
            } else {
                mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
            }

            if (mSyncState == SnsFbSyncState.SYNC_STATE_FAILED) {
                throw new Exception("SnsFbSyncAdapterStreamsService is failed!!!");
            } else {
                bStreamsSyncSuccess = true;
            }
        } catch (Exception e) {
            // Like feeds, a groups failure does not touch the sync result counter.
            Log.secE(TAG, "SnsFbSyncAdapterStreamsService : Groups sync EXCEPTION !!! " + e.getMessage());
            e.printStackTrace();
        } finally {
            if(bStreamsSyncSuccess) { //if this request is success, do next request
                // On success the chain goes on to the album and photo step.
                performMyPhotosSync();
            }
            Log.secV(TAG, "***************** SnsFbSyncAdapterStreamsService : performGroupsSync - FINISHED !!! *****************");
        }
    }

    /**
     * Lists every album of "me", then pages the photos of each album, storing them and collecting
     * photo ids.
     */
    private void performMyPhotosSync() {
        Log.secV(TAG, "***************** SnsFbSyncAdapterStreamsService : performMyPhotosSync - START !!! *****************");
        // Set only by the catch block; it picks which sync bookkeeping the finally block writes.
        boolean bDeletePrevId = false;
        bStreamsSyncSuccess = false;
        mSyncState = SnsFbSyncState.SYNC_STATE_SYNCING;
        try {
            if (mFbToken.getTokenState() == SnsTokenBase.STATE_EXPIRED ||
                mFbToken.getTokenState() == SnsTokenBase.STATE_INVALID) {

                mSyncState = handleSessionExpired();
                throw new Exception("Session expired or invalid!!!");
            }
            // Albums are listed when no type is set yet or the type is still "album". Once the
            // type is "photo", only the album ids already in mAlbumIdList are used.
            if(mSyncType == null || mSyncType.equalsIgnoreCase("album")) {

                if(mSyncType == null) {
                    mSyncType = "album";
                }
                // Album paging: with 3 albums on page one plus a next paging URL, mBundle becomes
                // that URL's parameters and the loop runs again. A page with an empty next URL
                // sets mBundle to null and ends the loop with all ids collected.
                do {
                    mReq = new SnsFbReqGetAlbums(mSvcMgr, "me", mBundle) {

                        @Override
                        public boolean onReqRespond(int reqID, boolean bSuccess, int httpStatus, int errorCode,
                                Bundle reason, SnsFbResponseAlbums respond) {
                            if (bSuccess) {
                                try {
                                    SnsFbResponseAlbum tempAlbum = respond.mAlbums;
                                    String tempAlbumId = null;
                                    // Albums arrive as a linked list through mNext; each id is
                                    // appended in order, and a response with no albums adds
                                    // nothing.
                                    while(tempAlbum != null){
                                        tempAlbumId = tempAlbum.mAlbumID;
                                        mAlbumIdList.add(tempAlbumId);
                                        tempAlbum = tempAlbum.mNext;
                                    }

                                    SnsFbResponsePaging tempPaging = respond.mPaging;
                                    // A missing paging object or an empty next URL ends paging. A
                                    // paging object whose mNextPaging is null throws here and is
                                    // caught below, which marks the step FAILED.
                                    if(tempPaging == null || tempPaging.mNextPaging.isEmpty()) {
                                        mBundle = null;
                                    } else {
                                        mBundle = SnsUtil.pagingUrl2Bundle(respond.mPaging.mNextPaging);
                                        // Each following album page asks for 50 albums.
                                        mBundle.putString("limit", "50");
                                    }
                                } catch (Exception e) {
                                    mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
                                    e.printStackTrace();
                                }
                            } else {
                                Log.secE(TAG, "SnsFbSyncAdapterStreamsService errorCode : "
                                    + errorCode + ", reason : " + reason);

                                mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
                            }

                            mSyncDataMgr.resumeSync();
                            return true;
                        }
                    };

                    if (mReq.request()) {
                        mSyncDataMgr.suspendSync();
                    } else {
                        mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
                    }

                    if (mSyncState == SnsFbSyncState.SYNC_STATE_FAILED) {
                        throw new Exception("SnsFbSyncAdapterStreamsService(Albums) is failed!!!");
                    } else {
                        bStreamsSyncSuccess = true;
                    }
                } while(mBundle != null);
            }

            // The album loop left mBundle null, so each album's first photo request starts without
            // paging, and each album's loop again ends at null.
            for (String albumId: mAlbumIdList) {
                mSyncType = "photo";
                mAlbumId = albumId;
                do {

                    mReq = new SnsFbReqGetPhotos(mSvcMgr, mAlbumId, mBundle) {

                        @Override
                        public boolean onReqRespond(int reqID, boolean bSuccess, int httpStatus,
                                int errorCode, Bundle reason, SnsFbResponsePhotos respond) {
                            if (bSuccess) {
                                SnsFbSyncDataMgr fbSyncDataMgr = new SnsFbSyncDataMgr();
                                try {
                                    // Photo ids are collected before the insert, so they stay in
                                    // the list even if insertPhotosOfUser then throws.
                                    SnsFbResponsePhoto tempPhoto = respond.mPhoto;
                                    String tempPhotoId = null;
                                    while(tempPhoto != null){
                                        tempPhotoId = tempPhoto.mPhotoID;
                                        mPhotoIdList.add(tempPhotoId);
                                        tempPhoto = tempPhoto.mNext;
                                    }
                                    // Stores this page of the album's photos and returns the
                                    // bundle for the next page, or null when none is left.
                                    mBundle = fbSyncDataMgr.insertPhotosOfUser(mAlbumId, respond, null);
                                } catch (Exception e) {
                                    mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
                                    e.printStackTrace();
                                }
                            } else {
                                Log.secE(TAG, "SnsFbSyncAdapterStreamsService errorCode : "
                                    + errorCode + ", reason : " + reason);

                                mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
                            }

                            mSyncDataMgr.resumeSync();
                            return true;
                        }
                    };

                    if (mReq.request()) {
                        mSyncDataMgr.suspendSync();
                    } else {
                        mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
                    }

                    if (mSyncState == SnsFbSyncState.SYNC_STATE_FAILED) {
                        throw new Exception("SnsFbSyncAdapterStreamsService(Photos) is failed!!!");
                    } else {
                        bStreamsSyncSuccess = true;
                    }
                } while (mBundle != null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.secE(TAG, "SnsFbSyncAdapterStreamsService : EXCEPTION !!! " + e.getMessage());
            // Set to 1 rather than incremented, so the counter reads 1 whatever the earlier steps
            // counted.
            mSyncResult.stats.numConflictDetectedExceptions = 1;
            bDeletePrevId = true;
            bStreamsSyncSuccess = false;
        } finally {
            // On failure the previous "streams" value is removed with argument 0. On success it is
            // removed with argument 1, the current value is recorded and the state becomes FINISH.
            if(bDeletePrevId) {
                mSyncDataMgr.deleteSyncValue("streams", 0);
            } else {
                mSyncDataMgr.deleteSyncValue("streams", 1);
                mSyncDataMgr.updateCurrentSyncValue("streams");
                mSyncState = SnsFbSyncState.SYNC_STATE_FINISH;
            }
            // performTaggedPhotosSync declares OperationCanceledException, which is caught here so
            // this finally block can finish.
            if(bStreamsSyncSuccess) { //if this request is success, do next request
                try {
                    performTaggedPhotosSync();
                } catch (OperationCanceledException e) {
                    e.printStackTrace();
                }
            }
            Log.secV(TAG, "***************** SnsFbSyncAdapterStreamsService : performMyPhotosSync - FINISHED !!! *****************");
        }
    }

    /**
     * Last step: pages the photos of "me", stores them against mPhotoIdList, rebuilds the tag
     * table from every page received and sends the result broadcast.
     */
    private void performTaggedPhotosSync() throws OperationCanceledException {
        boolean bDeletePrevId = false;
        mSyncState = SnsFbSyncState.SYNC_STATE_SYNCING;
        bStreamsSyncSuccess = false;
        // Holds each page that was stored, for the tag rebuild after the loop.
        ArrayList<SnsFbResponsePhotos> photoArrayList = new ArrayList<SnsFbResponsePhotos>();
        try {
            if (mFbToken.getTokenState() == SnsTokenBase.STATE_EXPIRED ||
                mFbToken.getTokenState() == SnsTokenBase.STATE_INVALID) {

                mSyncState = handleSessionExpired();
                throw new Exception("Session expired or invalid!!!");
            }
            // A failed page ends the loop, and onSyncCanceled sets mBundle to null, which also
            // ends it. The failure is checked once after the loop.
            do {
                mReq = new SnsFbReqGetPhotos(mSvcMgr, "me", mBundle) {

                    @Override
                    public boolean onReqRespond(int reqID, boolean bSuccess, int httpStatus, int errorCode,
                            Bundle reason, SnsFbResponsePhotos respond) {
                        if (bSuccess) {
                            SnsFbSyncDataMgr fbSyncDataMgr = new SnsFbSyncDataMgr();
                            try {
                                // The collected album photo ids go to insertPhotosOfUser with this
                                // page; the page is kept for tags only when the insert returned
                                // without throwing.
                                mBundle = fbSyncDataMgr.insertPhotosOfUser("me", respond, mPhotoIdList);
                                photoArrayList.add(respond);
                            } catch (Exception e) {
                                mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
                                e.printStackTrace();
                            }
                        } else {
                            Log.secE(TAG, "SnsFbSyncAdapterStreamsService errorCode : "
                                + errorCode + ", reason : " + reason);

                            mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
                        }

                        mSyncDataMgr.resumeSync();
                        return true;
                    }
                };

                if (mReq.request()) {
                    mSyncDataMgr.suspendSync();
                } else {
                    mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
                }
            } while(mBundle != null && mSyncState != SnsFbSyncState.SYNC_STATE_FAILED);
            // The tag table is cleared and refilled from the pages received so far. This runs
            // before the failure check, so a partly failed loop still replaces the table.
            if(!photoArrayList.isEmpty()) {
                mSyncDataMgr.clearTable(SnsFacebookDB.SyncTags.CONTENT_URI);
                mSyncDataMgr.insertTagInfo(photoArrayList);
            }

            // The failure is turned into an exception only after the tag table has been written.
            if (mSyncState == SnsFbSyncState.SYNC_STATE_FAILED) {
                throw new Exception("SnsFbSyncAdapterStreamsService(Albums) is failed!!!");
            } else {
                bStreamsSyncSuccess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.secE(TAG, "SnsFbSyncAdapterStreamsService : EXCEPTION !!! " + e.getMessage());
            mSyncResult.stats.numConflictDetectedExceptions = 1;
            bDeletePrevId = true;
        } finally {
            // Same bookkeeping as the album step, except that on success no deleteSyncValue call
            // comes before updateCurrentSyncValue.
            if(bDeletePrevId) {
                mSyncDataMgr.deleteSyncValue("streams", 0);
            } else {
                mSyncDataMgr.updateCurrentSyncValue("streams");
                mSyncState = SnsFbSyncState.SYNC_STATE_FINISH;
            }

            // Runs on success and failure alike, as does the broadcast below.
            mSyncDataMgr.deletePrevSyncState("album");
            // This is the only place the result broadcast is sent, so a chain that stops earlier
            // sends none.
            invokeBroadcast();
            Log.secV(TAG, "***************** SnsFbSyncAdapterStreamsService : performTaggedPhotosSync - FINISHED !!! *****************");

        }
    }
    /**
     * Always returns FAILED. Callers store the result as the sync state and then throw, which ends
     * the current step.
     */
    private int handleSessionExpired() {

        // This local hides the field. The value only reaches the field because callers assign the
        // return value to mSyncState.
        int mSyncState;

        // Cancels by the fixed streams authority rather than by mAuthority.
        ContentResolver.cancelSync(mAccount, "com.sec.android.app.sns3.streams");
        NotificationManager notiMgr = NotificationManager.class.cast(
                        mContext.getSystemService(NOTIFICATION_SERVICE));

        // Explicit by package so only this app's activity for the retry action can receive it.
        Intent notiIntent = new Intent();

        notiIntent.setAction("com.sec.android.app.sns3.RETRY_SSO_FACEBOOK");
        notiIntent.setPackage(mContext.getPackageName());
        notiIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        notiIntent.putExtra("RetryLogin", true);

        // Request code 0 with no flags, so each call maps to the same PendingIntent for an equal
        // intent.
        PendingIntent launchIntent = PendingIntent.getActivity(mContext, 0, notiIntent, 0);

        int titleID = R.string.retry_login_noti_title;
        int spID = R.string.facebook;
        int iconID = R.drawable.stat_sns_facebook;
        Notification.Builder notiBuilder = new Notification.Builder(mContext);
        // The title string is formatted with the provider name, the "facebook" string resource.
        notiBuilder.setContentTitle(mContext.getString(titleID, mContext.getString(spID)))
        .setSmallIcon(iconID)
        .setContentText(mContext.getString(R.string.retry_login_noti_body))
        .setContentIntent(launchIntent)
        .setWhen(System.currentTimeMillis());
        // The fixed id RETRY_LOGIN_NOTIFICATION_ID means that repeated expiries replace one
        // notification instead of stacking new ones.
        notiMgr.notify(SnsAccountFbAuth.RETRY_LOGIN_NOTIFICATION_ID, notiBuilder.build());
        // FAILED is the only value ever returned.
        mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;

        return mSyncState;
    }


    /**
     * Called from the framework's cancel callback. FAILED makes the waiting step throw, and a
     * null mBundle ends any paging loop after the current page.
     */
    private void onSyncCanceled() {
        Log.secE(TAG, "***************** SnsFbSyncAdapterStreamsService : onSyncCanceled !!! *****************");
        mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
        mBundle = null;
        // Without a null check, a cancel before the first request would throw.
        if(mReq != null)
            mReq.abort();
    }


    private void invokeBroadcast() {
        // Receivers of this action get each content URI the sync writes, plus the result flag.
        String action = "com.sec.android.app.sns3.action.SYNC_FB_STREAMS";
        // The result is true only when the last step left the state at FINISH, meaning complete.
        boolean bResult = (mSyncState == SnsFbSyncState.SYNC_STATE_FINISH) ? true : false;

        Intent intent = new Intent(action);
        intent.putExtra("SNS3_CONTENT_URI_POSTS", SnsFacebookDB.Post.CONTENT_URI);
        intent.putExtra("SNS3_CONTENT_URI_COMMENTS", SnsFacebookDB.Comments.CONTENT_URI);
        intent.putExtra("SNS3_CONTENT_URI_FEEDS", SnsFacebookDB.FeedList.CONTENT_URI);
        intent.putExtra("SNS3_CONTENT_URI_GROUPS", SnsFacebookDB.Group.CONTENT_URI);
        intent.putExtra("SNS3_CONTENT_URI_PHOTOS_OF_USER", SnsFacebookDB.PhotosOfUser.CONTENT_URI);
        intent.putExtra("SNS_RESULT", bResult);
        // Only receivers holding this permission get the broadcast.
        sendBroadcast(intent, "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST");
    }

}

/*
 * Syncs the user's Instagram feed into a local photo table and a single album row for the gallery.
 * The framework binds to the service and gets the binder of an inner AbstractThreadedSyncAdapter,
 * whose onPerformSync runs performSync on the adapter's thread. performSync checks the stored
 * Instagram token, sends a feed request for "self", and blocks in suspendSync. On a successful
 * response, the request's callback rewrites the photo and album tables, and in every case it calls
 * resumeSync. The outcome is held in the shared mSyncState, which onSyncCanceled can also change
 * from another thread, and invokeBroadcast reports it with the photo table URI when performSync
 * ends.
 */
package com.sec.android.app.sns3.sync.sp.instagram;

import android.accounts.Account;
import android.accounts.OperationCanceledException;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.secutil.Log;

import com.sec.android.app.sns3.R;
import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.sp.instagram.db.SnsInstagramDB;
import com.sec.android.app.sns3.auth.sp.instagram.SnsAccountInAuth;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.instagram.SnsInToken;
import com.sec.android.app.sns3.svc.sp.instagram.request.SnsInReqGetFeed;
import com.sec.android.app.sns3.svc.sp.instagram.response.SnsInResponseFeed;
import com.sec.android.app.sns3.svc.sp.instagram.response.SnsInResponseFeedList;
import com.sec.android.app.sns3.svc.token.SnsTokenBase;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public class SnsInSyncAdapterGalleryService extends Service {
    private static final String TAG = "SnsInSync";

    /**
     * Created once in onCreate; its binder is what onBind hands to the sync framework.
     */
    private SyncAdapterImpl mSyncAdapter = null;

    /**
     * Sync state: INIT before any sync, SYNCING while running, FINISH after a successful
     * response, FAILED after failure, cancel or expired session. Only FINISH makes the
     * broadcast report success.
     */
    private int mSyncState = SnsInSyncState.SYNC_STATE_INIT;
    /**
     * Set by the adapter constructor to this service; handleSessionExpired uses it for resources,
     * the notification manager and the pending intent.
     */
    private Context mContext;
    /**
     * SyncResult of the running sync; performSync adds to its conflict counter on any failure so
     * the framework gets the failure back through it.
     */
    private SyncResult mSyncResult = null;
    /**
     * The pending feed request, replaced on each sync and kept so onSyncCanceled can abort it.
     */
    private AbstractSnsRequest mReq = null;
    private SnsSvcMgr mSvcMgr;
    /**
     * Account and authority of the latest sync; both are null until the first onPerformSync, which
     * is why onUnbind checks them before calling isSyncActive.
     */
    private Account mAccount = null;
    private String mAuthority = null;

    /**
     * Fixed values of the single album row; ALBUM_ID_VALUE is also written as each photo's
     * target_id, so every synced photo points at that one album.
     */
    private String ALBUM_PRIVACY_VALUE = "everyone";
    private int ALBUM_ID_VALUE = 0;
    private String ALBUM_NAME_VALUE = "Instagram";

    @Override
    public void onCreate() {
        super.onCreate();

        // Read once here and passed to every feed request this service builds.
        mSvcMgr = SnsApplication.getInstance().getSvcMgr();

        if(mSyncAdapter == null) {
            mSyncAdapter = new SyncAdapterImpl(this);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.secV(TAG, "***************** SnsInSyncAdapterGalleryService : onBind !!! *****************");
        // onCreate always runs before onBind in the service lifecycle, so mSyncAdapter is already
        // set here.
        return mSyncAdapter.getSyncAdapterBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        boolean bActive = false;

        if(mAccount != null && mAuthority != null) {
            bActive = ContentResolver.isSyncActive(mAccount, mAuthority);
        }
        Log.secV(TAG, "***************** SnsInSyncAdapterGalleryService : onUnbind !!! *****************");

        // A sync the framework still reports as active while the state is SYNCING or FAILED means
        // performSync did not reach a successful response before unbinding.
        if(bActive && (mSyncState == SnsInSyncState.SYNC_STATE_SYNCING || mSyncState == SnsInSyncState.SYNC_STATE_FAILED)) {
            Log.secW(TAG, "SnsInSyncAdapterGalleryService : onUnbind : SYNC ERROR : performSync was stopped by forced abort or pending problem!!!");
        } else {
            Log.secI(TAG, "SnsInSyncAdapterGalleryService : onUnbind : COMPLETE STATE!!!");
        }

        return super.onUnbind(intent);
    }

    /**
     * Adapter the framework drives; it copies each sync's arguments into the outer service's
     * fields and hands both the sync and its cancellation to the service.
     */
    private class SyncAdapterImpl extends AbstractThreadedSyncAdapter {

        public SyncAdapterImpl(Context context) {
            // The true argument is autoInitialize: the base class marks the account syncable
            // itself when an initialize sync arrives.
            super(context, true);
            mContext = context;
        }

        @Override
        public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider,
                SyncResult syncResult) {
            Log.secV(TAG, "***************** SnsInSyncAdapterGalleryService : onPerformSync!!! *****************");
            try {

                // These fields are overwritten on every sync; the response callback and
                // onSyncCanceled read them later from other threads.
                mAccount = account;
                mAuthority = authority;
                mSyncResult = syncResult;
                performSync();

            } catch (OperationCanceledException oce) {
                // performSync catches failures inside its own try block, so only errors raised
                // before that block, such as from the token lookup, reach these handlers.
                Log.secV(TAG, "SnsInSyncAdapterGalleryService : onPerformSync is CANCELED!!!");
                oce.printStackTrace();
            } catch (Exception e) {
                Log.secV(TAG, "SnsInSyncAdapterGalleryService : Abnormal Syncing!!!");
                e.printStackTrace();
            }
        }

        @Override
        public void onSyncCanceled() {
            // Cancellation arrives through the adapter's binder, not on the sync thread, and is
            // only forwarded here.
            SnsInSyncAdapterGalleryService.this.onSyncCanceled();
        }

    }

    /**
     * Runs one sync on the adapter's thread and returns only after the response has been handled
     * or the request failed to start. The state is set to SYNCING first so that the wait loop in
     * suspendSync blocks until the callback moves it on.
     */
    private void performSync() throws OperationCanceledException {
        mSyncState = SnsInSyncState.SYNC_STATE_SYNCING;

        // With an expired or invalid token the user is prompted to log in
        // again and no request is made.
        SnsInToken mInToken = (SnsInToken)SnsApplication.getInstance().getSvcMgr().getTokenMgr().getToken("instagram");

        try {
            if (mInToken.getTokenState() == SnsTokenBase.STATE_EXPIRED ||
                    mInToken.getTokenState() == SnsTokenBase.STATE_INVALID) {
                mSyncState = handleSessionExpired();

                // The throw goes through the shared catch, which counts the failure, and then to
                // the broadcast, which reports false because handleSessionExpired returned FAILED.
                throw new Exception("Session expired or invalid!!!");
            }

            // Its onReqRespond runs when the reply arrives and is the only place in this service
            // that sets FINISH.
            mReq = new SnsInReqGetFeed(mSvcMgr, "self", null) {
                @Override
                public boolean onReqRespond(int reqID, boolean result,
                        int httpStatusCode, int snsErrorCode,
                        Bundle extraData,
                        SnsInResponseFeedList responseFeedList) {
                    ContentValues       values = new ContentValues();
                    ContentValues       values_album = new ContentValues();
                    ContentResolver resolver = SnsApplication.getInstance().getContentResolver();

                    if(result == true) {
                        mSyncState = SnsInSyncState.SYNC_STATE_FINISH;

                        // The photo table is cleared before inserting, so after a successful
                        // response it holds exactly the image posts from this feed. An empty feed
                        // leaves it empty; a reply with no parsed feed list keeps it.
                        if (responseFeedList != null) {
                        resolver.delete(SnsInstagramDB.SyncDBPhoto.CONTENT_URI, null, null);
                        // Only posts of type "image" become rows; for a feed of 5 posts with 3
                        // images, 3 rows are inserted. Size and url are each stored under two
                        // column names.
                        for (SnsInResponseFeed rsp : responseFeedList.getFeeds()) {
                            values.clear();
                            if("image".equals(rsp.mType)) {
                                values.put("id", rsp.mPostId);
                                values.put("target_id", ALBUM_ID_VALUE);
                                values.put("name", rsp.mCaption);
                                values.put("created_time", rsp.mCreatedTime);
                                values.put("from_name", rsp.mUserName);
                                values.put("from_id", rsp.mUserId);
                                values.put("width", rsp.mWidth);
                                values.put("height", rsp.mHeight);
                                // updated_time is filled with the post's creation time, the only
                                // post time used here.
                                values.put("updated_time", rsp.mCreatedTime);
                                values.put("link", rsp.mLink);
                                values.put("source", rsp.mUrl);
                                values.put("location_name", rsp.mLocName);
                                values.put("latitude", rsp.mLatitude);
                                values.put("longitude", rsp.mLongitude);
                                values.put("picture", rsp.mThumbnailUrl);
                                values.put("url", rsp.mUrl);
                                values.put("image_height", rsp.mHeight);
                                values.put("image_width", rsp.mWidth);
                                resolver.insert(SnsInstagramDB.SyncDBPhoto.CONTENT_URI, values);
                            }
                        }
                        }

                        // The album row is derived from the photo table as it now stands, so it
                        // also counts the kept rows when the feed list was null.
                        Cursor cursor = resolver.query(SnsInstagramDB.SyncDBPhoto.CONTENT_URI, null, null, null, null);
                        if(cursor != null) {
                            try {
                                // Clearing the album table first means the insert below leaves one
                                // album row.
                                resolver.delete(SnsInstagramDB.SyncDBAlbum.CONTENT_URI, null, null);
                                values_album.put("count", cursor.getCount());
                                values_album.put("privacy", ALBUM_PRIVACY_VALUE);
                                values_album.put("id", ALBUM_ID_VALUE);
                                values_album.put("name", ALBUM_NAME_VALUE);

                                // With no photos, moveToFirst fails and the album keeps only count
                                // 0, privacy, id and name. Otherwise, for rows A, B, C in the
                                // provider's order, A supplies the cover id, update time and
                                // owner, and C supplies created_time.
                                if(cursor.moveToFirst()) {
                                    values_album.put("cover_photo",
                                            cursor.getString(cursor.getColumnIndex("id")));
                                    values_album.put("updated_time",
                                            cursor.getString(cursor.getColumnIndex("updated_time")));
                                    values_album.put("from_name",
                                            cursor.getString(cursor.getColumnIndex("from_name")));
                                    values_album.put("from_id",
                                            cursor.getString(cursor.getColumnIndex("from_id")));
                                    cursor.moveToLast();
                                    values_album.put("created_time",
                                            cursor.getString(cursor.getColumnIndex("created_time")));
                                }

                            } finally {
                                cursor.close();
                            }
                        }
                        resolver.insert(SnsInstagramDB.SyncDBAlbum.CONTENT_URI, values_album);
                    } else {
                        Log.secE(TAG, "SnsInSyncAdapterGalleryService errorCode : " + snsErrorCode + ", reason : " + extraData);
                        // FAILED ends the wait in suspendSync and makes performSync throw after it
                        // wakes.
                        mSyncState = SnsInSyncState.SYNC_STATE_FAILED;
                    }

                    // Reached on every response after the state has left SYNCING, so the woken
                    // sync thread finds the loop condition false and stops waiting.
                    resumeSync();

                    return true;
                }
            };

            // When request() returns false, the state is set to FAILED directly and suspendSync is
            // skipped.
            if(mReq.request() == true) {
                suspendSync();
            } else {
                mSyncState = SnsInSyncState.SYNC_STATE_FAILED;
            }

            // FAILED here comes from the callback, a request that did not start, or
            // onSyncCanceled; the throw routes all of them through the shared catch.
            if(mSyncState == SnsInSyncState.SYNC_STATE_FAILED){
                throw new Exception("SnsInSyncAdapterGalleryService is failed!!!");
            }
        } catch (Exception e) {
            Log.secE(TAG, "SnsInSyncAdapterGalleryService : EXCEPTION !!! " + e.getMessage());
            e.printStackTrace();
            // Adding one to the conflict counter of the framework's SyncResult is how this adapter
            // reports the failed sync.
            mSyncResult.stats.numConflictDetectedExceptions += 1;
        } finally {
            // Runs on every path through the try block, including the expired-session case, so
            // each such sync sends one broadcast.
            invokeBroadcast();
        }
    }

    /**
     * Cancels further gallery syncs for the account and posts a notification that opens the
     * retry-login screen. Always returns FAILED so the caller records the failure state.
     */
    private int handleSessionExpired() {
        // Stops further syncs of the gallery provider's authority for the account stored by
        // onPerformSync.
        ContentResolver.cancelSync(mAccount, "com.sec.android.gallery3d.instagram.contentprovider");

        String name = mContext.getResources().getString(R.string.retry_login_noti_body);
        NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // The pending intent opens this package's retry-login activity with RetryLogin set to
        // true; its request code and flags are both 0.
        Intent retryIntent = new Intent();
        retryIntent.setAction("com.sec.android.app.sns3.RETRY_LOGIN_INSTAGRAM");
        retryIntent.setPackage(mContext.getPackageName());
        retryIntent.setFlags(8388608);
        retryIntent.putExtra("RetryLogin", true);
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, retryIntent, 0);

        int titleResID = R.string.retry_login_noti_title;
        int spResID = R.string.instagram;
        int imgResID = R.drawable.stat_sns_instagram;

        Notification.Builder builder = new Notification.Builder(mContext);
        // The title string is formatted with the Instagram name as its argument.
        builder.setContentTitle(mContext.getString(titleResID, mContext.getString(spResID)))
        .setSmallIcon(imgResID)
        .setContentText(name)
        .setContentIntent(contentIntent)
        .setWhen(System.currentTimeMillis());

        // RETRY_LOGIN_NOTIFICATION_ID is used by both Instagram sync services, so a second
        // expired-session notice replaces the first instead of stacking.
        mNotificationManager.notify(SnsAccountInAuth.RETRY_LOGIN_NOTIFICATION_ID, builder.build());

        return SnsInSyncState.SYNC_STATE_FAILED;
    }

    // Blocks the sync thread until the response callback calls resumeSync()
    public synchronized void suspendSync() {
        // The loop tests the state rather than waiting once. A response that arrives before this
        // call has already left SYNCING and causes no wait, and a wake-up while still SYNCING
        // waits again. An interrupt ends the wait early.
        try {
              while (mSyncState == SnsInSyncState.SYNC_STATE_SYNCING) {
                  wait();
              }
        } catch (InterruptedException e) {
              e.printStackTrace();
        }
      }
    public synchronized void resumeSync() {
        // Only wakes the waiter; the callback changes mSyncState before calling this, and that
        // change is what lets the loop exit.
        notify();
      }

    private void onSyncCanceled() {
        Log.secE(TAG, "***************** SnsInSyncAdapterGalleryService : onSyncCanceled !!! *****************");
        // Setting FAILED makes the final broadcast report failure. abort() stops the pending
        // request.
        mSyncState = SnsInSyncState.SYNC_STATE_FAILED;

        // mReq is null only when no request has yet been built in this service's life.
        if(mReq != null) {
            mReq.abort();
        }
    }

    /**
     * Sends the outcome with the photo table URI; only receivers holding the named permission get
     * it.
     */
    private void invokeBroadcast() {
        Uri contentUri = SnsInstagramDB.SyncDBPhoto.CONTENT_URI;
        String action = "com.sec.android.app.sns3.action.SYNC_IN_GALLERY";
        // Success is reported only when the last response set the state to FINISH.
        boolean result = (mSyncState == SnsInSyncState.SYNC_STATE_FINISH) ? true : false;

        Intent intent = new Intent(action);
        intent.putExtra("SNS3_CONTENT_URI_PHOTO", contentUri);
        intent.putExtra("SNS_RESULT", result);
        sendBroadcast(intent, "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST");

        if(SnsUtil.isLoggable())
            Log.secD(TAG, "SnsInSyncAdapterGalleryService - invokeBroadcast() : action = [" + action+ "], uri = [" + contentUri + "]], result = [" + result + "]" );
    }

}

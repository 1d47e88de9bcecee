/*
 * Runs a Facebook gallery sync adapter that first pages through the user's album list and then
 * pages through the photos of every stored album, writing each page into the local sync tables.
 * The framework calls onPerformSync, which records the account, authority and SyncResult, resets
 * mSyncType and puts a page limit into mBundle before calling performSync. Each page is a request
 * whose callback stores the data, replaces mBundle with the next-page parameters and wakes the
 * sync thread, which waits in suspendSync after each request. mSyncState is shared by the sync
 * thread, the callbacks and onSyncCanceled, and is read after each wait to decide whether to stop.
 * performPhotoSync runs only from performSync's finally block after a clean album pass, and it
 * alone sends the result broadcast.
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
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.secutil.Log;

import com.sec.android.app.sns3.R;
import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.sp.facebook.db.SnsFacebookDB;
import com.sec.android.app.sns3.auth.sp.facebook.SnsAccountFbAuth;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.sp.facebook.SnsFbToken;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqBase;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetAlbums;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetPhotos;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseAlbums;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePhotos;
import com.sec.android.app.sns3.svc.token.SnsTokenBase;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.ArrayList;

public class SnsFbSyncAdapterGalleryService extends Service {
    private static final String TAG = "SnsFbSync";

    /**
     * The request now in flight, replaced for every page, so onSyncCanceled can abort it from
     * another call; it is static, so every instance of this service sees the same one.
     */
    private static SnsFbReqBase mReq = null;

    private Context mContext;

    /**
     * Both are created once in onCreate; mSyncDataMgr provides the suspend and resume pair that
     * pauses the sync thread, and also the album sync bookkeeping.
     */
    private SyncAdapterImpl mSyncAdapter = null;
    private SnsFbSyncDataMgr mSyncDataMgr = null;
    private SnsSvcMgr mSvcMgr;

    // one of the SnsFbSyncState values
    private int mSyncState = SnsFbSyncState.SYNC_STATE_INIT;
    /**
     * A null value means the album pass has not started; performSync sets "album" and
     * performPhotoSync sets "photo", and onPerformSync resets it to null for each new sync.
     */
    private String mSyncType = null;
    private SyncResult mSyncResult = null;
    private Account mAccount = null;
    private String mAuthority = null;
    /**
     * Album whose photos are being paged; the photo callback reads it so that insertPhotos files
     * the page under that album.
     */
    private String mAlbumId = null;
    /**
     * Parameters for the next page request: onPerformSync puts in "limit", and each callback
     * replaces it with what insertAlbums or insertPhotos returns. A null value ends the page loop;
     * for example, if insertAlbums returns a bundle twice and then null, three album requests are
     * sent.
     */
    private Bundle mBundle = new Bundle();
    /**
     * Read again at the start of each onPerformSync, so every sync checks the current token state.
     */
    private SnsFbToken mFbToken = null;
    /**
     * Whether the album pass of the current sync succeeded, which lets performSync run
     * performPhotoSync.
     */
    private boolean bAlbumSyncSuccess = false;

    public void onCreate() {
        super.onCreate();
        mSvcMgr = SnsApplication.getInstance().getSvcMgr();
        if (mSyncAdapter == null)
            mSyncAdapter = new SyncAdapterImpl(this);
        if (mSyncDataMgr == null)
            mSyncDataMgr = new SnsFbSyncDataMgr();
    }

    public IBinder onBind(Intent intent) {
        Log.secV(TAG, "***************** " + SnsFbSyncAdapterGalleryService.class.getSimpleName()
                + " : onBind !!!" + " *****************");
        // The framework drives the sync through this binder, which makes
        // SyncAdapterImpl.onPerformSync and onSyncCanceled the entry points.
        return mSyncAdapter.getSyncAdapterBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // onUnbind only logs. Sync activity is checked only once a prior onPerformSync has
        // recorded the account and authority.
        boolean isSyncing = false;
        if (this.mAccount != null && this.mAuthority != null)
            isSyncing = ContentResolver.isSyncActive(this.mAccount, this.mAuthority);
        Log.secV(TAG, "***************** " + SnsFbSyncAdapterGalleryService.class.getSimpleName()
                + " : onUnbind !!!" + " *****************");
        // Check Sync Status
        if (isSyncing
                && (mSyncState == SnsFbSyncState.SYNC_STATE_SYNCING || mSyncState == SnsFbSyncState.SYNC_STATE_FAILED)) {
            Log.secW(TAG, SnsFbSyncAdapterGalleryService.class.getSimpleName()
                    + " : onUnbind : SYNC ERROR : performSync was stopped by forced abort or pending problem!!!");
        } else
            Log.secI(TAG, SnsFbSyncAdapterGalleryService.class.getSimpleName()
                    + " : onUnbind : COMPLETE STATE!!!");
        return super.onUnbind(intent);
    }

    public void performSync() throws OperationCanceledException {
        boolean syncError = false;
        Log.secV(TAG, "***************** " + SnsFbSyncAdapterGalleryService.class.getSimpleName()
                + " : performSync - START !!!" + " *****************");
        // Set before the token check so that a later FINISH or FAILED can be told apart from the
        // state of the previous run.
        mSyncState = SnsFbSyncState.SYNC_STATE_SYNCING;
        try {
            // check session validation.
            if (mFbToken.getTokenState() == SnsTokenBase.STATE_EXPIRED
                    || mFbToken.getTokenState() == SnsTokenBase.STATE_INVALID) {
                // handleSessionExpired always returns FAILED, so the state is left as error before
                // the throw skips all requests.
                mSyncState = handleSessionExpired();
                throw new Exception("Session expired or invalid!!!");
            }

            // From onPerformSync mSyncType is always null, so the album pass runs and marks its
            // type as "album".
            if (mSyncType == null || mSyncType.equalsIgnoreCase("album")) {
                if (mSyncType == null)
                    mSyncType = "album";
                do {
                    // The callback stores the page and keeps the returned bundle as the next
                    // page's parameters. On a failed response or an insert error it marks FAILED,
                    // and in every case it calls resumeSync so the waiting sync thread moves on.
                    mReq = new SnsFbReqGetAlbums(mSvcMgr, "me", mBundle) {
                        public boolean onReqRespond(
                                int reqID, boolean bSuccess, int httpStatus, int errorCode,
                                Bundle reason, SnsFbResponseAlbums albums) {

                            if (bSuccess) {
                                // A fresh data manager is used for the insert, while mSyncDataMgr
                                // is used only for resumeSync.
                                SnsFbSyncDataMgr dbAdapter = new SnsFbSyncDataMgr();
                                try {
                                    mBundle = dbAdapter.insertAlbums(albums);
                                } catch (Exception e) {
                                    mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
                                    e.printStackTrace();
                                }
                            } else {
                                Log.secE(TAG, SnsFbSyncAdapterGalleryService.class.getSimpleName()
                                        + " errorCode : " + errorCode + ", reason : " + reason);
                                mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
                            }
                            mSyncDataMgr.resumeSync();
                            return true;
                        }
                    };
                    // When request() returns false nothing is queued and no callback will come, so
                    // the code must not wait; it marks FAILED instead.
                    if (mReq.request()) {
                        // Waits here until the callback calls resumeSync; mBundle and mSyncState
                        // are read only after this, so they hold that callback's results.
                        mSyncDataMgr.suspendSync();
                    } else
                        mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;

                    // Covers a refused request, a failed response, an insert exception and a
                    // cancel, all of which set FAILED.
                    if (mSyncState == SnsFbSyncState.SYNC_STATE_FAILED) {
                        throw new Exception(SnsFbSyncAdapterGalleryService.class.getSimpleName()
                                + "(Albums) is failed!!!");
                    }
                } while (mBundle != null);
            }

        } catch (Exception e) {
            e.printStackTrace();
            syncError = true;
            Log.secE(TAG, SnsFbSyncAdapterGalleryService.class.getSimpleName() + " : EXCEPTION !!! "
                    + e.getMessage());
            // Setting this stat lets the sync framework see this run as having an error.
            mSyncResult.stats.numConflictDetectedExceptions = 1;
        } finally {
            if (syncError) {
                // The value 0 is written on error, while performPhotoSync writes 1 on success.
                mSyncDataMgr.deleteSyncValue("album", 0);
                bAlbumSyncSuccess = false;
            } else {
                mSyncState = SnsFbSyncState.SYNC_STATE_FINISH;
                bAlbumSyncSuccess = true;
            }
            // Runs on both paths, so the previous album sync state is cleared whether or not the
            // pass worked.
            mSyncDataMgr.deletePrevSyncState("album");
            // The photo pass runs inside finally, so it always follows the album pass. If the
            // album pass fails, no photo pass runs and no broadcast is sent from here.
            if (bAlbumSyncSuccess)
                performPhotoSync();
            Log.secV(TAG, "***************** " + SnsFbSyncAdapterGalleryService.class.getSimpleName()
                    + " : performSync - FINISHED !!!" + " *****************");
        }
    }

    /**
     * Pages the photos of each album id stored by the album pass, then rewrites the tag table from
     * the collected pages and broadcasts the result. The error handling, state checks and waits
     * follow the same pattern as the album loop.
     */
    protected void performPhotoSync() throws OperationCanceledException {
        Log.secV(TAG, "***************** " + SnsFbSyncAdapterGalleryService.class.getSimpleName()
                + " : performPhotoSync - START !!!" + " *****************");
        boolean syncError = false;
        mSyncState = SnsFbSyncState.SYNC_STATE_SYNCING;
        // Collects every photo page that was stored, so tag info can be rebuilt from all albums at
        // once after the loops.
        ArrayList<SnsFbResponsePhotos> photoArrayList = new ArrayList<SnsFbResponsePhotos>();

        try {
            // check session validation.
            if (mFbToken.getTokenState() == SnsTokenBase.STATE_EXPIRED
                    || mFbToken.getTokenState() == SnsTokenBase.STATE_INVALID) {
                mSyncState = handleSessionExpired();
                throw new Exception("Session expired or invalid!!!");
            }

            // Album ids come from the local table filled by the album pass, not from the network.
            Cursor snsCursorPhotos = mSyncDataMgr.getAlbumIdCursor();

            try {
                if (snsCursorPhotos != null && snsCursorPhotos.moveToFirst()) {
                    do {
                        mSyncType = "photo";
                        mAlbumId = snsCursorPhotos.getString(snsCursorPhotos
                                .getColumnIndex("id"));
                        // When this is reached through performSync, mBundle is null on entry,
                        // because the album loop only exits on null. The photo loop for each album
                        // also ends on null, so the first page of every album is requested with a
                        // null bundle.
                        do {
                            mReq = new SnsFbReqGetPhotos(mSvcMgr, mAlbumId, mBundle) {
                                public boolean onReqRespond(
                                        int reqID, boolean bSuccess, int httpStatus, int errorCode,
                                        Bundle reason, SnsFbResponsePhotos photos) {
                                    if (bSuccess) {
                                        SnsFbSyncDataMgr dbAdapter = new SnsFbSyncDataMgr();
                                        try {
                                            mBundle = dbAdapter
                                                    .insertPhotos(
                                                            mAlbumId,
                                                            photos);
                                            // Added only after insertPhotos returns without
                                            // throwing, so failed pages never reach the tag
                                            // rewrite.
                                            photoArrayList.add(photos);
                                        } catch (Exception e) {
                                            mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
                                            e.printStackTrace();
                                        }

                                    } else {
                                        Log.secE(TAG,
                                                SnsFbSyncAdapterGalleryService.class
                                                .getSimpleName()
                                                + " errorCode : "
                                                + errorCode
                                                + ", reason : " + reason);
                                        mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
                                    }
                                    mSyncDataMgr.resumeSync();
                                    return true;
                                }
                            };
                            if (mReq.request()) { // in case of
                                // successfully request
                                mSyncDataMgr.suspendSync();
                            } else
                                mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;

                            if (mSyncState == SnsFbSyncState.SYNC_STATE_FAILED) {
                                throw new Exception(
                                        SnsFbSyncAdapterGalleryService.class.getSimpleName()
                                        + "(Photos) is failed!!!");
                            }
                        } while (mBundle != null);
                    } while (snsCursorPhotos.moveToNext());

                    // The tag table is cleared only when at least one photo page was stored, so a
                    // run with no pages keeps the old tags.
                    if (!photoArrayList.isEmpty()) {
                        mSyncDataMgr.clearTable(SnsFacebookDB.SyncTags.CONTENT_URI);
                        mSyncDataMgr.insertTagInfo(photoArrayList);
                    }
                    photoArrayList.clear();
                } else {
                    Log.secW(TAG, SnsFbSyncAdapterGalleryService.class.getSimpleName()
                            + "(Photos) : No photos");
                }
            } finally {
                // The inner finally closes the cursor even when a page failure throws out of the
                // loops.
                if (snsCursorPhotos != null)
                    snsCursorPhotos.close();
            }
        } catch (Exception e) {
            syncError = true;
            Log.secE(TAG, SnsFbSyncAdapterGalleryService.class.getSimpleName()
                    + "(Photos) : EXCEPTION !!! " + e.getMessage());
            mSyncResult.stats.numConflictDetectedExceptions = 1;
        } finally {
            if (syncError) {
                mSyncDataMgr.deleteSyncValue("album", 0);
            } else {
                // On success the album sync value is set to 1 and the current value is updated;
                // the error path only writes 0.
                mSyncDataMgr.deleteSyncValue("album", 1);
                mSyncDataMgr.updateCurrentSyncValue("album");
                mSyncState = SnsFbSyncState.SYNC_STATE_FINISH;
            }
            mSyncDataMgr.deletePrevSyncState("album");
            // Sent on both success and error; the broadcast's result flag comes from mSyncState.
            invokeBroadcast();
            Log.secV(TAG, "***************** " + SnsFbSyncAdapterGalleryService.class.getSimpleName()
                    + " : performPhotoSync - FINISHED !!!" + " *****************");
        }
    }

    /**
     * Cancels the gallery sync for this account and shows a notification whose intent restarts
     * Facebook login. It always returns FAILED as the new sync state.
     */
    private int handleSessionExpired() {
        // Cancels only the gallery provider's authority, not every sync for the account.
        ContentResolver.cancelSync(mAccount, "com.sec.android.gallery3d.sns.contentprovider");
        NotificationManager notiMgr =
                (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notiIntent = new Intent();
        notiIntent.setAction("com.sec.android.app.sns3.RETRY_SSO_FACEBOOK");
        notiIntent.setPackage(mContext.getPackageName());
        notiIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        notiIntent.putExtra("RetryLogin", true);

        // Request code 0 with no flags, so the PendingIntent matches any earlier one built from
        // the same intent.
        PendingIntent launchIntent = PendingIntent.getActivity(mContext, 0, notiIntent, 0);

        int titleID = R.string.retry_login_noti_title;
        int spID = R.string.facebook;
        int iconID = R.drawable.stat_sns_facebook;

        Notification.Builder notiBuilder = new Notification.Builder(mContext);
        // The title string is formatted with the provider name taken from R.string.facebook.
        notiBuilder
                .setContentTitle(mContext.getString(titleID, mContext.getString(spID)))
                .setSmallIcon(iconID)
                .setContentText(mContext.getString(R.string.retry_login_noti_body))
                .setContentIntent(launchIntent)
                .setWhen(System.currentTimeMillis());

        // Uses fixed id RETRY_LOGIN_NOTIFICATION_ID, so a repeat expiry replaces the same
        // notification instead of stacking a new one.
        notiMgr.notify(SnsAccountFbAuth.RETRY_LOGIN_NOTIFICATION_ID, notiBuilder.build());
        return SnsFbSyncState.SYNC_STATE_FAILED;
    }

    /**
     * Marks the sync FAILED, clears mBundle so the page loops stop after the current page, and
     * aborts the request in flight if there is one.
     */
    private void onSyncCanceled() {
        Log.secE(TAG, "***************** " + SnsFbSyncAdapterGalleryService.class.getSimpleName()
                + " : onSyncCanceled !!!" + " *****************");
        this.mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
        mBundle = null;
        if (mReq != null) {
            mReq.abort();
        }
    }

    private void invokeBroadcast() {
        Uri uri_album = SnsFacebookDB.SyncAlbum.CONTENT_URI;
        Uri uri_photo = SnsFacebookDB.SyncPhoto.CONTENT_URI;
        String action_album = "com.sec.android.app.sns3.action.SYNC_GALLERY";
        boolean result = false;

        // Only the complete state (FINISH) counts as success; idle, processing and error all report
        // false.
        if (mSyncState == SnsFbSyncState.SYNC_STATE_FINISH)
            result = true;

        Intent intent = new Intent(action_album);
        intent.putExtra("SNS3_CONTENT_URI_ALBUM", uri_album);
        intent.putExtra("SNS3_CONTENT_URI_PHOTO", uri_photo);
        intent.putExtra("SNS_RESULT", result);
        // Only receivers that hold this permission get the broadcast; it carries both content URIs
        // and the boolean result.
        this.sendBroadcast(intent, "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST");

        if (SnsUtil.isLoggable()) {
            Log.secD(TAG, SnsFbSyncAdapterGalleryService.class.getSimpleName()
                    + " - invokeBroadcast() : " + "action = [" + action_album + "], uri(album) = ["
                    + uri_album + "], uri(photo) = [" + uri_photo + "], result = [" + result + "]");
        }
    }

    private class SyncAdapterImpl extends AbstractThreadedSyncAdapter {
        public SyncAdapterImpl(Context context) {
            // The true argument asks the framework to auto-initialize. This constructor also sets
            // the outer mContext, which handleSessionExpired uses to build the notification.
            super(context, true);
            mContext = context;
        }

        @Override
        public void onPerformSync(Account account, Bundle extras, String authority,
                ContentProviderClient provider, SyncResult syncResult) {
            Log.secV(TAG, "***************** " + SnsFbSyncAdapterGalleryService.class.getSimpleName()
                    + " : onPerformSync!!!" + " *****************");
            // The token is read before the try block, so performSync always has a token reference
            // to check.
            mFbToken = (SnsFbToken) SnsApplication.getInstance().getSvcMgr().getTokenMgr().getToken("facebook");
            try {
                mAccount = account;
                mAuthority = authority;
                mSyncResult = syncResult;
                mSyncType = null;
                // mBundle may be null after onSyncCanceled or after the last page of the previous
                // run, so a new one is made before the limit is set.
                if (mBundle == null)
                    mBundle = new Bundle();
                // Page size of 50 for the first album request.
                mBundle.putString("limit", "50");
                performSync();
            } catch (OperationCanceledException e) {
                Log.secV(TAG, SnsFbSyncAdapterGalleryService.class.getSimpleName()
                        + " : onPerformSync is CANCELED!!!");

            } catch (Exception e) {
                Log.secV(TAG, SnsFbSyncAdapterGalleryService.class.getSimpleName()
                        + " : Abnormal Syncing!!!");
            }
        }

        @Override
        public void onSyncCanceled() {
            SnsFbSyncAdapterGalleryService.this.onSyncCanceled();
        }
    }
}

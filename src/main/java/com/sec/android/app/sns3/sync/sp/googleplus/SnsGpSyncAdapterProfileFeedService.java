/*
 * Syncs the signed-in user's Google+ profile feed and mirrors it into the shared life timeline.
 * onPerformSync stores the account, authority and SyncResult. performSync then sends a
 * profile-feed command for "me" through the command manager's handler and blocks in suspendSync
 * until the command callback or a cancel calls resumeSync. On success the callback copies each row
 * of the Google+ feed table into the timeline, updating rows matched by post_id and inserting the
 * rest; on failure it sets FAILED. Every run ends by broadcasting the result under a permission,
 * and mSyncState and mResumed are shared across the sync, callback and cancel threads.
 */
package com.sec.android.app.sns3.sync.sp.googleplus;

import android.accounts.Account;
import android.accounts.OperationCanceledException;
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
import android.os.Handler;
import android.os.IBinder;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.ISnsCommandCallback;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.life.db.SnsLifeDB;
import com.sec.android.app.sns3.agent.sp.googleplus.command.SnsGpCmdGetProfileFeed;
import com.sec.android.app.sns3.agent.sp.googleplus.db.SnsGooglePlusDB;
import com.sec.android.app.sns3.app.life.SnsLifeResource;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.List;

public class SnsGpSyncAdapterProfileFeedService extends Service {

    private static final String TAG = "SnsGpSync";
    /**
     * Sync Adapter instance
     */
    private SyncAdapterImpl mSyncAdapter = null;
  
    /**
     * Fetched in onCreate and passed to the command this service builds.
     */
    private SnsSvcMgr mSvcMgr;
    /**
     * Handler to send command
     */
    private Handler mCmdHandler;
    /**
     * Current sync state (see SnsGpSyncState).
     */
    private int mSyncState = SnsGpSyncState.SYNC_STATE_INIT;

    /**
     * Set on each sync in onPerformSync. The catch in performSync writes the failure count into
     * it.
     */
    private SyncResult mSyncResult = null;

    private Account mAccount = null;
   
    private String mAuthority = null;

    /**
     * Set false just before the command is sent and true by resumeSync. suspendSync waits on this
     * flag rather than on mSyncState.
     */
    private boolean mResumed = false;
    
    @Override
    public void onCreate() {
        super.onCreate();
        mSvcMgr = SnsApplication.getInstance().getSvcMgr();
        if (mSyncAdapter == null) {
            // init SyncAdapter instance
            mSyncAdapter = new SyncAdapterImpl(this);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.secV(TAG, "***************** SnsGpSyncAdapterProfileFeedService : onBind !!! *****************");

        return mSyncAdapter.getSyncAdapterBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        boolean isActive = false;
        if ( (mAccount != null) && (mAuthority != null)) {
            if (ContentResolver.isSyncActive(mAccount, mAuthority)) {
                isActive = true;
            }
        }
        
        Log.secV(TAG, "***************** SnsGpSyncAdapterProfileFeedService : onUnbind !!! *****************");
        // Warns when the framework still reports this sync as active but the state is SYNCING or
        // FAILED. Any other combination is logged as complete.
        if (isActive && ((mSyncState == SnsGpSyncState.SYNC_STATE_SYNCING) || (mSyncState == SnsGpSyncState.SYNC_STATE_FAILED))) {
            Log.secW(TAG, "SnsGpSyncAdapterProfileFeedService : onUnbind : SYNC ERROR : performSync was stopped by forced abort or pending problem!!!");
        } else {
            Log.secI(TAG, "SnsGpSyncAdapterProfileFeedService : onUnbind : COMPLETE STATE!!!");
        }
        
        return super.onUnbind(intent);
    }

    private class SyncAdapterImpl extends AbstractThreadedSyncAdapter {
        public SyncAdapterImpl(Context context) {
            super(context, true);
        }

        @Override
        public void onPerformSync(Account account, Bundle extras, String authority,
            ContentProviderClient provider, SyncResult syncResult) {
            Log.secV(TAG, "***************** SnsGpSyncAdapterProfileFeedService : onPerformSync!!! *****************");

            try {
                mAccount = account;
                mAuthority = authority;
                // Kept because performSync takes no parameters but must record a failure in this
                // sync's stats.
                mSyncResult = syncResult;
                performSync();
            } catch (android.accounts.OperationCanceledException e) {
                Log.secV(TAG, "SnsGpSyncAdapterProfileFeedService : onPerformSync is CANCELED!!!");
                e.printStackTrace();
            } catch (Exception e) {
                Log.secV(TAG, "SnsGpSyncAdapterProfileFeedService : Abnormal Syncing!!!");
                e.printStackTrace();
            }
        }

        @Override
        public void onSyncCanceled() {
            SnsGpSyncAdapterProfileFeedService.this.onSyncCanceled();
        }
    }


    /**
     * Perform Sync
     * 
     * @throws OperationCanceledException
     */

    private void performSync() throws android.accounts.OperationCanceledException {
        // The handler is looked up again on each sync rather than cached from onCreate.
        mCmdHandler = SnsApplication.getInstance().getAgentMgr().getCommandMgr().getCommandMgrHandle();
        mSyncState = SnsGpSyncState.SYNC_STATE_SYNCING;
        
        try {
            // Send command and wait for the result
            AbstractSnsCommand cmd = new SnsGpCmdGetProfileFeed(mSvcMgr, mCmdHandler, "me");
            cmd.setCommandCallback(new ISnsCommandCallback() {

                @Override
                public void onCmdRespond(int cmdId, boolean result, String uri, List<SnsCommandResponse> respList) {
                    // If profile feed is updated without error, copy it into the life timeline
                    if (result) {
                        // Set before the copy below, so the state reads FINISH even if the copy
                        // stops early.
                        mSyncState = SnsGpSyncState.SYNC_STATE_FINISH;
                        ContentValues gpDbValue = new ContentValues();
                        ContentResolver cr = SnsApplication.getInstance().getContentResolver();
                        // Reads all columns of all rows, with no selection or sort order.
                        Cursor cTempGp = cr.query(SnsGooglePlusDB.UserGpFeedInfo.CONTENT_URI, null, null, null, null);
                        if (cTempGp != null) {
                            if (cTempGp.moveToFirst()) {
                                do {
                                    // One ContentValues is reused for every row. Clearing it drops
                                    // keys left by the previous row, such as album_contents or
                                    // media_url, which only one branch puts.
                                    gpDbValue.clear();
                                    gpDbValue.put("sp_type", "googleplus");
                                    gpDbValue.put("post_id", cTempGp.getString(cTempGp.getColumnIndex("post_id")));
                                    gpDbValue.put("message", cTempGp.getString(cTempGp.getColumnIndex("message")));
                                    // Both timeline times come from the feed's timestamp_utc,
                                    // converted by SnsUtil once for each field.
                                    gpDbValue.put("timestamp_utc",
                                        SnsUtil.toTimestampForGooglePlus(cTempGp.getString(cTempGp.getColumnIndex("timestamp_utc"))));
                                    gpDbValue.put("updated_time",
                                        SnsUtil.toTimestampForGooglePlus(cTempGp.getString(cTempGp.getColumnIndex("timestamp_utc"))));
                                    gpDbValue.put("object_type", cTempGp.getString(cTempGp.getColumnIndex("object_type")));
                                    // An album keeps its media URL in album_contents instead of
                                    // media_url.
                                    if ("album".equals(cTempGp.getString(cTempGp.getColumnIndex("object_type")))) {
                                        gpDbValue.put("album_contents", cTempGp.getString(cTempGp.getColumnIndex("media_url")));
                                    } else {
                                        gpDbValue.put("media_url", cTempGp.getString(cTempGp.getColumnIndex("media_url")));
                                    }
                                    gpDbValue.put("link", cTempGp.getString(cTempGp.getColumnIndex("link")));
                                    gpDbValue.put("width", cTempGp.getString(cTempGp.getColumnIndex("width")));
                                    gpDbValue.put("height", cTempGp.getString(cTempGp.getColumnIndex("height")));
                                    gpDbValue.put("location_name", cTempGp.getString(cTempGp.getColumnIndex("location_name")));
                                    gpDbValue.put("latitude", cTempGp.getString(cTempGp.getColumnIndex("latitude")));
                                    gpDbValue.put("longitude", cTempGp.getString(cTempGp.getColumnIndex("longitude")));
                                    int rowupdated = 0;
                                    // A null type means no provider answers the timeline URI. The
                                    // break then leaves the loop at the first row, before anything
                                    // is written.
                                    if ((cr.getType(SnsLifeDB.LifeTimeline.CONTENT_URI) != null)){
                                        String postId = cTempGp.getString(cTempGp.getColumnIndex("post_id"));
                                        rowupdated = cr.update(SnsLifeDB.LifeTimeline.CONTENT_URI, gpDbValue,
                                            "post_id = ?", new String[] { String.valueOf(postId) });
                                    } else {
                                        Log.d(SnsLifeResource.TAG,"Content URI GP not available");
                                        break;
                                    }
                                    // Zero rows updated for this post_id means the post is new, so
                                    // it is inserted. An existing post is overwritten in place.
                                    if (rowupdated == 0) {
                                        cr.insert(SnsLifeDB.LifeTimeline.CONTENT_URI, gpDbValue);
                                    }
                                } while (cTempGp.moveToNext());
                                
                            }
                            Log.secD(SnsLifeResource.TAG, "getGooglePlusData() cursor has data ");
                            // Closed only on the non-null path. The log above runs even when the
                            // cursor had no rows.
                            cTempGp.close();
                        } else {
                            Log.secD(SnsLifeResource.TAG, "getGooglePlusData() cursor no data");
                        }

                    } else {

                        mSyncState = SnsGpSyncState.SYNC_STATE_FAILED;
                    }
                    // Runs on both outcomes, so the sync thread wakes once the command answers.
                    resumeSync();
                }
            });
            // Reset before send, so a response that arrives between send and suspendSync still
            // sets it true and the wait loop is skipped.
            mResumed = false;
            cmd.send();
            // block sync adapter
            suspendSync();
            // A failed or canceled run becomes an exception, so the catch below records it in the
            // SyncResult.
            if (mSyncState == SnsGpSyncState.SYNC_STATE_FAILED) {
                throw new Exception("[SnsGpSyncAdapterProfileFeedService] updates sync is failed!!!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.secE(TAG, "SnsGpSyncAdapterProfileFeedService : EXCEPTION !!! " + e.getMessage());
            // Any exception here, including a failed command, sets numConflictDetectedExceptions
            // to 1 for this sync.
            mSyncResult.stats.numConflictDetectedExceptions = 1;
        } finally {
            // Runs in finally, so a broadcast goes out after every sync, whether it succeeded or
            // failed.
            invokeBroadcast();
            Log.secV(TAG, "***************** SnsGpSyncAdapterProfileFeedService : performSync - FINISHED !!! *****************");
        }
    }

    public synchronized void suspendSync() {
        try {
            // The loop re-checks the flag after each wake-up. An interrupt ends the wait with
            // mResumed still false.
            while (!mResumed) {
                wait();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public synchronized void resumeSync() {
        // The flag is set under the same lock as suspendSync, so the wake-up counts even when
        // notify comes before wait.
        mResumed = true;
        notify();
    }

    private void onSyncCanceled() {
        Log.secE(TAG, "***************** SnsGpSyncAdapterProfileFeedService : onSyncCanceled !!! *****************");
        
        // Marks the run FAILED and releases the waiter. performSync then throws, records the
        // failure and broadcasts result false.
        mSyncState = SnsGpSyncState.SYNC_STATE_FAILED;
        resumeSync();
    }

    private static final String RESULT = "SNS_RESULT";

    private static final String CONTENT_URI_PROFILE = "SNS3_CONTENT_URI_PROFILE";

    private static final String UPDATE_PROFILE_FEEDS = "com.sec.android.app.sns3.action.SYNC_GP_PROFILE_FEEDS";

    private static final String SNS_BROADCAST_PERMISSION = "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST";

    private void invokeBroadcast() {

        Uri uri = SnsGooglePlusDB.UserGpFeedInfo.CONTENT_URI;
        String action = UPDATE_PROFILE_FEEDS;
        boolean result;
        // For example, FINISH (2) sends true, and FAILED (-1) or SYNCING (1) sends false.
        if (mSyncState == SnsGpSyncState.SYNC_STATE_FINISH)
            result = true;
        else
            result = false;

        Intent broadcastIntent = new Intent(action);
        // The extra carries the feed table URI so receivers can tell which data changed.
        broadcastIntent.putExtra(CONTENT_URI_PROFILE, uri);
        broadcastIntent.putExtra(RESULT, result);
        // Only receivers holding this permission get the intent.
        sendBroadcast(broadcastIntent, SNS_BROADCAST_PERMISSION);
        if (SnsUtil.isLoggable()) {
            Log.secD(TAG, "SnsGpSyncAdapterProfileFeedService - invokeBroadcast() : action = [" + action + "], uri = [" + uri
                + "]], result = [" + result + "]");
        }
    }

}

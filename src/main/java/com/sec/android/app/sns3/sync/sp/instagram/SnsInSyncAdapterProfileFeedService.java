/*
 * Syncs the user's Instagram profile posts into the Life timeline table. The framework binds to
 * the service, and each sync runs performSync on the inner adapter's thread. performSync checks
 * the stored Instagram token, sends a profile-feed command for "self" through the command
 * manager's handler, and blocks in suspendSync. The command callback copies rows from the
 * Instagram feed table into the timeline and then calls resumeSync. The handoff uses the shared
 * mResumed flag, cleared before the command is sent, while mSyncState carries the outcome to
 * invokeBroadcast. A cancel marks the state FAILED and wakes the waiting thread.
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
import android.os.Handler;
import android.os.IBinder;
import android.util.secutil.Log;

import com.sec.android.app.sns3.R;
import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.ISnsCommandCallback;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.life.db.SnsLifeDB;
import com.sec.android.app.sns3.agent.sp.instagram.command.SnsInCmdGetProfileFeed;
import com.sec.android.app.sns3.agent.sp.instagram.db.SnsInstagramDB;
import com.sec.android.app.sns3.app.life.SnsLifeResource;
import com.sec.android.app.sns3.auth.sp.instagram.SnsAccountInAuth;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.sp.instagram.SnsInToken;
import com.sec.android.app.sns3.svc.token.SnsTokenBase;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.List;

public class SnsInSyncAdapterProfileFeedService extends Service {
    private static final String TAG = "SnsInSync";

    /**
     * Created once in onCreate; onBind returns its binder to the sync framework.
     */
    private SyncAdapterImpl mSyncAdapter = null;

    /**
     * Same state values as the gallery service: SYNCING running, FINISH success, FAILED failure or
     * cancel.
     */
    private int mSyncState = SnsInSyncState.SYNC_STATE_INIT;
    private Context mContext;
    /**
     * SyncResult of the running sync; a failure sets its conflict counter to 1.
     */
    private SyncResult mSyncResult = null;
    private SnsSvcMgr mSvcMgr;
    /**
     * Latest sync's account and authority; null before the first sync, which onUnbind checks
     * before calling isSyncActive.
     */
    private Account mAccount = null;
    private String mAuthority = null;
    /**
     * Command manager handler, fetched on each performSync and given to the command.
     */
    private Handler mCmdHandler = null;
    /**
     * Wait flag for suspendSync: cleared just before the command is sent and set by resumeSync, so
     * a callback that runs before the sync thread starts waiting still releases it.
     */
    private boolean mResumed = false;

    @Override
    public void onCreate() {
        super.onCreate();

        mSvcMgr = SnsApplication.getInstance().getSvcMgr();

        if(mSyncAdapter == null) {
            mSyncAdapter = new SyncAdapterImpl(this);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.secV(TAG, "***************** SnsInSyncAdapterProfileFeedService : onBind !!! *****************");
        return mSyncAdapter.getSyncAdapterBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        boolean bActive = false;

        if(mAccount != null && mAuthority != null) {
            bActive = ContentResolver.isSyncActive(mAccount, mAuthority);
        }
        Log.secV(TAG, "***************** SnsInSyncAdapterProfileFeedService : onUnbind !!! *****************");

        // A sync the framework still reports as active while SYNCING or FAILED did not end with a
        // successful command response.
        if(bActive && (mSyncState == SnsInSyncState.SYNC_STATE_SYNCING || mSyncState == SnsInSyncState.SYNC_STATE_FAILED)) {
            Log.secW(TAG, "SnsInSyncAdapterProfileFeedService : onUnbind : SYNC ERROR : performSync was stopped by forced abort or pending problem!!!");
        } else {
            Log.secI(TAG, "SnsInSyncAdapterProfileFeedService : onUnbind : COMPLETE STATE!!!");
        }

        return super.onUnbind(intent);
    }

    /**
     * Adapter the framework drives; it stores each sync's arguments in the service's fields and
     * hands the sync and its cancellation to the service.
     */
    private class SyncAdapterImpl extends AbstractThreadedSyncAdapter {

        public SyncAdapterImpl(Context context) {
            // autoInitialize is true, so the base class marks the account syncable itself on an
            // initialize sync.
            super(context, true);
            mContext = context;
        }

        @Override
        public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider,
                SyncResult syncResult) {
            Log.secV(TAG, "***************** SnsInSyncAdapterProfileFeedService : onPerformSync!!! *****************");
            try {

                // Overwritten on every sync; the command callback and onSyncCanceled read them
                // from other threads.
                mAccount = account;
                mAuthority = authority;
                mSyncResult = syncResult;
                performSync();

            } catch (OperationCanceledException oce) {
                // Only errors raised before performSync's try block, such as from the handler or
                // token lookup, reach these handlers.
                Log.secV(TAG, "SnsInSyncAdapterProfileFeedService : onPerformSync is CANCELED!!!");
                oce.printStackTrace();
            } catch (Exception e) {
                Log.secV(TAG, "SnsInSyncAdapterProfileFeedService : Abnormal Syncing!!!");
                e.printStackTrace();
            }
        }

        @Override
        public void onSyncCanceled() {
           // Cancellation arrives through the adapter's binder rather than on the sync thread.
           SnsInSyncAdapterProfileFeedService.this.onSyncCanceled();
        }

    }

    /**
     * Runs one sync on the adapter's thread, waits for the command callback or a cancel, and then
     * broadcasts the final state.
     */
    private void performSync() throws OperationCanceledException {

        mCmdHandler = SnsApplication.getInstance().getAgentMgr().getCommandMgr().getCommandMgrHandle();

        mSyncState = SnsInSyncState.SYNC_STATE_SYNCING;

        SnsInToken mInToken = (SnsInToken)SnsApplication.getInstance().getSvcMgr().getTokenMgr().getToken("instagram");

        try {
            // An expired or invalid token cancels the Life sync and prompts a new login instead of
            // sending the command.
            if (mInToken.getTokenState() == SnsTokenBase.STATE_EXPIRED || mInToken.getTokenState() == SnsTokenBase.STATE_INVALID) {
                mSyncState = handleSessionExpired();

                // The throw goes through the shared catch and then to the broadcast, which reports
                // false since the state is FAILED.
                throw new Exception("Session expired or invalid!!!");
            }

            // The callback of this command is the only place in this service that sets FINISH.
            AbstractSnsCommand cmd = new SnsInCmdGetProfileFeed(mSvcMgr, mCmdHandler, "self");
            cmd.setCommandCallback(new ISnsCommandCallback() {
                @Override
                public void onCmdRespond(int cmdID, boolean result, String uri, List<SnsCommandResponse> responseList) {

                    // The try/finally makes resumeSync run on every outcome; a RuntimeException
                    // while copying rows marks the sync FAILED.
                    try {
                    if(result == true) {

                            mSyncState = SnsInSyncState.SYNC_STATE_FINISH;

                            ContentValues values = new ContentValues();
                            ContentResolver resolver = SnsApplication.getInstance().getContentResolver();
                            // All rows of the Instagram feed table are read after the command
                            // completes, with no selection.
                            Cursor cursor = resolver.query(SnsInstagramDB.UserInFeedInfo.CONTENT_URI, null, null, null, null);

                            if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                do {

                                    values.clear();
                                    // Each timeline row is tagged with sp_type "instagram".
                                    values.put("sp_type", "instagram");
                                     values.put("post_id", cursor.getString(cursor.getColumnIndex("post_id")));
                                     values.put("message", cursor.getString(cursor.getColumnIndex("message")));

                                    // The UTC timestamp string is converted to milliseconds and
                                    // used for both timestamp_utc and updated_time.
                                    values.put("timestamp_utc", SnsUtil.toTimestampMillies(cursor.getString(cursor.getColumnIndex("timestamp_utc"))));
                                    values.put("updated_time", SnsUtil.toTimestampMillies(cursor.getString(cursor.getColumnIndex("timestamp_utc"))));
                                    values.put("location_name", cursor.getString(cursor.getColumnIndex("location_name")));
                                    values.put("latitude", cursor.getString(cursor.getColumnIndex("latitude")));
                                    values.put("longitude", cursor.getString(cursor.getColumnIndex("longitude")));
                                    values.put("object_type", cursor.getString(cursor.getColumnIndex("object_type")));
                                    values.put("media_url", cursor.getString(cursor.getColumnIndex("media_url")));
                                    values.put("link",  cursor.getString(cursor.getColumnIndex("link")));
                                    values.put("width", cursor.getString(cursor.getColumnIndex("width")));
                                    values.put("height", cursor.getString(cursor.getColumnIndex("height")));
                                  
                                  
                                    // A null type from getType is taken to mean the Life timeline
                                    // provider is unavailable. The loop then breaks, no further
                                    // rows are written, and the state stays FINISH.
                                    if (resolver.getType(SnsLifeDB.LifeTimeline.CONTENT_URI) != null) {
                                        // Update, then insert, keyed on post_id: a post already in
                                        // the timeline is updated in place (count 1), while a new
                                        // post updates 0 rows and is inserted, so repeated syncs
                                        // add no second row for a post.
                                        int count = resolver.update(SnsLifeDB.LifeTimeline.CONTENT_URI, values, "post_id = ?",
                                                new String[] { cursor.getString(cursor.getColumnIndex("post_id")) });
                                  
                                        if(count ==0) { 
                                            resolver.insert(SnsLifeDB.LifeTimeline.CONTENT_URI, values);
                                        }     
                                    } else {
                                        Log.d(SnsLifeResource.TAG, "Content URI IN not available");
                                        break;
                                    }
                                } while (cursor.moveToNext());
                            }
                            Log.secD(SnsLifeResource.TAG, "getInstagramData() cursor has data");
                            cursor.close();
                          } else {
                            Log.secD(SnsLifeResource.TAG, "getInstagramData() cursor no data");
                    } 

                    } else {
                        // A failed command response marks FAILED; the finally below still wakes
                        // the sync thread.
                        mSyncState = SnsInSyncState.SYNC_STATE_FAILED;
                    }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        mSyncState = SnsInSyncState.SYNC_STATE_FAILED;
                    } finally {
                    resumeSync();
                    }
                }
            });
            // This must be cleared before send(). A callback that finishes before suspendSync sets
            // it to true, and clearing it afterwards would leave the sync thread waiting.
            mResumed = false;
            cmd.send();

            // Returns once resumeSync has run from the callback or from onSyncCanceled.
            suspendSync();

            // FAILED comes from a failed response, a RuntimeException in the callback or a cancel.
            if(mSyncState == SnsInSyncState.SYNC_STATE_FAILED){
                throw new Exception("[SnsInSyncAdapterProfileFeedService] updates sync is failed!!!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.secE(TAG, "SnsInSyncAdapterProfileFeedService : EXCEPTION !!! " + e.getMessage());
            // Setting the conflict counter of the framework's SyncResult to 1 reports the failure.
            mSyncResult.stats.numConflictDetectedExceptions = 1;
        } finally {
            // Runs on every path through the try block, so each such sync ends with one broadcast.
            invokeBroadcast();
            Log.secV(TAG, "***************** SnsInSyncAdapterProfileFeedService : performSync - FINISHED !!! *****************");
        }
    }

    /**
     * Cancels syncs of the Life authority for the account and posts a notification whose tap opens
     * this package's retry-login activity with RetryLogin set. Returns FAILED for the caller to
     * store.
     */
    private int handleSessionExpired() {
        ContentResolver.cancelSync(mAccount, "com.sec.android.app.sns3.life");

        String name = mContext.getResources().getString(R.string.retry_login_noti_body);
        NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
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

        // Shares RETRY_LOGIN_NOTIFICATION_ID with the gallery service, so one retry-login notice
        // replaces the other.
        mNotificationManager.notify(SnsAccountInAuth.RETRY_LOGIN_NOTIFICATION_ID, builder.build());

        return SnsInSyncState.SYNC_STATE_FAILED;
    }

    // Blocks the sync thread until the command callback calls resumeSync()
    public synchronized void suspendSync() {
        // Waits on the flag, not the state, so any wake-up before resumeSync waits again; an
        // interrupt ends the wait early with the flag still false.
        try {
              while (!mResumed) {
                  wait();
              }
        } catch (InterruptedException e) {
              e.printStackTrace();
        }
      }
    public synchronized void resumeSync() {
        // Setting the flag before notify lets a later suspendSync return without waiting.
        mResumed = true;
        notify();
      }

    private void onSyncCanceled() {
        Log.secE(TAG, "***************** SnsInSyncAdapterProfileFeedService : onSyncCanceled !!! *****************");
        // Marks failure and wakes the sync thread; the running command is not aborted.
        mSyncState = SnsInSyncState.SYNC_STATE_FAILED;
        resumeSync();
    }

    /**
     * Sends the outcome with the Instagram feed table URI to receivers holding the named
     * permission; it is true only when the state is FINISH.
     */
    private void invokeBroadcast() {
        Uri contentUri = SnsInstagramDB.UserInFeedInfo.CONTENT_URI;
        String action = "com.sec.android.app.sns3.action.SYNC_IN_PROFILE_FEEDS";
        boolean result = (mSyncState == SnsInSyncState.SYNC_STATE_FINISH) ? true : false;

        Intent intent = new Intent(action);
        intent.putExtra("SNS3_CONTENT_URI_PROFILE", contentUri);
        intent.putExtra("SNS_RESULT", result);
        sendBroadcast(intent, "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST");

        if(SnsUtil.isLoggable())
            Log.secD(TAG, "SnsInSyncAdapterProfileFeedService - invokeBroadcast() : action = [" + action+ "], uri = [" + contentUri + "]], result = [" + result + "]" );
    }

}

/*
 * Runs a bound sync adapter that, on each sync request, fetches the signed-in user's Foursquare
 * profile and, only if that succeeds, the friend list, then sends one UPDATE_PROFILES broadcast
 * with the outcome. Each fetch sends an agent command asynchronously and blocks the sync thread in
 * suspendSync until the command callback or onSyncCanceled sets a final state and calls
 * resumeSync. The account, authority, SyncResult and token are stored in fields by onPerformSync
 * and read by the later steps. mSyncState drives the wait, the broadcast's result flag and the log
 * in onUnbind. An expired or invalid token stops the run through handleSessionExpired, which asks
 * the user to log in again.
 */
package com.sec.android.app.sns3.sync.sp.foursquare;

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
import com.sec.android.app.sns3.agent.sp.foursquare.command.SnsFsCmdGetFriends;
import com.sec.android.app.sns3.agent.sp.foursquare.command.SnsFsCmdGetProfile;
import com.sec.android.app.sns3.agent.sp.foursquare.db.SnsFourSquareDB;
import com.sec.android.app.sns3.auth.sp.foursquare.SnsAccountFsAuth;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.sp.foursquare.SnsFsToken;
import com.sec.android.app.sns3.svc.token.SnsTokenBase;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.List;

public class SnsFsSyncAdapterProfileService extends Service {

    private static final String TAG = "SnsFsSync";

    private SnsSvcMgr mSvcMgr;
    private Context mContext;

    /**
     * Created once in onCreate; onBind hands its binder to the sync framework, which calls
     * onPerformSync on the adapter's own worker thread.
     */
    private SyncAdapterImpl mSyncAdapter = null;
    private Handler mCmdHandler;
    /**
     * Holds one of the SnsFsSyncState codes. The sync thread writes it, and so do the command
     * callbacks and onSyncCanceled from other threads; suspendSync keeps waiting while it is
     * SYNCING.
     */
    private int mSyncState = SnsFsSyncState.SYNC_STATE_INIT;
    private SyncResult mSyncResult = null;
    private Account mAccount = null;
    private String mAuthority = null;
    private SnsTokenBase mFsToken = null;

    /**
     * Set true only after the profile fetch ends without FAILED; performSync's finally block reads
     * it to choose between the friends sync and the failure broadcast.
     */
    private boolean bProfileSyncSuccess = false;

    private class SyncAdapterImpl extends AbstractThreadedSyncAdapter {

        public SyncAdapterImpl(Context context) {
            // The second argument is autoInitialize: for initialization sync requests the base
            // class marks the account syncable itself instead of calling onPerformSync.
            super(context, true);
            mContext = context;
        }

        @Override
        public void onPerformSync(Account account, Bundle extras, String authority,
                ContentProviderClient provider, SyncResult syncResult) {
            Log.secV(TAG,
                    "***************** SnsFsSyncAdapterProfileService : onPerformSync!!! *****************");
            // Looked up on every run so the expiry check in both fetch steps sees the current
            // token state.
            mFsToken = (SnsFsToken) SnsApplication.getInstance().getSvcMgr()
                    .getTokenMgr().getToken("foursquare");
            try {
                // Stored before performSync because handleSessionExpired needs mAccount, both
                // fetch steps write into mSyncResult, and onUnbind later checks mAccount and
                // mAuthority.
                mAccount = account;
                mAuthority = authority;
                mSyncResult = syncResult;
                performSync();

            } catch (OperationCanceledException e) {
                Log.secV(TAG,
                        "SnsFsSyncAdapterProfileService : onPerformSync is CANCELED!!!");
                e.printStackTrace();
            } catch (Exception e) {
                Log.secV(TAG,
                        "SnsFsSyncAdapterProfileService : Abnormal Syncing!!!");
                e.printStackTrace();

            }
        }

        @Override
        public void onSyncCanceled() {
            // Delegates to the outer method so that a sync thread blocked in suspendSync is woken
            // and the run ends as failed.
            SnsFsSyncAdapterProfileService.this.onSyncCanceled();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.mSvcMgr = SnsApplication.getInstance().getSvcMgr();

        if (mSyncAdapter == null) {
            mSyncAdapter = new SyncAdapterImpl(this);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.secV(TAG,
                "***************** SnsFsSyncAdapterProfileService : onBind !!! *****************");
        return mSyncAdapter.getSyncAdapterBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        boolean bIsSyncActive = false;

        // Stays false until a first onPerformSync has stored the account and authority.
        if (mAccount != null && mAuthority != null)
            bIsSyncActive = ContentResolver.isSyncActive(mAccount, mAuthority);

        Log.secV(TAG,
                "***************** SnsFsSyncAdapterProfileService : onUnbind !!! *****************");

        // A warning means the framework still reports the sync as active while this service never
        // reached FINISH.
        if (bIsSyncActive == true
                && (mSyncState == SnsFsSyncState.SYNC_STATE_SYNCING || mSyncState == SnsFsSyncState.SYNC_STATE_FAILED))
            Log.secW(TAG,
                    "SnsFsSyncAdapterProfileService : onUnbind : SYNC ERROR : performSync was stopped by forced abort or pending problem!!!");
        else
            Log.secI(TAG,
                    "SnsFsSyncAdapterProfileService : onUnbind : COMPLETE STATE!!!");

        return super.onUnbind(intent);
    }

    private void performSync() throws OperationCanceledException {

        // The command manager's handler dispatches both fetch commands; their callbacks must run
        // off the sync thread, because that thread is blocked in suspendSync.
        mCmdHandler = SnsApplication.getInstance().getAgentMgr().getCommandMgr().getCommandMgrHandle();
        // Reset at the start of every run because the adapter and its fields are reused between
        // syncs.
        mSyncState = SnsFsSyncState.SYNC_STATE_SYNCING;
        bProfileSyncSuccess = false;

        try {
            // Checked before sending anything. handleSessionExpired returns FAILED, so the
            // broadcast in the finally block reports false.
            if (mFsToken.getTokenState() == SnsTokenBase.STATE_EXPIRED
                    || mFsToken.getTokenState() == SnsTokenBase.STATE_INVALID) {
                mSyncState = handleSessionExpired();
                throw new Exception("Session expired or invalid!!!");
            }

            AbstractSnsCommand cmd = new SnsFsCmdGetProfile(mSvcMgr, mCmdHandler, "me");

            cmd.setCommandCallback(new ISnsCommandCallback() {

                @Override
                public void onCmdRespond(int commandID, boolean isSuccess, String uri,
                        List<SnsCommandResponse> responseList) {
                    // Either result moves the state out of SYNCING, which is what lets suspendSync
                    // return.
                    if (isSuccess)
                        mSyncState = SnsFsSyncState.SYNC_STATE_FINISH;
                    else
                        mSyncState = SnsFsSyncState.SYNC_STATE_FAILED;

                    resumeSync();
                }
            });

            // The callback may fire as soon as the command is sent; suspendSync only waits while the
            // state is still syncing, so an early notify is not lost.
            cmd.send();

            suspendSync();

            // FAILED can come from the command callback or from onSyncCanceled.
            if (mSyncState == SnsFsSyncState.SYNC_STATE_FAILED)
                throw new Exception("[SnsFsSyncAdapterProfileService] updates sync is failed!!!");

            bProfileSyncSuccess = true;

        } catch (Exception e) {
            e.printStackTrace();
            Log.secE(TAG, "SnsFsSyncAdapterProfileService : EXCEPTION !!! "
                    + e.getMessage());

            // A nonzero conflict count makes SyncResult report a hard error, so the framework
            // records this sync as failed.
            mSyncResult.stats.numConflictDetectedExceptions = 1;
            // The finally block still runs after this return, but the flag is false on this path,
            // so friends are not synced and the failure is broadcast there.
            return;

        } finally {
            // On success the friends sync sends the broadcast from its own finally block, so each
            // run broadcasts once.
            if (bProfileSyncSuccess == true) {
                /* Perform foursquare friends sync */
                performFriendsSync();
            } else
                invokeBroadcast();
            Log.secV(TAG,
                    "***************** SnsFsSyncAdapterProfileService : performSync - FINISHED !!! *****************");
        }
    }

    private void performFriendsSync() throws OperationCanceledException {

        // The profile callback left the state at FINISH; without this reset suspendSync would
        // return at once, before the friends result arrives.
        mSyncState = SnsFsSyncState.SYNC_STATE_SYNCING;

        try {
            if (mFsToken.getTokenState() == SnsTokenBase.STATE_EXPIRED
                    || mFsToken.getTokenState() == SnsTokenBase.STATE_INVALID) {
                mSyncState = handleSessionExpired();
                throw new Exception("Session expired or invalid!!!");
            }

            AbstractSnsCommand cmd = new SnsFsCmdGetFriends(mSvcMgr, mCmdHandler, "self");

            cmd.setCommandCallback(new ISnsCommandCallback() {

                @Override
                public void onCmdRespond(int commandID, boolean isSuccess, String uri,
                        List<SnsCommandResponse> responseList) {
                    if (isSuccess)
                        mSyncState = SnsFsSyncState.SYNC_STATE_FINISH;
                    else
                        mSyncState = SnsFsSyncState.SYNC_STATE_FAILED;

                    resumeSync();
                }
            });

            cmd.send();

            suspendSync();

            if (mSyncState == SnsFsSyncState.SYNC_STATE_FAILED)
                throw new Exception("[SnsFsSyncAdapterProfileService] updates sync is failed!!!");

        } catch (Exception e) {
            e.printStackTrace();
            Log.secE(TAG, "SnsFsSyncAdapterProfileService : EXCEPTION !!! "
                    + e.getMessage());

            // Marks the run failed in the same way as the profile step.
            mSyncResult.stats.numConflictDetectedExceptions = 1;
            return;

        } finally {
            // Runs on success and failure alike; invokeBroadcast turns mSyncState into the
            // broadcast's result flag.
            invokeBroadcast();
            Log.secV(TAG,
                    "***************** SnsFsSyncAdapterProfileService : performFriendsSync - FINISHED !!! *****************");
        }
    }

    /**
     * Cancels the sync for the "com.sec.android.app.sns3.profiles" authority and posts a notification
     * that opens the SSO retry activity. Always returns the failed state.
     */
    private int handleSessionExpired() {
        ContentResolver.cancelSync(mAccount, "com.sec.android.app.sns3.profiles");

        NotificationManager noti = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent();
        intent.setAction(SnsFsSyncResource.RETRY_SSO_ACTION);
        intent.setPackage(mContext.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.putExtra(SnsFsSyncResource.RETRY_LOGIN, true);
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext,
                0, intent, 0);

        // The title string takes the provider name as a format argument.
        int message_category_product = R.string.retry_login_noti_title;
        int provider_name_id = R.string.foursquare;
        int noti_icon_id = R.drawable.stat_sns_foursquare;

        Notification.Builder notiBuilder = new Notification.Builder(mContext);
        notiBuilder.setContentTitle(mContext.getString(message_category_product,
                mContext.getString(provider_name_id)))
                .setSmallIcon(noti_icon_id)
                .setContentText(mContext.getString(R.string.retry_login_noti_body))
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis());
        // The fixed id RETRY_LOGIN_NOTIFICATION_ID means repeated expiries replace one notification
        // instead of stacking.
        noti.notify(SnsAccountFsAuth.RETRY_LOGIN_NOTIFICATION_ID, notiBuilder.build());

        return SnsFsSyncState.SYNC_STATE_FAILED;
    }

    /**
     * Waits on the service's monitor, which resumeSync notifies. Looping on the state handles
     * spurious wakeups. An interrupt ends the wait and leaves mSyncState as it is.
     */
    public synchronized void suspendSync() {
        try {
            while (mSyncState == SnsFsSyncState.SYNC_STATE_SYNCING)
                this.wait();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public synchronized void resumeSync() {
        // suspendSync is the only place that waits on this monitor, so waking one thread is
        // enough.
        this.notify();
    }

    private void onSyncCanceled() {
        Log.secE(TAG,
                "***************** SnsFsSyncAdapterProfileService : onSyncCanceled !!! *****************");
        // FAILED makes the waiting step throw after it wakes, so the run still broadcasts a false
        // result.
        mSyncState = SnsFsSyncState.SYNC_STATE_FAILED;
        resumeSync();
    }

    private void invokeBroadcast() {

        Uri uri = SnsFourSquareDB.UserProfileInfo.CONTENT_URI;
        String action = SnsFsSyncResource.UPDATE_PROFILES;
        // Only FINISH counts as success; for example, a run that failed or was cancelled sends
        // false.
        boolean result = (mSyncState == SnsFsSyncState.SYNC_STATE_FINISH) ? true : false;

        Intent intent = new Intent(action);
        intent.putExtra(SnsFsSyncResource.CONTENT_URI_PROFILE, uri);
        intent.putExtra(SnsFsSyncResource.RESULT, result);

        // Only receivers that hold SNS_BROADCAST_PERMISSION get this broadcast.
        this.sendBroadcast(intent, SnsFsSyncResource.SNS_BROADCAST_PERMISSION);

        if (SnsUtil.isLoggable()) {
            Log.secD(
                    TAG,
                    "SnsFsSyncAdapterProfileService - invokeBroadcast() : action = [" + action
                            + "], uri = [" + uri + "]], result = [" + result + "]");
        }
    }

}

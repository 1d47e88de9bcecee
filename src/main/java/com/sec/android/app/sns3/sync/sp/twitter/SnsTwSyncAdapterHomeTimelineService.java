/*
 * Runs a framework-driven sync that sends one home-timeline command and blocks the sync thread
 * until the command reports back. When the system binds the service, SyncAdapterImpl gets
 * onPerformSync on the adapter's own thread. It stores the account, authority and SyncResult in
 * service fields, then calls performSync. performSync checks the shared token, sends the command
 * and waits in suspendSync until the command callback or a cancel moves mSyncState off SYNCING and
 * calls resumeSync. Whatever the outcome, a permission-guarded broadcast then reports success or
 * failure, and onUnbind reads the same fields to log whether the sync ended normally.
 */
package com.sec.android.app.sns3.sync.sp.twitter;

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
import com.sec.android.app.sns3.agent.sp.twitter.command.SnsTwCmdGetHomeTimeline;
import com.sec.android.app.sns3.agent.sp.twitter.db.SnsTwitterDB;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.sp.twitter.SnsTwToken;
import com.sec.android.app.sns3.svc.token.SnsTokenBase;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.List;

public class SnsTwSyncAdapterHomeTimelineService extends Service {

    private static final String TAG = "SnsTwSync";

    private SnsSvcMgr mSvcMgr;
    /**
     * Created once in onCreate, and onBind hands its binder to the framework, so onCreate must
     * have run before any bind.
     */
    private SyncAdapterImpl mSyncAdapter = null;
    /**
     * Set to this service by the adapter constructor; handleSessionExpired uses it for system
     * services, strings and the pending intent.
     */
    private Context mContext;
    // sync state: one of the SnsTwSyncState values
    private int mSyncState = SnsTwSyncState.SYNC_STATE_INIT;
    /**
     * The framework's result object for the current sync; performSync writes its error count, so
     * it must be stored before performSync runs.
     */
    private SyncResult mSyncResult = null;

    /**
     * Recorded on each sync so onUnbind can ask ContentResolver whether that sync is still active;
     * both stay null until the first onPerformSync.
     */
    private Account mAccount = null;
    private String mAuthority = null;

    /**
     * Re-fetched from the command manager on every performSync and handed to the command it
     * builds.
     */
    private Handler mCmdHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        mSvcMgr = SnsApplication.getInstance().getSvcMgr();
        if (mSyncAdapter == null)
            mSyncAdapter = new SyncAdapterImpl(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.secV(TAG,
                "***************** SnsTwSyncAdapterTimelineService : onBind !!! *****************");
        return mSyncAdapter.getSyncAdapterBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        boolean isActive = false;

        // Before any sync has run, account and authority are null, so the sync is treated as
        // inactive.
        if ((mAccount != null) && (mAuthority != null))
            isActive = ContentResolver.isSyncActive(mAccount, mAuthority);

        Log.secV(TAG,
                "***************** SnsTwSyncAdapterTimelineService : onUnbind !!! *****************");
        // A sync that is still active while the state is SYNCING or FAILED means performSync did
        // not end normally; INIT or FINISH is logged as complete.
        if (isActive && ((mSyncState == SnsTwSyncState.SYNC_STATE_SYNCING) || (mSyncState == SnsTwSyncState.SYNC_STATE_FAILED))) {
            Log.secW(TAG,
                    "SnsTwSyncAdapterTimelineService : onUnbind : SYNC ERROR : performSync was stopped by forced abort or pending problem!!!");
        } else {
            Log.secI(TAG,
                    "SnsTwSyncAdapterTimelineService : onUnbind : COMPLETE STATE!!!");
        }
        return super.onUnbind(intent);
    }

    private class SyncAdapterImpl extends AbstractThreadedSyncAdapter {
        public SyncAdapterImpl(Context context) {
            // Passing true asks the base class to handle initialize-only sync requests itself.
            super(context, true);
            mContext = context;
        }

        @Override
        public void onPerformSync(Account account, Bundle extras,
                String authority, ContentProviderClient provider,
                SyncResult syncResult) {

            Log.secV(TAG,
                    "***************** SnsTwSyncAdapterTimelineService : onPerformSync!!! *****************");
            try {
                // Stored in fields because performSync, handleSessionExpired and onUnbind read
                // them there rather than taking parameters.
                mAccount = account;
                mAuthority = authority;
                mSyncResult = syncResult;

                performSync();

            } catch (OperationCanceledException e) {
                Log.secV(TAG,
                        "SnsTwSyncAdapterTimelineService : onPerformSync is CANCELED!!!");
            } catch (Exception e) {
                Log.secV(TAG,
                        "SnsTwSyncAdapterTimelineService : Abnormal Syncing!!!");
            }

        }

        @Override
        public void onSyncCanceled() {
            // Replaces the base behaviour of interrupting the sync thread; the waiting thread is
            // released through the FAILED state and resumeSync instead.
            SnsTwSyncAdapterHomeTimelineService.this.onSyncCanceled();
        }
    }

    private void performSync() throws OperationCanceledException {

        mCmdHandler = SnsApplication.getInstance().getAgentMgr()
                .getCommandMgr().getCommandMgrHandle();
        // Set before the command is sent so that suspendSync has something to wait on. A response
        // that arrives before suspendSync is not lost, because the loop then sees a non-SYNCING
        // state and returns at once.
        mSyncState = SnsTwSyncState.SYNC_STATE_SYNCING;
        SnsTwToken mTwToken = (SnsTwToken) SnsApplication.getInstance()
                .getSvcMgr().getTokenMgr().getToken("twitter");

        try {

            // An expired or invalid token skips the command entirely: the user is notified, the
            // state becomes FAILED, and the throw routes control to the catch and the broadcast.
            if ((mTwToken.getTokenState() == SnsTokenBase.STATE_EXPIRED)
                    || (mTwToken.getTokenState() == SnsTokenBase.STATE_INVALID)) {

                mSyncState = handleSessionExpired();
                throw new Exception("Session expired or invalid!!!");
            }

            AbstractSnsCommand cmd = new SnsTwCmdGetHomeTimeline(mSvcMgr,
                    mCmdHandler, null, null);

            // Records the outcome before waking the sync thread, so the wait loop sees the final
            // state when it re-checks.
            cmd.setCommandCallback(new ISnsCommandCallback() {
                @Override
                public void onCmdRespond(int cmdID, boolean isSuccess,
                        String uri, List<SnsCommandResponse> response) {

                    if (isSuccess) {
                        mSyncState = SnsTwSyncState.SYNC_STATE_FINISH;
                    } else {
                        mSyncState = SnsTwSyncState.SYNC_STATE_FAILED;
                    }
                    resumeSync();
                }
            });

            cmd.send();

            // Blocks this sync thread until the callback or onSyncCanceled sets any state other
            // than SYNCING.
            suspendSync();

            // FAILED covers both a failed command and a cancel; FINISH falls through with no error
            // recorded.
            if (mSyncState == SnsTwSyncState.SYNC_STATE_FAILED)
                throw new Exception(
                        "[SnsTwSyncAdapterTimelineService] updates sync is failed!!!");

        } catch (Exception e) {
            e.printStackTrace();
            Log.secE(TAG,
                    "SnsTwSyncAdapterTimelineService : EXCEPTION !!! "
                            + e.getMessage());
            // Gives the framework's SyncResult a non-zero error count, so the framework sees this
            // sync as failed.
            mSyncResult.stats.numConflictDetectedExceptions = 1L;
        } finally {
            // Runs on every path, including the expired-token one, so listeners always get a
            // result; for example, an expired token leads to state FAILED and SNS_RESULT false.
            invokeBroadcast();

            Log.secV(TAG,
                    "***************** SnsTwSyncAdapterTimelineService : performSync - FINISHED !!! *****************");
        }
    }

    private int handleSessionExpired() {

        // Cancels this account's syncs for the home authority before asking the user to log in
        // again.
        ContentResolver.cancelSync(mAccount, "com.sec.android.app.sns3.home");

        NotificationManager notiMgr = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent();
        intent.setAction("com.sec.android.app.sns3.RETRY_SSO_TWITTER");
        intent.setPackage(mContext.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.putExtra("RetryLogin", true);
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
                intent, 0);

        int titleResId = R.string.retry_login_noti_title;
        int textResId = R.string.retry_login_noti_body;
        int spNameId = R.string.twitter;
        int spIcon = R.drawable.stat_sns_twitter;

        Notification.Builder mBuilder = new Notification.Builder(mContext);
        // The title resource is a template formatted with the service's display name.
        mBuilder.setContentTitle(mContext.getString(titleResId, mContext.getString(spNameId)))
                .setSmallIcon(spIcon)
                .setContentText(mContext.getString(textResId))
                .setContentIntent(contentIntent).setWhen(
                        System.currentTimeMillis());

        // The fixed id 2300 makes repeated expirations replace one notification instead of
        // stacking new ones.
        notiMgr.notify(2300, mBuilder.build());
        // Returned rather than assigned here, so the caller sets mSyncState itself.
        return SnsTwSyncState.SYNC_STATE_FAILED;
    }

    /**
     * Waits on the service's monitor, the same one resumeSync notifies. The while loop re-checks
     * the state, so a spurious wakeup goes back to waiting.
     */
    public synchronized void suspendSync() {
        try {
            while (mSyncState == SnsTwSyncState.SYNC_STATE_SYNCING)
                wait();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public synchronized void resumeSync() {
        // Must be synchronized because notify requires holding the monitor that suspendSync waits
        // on.
        notify();
    }

    private void onSyncCanceled() {
        Log.secE(TAG,
                "***************** SnsTwSyncAdapterTimelineService : onSyncCanceled !!! *****************");
        // Setting FAILED before the wakeup makes suspendSync's loop exit and sends performSync
        // down its failure path.
        mSyncState = SnsTwSyncState.SYNC_STATE_FAILED;
        resumeSync();
    }

    private void invokeBroadcast() {
        String action = "com.sec.android.app.sns3.action.SYNC_TW_HOME_TIMELINE";

        Uri uri = SnsTwitterDB.TimeLine.CONTENT_URI;
        // Only FINISH yields true; every other state yields false.
        boolean result = (mSyncState == SnsTwSyncState.SYNC_STATE_FINISH) ? true : false;

        Intent timelineIntent = new Intent(action);
        timelineIntent.putExtra("SNS3_CONTENT_URI_TIMELINE", uri);
        timelineIntent.putExtra("SNS_RESULT", result);

        // Only receivers that hold the RECEIVE_SNS_BROADCAST permission get this intent.
        sendBroadcast(timelineIntent,
                "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST");

        if (SnsUtil.isLoggable()) {
            Log.secD(TAG,
                    "SnsTwSyncAdapterTimelineService - invokeBroadcast() : action = ["
                            + action + "], uri = [" + uri + "]], result = ["
                            + result + "]");
        }
    }

}

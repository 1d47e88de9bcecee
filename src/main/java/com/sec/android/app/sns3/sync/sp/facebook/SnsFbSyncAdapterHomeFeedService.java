/*
 * Runs a Facebook home-feed sync adapter that sends one get-home command through the app's command
 * manager and waits for that command's callback. onPerformSync records the account, authority and
 * SyncResult, then calls performSync. performSync checks the token first; on an expired or invalid
 * session it cancels the sync and shows a retry-login notification. mSyncState is shared by the
 * sync thread, the command callback and onSyncCanceled, and is read after the wait to decide
 * whether the run failed. A result broadcast always ends performSync.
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
import com.sec.android.app.sns3.agent.sp.facebook.command.SnsFbCmdGetHome;
import com.sec.android.app.sns3.agent.sp.facebook.db.SnsFacebookDB;
import com.sec.android.app.sns3.auth.sp.facebook.SnsAccountFbAuth;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.sp.facebook.SnsFbToken;
import com.sec.android.app.sns3.svc.token.SnsTokenBase;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.List;

public class SnsFbSyncAdapterHomeFeedService extends Service {
    private static final String TAG = "SnsFbSync";

    private Context mContext;
    private SyncAdapterImpl mSyncAdapter = null;
    private SnsFbSyncDataMgr mSyncDataMgr = null;
    private SnsSvcMgr mSvcMgr;
    /**
     * Fetched again at each performSync and passed to the command, which uses it to deliver its
     * work to the command manager.
     */
    private Handler mCmdHandler;
    // one of the SnsFbSyncState values
    private int mSyncState = SnsFbSyncState.SYNC_STATE_INIT;
    private SyncResult mSyncResult = null;
    private Account mAccount = null;
    private String mAuthority = null;

    /**
     * Static and set to "me" at each performSync; it is the user id passed to SnsFbCmdGetHome.
     */
    private static String mUserID = null;

    public void onCreate() {
        super.onCreate();
        mSvcMgr = SnsApplication.getInstance().getSvcMgr();
        if (mSyncAdapter == null)
            mSyncAdapter = new SyncAdapterImpl(this);
        if (mSyncDataMgr == null)
            mSyncDataMgr = new SnsFbSyncDataMgr();
    }

    public IBinder onBind(Intent intent) { // the case of Binding
        Log.secV(TAG, "***************** " + SnsFbSyncAdapterHomeFeedService.class.getSimpleName()
                + " : onBind !!!" + " *****************");
        // The framework drives the sync through this binder, so SyncAdapterImpl's callbacks are
        // the entry points.
        return mSyncAdapter.getSyncAdapterBinder();

    }

    @Override
    public boolean onUnbind(Intent intent) {
        boolean isSyncing = false;
        // onUnbind only logs; sync activity is checked only after an onPerformSync has recorded
        // the account and authority.
        if (this.mAccount != null && this.mAuthority != null)
            isSyncing = ContentResolver.isSyncActive(this.mAccount, this.mAuthority);
        Log.secV(TAG, "***************** " + SnsFbSyncAdapterHomeFeedService.class.getSimpleName()
                + " : onUnbind !!!" + " *****************");
        // Check Sync Status
        if (isSyncing
                && (mSyncState == SnsFbSyncState.SYNC_STATE_SYNCING || mSyncState == SnsFbSyncState.SYNC_STATE_FAILED)) {
            Log.secW(TAG, SnsFbSyncAdapterHomeFeedService.class.getSimpleName()
                    + " : onUnbind : SYNC ERROR : performSync was stopped by forced abort or pending problem!!!");
        } else
            Log.secI(TAG, SnsFbSyncAdapterHomeFeedService.class.getSimpleName()
                    + " : onUnbind : COMPLETE STATE!!!");
        return super.onUnbind(intent);
    }

    /**
     * Steps are ordered as token check, then command send, then wait, then state check, with the
     * broadcast in finally. Both the session-expiry path and the failure path throw, so they reach
     * the same catch and broadcast.
     */
    private void performSync() throws OperationCanceledException {
        mCmdHandler = SnsApplication.getInstance().getAgentMgr().getCommandMgr()
                .getCommandMgrHandle();
        mUserID = "me";
        mSyncState = SnsFbSyncState.SYNC_STATE_SYNCING;
        // The token is looked up on each run from the token manager, so the check sees its current
        // state.
        SnsFbToken mFbToken = (SnsFbToken) SnsApplication.getInstance().getSvcMgr().getTokenMgr().getToken("facebook");

        try {
            // check session validation.
            if (mFbToken.getTokenState() == SnsTokenBase.STATE_EXPIRED
                    || mFbToken.getTokenState() == SnsTokenBase.STATE_INVALID) {
                // handleSessionExpired always returns FAILED, so the broadcast in finally reports
                // failure.
                mSyncState = handleSessionExpired();
                throw new Exception("Session expired or invalid!!!");
            }

            // Requests the home feed for "me"; the command stores the results itself, and this
            // class only reacts to success or failure.
            AbstractSnsCommand cmd = new SnsFbCmdGetHome(mSvcMgr, mCmdHandler, mUserID);
            cmd.setCommandCallback(new ISnsCommandCallback() {
                public void onCmdRespond(int cmdID, boolean bSuccess, String uri,
                        List<SnsCommandResponse> respondList) {
                    // The callback is the only place that sets success (FINISH). If it never calls
                    // resumeSync, suspendSync keeps the thread waiting.
                    if (bSuccess)
                        mSyncState = SnsFbSyncState.SYNC_STATE_FINISH;
                    else
                        mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
                    // Wakes the sync thread that waits in suspendSync, whether the command
                    // succeeded or failed.
                    mSyncDataMgr.resumeSync();
                }

            });
            cmd.send();
            // The callback is registered before send, so a fast response cannot be missed. A state
            // of FAILED after this point may come from the callback or from onSyncCanceled.
            mSyncDataMgr.suspendSync();

            // Turns a FAILED state into an exception so it takes the catch path and marks the
            // SyncResult.
            if (mSyncState == SnsFbSyncState.SYNC_STATE_FAILED) {
                throw new Exception("[" + SnsFbSyncAdapterHomeFeedService.class.getSimpleName()
                        + "] updates sync is failed!!!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.secE(TAG, SnsFbSyncAdapterHomeFeedService.class.getSimpleName() + " : EXCEPTION !!! " + e.getMessage());
            // Setting this stat lets the sync framework see this run as having an error.
            mSyncResult.stats.numConflictDetectedExceptions = 1;

        } finally {
            // Runs on every path, including session expiry, so listeners always get a result; that
            // result is true only when the callback set FINISH.
            invokeBroadcast();
            Log.secV(TAG, "***************** " + SnsFbSyncAdapterHomeFeedService.class.getSimpleName()
                    + " : performSync - FINISHED !!!" + " *****************");
        }
    }

    /**
     * Cancels the home sync for this account and shows the retry-login notification under the same
     * id, RETRY_LOGIN_NOTIFICATION_ID, that the gallery service uses. It always returns FAILED.
     */
    private int handleSessionExpired() {    
        // Cancels only the home authority for this account.
        ContentResolver.cancelSync(mAccount, "com.sec.android.app.sns3.home");    
        NotificationManager notiMgr =
                (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notiIntent = new Intent();
        notiIntent.setAction("com.sec.android.app.sns3.RETRY_SSO_FACEBOOK");
        notiIntent.setPackage(mContext.getPackageName());
        notiIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        notiIntent.putExtra("RetryLogin", true);

        // Request code 0 with no flags, so repeat calls match any existing PendingIntent for the
        // same intent.
        PendingIntent launchIntent = PendingIntent.getActivity(mContext, 0, notiIntent, 0);

        final int titleID = R.string.retry_login_noti_title;
        final int spID = R.string.facebook;
        final int iconID = R.drawable.stat_sns_facebook;

        Notification.Builder notiBuilder = new Notification.Builder(mContext);
        notiBuilder
                .setContentTitle(mContext.getString(titleID, mContext.getString(spID)))
                .setSmallIcon(iconID)
                .setContentText(mContext.getString(R.string.retry_login_noti_body))
                .setContentIntent(launchIntent)
                .setWhen(System.currentTimeMillis());

        notiMgr.notify(SnsAccountFbAuth.RETRY_LOGIN_NOTIFICATION_ID, notiBuilder.build());
        return SnsFbSyncState.SYNC_STATE_FAILED;
    }

    /**
     * Only marks FAILED; it neither calls resumeSync nor stops the command, so a performSync
     * waiting in suspendSync continues only when the command callback arrives.
     */
    private void onSyncCanceled() {
        Log.secE(TAG, "***************** " + SnsFbSyncAdapterHomeFeedService.class.getSimpleName()
                + " : onSyncCanceled !!!" + " *****************");
        this.mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
    }

    private void invokeBroadcast() {
        Uri uri = SnsFacebookDB.Post.CONTENT_URI;
        String action = "com.sec.android.app.sns3.action.SYNC_FB_HOME_FEEDS";
        boolean result = false;

        // Only the complete state (FINISH) counts as success; any other state reports false.
        if (mSyncState == SnsFbSyncState.SYNC_STATE_FINISH)
            result = true;

        Intent intent = new Intent(action);
        intent.putExtra("SNS3_CONTENT_URI_HOME", uri);
        intent.putExtra("SNS_RESULT", result);
        // Only receivers holding this permission get the Post content URI and the boolean result.
        this.sendBroadcast(intent, "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST");

        if (SnsUtil.isLoggable()) {
            Log.secD(TAG, SnsFbSyncAdapterHomeFeedService.class.getSimpleName() + " - invokeBroadcast() : "
                    + "action = [" + action + "], uri = [" + uri + "]], result = [" + result + "]");
        }
    }

    private class SyncAdapterImpl extends AbstractThreadedSyncAdapter {
        public SyncAdapterImpl(Context context) {
            // The true argument asks the framework to auto-initialize; the constructor also sets
            // the outer mContext used by handleSessionExpired.
            super(context, true);
            mContext = context;
        }

        @Override
        public void onPerformSync(Account account, Bundle extras, String authority,
                ContentProviderClient provider, SyncResult syncResult) {
            Log.secV(TAG, "***************** " + SnsFbSyncAdapterHomeFeedService.class.getSimpleName()
                    + " : onPerformSync!!!" + " *****************");
            try {
                mAccount = account;
                mAuthority = authority;
                mSyncResult = syncResult;
                // Unlike the gallery adapter, no Bundle or page limit is prepared; the command
                // takes only the service manager, handler and user id.
                performSync();

            } catch (OperationCanceledException e) {
                Log.secV(TAG, SnsFbSyncAdapterHomeFeedService.class.getSimpleName() + " : onPerformSync is CANCELED!!!");
            } 
            catch (Exception e) {
                Log.secV(TAG, SnsFbSyncAdapterHomeFeedService.class.getSimpleName() + " : Abnormal Syncing!!!");
            } 
        }

        @Override
        public void onSyncCanceled() {
            SnsFbSyncAdapterHomeFeedService.this.onSyncCanceled();
        }
    }

}

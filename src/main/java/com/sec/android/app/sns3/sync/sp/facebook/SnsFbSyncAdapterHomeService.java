/*
 * Runs Facebook home-feed synchronisation as an Android sync adapter service. The framework binds
 * to the service and gets the binder of the inner SyncAdapterImpl. Its onPerformSync stores the
 * account, authority and SyncResult, then calls performSync on the sync thread. performSync sends
 * a home-feed command for the user id "me" and calls suspendSync on the data manager; the command
 * callback sets mSyncState and calls resumeSync. Provider errors go through handleError, which may
 * notify the user and turn off automatic sync. mSyncState is shared by the callback, the cancel
 * hook and invokeBroadcast, and it decides the broadcast result and whether the SyncResult is
 * marked failed.
 */
package com.sec.android.app.sns3.sync.sp.facebook;

import android.accounts.Account;
import android.accounts.AccountManager;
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
import android.widget.Toast;

import com.sec.android.app.sns3.R;
import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.ISnsCommandCallback;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.sp.facebook.command.SnsFbCmdGetHome;
import com.sec.android.app.sns3.agent.sp.facebook.db.SnsFacebookDB;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.util.SnsErrorCode;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.List;

/**
 * SnsFBSyncAdapterHomeService for Provider Facebook
 *
 * @hide
 */
public class SnsFbSyncAdapterHomeService extends Service {

    /*
     * LOG_TAG
     */
    private static final String TAG = "SnsFbSync";

    /**
     * Static, so every instance of the service shares it; performSync sets it to "me" before each
     * command.
     */
    private static String mUserID = null;

    // Instance field
    private SnsSvcMgr mSvcMgr;
    private Handler mCmdHandler;
    /**
     * Created once in onCreate and reused. Android calls onCreate before onBind, so onBind always
     * finds it set.
     */
    private SyncAdapterImpl mSyncAdapter = null;
    /**
     * Shared between the sync thread, which calls suspendSync, and the command callback, which
     * calls resumeSync.
     */
    private SnsFbSyncDataMgr mSyncDataMgr = null;
    // sync state: one of the SnsFbSyncState values
    private int mSyncState = SnsFbSyncState.SYNC_STATE_INIT;
    /**
     * Set by onPerformSync for each run; performSync writes the failure count into it.
     */
    private SyncResult mSyncResult = null;

    /**
     * Set together with mAuthority in onPerformSync; onUnbind passes both to ask the framework
     * whether a sync is still active.
     */
    private Account mAccount = null;
    private String mAuthority = null;
    private Bundle mBundle = new Bundle();

    /**
     * Checked in performSync to choose between suspending and failing, and aborted by
     * onSyncCanceled when set.
     */
    private AbstractSnsRequest mReq = null;

    /**
     * onCreate
     */
    @Override
    public void onCreate() {
        super.onCreate();

        mSvcMgr = SnsApplication.getInstance().getSvcMgr();

        if (mSyncAdapter == null) {
            mSyncAdapter = new SyncAdapterImpl(this);
        }

        if (mSyncDataMgr == null) {
            mSyncDataMgr = new SnsFbSyncDataMgr();
        }
    }

    /**
     * onBind
     */
    public IBinder onBind(Intent intent) {
        Log.secV(TAG, "***************** SnsFbSyncAdapterHomeService : onBind !!! *****************");

        return mSyncAdapter.getSyncAdapterBinder();
    }

    /**
     * onUnbind
     *
     * @param intent : The Intent that was used to bind to this service
     * @return Return true if you would like to have the service's onRebind(Intent) method
     */
    public boolean onUnbind(Intent intent) {
        boolean bActive = ContentResolver.isSyncActive(mAccount, mAuthority);

        Log.secV(TAG, "***************** SnsFbSyncAdapterHomeService : onUnbind !!! *****************");

        // Only SYNCING or FAILED while the framework still reports an active sync is
        // logged as an error. Every other combination is treated as complete.
        if (bActive && (mSyncState == SnsFbSyncState.SYNC_STATE_SYNCING || mSyncState == SnsFbSyncState.SYNC_STATE_FAILED)) {
            // sync error?
            Log.secW(TAG, "SnsFbSyncAdapterHomeService : onUnbind : SYNC ERROR : "
                    + "performSync was stopped by forced abort or pending problem!!!");
        } else {
            // already complete....ignored.
            Log.secI(TAG, "SnsFbSyncAdapterHomeService : onUnbind : COMPLETE STATE!!!");
        }
        return super.onUnbind(intent);
    }

    /**
     * performSync method of SyncAdapterImpl for data synchronization
     *
     * @throws OperationCanceledException
     */
    private void performSync() throws OperationCanceledException {

        // Set CmdMgr
        mCmdHandler = SnsApplication.getInstance().getAgentMgr().getCommandMgr().getCommandMgrHandle();

        mUserID = "me";

        // The callback moves the state to FINISH on success. handleError moves it to FAILED on a
        // provider error.
        mSyncState = SnsFbSyncState.SYNC_STATE_SYNCING;

        try {

            // Built on the service manager set in onCreate and the handler fetched at the top of
            // this method.
            AbstractSnsCommand cmd = new SnsFbCmdGetHome(mSvcMgr, mCmdHandler, mUserID);

            // Set callback
            cmd.setCommandCallback(new ISnsCommandCallback() {

                @Override
                public void onCmdRespond(int cmdID, boolean bSuccess, String uri, List<SnsCommandResponse> responseList) {

                    // On failure, only provider errors (EC_RESP_ERROR) set the state to FAILED.
                    // Other failures leave it at SYNCING, which still broadcasts false.
                    if (bSuccess) {
                        mSyncState = SnsFbSyncState.SYNC_STATE_FINISH;
                    } else {
                        // Every response's error code goes to handleError. With several responses,
                        // any EC_RESP_ERROR among them leaves the state at FAILED.
                        for (SnsCommandResponse response : responseList) {
                            handleError(response.getErrorCode(), response.getReason());
                        }
                    }

                    // Called after both outcomes, so the suspendSync below is matched whichever
                    // way the command ends.
                    mSyncDataMgr.resumeSync();
                }

            });

            cmd.send();


            // With no request object, the sync suspends for the command. With one, a false
            // request() skips the suspend and marks the run FAILED.
            if (mReq == null || mReq.request()) {
                mSyncDataMgr.suspendSync();
            } else {
                // req error?
                mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
            }

            // Only FAILED becomes a SyncException. SYNCING and FINISH end without an exception.
            if (mSyncState == SnsFbSyncState.SYNC_STATE_FAILED) {
                // Caught just below, so a failed sync never leaves performSync as an exception.
                throw new SyncException("[SnsFbSyncAdapterHomeService] updates sync is failed!!!");
            }

        } catch (SyncException e) {
            // Exception for sync fail
            e.printStackTrace();

            Log.secE(TAG, "SnsFbSyncAdapterHomeService : EXCEPTION !!! " + e.getMessage());

            // A non-zero conflict count records this run as failed in the SyncResult the framework
            // passed to onPerformSync.
            mSyncResult.stats.numConflictDetectedExceptions = 1L;

        } finally {

            // Runs on every exit from the try block, success or failure, so each performSync call
            // ends with one SYNC_HOME broadcast.
            invokeBroadcast();
            Log.secV(TAG, "***************** SnsFbSyncAdapterHomeService : performSync - FINISHED !!! *****************");
        }
    }

    /**
     * Handle error cases and show notification
     *
     * @param errorCode
     * @param reason
     */
    private void handleError(int errorCode, Bundle reason) {
        if (SnsUtil.isLoggable()) {
            Log.secE(TAG, "SnsFbSyncAdapterHomeService errorCode : " + errorCode + ", reason : " + reason);
        }

        // The application context is used for the notification and its PendingIntent; the toasts
        // use this service's own context.
        Context context = SnsApplication.getInstance();

        // provider error
        if (errorCode == SnsErrorCode.EC_RESP_ERROR) {
            // The provider's sub-status is read from the "status" int in the reason bundle and
            // selects the case below.
            final int errSubCode = reason.getInt("status");

            switch (errSubCode) {
                // session expired
                case SnsErrorCode.EC_FB_SESSION_EXPIRED:
                    NotificationManager notiMgr = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);

                    Intent notiIntent = new Intent("com.sec.android.app.sns3.RETRY_LOGIN_FACEBOOK");
                    // Limits the intent to this app's package, so only a screen inside this app
                    // can handle the retry-login launch.
                    notiIntent.setPackage(context.getPackageName());
                    notiIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    notiIntent.putExtra("RetryLogin", true);

                    PendingIntent launchIntent = PendingIntent.getActivity(context, 0, notiIntent, 0);
                    Notification noti = new Notification(R.drawable.ic_account_facebook_noti,
                            context.getString(R.string.retry_login_noti_title_facebook), System.currentTimeMillis());
                    noti.setLatestEventInfo(context, context.getString(R.string.retry_login_noti_title_facebook),
                            context.getString(R.string.retry_login_noti_body), launchIntent);
                    // The id is fixed at 300, so a later session-expired error replaces this
                    // notification instead of adding a second one.
                    notiMgr.notify(300, noti);

                    Toast.makeText(getApplicationContext(), getString(R.string.retry_login_noti_title_facebook), Toast.LENGTH_LONG)
                            .show();

                    AccountManager am = AccountManager.get(getApplicationContext());
                    Account[] accountFB = am.getAccountsByType("com.sec.android.app.sns3.facebook");
                    // Marks the first account of this type as not syncable on the Facebook
                    // authority and turns off automatic sync for it, so the framework stops
                    // scheduling these syncs.
                    ContentResolver.setIsSyncable(accountFB[0], "com.sec.android.app.sns3.sp.facebook", 0);
                    ContentResolver.setSyncAutomatically(accountFB[0], "com.sec.android.app.sns3.sp.facebook", false);

                    break;
                default:
                    Toast.makeText(getApplicationContext(), getString(R.string.error_generic_fail), Toast.LENGTH_LONG).show();
                    break;
            }

            // Reached for every provider error, whether or not the session expired; other error
            // codes leave the state unchanged.
            mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
        }
    }

    /**
     * onSyncCanceled
     */
    private void onSyncCanceled() {
        Log.secE(TAG, "***************** SnsFbSyncAdapterHomeService : onSyncCanceled !!! *****************");

        // Setting FAILED here makes a sync that is still running end with a false result.
        mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
        mBundle = null;
        // Only a request object that exists can be aborted; without one, cancelling just sets the
        // state.
        if (mReq != null) {
            mReq.abort();
        }
    }


    /*
     * Broadcast the home sync result
     */
    private void invokeBroadcast() {

        // The Post table URI is sent as a Uri extra; the profile feed broadcast carries its URI as
        // a String.
        final Uri uri = SnsFacebookDB.Post.CONTENT_URI;
        // Only FINISH counts as success. INIT, SYNCING and FAILED all broadcast false.
        final boolean bResult = (mSyncState == SnsFbSyncState.SYNC_STATE_FINISH) ? true : false;

        final String action = "com.sec.android.app.sns3.action.SYNC_HOME";

        Intent intent = new Intent(action);
        //add extra
        intent.putExtra("SNS3_CONTENT_URI_HOME", uri);
        intent.putExtra("SNS_RESULT", bResult);

        // Only receivers that hold the SNS broadcast permission get the result.
        sendBroadcast(intent, "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST");

        if (SnsUtil.isLoggable()) {
            Log.secD(TAG, "SnsFbSyncAdapterHomeService - invokeBroadcast() : action = [" + action + "], uri = [" + uri + "]], result = ["
                    + bResult + "]");
        }
    }

    /**
     * SyncAdapterImpl
     */
    private class SyncAdapterImpl extends AbstractThreadedSyncAdapter {

        /**
         * SyncAdapterImpl
         */
        public SyncAdapterImpl(Context context) {
            // Passing true turns on auto-initialisation: an initialisation sync request marks the
            // account syncable without calling onPerformSync.
            super(context, true);
        }

        /**
         * onPerformSync
         */
        @Override
        public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider,
                SyncResult syncResult) {
            Log.secV(TAG, "***************** SnsFbSyncAdapterHomeService : onPerformSync!!! *****************");
            try {
                mAccount = account;
                mAuthority = authority;
                // Kept in fields because performSync, onUnbind and the command callback all take
                // no sync parameters.
                mSyncResult = syncResult;

                performSync();

            } catch (OperationCanceledException e) {
                Log.secV(TAG, "SnsFbSyncAdapterHomeService : onPerformSync is CANCELED!!!");
            } catch (Exception e) {
                Log.secV(TAG, "SnsFbSyncAdapterHomeService : Abnormal Syncing!!!");
            }
        }

        /**
         * onSyncCanceled
         */
        @Override
        public void onSyncCanceled() {
            // Delegates to the outer service so that cancelling changes the same state that
            // performSync checks.
            SnsFbSyncAdapterHomeService.this.onSyncCanceled();
        }
    }

    /**
     * SyncException
     */
    class SyncException extends Exception {

        /**
         * SyncException
         *
         * @param detailMessage
         */
        public SyncException(String detailMessage) {
            super(detailMessage);
        }
    }
}

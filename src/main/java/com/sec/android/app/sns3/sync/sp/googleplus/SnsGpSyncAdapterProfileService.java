/*
 * Syncs the signed-in user's Google+ profile and then the friends list, one command at a time.
 * onPerformSync stores the account, authority and SyncResult. performSync sends a get-profile
 * command for "me" and blocks in suspendSync until the callback or a cancel moves mSyncState away
 * from SYNCING. Its finally block always runs performFriendsSync, which repeats the same
 * send-and-wait pattern with a get-friends command. That step's finally broadcasts the outcome,
 * and because both steps share mSyncState, the broadcast result is the friends step's state.
 */
package com.sec.android.app.sns3.sync.sp.googleplus;

import android.accounts.Account;
import android.accounts.OperationCanceledException;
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

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.ISnsCommandCallback;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.sp.googleplus.command.SnsGpCmdGetFriends;
import com.sec.android.app.sns3.agent.sp.googleplus.command.SnsGpCmdGetProfile;
import com.sec.android.app.sns3.agent.sp.googleplus.db.SnsGooglePlusDB;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.List;

public class SnsGpSyncAdapterProfileService extends Service {

    private static final String TAG = "SnsGpSync";
    /**
     * Sync Adapter instance
     */
    private SyncAdapterImpl mSyncAdapter = null;

    /**
     * Obtained in onCreate and used to build both commands.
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
     * Set on each sync. Each step's catch writes the failure count into it.
     */
    private SyncResult mSyncResult = null;

    private Account mAccount = null;

    private String mAuthority = null;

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
        Log.secV(TAG, "***************** SnsGpSyncAdapterProfileService : onBind !!! *****************");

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

        Log.secV(TAG, "***************** SnsGpSyncAdapterProfileService : onUnbind !!! *****************");
        // Warns when the sync is still active in the framework and the last step is SYNCING or
        // FAILED. Otherwise the unbind is logged as complete.
        if (isActive && ((mSyncState == SnsGpSyncState.SYNC_STATE_SYNCING) || (mSyncState == SnsGpSyncState.SYNC_STATE_FAILED))) {
            Log.secW(TAG, "SnsGpSyncAdapterProfileService : onUnbind : SYNC ERROR : performSync was stopped by forced abort or pending problem!!!");
        } else {
            Log.secI(TAG, "SnsGpSyncAdapterProfileService : onUnbind : COMPLETE STATE!!!");
        }

        return super.onUnbind(intent);
    }

    private class SyncAdapterImpl extends AbstractThreadedSyncAdapter {
        public SyncAdapterImpl(Context context) {
            // Passing true turns on auto-initialize for accounts whose syncability is unknown.
            super(context, true);
        }

        @Override
        public void onPerformSync(Account account, Bundle extras, String authority,
            ContentProviderClient provider, SyncResult syncResult) {
            Log.secV(TAG, "***************** SnsGpSyncAdapterProfileService : onPerformSync!!! *****************");

            try {
                mAccount = account;
                mAuthority = authority;
                // Stored so both steps can record failures without taking it as a parameter.
                mSyncResult = syncResult;
                performSync();
            } catch (android.accounts.OperationCanceledException e) {
                Log.secV(TAG, "SnsGpSyncAdapterProfileService : onPerformSync is CANCELED!!!");
                e.printStackTrace();
            } catch (Exception e) {
                Log.secV(TAG, "SnsGpSyncAdapterProfileService : Abnormal Syncing!!!");
                e.printStackTrace();
            }
        }

        @Override
        public void onSyncCanceled() {
            SnsGpSyncAdapterProfileService.this.onSyncCanceled();
        }

    }

    /**
     * Perform Sync
     * 
     * @throws OperationCanceledException
     */

    private void performSync() throws android.accounts.OperationCanceledException {
        // Looked up once per sync and reused by performFriendsSync, which runs later in the same
        // call.
        mCmdHandler = SnsApplication.getInstance().getAgentMgr().getCommandMgr().getCommandMgrHandle();
        mSyncState = SnsGpSyncState.SYNC_STATE_SYNCING;

        try {
            // Send command and wait for the result
            AbstractSnsCommand cmd = new SnsGpCmdGetProfile(mSvcMgr, mCmdHandler, "me");
            cmd.setCommandCallback(new ISnsCommandCallback() {

                @Override
                public void onCmdRespond(int cmdId, boolean result, String uri, List<SnsCommandResponse> respList) {
                    // If profile is updated without error
                    if (result) {
                        // The state change is what ends suspendSync's loop. resumeSync only wakes
                        // the thread to re-check it.
                        mSyncState = SnsGpSyncState.SYNC_STATE_FINISH;
                    } else {

                        mSyncState = SnsGpSyncState.SYNC_STATE_FAILED;
                    }
                    resumeSync();
                }
            });
            cmd.send();
            // block sync adapter
            suspendSync();
            // A FAILED state, from the callback or from a cancel, becomes an exception so the
            // catch records it.
            if (mSyncState == SnsGpSyncState.SYNC_STATE_FAILED) {
                throw new Exception("[SnsGpSyncAdapterProfileService] updates sync is failed!!!");
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.secE(TAG, "SnsGpSyncAdapterProfileService : EXCEPTION !!! " + e.getMessage());
            // Assigned 1 rather than incremented, so failures in both steps still report 1.
            mSyncResult.stats.numConflictDetectedExceptions = 1;
        } finally {
            // In finally, so the friends list is fetched whether the profile step succeeded,
            // failed or threw.
            performFriendsSync();
            Log.secV(TAG, "***************** SnsGpSyncAdapterProfileService : performSync - FINISHED !!! *****************");
        }
    }

    /**
     * Sync friends list
     * 
     * @throws OperationCanceledException
     */

    private void performFriendsSync() throws android.accounts.OperationCanceledException {
        // Resetting to SYNCING replaces the profile step's result and makes suspendSync wait for
        // this command's callback.
        mSyncState = SnsGpSyncState.SYNC_STATE_SYNCING;

        try {
            // Send command and wait for the result
            AbstractSnsCommand cmd = new SnsGpCmdGetFriends(mSvcMgr, mCmdHandler, "me");
            cmd.setCommandCallback(new ISnsCommandCallback() {

                @Override
                public void onCmdRespond(int cmdId, boolean result, String uri, List<SnsCommandResponse> respList) {
                    // If friends are updated without error
                    if (result) {
                        mSyncState = SnsGpSyncState.SYNC_STATE_FINISH;
                    } else {

                        mSyncState = SnsGpSyncState.SYNC_STATE_FAILED;
                    }
                    resumeSync();
                }
            });
            // If the callback runs before suspendSync takes the lock, the state is already FINISH
            // or FAILED and the wait loop is skipped.
            cmd.send();
            // block sync adapter
            suspendSync();

            if (mSyncState == SnsGpSyncState.SYNC_STATE_FAILED) {
                throw new Exception("[SnsGpSyncAdapterProfileService] updates sync is failed!!!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.secE(TAG, "SnsGpSyncAdapterProfileService : EXCEPTION !!! " + e.getMessage());
            mSyncResult.stats.numConflictDetectedExceptions = 1;
        } finally {
            // Sends one broadcast per sync, after the friends step, using the state that step
            // left.
            invokeBroadcast();
            Log.secV(TAG, "***************** SnsGpSyncAdapterProfileService : performFriendsSync - FINISHED !!! *****************");
        }

    }

    public synchronized void suspendSync() {
        try {
            // Waits only while the state is SYNCING. An interrupt ends the wait early, with the
            // state unchanged.
            while (mSyncState == SnsGpSyncState.SYNC_STATE_SYNCING) {
                wait();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public synchronized void resumeSync() {
        // Holds the lock only to notify. Callers set mSyncState before calling.
        notify();
    }

    private void onSyncCanceled() {
        Log.secE(TAG, "***************** SnsGpSyncAdapterProfileService : onSyncCanceled !!! *****************");
        
        // A cancel during either step sets FAILED and wakes the waiter, which then throws inside
        // that step.
        mSyncState = SnsGpSyncState.SYNC_STATE_FAILED;
        resumeSync();
    }

    private static final String RESULT = "SNS_RESULT";

    private static final String CONTENT_URI_PROFILE = "SNS3_CONTENT_URI_PROFILE";

    /**
     * This service's broadcast action, which differs from the one the profile-feed sync uses.
     */
    private static final String UPDATE_PROFILES = "com.sec.android.app.sns3.action.SYNC_GP_PROFILES";

    private static final String SNS_BROADCAST_PERMISSION = "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST";

    private void invokeBroadcast() {

        // Carries the Google+ feed table URI, the same URI the profile-feed sync sends.
        Uri uri = SnsGooglePlusDB.UserGpFeedInfo.CONTENT_URI;
        String action = UPDATE_PROFILES;
        boolean result;
        // True only when the friends step ended in FINISH (2).
        if (mSyncState == SnsGpSyncState.SYNC_STATE_FINISH)
            result = true;
        else
            result = false;

        Intent broadcastIntent = new Intent(action);
        broadcastIntent.putExtra(CONTENT_URI_PROFILE, uri);
        broadcastIntent.putExtra(RESULT, result);
        sendBroadcast(broadcastIntent, SNS_BROADCAST_PERMISSION);
        if (SnsUtil.isLoggable()) {
            Log.secD(TAG, "SnsGpSyncAdapterProfileService - invokeBroadcast() : action = [" + action + "], uri = [" + uri
                + "]], result = [" + result + "]");
        }
    }

}

/*
 * Runs a sync adapter that fetches no data: each sync marks itself as syncing, starts a helper
 * thread that sleeps one second, sets the state to finished and wakes the sync thread. The
 * framework binds to the service and gets the adapter's binder. onPerformSync records the account
 * and authority, then blocks in performSync until the helper or a cancel wakes it. mSyncState is
 * shared by the sync thread, the helper and the cancel path, and onUnbind reads it to log how the
 * sync ended.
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
import android.os.Bundle;
import android.os.IBinder;
import android.util.secutil.Log;

public class SnsGpSyncAdapterCallService extends Service {
    /**
     * TAG
     */
    private static final String TAG = "SnsGpSync";
    /**
     * Sync Adapter instance
     */
    private SyncAdapterImpl mSyncAdapter = null;
    /**
     * Current sync state (see SnsGpSyncState).
     */
    private int mSyncState = SnsGpSyncState.SYNC_STATE_INIT;

    /**
     * Stays null until the first sync, so onUnbind skips the isSyncActive check before then.
     */
    private Account mAccount = null;

    private String mAuthority = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Keeps one adapter per service instance, so every bind returns the same binder.
        if (mSyncAdapter == null) {
            // init SyncAdapter instance
            mSyncAdapter = new SyncAdapterImpl(this);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.secV(TAG, "***************** SnsGpSyncAdapterCallService : onBind !!! *****************");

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

        Log.secV(TAG, "***************** SnsGpSyncAdapterCallService : onUnbind !!! *****************");
        // A sync the framework still reports as active while the state is SYNCING (1) or FAILED
        // (-1) is logged as an error. FINISH (2), or no active sync, is logged as complete.
        if (isActive && ((mSyncState == SnsGpSyncState.SYNC_STATE_SYNCING) || (mSyncState == SnsGpSyncState.SYNC_STATE_FAILED))) {
            Log.secW(TAG, "SnsGpSyncAdapterCallService : onUnbind : SYNC ERROR : performSync was stopped by forced abort or pending problem!!!");
        } else {
            Log.secI(TAG, "SnsGpSyncAdapterCallService : onUnbind : COMPLETE STATE!!!");
        }

        return super.onUnbind(intent);
    }

    private class SyncAdapterImpl extends AbstractThreadedSyncAdapter {
        public SyncAdapterImpl(Context ctx) {
            // Passing true turns on auto-initialize, so the framework marks an account whose
            // syncability is unknown as syncable.
            super(ctx, true);
        }

        @Override
        public void onPerformSync(Account account, Bundle extras, String authority,
            ContentProviderClient provider, SyncResult syncResult) {
            Log.secV(TAG, "***************** SnsGpSyncAdapterCallService : onPerformSync!!! *****************");

            try {
                mAccount = account;
                mAuthority = authority;
                performSync();
            } catch (android.accounts.OperationCanceledException e) {
                Log.secV(TAG, "SnsGpSyncAdapterCallService : onPerformSync is CANCELED!!!");
                e.printStackTrace();
            } catch (Exception e) {
                Log.secV(TAG, "SnsGpSyncAdapterCallService : Abnormal Syncing!!!");
                e.printStackTrace();
            }
        }

        @Override
        public void onSyncCanceled() {
            // The framework calls this on a thread other than the one blocked in onPerformSync.
            // Delegating sets FAILED and wakes that thread.
            SnsGpSyncAdapterCallService.this.onSyncCanceled();
        }
    }

    /**
     * Perform Sync - a helper thread marks the sync finished after one second
     * and releases the blocked sync adapter.
     * @throws OperationCanceledException
     */
    private void performSync() throws android.accounts.OperationCanceledException {
        mSyncState = SnsGpSyncState.SYNC_STATE_SYNCING;

        Thread mSyncThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An interrupt ends the sleep early, but the state is still set to finished
                    // below.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mSyncState = SnsGpSyncState.SYNC_STATE_FINISH;
                // The waiter wakes, sees FINISH instead of SYNCING, and leaves its loop.
                resumeSync();
            }
        });
        mSyncThread.start();

        // Blocks the sync thread until the helper calls resumeSync. If the helper runs before wait
        // is reached, suspendSync sees the state already changed and returns without waiting.
        suspendSync();

    }

    public synchronized void suspendSync() {
        try {
            // Waits only while the state is still SYNCING; an interrupt ends the suspend early.
            while (mSyncState == SnsGpSyncState.SYNC_STATE_SYNCING) {
                wait();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    public synchronized void resumeSync() {
        // Sets no state itself, so callers change mSyncState first; otherwise the waiter goes back
        // to waiting.
        notify();
    }

    private void onSyncCanceled() {
        Log.secE(TAG, "***************** SnsGpSyncAdapterProfileFeedService : onSyncCanceled !!! *****************");
        
        // Records the failure and wakes the thread blocked in suspendSync.
        mSyncState = SnsGpSyncState.SYNC_STATE_FAILED;
        resumeSync();
    }
}

/*
 * Runs LinkedIn profile sync as an Android sync adapter service: the framework binds to the
 * service, SyncAdapterImpl.onPerformSync resets the paged updates query and calls performSync,
 * which checks the token, stores the user profile, then pages through status updates into the feed
 * store. Each request answers through onReqRespond, which records the outcome in the shared
 * mSyncState and calls resumeSync, paired with the suspendSync issued after the request is sent. A
 * cancel from the framework marks the state failed and aborts the stored request. Whatever the
 * outcome, a broadcast reports the result to receivers holding the broadcast permission.
 */
package com.sec.android.app.sns3.sync.sp.linkedin;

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
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.secutil.Log;

import com.sec.android.app.sns3.R;
import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.sp.linkedin.db.SnsLinkedInDB;
import com.sec.android.app.sns3.auth.sp.linkedin.SnsAccountLiAuth;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.sp.linkedin.SnsLiToken;
import com.sec.android.app.sns3.svc.sp.linkedin.request.SnsLiReqBase;
import com.sec.android.app.sns3.svc.sp.linkedin.request.SnsLiReqGetProfile;
import com.sec.android.app.sns3.svc.sp.linkedin.request.SnsLiReqGetUpdates;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseProfile;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseUpdates;
import com.sec.android.app.sns3.svc.token.SnsTokenBase;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public class SnsLiSyncAdapterProfileService extends Service {
    private static final String TAG = "SnsLiSync";
    /**
     * Static, so it is shared by every instance of this service; onSyncCanceled aborts whichever
     * profile request was last stored here.
     */
    private static SnsLiReqBase mReq = null;

    private Context mContext;
    private SnsSvcMgr mSvcMgr;

    private SyncAdapterImpl mSyncAdapter = null;
    private SnsLiSyncDataMgr mSyncDataMgr = null;

    /**
     * Written by the sync thread and by the request callbacks; onUnbind and invokeBroadcast read
     * it to report the outcome.
     */
    private int mSyncState = SnsLiSyncState.SYNC_STATE_INIT;
    /**
     * Set by onPerformSync before performSync runs; performSync writes a conflict count into it on
     * any exception.
     */
    private SyncResult mSyncResult = null;
    private Account mAccount = null;
    private String mAuthority = null;

    private Bundle mBundle = new Bundle();  
    /**
     * Query parameters for the updates requests: onPerformSync rebuilds it each sync, and the
     * updates callback advances its start value or sets it to null once the last page is read.
     */
    private Bundle mBundleUpdatesQuery = new Bundle();

    @Override
    public void onCreate() {
        super.onCreate();


        mSvcMgr = SnsApplication.getInstance().getSvcMgr();

        if (mSyncAdapter == null) {
            // mContext is assigned inside the SyncAdapterImpl constructor, so the adapter must be
            // built before the data manager below, which receives mContext.
            mSyncAdapter = new SyncAdapterImpl(this);
        }

        if (mSyncDataMgr == null) {
            mSyncDataMgr = new SnsLiSyncDataMgr(mContext);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.secV(TAG, "***************** SnsLiSyncAdapterProfileService : onBind !!! *****************");

        // The framework talks to the adapter through this binder, which onCreate has already
        // created.
        return mSyncAdapter.getSyncAdapterBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        boolean bActive = false;

        // Before the first onPerformSync the account and authority are unknown, so the sync is
        // treated as inactive.
        if (mAccount != null && mAuthority != null) {
            bActive = ContentResolver.isSyncActive(mAccount, mAuthority);
        }

        Log.secV(TAG, "***************** SnsLiSyncAdapterProfileService : onUnbind !!! *****************");

        // An unbind while the framework still reports the sync active and the state is syncing or
        // failed means performSync did not finish normally; this is only logged.
        if (bActive
                && ((mSyncState == SnsLiSyncState.SYNC_STATE_SYNCING) || (mSyncState == SnsLiSyncState.SYNC_STATE_FAILED))) {
            Log.secW(TAG, "SnsLiSyncAdapterProfileService : onUnbind : SYNC ERROR : performSync was stopped by forced abort or pending problem!!! "
                    + mSyncState);
        }
        else {
            Log.secI(TAG, "SnsLiSyncAdapterProfileService : onUnbind : COMPLETE STATE!!!");
        }

        return super.onUnbind(intent);
    }

    public void performSync() throws OperationCanceledException {
        Log.secV(TAG, "***************** SnsLiSyncAdapterProfileService : performSync - START !!! *****************");

        mSyncState = SnsLiSyncState.SYNC_STATE_SYNCING;
        // The token state is checked before any request; an expired or invalid token jumps
        // straight to the catch and a failure broadcast.
        SnsLiToken mLiToken = (SnsLiToken) SnsApplication.getInstance().getSvcMgr().getTokenMgr().getToken("linkedin");

        try {
            //1. Check State of Token
            if (mLiToken.getTokenState() == SnsTokenBase.STATE_EXPIRED || mLiToken.getTokenState() == SnsTokenBase.STATE_INVALID) {
                // handleSessionExpired shows the re-login notification and returns the failed
                // state.
                mSyncState = handleSessionExpired();

                throw new Exception("Session expired or invalid!!!");
            }

            //2. Request User Profile
            mReq = new SnsLiReqGetProfile(mSvcMgr, SnsLiSyncResource.SYNC_TYPE_PROFILE, mBundle) {
                @Override
                public boolean onReqRespond(int reqID, boolean bSuccess, int httpStatus, int errorCode, Bundle reason,
                        SnsLiResponseProfile user) {

                    if (bSuccess) {
                        SnsLiSyncDataMgr dbAdapter = new SnsLiSyncDataMgr(mContext);
                        try {
                            dbAdapter.updateProfile(user);
                            mSyncState = SnsLiSyncState.SYNC_STATE_FINISH;
                        } catch (SQLiteException e) {
                            mSyncState = SnsLiSyncState.SYNC_STATE_FAILED;
                            e.printStackTrace();
                        }
                    }
                    else {
                        mSyncState = SnsLiSyncState.SYNC_STATE_FAILED;
                    }

                    // Called on both the success and failure paths so it always pairs with the
                    // suspendSync issued after request() succeeded.
                    mSyncDataMgr.resumeSync();

                    return true;
                }
            };

            // A false return skips suspendSync and marks the sync failed directly instead of
            // through the callback.
            if (mReq.request()) {
                mSyncDataMgr.suspendSync();
            }
            else {
                mSyncState = SnsLiSyncState.SYNC_STATE_FAILED;      
            }

            // Reads the state left by the callback; a failed profile step stops the sync before
            // any updates are fetched.
            if (mSyncState == SnsLiSyncState.SYNC_STATE_FAILED)   {
                throw new Exception("SnsFbSyncAdapterEventService is failed!!!");
            }

            //3. Request User Status Updates
            do {
               // Each page gets a new request built from the current mBundleUpdatesQuery, whose
               // start value the previous callback advanced.
               SnsLiReqBase requestUpdates = new SnsLiReqGetUpdates(mSvcMgr, null, mBundleUpdatesQuery) {
                    @Override
                    public boolean onReqRespond(int reqID, boolean bSuccess, int httpStatus, int errorCode, Bundle reason,
                            SnsLiResponseUpdates updates) {

                        // With count 50 and total 120, pages start at 0, 50 and 100; after the
                        // third, 100 + 20 is not below 120, so the state becomes finished and the
                        // bundle is cleared, which ends the loop.
                        if (bSuccess) {
                            mSyncDataMgr.insertFeeds(updates);
                            // Condition of existing next page
                            if (updates.mStart + updates.mCount < updates.mTotal) {
                                //Update for next page
                                mBundleUpdatesQuery.putString("start", "" + (updates.mStart + updates.mCount));
                            }else{
                               //There are no updates
                                mSyncState = SnsLiSyncState.SYNC_STATE_FINISH;
                                // Setting the field to null is the loop's stop signal;
                                // onPerformSync recreates the bundle for the next sync.
                                mBundleUpdatesQuery = null;
                            }

                        }else{
                           mSyncState = SnsLiSyncState.SYNC_STATE_FAILED;
                        }

                        mSyncDataMgr.resumeSync();
                        return false;
                    }
                };

                if (requestUpdates.request()) {
                    mSyncDataMgr.suspendSync();
                }
                else {
                    // A failed request ends the loop through the failed-state check in its
                    // condition.
                    mSyncState = SnsLiSyncState.SYNC_STATE_FAILED;      
                }

            }while(mBundleUpdatesQuery!= null && mSyncState != SnsLiSyncState.SYNC_STATE_FAILED);

            // A cancel during paging also lands here, since onSyncCanceled sets the state to
            // failed.
            if (mSyncState == SnsLiSyncState.SYNC_STATE_FAILED)   {
                throw new Exception("[SnsLiSyncAdapterProfileService] updates sync is failed!!!");
            }


        } catch (Exception e) {
            e.printStackTrace();
            Log.secE(TAG, "SnsLiSyncAdapterProfileService : EXCEPTION !!! " + e.getMessage());
            // A nonzero conflict count is treated by SyncResult as a hard error, so the framework
            // sees this sync as unsuccessful.
            mSyncResult.stats.numConflictDetectedExceptions = 1;
        } finally {
            // Runs even after an exception, so receivers always get a result, false unless the
            // state reached finished.
            invokeBroadcast();

            Log.secV(TAG, "***************** SnsLiSyncAdapterProfileService : performSync - FINISHED !!! *****************");
        }
    }

    private class SyncAdapterImpl extends AbstractThreadedSyncAdapter {
        public SyncAdapterImpl(Context context) {
            // The second argument enables auto-initialization of the adapter by the framework.
            super(context, true);

            // Sets the outer service's context, which the data managers and notification code use.
            mContext = context;
        }

        @Override
        public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider,
                SyncResult syncResult) {
            Log.secV(TAG, "***************** SnsLiSyncAdapterProfileService : onPerformSync!!! *****************");

            try {
                mAccount = account;
                mAuthority = authority;
                mSyncResult = syncResult;

                // The previous sync clears the query bundle once all pages are read.
                if (mBundleUpdatesQuery == null) {
                    mBundleUpdatesQuery = new Bundle();
                }
                // Dropping start makes each sync begin from the first page of updates.
                mBundleUpdatesQuery.remove("start");

                // Init request bundle for updates query.
                mBundleUpdatesQuery.putString("count", "50"); 

                // Set timestamp of last synced, '0' for initial sync.
                mBundleUpdatesQuery.putString("after", "" + mSyncDataMgr.getLastUpdateTimeStamp(
                        SnsLinkedInDB.FeedList.CONTENT_URI));

                performSync();
            } catch (OperationCanceledException e) {
                Log.secV(TAG, "SnsLiSyncAdapterProfileService : onPerformSync is CANCELED!!!");
                e.printStackTrace();
            } catch (Exception e) {
                Log.secV(TAG, "SnsLiSyncAdapterProfileService : Abnormal Syncing!!!");
                e.printStackTrace();
            }
        }

        @Override
        public void onSyncCanceled() {
            // Forwards the framework's cancel to the outer service so it marks failure and aborts
            // the stored request.
            SnsLiSyncAdapterProfileService.this.onSyncCanceled();
        }
    }

    /**
     * Cancels sync for a fixed authority, posts a notification whose tap opens the retry-SSO
     * activity in this package, and returns the failed state for performSync to store.
     */
    private int handleSessionExpired() {
        // 1. cancel the pending sync.
        ContentResolver.cancelSync(mAccount, "com.sec.android.app.sns3.life");

        // 2. notify session_expired to re-try api
        NotificationManager notiMgr = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // 3. launch re-login activity
        Intent notiIntent = new Intent();
        notiIntent.setAction(SnsLiSyncResource.RETRY_SSO_ACTION);
        notiIntent.setPackage(mContext.getPackageName());
        notiIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        notiIntent.putExtra(SnsLiSyncResource.RETRY_LOGIN, true);
        // Request code 0 and no flags, so a later call with an equal intent reuses the existing
        // PendingIntent.
        PendingIntent launchIntent = PendingIntent.getActivity(mContext, 0, notiIntent, 0);

        int titleID = R.string.retry_login_noti_title;
        int spID = R.string.linkedin;
        int iconID = R.drawable.stat_sns_linkedin;

        Notification.Builder notiBuilder = new Notification.Builder(mContext);
        notiBuilder.setContentTitle(mContext.getString(titleID,mContext.getString(spID)))
        .setSmallIcon(iconID)
        .setContentText(mContext.getString(R.string.retry_login_noti_body))
        .setContentIntent(launchIntent)
        .setWhen(System.currentTimeMillis());

        // Uses the notification id from the auth code, so a repeated expiry replaces the notice
        // instead of adding another.
        notiMgr.notify(SnsAccountLiAuth.RETRY_LOGIN_NOTIFICATION_ID, notiBuilder.build());

        return SnsLiSyncState.SYNC_STATE_FAILED;
    }

    private void onSyncCanceled() {
        Log.secE(TAG, "***************** SnsLiSyncAdapterProfileService : onSyncCanceled !!! *****************");
        // The failed state stops the updates loop after the current page and makes the broadcast
        // report false.
        mSyncState = SnsLiSyncState.SYNC_STATE_FAILED;

        mBundle = null;

        if (mReq != null) {
            // Only the profile request is stored in mReq; updates requests are local to the loop,
            // so this abort does not reach them.
            mReq.abort();
        }
    }

    private void invokeBroadcast() {
        Uri uri_profile = SnsLinkedInDB.UserBasicInfo.CONTENT_URI; 
        String action = SnsLiSyncResource.UPDATE_PROFILES;
        // True only when the sync reached the finished state; any failure or cancel reports false.
        boolean result = (mSyncState == SnsLiSyncState.SYNC_STATE_FINISH) ? true : false;

        Intent intent = new Intent(action);
        intent.putExtra(SnsLiSyncResource.CONTENT_URI_PROFILE, uri_profile);
        intent.putExtra(SnsLiSyncResource.RESULT, result);
        // Only receivers holding the broadcast permission get this intent.
        sendBroadcast(intent, SnsLiSyncResource.SNS_BROADCAST_PERMISSION);

        if (SnsUtil.isLoggable()) {
            Log.secD(TAG, "SnsLiSyncAdapterProfileService - invokeBroadcast() : "
                    + "action = [" + action
                    + "], uri(profile) = [" + uri_profile
                    + "], result = [" + result + "]");
        }
    }
}

/*
 * Runs a Facebook sync adapter service that pulls the user's events and friends' birthdays into
 * the local Facebook database whenever the platform syncs. onCreate builds the adapter, and onBind
 * hands its binder to the framework. Each onPerformSync stores the account, authority and
 * SyncResult in fields, then performSync pages through three RSVP categories of events before
 * performBirthdaySync runs one birthday request. Every request finishes in an asynchronous
 * callback that writes to the database, updates mSyncState or mBundle, and calls resumeSync to
 * match the suspendSync the sync thread called after sending.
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
import android.os.IBinder;
import android.provider.CalendarContract;
import android.util.secutil.Log;

import com.sec.android.app.sns3.R;
import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.sp.facebook.db.SnsFacebookDB;
import com.sec.android.app.sns3.auth.sp.facebook.SnsAccountFbAuth;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.facebook.SnsFbToken;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetBirthday;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetSyncEvents;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseBirthday;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseEvents;
import com.sec.android.app.sns3.svc.token.SnsTokenBase;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public class SnsFbSyncAdapterEventService extends Service {

    private static final String TAG = "SnsFbSync";

    /**
     * Progress values for mSyncState; onUnbind reads RUNNING and ERROR, and invokeBroadcast
     * reports success only for COMPLETE.
     */
    private static final int SYNC_STATE_NONE = 0;
    private static final int SYNC_STATE_RUNNING = 1;
    private static final int SYNC_STATE_COMPLETE = 2;
    private static final int SYNC_STATE_ERROR = -1;

    private SyncAdapterImpl mSyncAdapter = null;
    private SnsFbSyncDataMgr mSyncDataMgr = null;
    /**
     * Written by the sync thread, the request callbacks and onSyncCanceled, and checked after each
     * request to decide whether to throw.
     */
    private int mSyncState = SYNC_STATE_NONE;
    private SyncResult mSyncResult = null;
    private Account mAccount = null;
    private String mAuthority = null;
    /**
     * Holds the request parameters; after each event page it is replaced by the bundle
     * insertEvents returns, whose "after" value selects the next page.
     */
    private Bundle mBundle = new Bundle();
    private Context mContext;
    /**
     * Kept in a field so onSyncCanceled can abort the event request that is in flight.
     */
    private AbstractSnsRequest mReq = null;
    private AbstractSnsRequest mBirthReq = null;
    private boolean mbGetResponse = false;
    private boolean bEventSyncSuccess = false;
    SnsFbToken mFbToken = null;
    private SnsSvcMgr mSvcMgr;

    /**
     * Builds the adapter and data manager only when they are still null, so onBind always has an
     * adapter to return.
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

    @Override
    public IBinder onBind(Intent intent) {
        Log.secV(TAG, "***************** SnsFbSyncAdapterCalendarService : onBind !!! *****************");
        return mSyncAdapter.getSyncAdapterBinder();
    }

    /**
     * Logs a warning when the framework still reports the sync as active but mSyncState never
     * reached COMPLETE; it does not change any state.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        boolean bActive = false;
        if (mAccount != null && mAuthority != null) {
            bActive = ContentResolver.isSyncActive(mAccount, mAuthority);
        }

        Log.secV(TAG, "***************** SnsFbSyncAdapterEventService : onUnbind !!! *****************");

        // sync is still active but did not reach the complete state
        if (bActive && (mSyncState == SYNC_STATE_RUNNING || mSyncState == SYNC_STATE_ERROR)) {
            Log.secW(TAG, "SnsFbSyncAdapterEventService : onUnbind : SYNC ERROR : "
                    + "performSync was stopped by forced abort or pending problem!!!");
        } else {
            Log.secI(TAG, "SnsFbSyncAdapterEventService : onUnbind : COMPLETE STATE!!!");
        }
        return super.onUnbind(intent);
    }

    /**
     * Fetches events for each RSVP type page by page, and starts the birthday sync only when every
     * page succeeded.
     */
    private void performSync() throws OperationCanceledException {
        Log.secV(TAG, "***************** SnsFbSyncAdapterEventService : performSync - START !!! *****************");

        // Set only in the catch block; the finally block uses it to choose between the failure
        // path and the success path.
        boolean bDeletePrevId = false;
        mSyncState = SYNC_STATE_RUNNING;
        try {
            // Expired and invalid tokens are handled alike: sync stops before
            // any request is sent, and the catch block below records the failure.
            if (mFbToken.getTokenState() == SnsTokenBase.STATE_EXPIRED
                    || mFbToken.getTokenState() == SnsTokenBase.STATE_INVALID) {
                mSyncState = handleSessionExpired();
                throw new Exception("Session expired or invalid!!!");
            }

            // A null "after" value asks for the first page of each type.
            String prevId = null;
            if (mBundle != null) {
                mBundle.putString("limit", "limit=50");
                Long beforeTime = mSyncDataMgr.fromCurrenttoUTCTimestamp();
                // events from 30 days before now
                beforeTime = beforeTime - 60 * 60 * 24 * 30;
                // For example, a current value of 1,700,000,000 minus 2,592,000 (30 days of
                // seconds) gives "since=1697408000".
                String whereString = "since=" + beforeTime.toString();
                mBundle.putString("where", whereString);
                mBundle.putString("after", prevId);

                // Sync event sequentially
                String[] eventType = {"attending", "maybe", "not_replied"};
                // Each type starts from the since/limit filter; its pages then replace mBundle
                // until one has no "after".
                Bundle filter = mBundle;
                // The types run in the fixed order attending, maybe, not_replied, and any failing
                // page stops the remaining types.
                for (String type : eventType) {
                    mBundle = filter;
                    /*
                     * We will get list of events in response of each request. If the returned Bundle contains
                     * "after", this event type has a next page, so request it again with mBundle
                     */
                    while (true) {
                        // The callback runs after the response arrives; it stores the next-page
                        // bundle or marks an error, then wakes the waiting sync thread.
                        mReq = new SnsFbReqGetSyncEvents(mSvcMgr, mBundle, type) {
                            @Override
                            public boolean onReqRespond(int reqID, boolean bSuccess, int httpStatus, int errorCode, Bundle reason, final SnsFbResponseEvents events) {
                                if (!bSuccess) {
                                    Log.secE(TAG, "SnsFbSyncAdapterEventService errorCode : " + errorCode + ", reason : " + reason);
                                    mSyncState = SYNC_STATE_ERROR;
                                } else {
                                    SnsFbSyncDataMgr dbAdapter = new SnsFbSyncDataMgr();
                                    try {
                                        // The returned bundle becomes the parameters of the next
                                        // request; when it is null or has no "after", the loop
                                        // below ends this type.
                                        mBundle = dbAdapter.insertEvents(events);
                                    } catch (Exception e) {
                                        mSyncState = SYNC_STATE_ERROR;
                                        e.printStackTrace();
                                    }
                                }
                                // Called on both the success and the failure path, so the
                                // suspended sync thread is resumed either way.
                                mSyncDataMgr.resumeSync();
                                return mbGetResponse;
                            }
                        };
                        // When the request is sent, the thread waits in suspendSync until the
                        // callback calls resumeSync; a request that is not sent is marked as an
                        // error at once.
                        if (mReq.request()) {
                            mSyncDataMgr.suspendSync();
                        } else {
                            mSyncState = SYNC_STATE_ERROR;
                        }

                        // Catches errors set by the callback, by a failed send or by
                        // onSyncCanceled.
                        if (mSyncState == SYNC_STATE_ERROR) {
                            throw new Exception("SnsFbSyncAdapterEventService is failed!!!");
                        }

                        // A cancel nulls mBundle, so the null check also ends paging.
                        if (mBundle == null || mBundle.getString("after") == null) {
                            break;
                        }
                    }
                }

            }

        } catch (Exception e) {
            // Every failure lands here, whether from an expired token, a failed request, a failed
            // insert or a cancel.
            Log.secE(TAG, "SnsFbSyncAdapterEventService : EXCEPTION !!! " + e.getMessage());
            bDeletePrevId = true;
            // Setting this stat makes the SyncResult report a problem back to the framework.
            mSyncResult.stats.numConflictDetectedExceptions = 1L;
        } finally {
            // On failure the "event" value is cleared with 0 and the birthday sync is skipped, so
            // no SYNC_EVENT broadcast is sent.
            if (bDeletePrevId) {
                mSyncDataMgr.deleteSyncValue("event", 0);
                bEventSyncSuccess = false;
            } else {
                mSyncState = SYNC_STATE_COMPLETE;
                bEventSyncSuccess = true;
            }

            // Runs on both the success and the failure path.
            mSyncDataMgr.deletePrevSyncState("event");

            if (bEventSyncSuccess) {
                performBirthdaySync();
            }

            Log.secV(TAG, "***************** SnsFbSyncAdapterEventService : performSync - FINISHED !!! *****************");
        }
    } // performSync

    /**
     * Runs a single birthday request with the same send, suspend and resume pattern as an event
     * page, then records the outcome and broadcasts it.
     */
    protected void performBirthdaySync() throws OperationCanceledException {

        Log.secV(TAG, "***************** SnsFbSyncAdapterEventService : performBirthdaySync - START !!! *****************");

        boolean bDeletePrevId = false;
        mSyncState = SYNC_STATE_RUNNING;
        try {
            // The token is checked again because the event sync may have run for a long time
            // before this point.
            if (mFbToken.getTokenState() == SnsTokenBase.STATE_EXPIRED
                    || mFbToken.getTokenState() == SnsTokenBase.STATE_INVALID) {
                mSyncState = handleSessionExpired();
                throw new Exception("Session expired or invalid!!!");
            }
            // No parameter bundle is passed, so there is no paging here.
            mBirthReq = new SnsFbReqGetBirthday(mSvcMgr, null) {
                @Override
                public boolean onReqRespond(int reqID, boolean bSuccess, int httpStatus, int errorCode, Bundle reason, final SnsFbResponseBirthday notification) {
                    if (!bSuccess) {
                        Log.secE(TAG, "SnsFbSyncAdapterEventService errorCode : " + errorCode + ", reason : " + reason);
                        mSyncState = SYNC_STATE_ERROR;
                    } else {
                        SnsFbSyncDataMgr dbAdapter = new SnsFbSyncDataMgr();
                        try {
                            dbAdapter.insertBirthdayEvents(notification);
                        } catch (Exception e) {
                            mSyncState = SYNC_STATE_ERROR;
                            e.printStackTrace();
                        }
                    }
                    mSyncDataMgr.resumeSync();
                    return mbGetResponse;
                }
            };

            // The thread waits here until the callback resumes it; a failed send is recorded as an
            // error.
            if (mBirthReq.request()) {
                mSyncDataMgr.suspendSync();
            } else {
                mSyncState = SYNC_STATE_ERROR;
            }

            if (mSyncState == SYNC_STATE_ERROR) {
                throw new Exception("SnsFbSyncAdapterEventService is failed!!!");
            }

        } catch (Exception e) {
            Log.secE(TAG, "SnsFbSyncAdapterEventService : EXCEPTION !!! " + e.getMessage());
            bDeletePrevId = true;
            mSyncResult.stats.numConflictDetectedExceptions = 1L;
        } finally {
            // On success deleteSyncValue is called with 1 rather than 0, and
            // updateCurrentSyncValue runs; on failure only the 0 call is made.
            if (bDeletePrevId) {
                mSyncDataMgr.deleteSyncValue("event", 0);
            } else {
                mSyncDataMgr.deleteSyncValue("event", 1);
                mSyncDataMgr.updateCurrentSyncValue("event");
                mSyncState = SYNC_STATE_COMPLETE;
            }
            mSyncDataMgr.deletePrevSyncState("event");

            // This is the only place the result broadcast is sent, so listeners hear of a sync
            // only after the event sync has succeeded.
            invokeBroadcast();

            Log.secV(TAG, "***************** SnsFbSyncAdapterEventService : performBirthdaySync - FINISHED !!! *****************");
        }
    } // performBirthdaySync

    /** Stops the calendar sync and shows a notification asking the user to log in again */
    private int handleSessionExpired() {

        // stop calendar sync
        ContentResolver.cancelSync(mAccount, CalendarContract.AUTHORITY);

        // Show notification to retry login.
        NotificationManager notiMgr = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // The intent is bound to this app's package, so only an activity in this package can
        // receive the retry-login action.
        Intent notiIntent = new Intent();
        notiIntent.setAction("com.sec.android.app.sns3.RETRY_SSO_FACEBOOK");
        notiIntent.setPackage(mContext.getPackageName());
        notiIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        notiIntent.putExtra("RetryLogin", true);
        // Request code 0 and flags 0 mean a later call with an equal intent gets back the existing
        // PendingIntent.
        PendingIntent launchIntent = PendingIntent.getActivity(mContext, 0, notiIntent, 0);

        int titleID = R.string.retry_login_noti_title;
        int spID = R.string.facebook;

        int iconID = R.drawable.stat_sns_facebook;

        Notification.Builder notiBuilder = new Notification.Builder(mContext);
        notiBuilder.setContentTitle(mContext.getString(titleID, mContext.getString(spID))).setSmallIcon(iconID)
        .setContentText(mContext.getString(R.string.retry_login_noti_body)).setContentIntent(launchIntent)
        .setWhen(System.currentTimeMillis());
        // Uses the fixed id RETRY_LOGIN_NOTIFICATION_ID, so a repeated expiry replaces the earlier
        // notification instead of adding a new one.
        notiMgr.notify(SnsAccountFbAuth.RETRY_LOGIN_NOTIFICATION_ID, notiBuilder.build());

        // The caller stores this value in mSyncState and then throws, which sends the sync into
        // its failure path.
        return SYNC_STATE_ERROR;
    }

    /**
     * Marks the sync as failed, nulls mBundle so paging stops, and aborts the event request in
     * mReq if there is one.
     */
    private void onSyncCanceled() {
        Log.secE(TAG, "***************** SnsFbSyncAdapterEventService : onSyncCanceled !!! *****************");
        mSyncState = SYNC_STATE_ERROR;
        mBundle = null;

        if (mReq != null) {
            mReq.abort();
        }
    }

    /**
     * Sends the SYNC_EVENT action with the SyncEvent content URI; only receivers holding the named
     * permission get it, and SNS_RESULT is true only when mSyncState is COMPLETE.
     */
    private void invokeBroadcast() {
        Uri uri = SnsFacebookDB.SyncEvent.CONTENT_URI;
        String action = "com.sec.android.app.sns3.action.SYNC_EVENT";
        boolean result = (mSyncState == SYNC_STATE_COMPLETE);

        Intent intent = new Intent(action);
        intent.putExtra("SNS3_CONTENT_URI", uri);
        intent.putExtra("SNS_RESULT", result);
        sendBroadcast(intent, "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST");
        if (SnsUtil.isLoggable())
            Log.secD(TAG, "SnsFbSyncAdapterEventService - invokeBroadcast() : action = [" + action + "], uri = ["
                    + uri + "]], result = [" + result + "]");
    }

    /**
     * Passes true for autoInitialize; the constructor also stores the context that
     * handleSessionExpired uses for notifications and strings.
     */
    private class SyncAdapterImpl extends AbstractThreadedSyncAdapter {
        public SyncAdapterImpl(Context context) {
            super(context, true);
            mContext = context;
        }

        /**
         * Runs on the adapter's worker thread; it stores the sync parameters in fields that
         * performSync and its callbacks read.
         */
        @Override
        public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider,
                SyncResult syncResult) {
            Log.secV(TAG, "***************** SnsFbSyncAdapterCalendarService : onPerformSync!!! *****************");
            // The token is fetched again on every sync, so state changes since the last run are
            // seen.
            mFbToken = (SnsFbToken) SnsApplication.getInstance().getSvcMgr().getTokenMgr().getToken("facebook");
            try {
                mAccount = account;
                mAuthority = authority;
                mSyncResult = syncResult;
                // Paging or a cancel in an earlier sync may have left the bundle null.
                if (mBundle == null) {
                    mBundle = new Bundle();
                }

                // Event sync runs only when automatic calendar sync is enabled for this account;
                // otherwise the call does nothing.
                if (ContentResolver.getSyncAutomatically(mAccount, CalendarContract.AUTHORITY)) {
                    performSync();
                }

            } catch (OperationCanceledException e) {
                // An exception that escapes performSync is only logged; syncResult is not changed
                // here.
                Log.secV(TAG, "SnsFbSyncAdapterCalendarService : onPerformSync is CANCELED!!!");
            } catch (Exception e) {
                Log.secV(TAG, "SnsFbSyncAdapterCalendarService : Abnormal Syncing!!!");
            }
        }

        /**
         * The framework calls this on cancel; it forwards to the outer service so the shared
         * fields are reset there.
         */
        @Override
        public void onSyncCanceled() {
            SnsFbSyncAdapterEventService.this.onSyncCanceled();
        }
    }
}

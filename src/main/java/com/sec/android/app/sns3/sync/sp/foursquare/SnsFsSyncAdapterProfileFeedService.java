/*
 * Runs the Foursquare profile-feed sync for the Android sync framework: onBind hands out the
 * binder of an inner AbstractThreadedSyncAdapter, whose onPerformSync stores the account,
 * authority and SyncResult in fields and calls performSync. performSync checks the Foursquare
 * token, sends a profile-feed command for "me" and blocks in suspendSync until the command
 * callback or a cancel calls resumeSync. On success the callback copies each row of the Foursquare
 * feed table into the life timeline table, updating by post_id or else inserting. mSyncState
 * carries the outcome between threads, and invokeBroadcast reports it once the try in performSync
 * is left.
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
import com.sec.android.app.sns3.agent.sp.foursquare.command.SnsFsCmdGetProfileFeed;
import com.sec.android.app.sns3.agent.sp.foursquare.db.SnsFourSquareDB;
import com.sec.android.app.sns3.app.life.SnsLifeResource;
import com.sec.android.app.sns3.auth.sp.foursquare.SnsAccountFsAuth;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.sp.foursquare.SnsFsToken;
import com.sec.android.app.sns3.svc.token.SnsTokenBase;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.List;

public class SnsFsSyncAdapterProfileFeedService extends Service {

    private static final String TAG = "SnsFsSync";

    /**
     * Created in onCreate; onBind returns its binder, so onCreate must have run before any bind.
     */
    private SyncAdapterImpl mSyncAdapter = null;
    /**
     * Set by the SyncAdapterImpl constructor rather than onCreate; handleSessionExpired needs it
     * for the notification and its resources.
     */
    private Context mContext;

    // one of the SnsFsSyncState values
    private int mSyncState = SnsFsSyncState.SYNC_STATE_INIT;

    /**
     * Account, authority and SyncResult of the current sync are written by onPerformSync before
     * performSync runs; onUnbind reads account and authority, which stay null until a first sync.
     */
    private SyncResult mSyncResult = null;

    private Account mAccount = null;

    private String mAuthority = null;
    private SnsSvcMgr mSvcMgr;
    private Handler mCmdHandler;

    // Set by resumeSync so a wake-up that arrives before suspendSync waits is not lost.
    private boolean mResumed = false;

    @Override
    public void onCreate() {
        super.onCreate();
        mSvcMgr = SnsApplication.getInstance().getSvcMgr();

        if (mSyncAdapter == null)
            mSyncAdapter = new SyncAdapterImpl(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
    	Log.secV(TAG, "***************** SnsFsSyncAdapterProfileFeedService : onBind !!! *****************");
        return mSyncAdapter.getSyncAdapterBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
    	boolean bActive = false;

    	// Only asks the framework when a sync has run in this instance; otherwise bActive stays
    	// false and the complete message is logged.
    	if (mAccount != null && mAuthority != null) {
        	bActive = ContentResolver.isSyncActive(mAccount, mAuthority);
    	}

    	Log.secV(TAG, "***************** SnsFsSyncAdapterProfileFeedService : onUnbind !!! *****************");

    	// An active sync whose state is still syncing or failed never reached FINISH; this branch
    	// only logs and changes nothing.
    	if (bActive && (mSyncState == SnsFsSyncState.SYNC_STATE_SYNCING || mSyncState == SnsFsSyncState.SYNC_STATE_FAILED)) {
    		Log.secW(TAG, "SnsFsSyncAdapterProfileFeedService : onUnbind : SYNC ERROR : performSync was stopped by forced abort or pending problem!!!");
    	}
    	else {
    	    Log.secI(TAG, "SnsFsSyncAdapterProfileFeedService : onUnbind : COMPLETE STATE!!!");
    	}
        return super.onUnbind(intent);
    }

    private class SyncAdapterImpl extends AbstractThreadedSyncAdapter {
        public SyncAdapterImpl(Context context) {
            // The true argument is the autoInitialize flag of AbstractThreadedSyncAdapter.
            super(context, true);
            mContext = context;

        }

        @Override
        public void onPerformSync(Account account, Bundle extras, String authority,
                ContentProviderClient provider, SyncResult syncResult) {
        	Log.secV(TAG, "***************** SnsFsSyncAdapterProfileFeedService : onPerformSync!!! *****************");

            try {
            	// Stored in fields because performSync, handleSessionExpired and onUnbind read
            	// them there rather than taking parameters.
            	mAccount = account;
            	mAuthority = authority;
            	mSyncResult = syncResult;
            	performSync();
            } catch (OperationCanceledException e) {
            	Log.secV(TAG, "SnsFsSyncAdapterProfileFeedService : onPerformSync is CANCELED!!!");
				e.printStackTrace();
            } catch (Exception e) {
            	Log.secV(TAG, "SnsFsSyncAdapterProfileFeedService : Abnormal Syncing!!!");
				e.printStackTrace();
            }

        }

        @Override
        public void onSyncCanceled() {
            // Delegates to the outer onSyncCanceled so a thread blocked in suspendSync is woken.
            SnsFsSyncAdapterProfileFeedService.this.onSyncCanceled();
        }
    }

    private void performSync() throws OperationCanceledException {
        mCmdHandler = SnsApplication.getInstance().getAgentMgr().getCommandMgr().getCommandMgrHandle();
        // Set before anything can fail, so the final broadcast reports false unless the callback
        // reaches FINISH.
        mSyncState = SnsFsSyncState.SYNC_STATE_SYNCING;

        SnsFsToken mFsToken = (SnsFsToken) SnsApplication.getInstance().getSvcMgr().getTokenMgr().getToken("foursquare");

        try {
        	// With an expired or invalid token no command is sent; the user gets a retry
        	// notification and the throw jumps to the catch below.
        	if (mFsToken.getTokenState() == SnsTokenBase.STATE_EXPIRED || mFsToken.getTokenState() == SnsTokenBase.STATE_INVALID) {
	            // handleSessionExpired always returns FAILED, so the broadcast in finally reports
	            // failure.
	            mSyncState = handleSessionExpired();
	            throw new Exception("Session expired or invalid!!!");
        	}

        	AbstractSnsCommand cmd = new SnsFsCmdGetProfileFeed(mSvcMgr, mCmdHandler, "me");
			cmd.setCommandCallback(new ISnsCommandCallback() {

	            @Override
	            public void onCmdRespond(int commandId, boolean result,
	                    String uri, List<SnsCommandResponse> resultList) {
	                try {
	                if (result) {
	                    // FINISH is set before the copy starts; a RuntimeException during the copy
	                    // turns it back to FAILED.
	                    mSyncState = SnsFsSyncState.SYNC_STATE_FINISH;
	                    ContentValues cv = new ContentValues();
	                    ContentResolver context = SnsApplication.getInstance().getContentResolver();

	                    // Reads every row and column of the Foursquare feed table, with no filter
	                    // or order.
	                    Cursor cursorUserFsFeedInfo = context.query(SnsFourSquareDB.UserFsFeedInfo.CONTENT_URI, null, null, null, null);

	                    if (cursorUserFsFeedInfo != null) {
	                        if (cursorUserFsFeedInfo.moveToFirst()) {
	                            do {
	                                // Cleared for each row so no value from the previous row
	                                // carries over.
	                                cv.clear();
	                                cv.put("sp_type", "foursquare");
	                                cv.put("post_id", cursorUserFsFeedInfo.getString(cursorUserFsFeedInfo.getColumnIndex("post_id")));
	                                cv.put("message", cursorUserFsFeedInfo.getString(cursorUserFsFeedInfo.getColumnIndex("message")));
	                                // Both timestamp_utc and updated_time come from the source
	                                // timestamp_utc, converted to milliseconds by SnsUtil.
	                                cv.put("timestamp_utc", SnsUtil.toTimestampMillies(cursorUserFsFeedInfo.getString(cursorUserFsFeedInfo.getColumnIndex("timestamp_utc"))));
	                                cv.put("updated_time", SnsUtil.toTimestampMillies(cursorUserFsFeedInfo.getString(cursorUserFsFeedInfo.getColumnIndex("timestamp_utc"))));
	                                cv.put("location_name", cursorUserFsFeedInfo.getString(cursorUserFsFeedInfo.getColumnIndex("location_name")));
	                                cv.put("latitude", cursorUserFsFeedInfo.getString(cursorUserFsFeedInfo.getColumnIndex("latitude")));
	                                cv.put("longitude", cursorUserFsFeedInfo.getString(cursorUserFsFeedInfo.getColumnIndex("longitude")));
	                                cv.put("object_type", cursorUserFsFeedInfo.getString(cursorUserFsFeedInfo.getColumnIndex("object_type")));
	                                cv.put("category_id", cursorUserFsFeedInfo.getString(cursorUserFsFeedInfo.getColumnIndex("category_id")));
	                                cv.put("category_name", cursorUserFsFeedInfo.getString(cursorUserFsFeedInfo.getColumnIndex("category_name")));
	                                cv.put("category_icon", cursorUserFsFeedInfo.getString(cursorUserFsFeedInfo.getColumnIndex("category_icon")));

	                                // If the timeline provider gives no type, copying stops at the
	                                // current row; the cursor is still closed below and the state
	                                // stays FINISH.
	                                if (null == context.getType(SnsLifeDB.LifeTimeline.CONTENT_URI)) {
	                                    Log.d(SnsLifeResource.TAG, "Content URI FS not available");
	                                    break;
	                                }

	                                // Update-then-insert keyed on post_id keeps repeated syncs
	                                // from duplicating posts: a post synced before updates one row
	                                // and skips the insert, a new one updates zero rows and is
	                                // inserted.
	                                int updatedRows = context.update(
	                                        SnsLifeDB.LifeTimeline.CONTENT_URI, cv, "post_id = ?",
	                                        new String[] { String.valueOf(cursorUserFsFeedInfo.getString(cursorUserFsFeedInfo
	                                                .getColumnIndex("post_id"))) });

	                                if (updatedRows == 0) {
	                                    context.insert(SnsLifeDB.LifeTimeline.CONTENT_URI,
	                                            cv);
	                                }
	                            } while (cursorUserFsFeedInfo.moveToNext());
	                        }
	                        // Logged whenever the cursor is non-null, even when moveToFirst found
	                        // no rows.
	                        Log.secD(SnsLifeResource.TAG, "getFoursquareData() cursor has data ");
	                        cursorUserFsFeedInfo.close();
	                    }
	                    else
	                    {
	                    	 Log.secD(SnsLifeResource.TAG, "getFoursquareData() cursor no data");
	                    }

	                } else {
	                	mSyncState = SnsFsSyncState.SYNC_STATE_FAILED;
	                }
	                } catch (RuntimeException e) {
	                    e.printStackTrace();
	                    mSyncState = SnsFsSyncState.SYNC_STATE_FAILED;
	                } finally {
	                // In finally, so every path through the callback, including a thrown
	                // RuntimeException, wakes the thread waiting in suspendSync.
	                resumeSync();
	                }
	            }
	        });

	       // Reset under the same monitor that suspendSync and resumeSync use, before send, so a
	       // resume left over from an earlier run cannot end this wait at once.
	       synchronized (this) {
	           mResumed = false;
	       }
	       cmd.send();
	       // A callback that runs before this wait begins is recorded in mResumed; there is no
	       // timeout.
	       this.suspendSync();
           // This also catches a cancel that set the state to FAILED while waiting.
           if (mSyncState == SnsFsSyncState.SYNC_STATE_FAILED)
              throw new Exception("[SnsFsSyncAdapterProfileFeedService] updates sync is failed!!!");
        } catch (Exception e) {
            e.printStackTrace();
            Log.secE(TAG, "SnsFsSyncAdapterProfileFeedService : EXCEPTION !!! " + e.getMessage());
            mSyncResult.stats.numConflictDetectedExceptions = 1;
        } finally {
        	// In finally, so listeners get a result for every run that enters the try, failures
        	// included.
        	invokeBroadcast();
            Log.secV(TAG, "***************** SnsFsSyncAdapterProfileFeedService : performSync - FINISHED !!! *****************");
        }
    }

    private int handleSessionExpired() {
        // Cancels sync of the authority com.sec.android.app.sns3.life for the stored account.
        ContentResolver.cancelSync(mAccount, "com.sec.android.app.sns3.life");

        NotificationManager notiManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Opens the retry-SSO screen inside this package, kept out of recents, with RetryLogin set
        // to true.
        Intent notificationIntent = new Intent();
        notificationIntent.setAction("com.sec.android.app.sns3.RETRY_SSO_FOURSQUARE");
        notificationIntent.setPackage(mContext.getPackageName());
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        notificationIntent.putExtra("RetryLogin", true);

        PendingIntent intent = PendingIntent
                .getActivity(mContext, 0, notificationIntent, 0);

        // The title resource is a format string filled with the Foursquare name.
        final int notiID = R.string.retry_login_noti_title;
        final int snsProfileID = R.string.foursquare;
        final int resIconID = R.drawable.stat_sns_foursquare;

        Notification.Builder builder = new Notification.Builder(mContext);
        builder.setContentTitle(
                mContext.getString(notiID, mContext.getString(snsProfileID)))
                .setSmallIcon(resIconID)
                .setContentText(mContext.getString(R.string.retry_login_noti_body))
                .setContentIntent(intent).setWhen(System.currentTimeMillis());

        // A fixed ID from SnsAccountFsAuth, so a repeated expiry replaces the shown notice instead
        // of adding another.
        notiManager.notify(SnsAccountFsAuth.RETRY_LOGIN_NOTIFICATION_ID, builder.build());
        return SnsFsSyncState.SYNC_STATE_FAILED;

    }

    public synchronized void suspendSync() {
        try {
            // The loop guards against spurious wakeups; wait releases the monitor so resumeSync
            // can enter and set the flag.
            while (!mResumed) {
                wait();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public synchronized void resumeSync() {
        mResumed = true;
        notify();
    }


    private void onSyncCanceled() {
    	Log.secE(TAG, "***************** SnsFsSyncAdapterProfileFeedService : onSyncCanceled !!! *****************");
        // Marks failure and wakes the sync thread waiting in suspendSync.
        mSyncState = SnsFsSyncState.SYNC_STATE_FAILED;
        resumeSync();
    }

	private void invokeBroadcast() {
		// Each broadcast carries the Foursquare feed table URI under the extra key
		// SNS3_CONTENT_URI_PROFILE.
		final Uri uri = SnsFourSquareDB.UserFsFeedInfo.CONTENT_URI;
		final String action = "com.sec.android.app.sns3.action.SYNC_FS_PROFILE_FEEDS";
		// Only FINISH counts as success; init, syncing and failed all report false.
		final boolean result = (mSyncState == SnsFsSyncState.SYNC_STATE_FINISH) ? true : false;

		Intent intent = new Intent(action);
	    intent.putExtra("SNS3_CONTENT_URI_PROFILE", uri);
		intent.putExtra("SNS_RESULT", result);

		// Delivered only to receivers holding the SNS broadcast permission.
		sendBroadcast(intent, "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST");

		if (SnsUtil.isLoggable()) {
			Log.secD(TAG, "SnsFsSyncAdapterProfileFeedService - invokeBroadcast() : action = [" + action + "], " +
									"uri = [" + uri + "]], result = [" + result + "]");
		}
	}
}

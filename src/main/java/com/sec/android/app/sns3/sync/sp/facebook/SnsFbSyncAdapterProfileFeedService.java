/*
 * Runs Facebook profile-feed syncs as an Android bound service whose binder comes from an inner
 * AbstractThreadedSyncAdapter. The framework calls onPerformSync, which records the account,
 * authority and SyncResult and then runs performSync. performSync checks the stored "facebook"
 * token. If the token is usable it sends a feed command and waits in suspendSync; the command
 * callback copies the feed rows into the life timeline provider and calls resumeSync. mSyncState
 * is shared by the sync thread, the callback and the cancel hook, and invokeBroadcast reads it to
 * report the result.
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
import com.sec.android.app.sns3.agent.sp.facebook.command.SnsFbCmdGetFeed;
import com.sec.android.app.sns3.agent.sp.facebook.db.SnsFacebookDB;
import com.sec.android.app.sns3.app.life.SnsLifeResource;
import com.sec.android.app.sns3.auth.sp.facebook.SnsAccountFbAuth;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.sp.facebook.SnsFbToken;
import com.sec.android.app.sns3.svc.token.SnsTokenBase;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.List;

public class SnsFbSyncAdapterProfileFeedService extends Service{
	private static final String TAG = "SnsFbSync";
	/**
	 * Created once in onCreate; onBind hands its binder to the sync framework, so onCreate must
	 * run before onBind.
	 */
	private SyncAdapterImpl mSyncAdapter = null;
	/**
	 * Pairs suspendSync on the sync thread with resumeSync in the command callback.
	 */
	private SnsFbSyncDataMgr mSyncDataMgr = null;
	private SnsSvcMgr mSvcMgr;
	private Handler mCmdHandler;
	// one of the SnsFbSyncState values
	private int mSyncState = SnsFbSyncState.SYNC_STATE_INIT;
	/**
	 * Static, so all instances share it; performSync sets it to "me" on each run before building
	 * the feed command.
	 */
	private static String mUserID = null;
	/**
	 * Set by onPerformSync for the current run; the catch block in performSync writes into it, so
	 * it must be set before performSync runs.
	 */
	private SyncResult mSyncResult = null;
	/**
	 * Recorded in onPerformSync together with mAuthority; onUnbind checks both for null and
	 * queries isSyncActive, and handleSessionExpired cancels syncs for this account.
	 */
	private Account mAccount = null;
	private String mAuthority = null;
	/**
	 * Assigned by the SyncAdapterImpl constructor with this service and used by
	 * handleSessionExpired to build the notification.
	 */
	private Context mContext;

	@Override
	public void onCreate() {
		super.onCreate();
		// Same service manager instance that is later passed to the feed command.
		mSvcMgr = SnsApplication.getInstance().getSvcMgr();
		if (mSyncAdapter == null) {
			mSyncAdapter = new SyncAdapterImpl(this);
		}
		if (mSyncDataMgr == null) {
			mSyncDataMgr = new SnsFbSyncDataMgr();
            }
	}

	public IBinder onBind(Intent intent) {
		Log.secV(TAG, "***************** SnsFbSyncAdapterProfileFeedService : onBind !!! *****************");
		return mSyncAdapter.getSyncAdapterBinder();
	}

	/**
	 * bActive stays false before the first sync, when account and authority are still null.
	 */
	public boolean onUnbind(Intent intent) {
		boolean bActive = false;
		if (this.mAccount != null && this.mAuthority != null) {
			bActive = ContentResolver.isSyncActive(this.mAccount, this.mAuthority);
		}
		Log.secV(TAG, "***************** SnsFbSyncAdapterProfileFeedService : onUnbind !!! *****************");
		// A sync still active at unbind while the state is SYNCING or FAILED means
		// performSync did not finish normally; this only logs and does not change state.
		if (bActive && (mSyncState == SnsFbSyncState.SYNC_STATE_SYNCING || mSyncState == SnsFbSyncState.SYNC_STATE_FAILED)) {
			Log.secW(TAG, "SnsFbSyncAdapterProfileFeedService : onUnbind : SYNC ERROR : performSync was stopped by forced abort or pending problem!!!");
		} else {
			Log.secI(TAG, "SnsFbSyncAdapterProfileFeedService : onUnbind : COMPLETE STATE!!!");
		}
		return super.onUnbind(intent);
	}

	/**
	 * Sets SYNCING, sends the feed command or handles an expired session, and converts any failure
	 * into a logged error and a flagged SyncResult.
	 */
	private void performSync() throws OperationCanceledException {
		mCmdHandler = SnsApplication.getInstance().getAgentMgr().getCommandMgr().getCommandMgrHandle();
		mUserID = "me";
		mSyncState = SnsFbSyncState.SYNC_STATE_SYNCING;
		// The token's state alone decides whether a network command is sent.
		SnsFbToken mFbToken = (SnsFbToken) SnsApplication.getInstance().getSvcMgr().getTokenMgr().getToken("facebook");
		try {
			// An expired or invalid token is treated as an unusable session: no feed command is sent and
			// the user is notified to log in again instead.
			if (mFbToken.getTokenState() == SnsTokenBase.STATE_EXPIRED
					|| mFbToken.getTokenState() == SnsTokenBase.STATE_INVALID) {
			    // handleSessionExpired() always returns FAILED, so the state is marked as error
			    // before the exception routes control to the catch block.
			    mSyncState = handleSessionExpired();
				throw new Exception("Session expired or invalid!!!");
			} else {
				// Fetches the feed of the fixed user id "me".
				AbstractSnsCommand cmd = new SnsFbCmdGetFeed(mSvcMgr, mCmdHandler, mUserID);
				cmd.setCommandCallback(new ISnsCommandCallback() {
					@Override
					public void onCmdRespond(int cmdID, boolean bSuccess , String uri, List<SnsCommandResponse> responseList) {
						// The command reports its outcome here; FINISH is set before the copy, so
						// the broadcast reports success even if the provider copy stops early.
						if(bSuccess){
							mSyncState = SnsFbSyncState.SYNC_STATE_FINISH;

							//Copy the fetched feeds into the life timeline provider
							ContentValues cv = new ContentValues();
							ContentResolver resolver = SnsApplication.getInstance().getContentResolver();
							// Reads every row and column of the cached Facebook feed table.
							Cursor cursor = resolver.query(SnsFacebookDB.FeedList.CONTENT_URI, null, null, null, null);

							if(cursor != null)
							{
								if( cursor.moveToFirst() )
								{

									do {									
										cv.clear();
										cv.put("sp_type","facebook");
										cv.put("post_id", cursor.getString(cursor.getColumnIndex("feed_id")));
										cv.put("message", cursor.getString(cursor.getColumnIndex("message")));
										// Date strings are converted with SnsUtil.toTimestamp
										// before storing; the other columns are copied as strings
										// under renamed keys.
										cv.put("timestamp_utc", SnsUtil.toTimestamp(cursor.getString(cursor.getColumnIndex("created_time"))));
										cv.put("updated_time", SnsUtil.toTimestamp(cursor.getString(cursor.getColumnIndex("updated_time"))));
										cv.put("media_url", cursor.getString(cursor.getColumnIndex("picture")));
										cv.put("link", cursor.getString(cursor.getColumnIndex("link")));
										cv.put("object_type", cursor.getString(cursor.getColumnIndex("type")));

										// For timeline
										cv.put("location_name", cursor.getString(cursor.getColumnIndex("location_name")));
										cv.put("latitude", cursor.getString(cursor.getColumnIndex("location_latitude")));
										cv.put("longitude", cursor.getString(cursor.getColumnIndex("location_longitude")));

										// stop if the timeline provider is not available
										if(SnsApplication.getInstance().getContentResolver().getType(SnsLifeDB.LifeTimeline.CONTENT_URI) == null)
										{
											Log.d(SnsLifeResource.TAG, "Content URI FB not available");
											break;
										}

										// A null feed id is passed as the literal string "null" so
										// the selection argument array holds no null element.
										String feedId = cursor.getString(cursor.getColumnIndex("feed_id"));
										int updatedCount = SnsApplication.getInstance().getContentResolver().update(
												SnsLifeDB.LifeTimeline.CONTENT_URI,
												cv,
												"post_id = ?",
												new String[] { feedId == null ? "null" : feedId });

										// Update-or-insert keyed on post_id: if a later sync sees
										// the same feed id, update returns 1 and no duplicate row
										// is added; only when no row matched is a new one
										// inserted.
										if(updatedCount == 0)
											SnsApplication.getInstance().getContentResolver().insert(SnsLifeDB.LifeTimeline.CONTENT_URI, cv);
									} while(cursor.moveToNext());

								}
								Log.secD(SnsLifeResource.TAG, "getFacebookData() cursor has data ");
								cursor.close();
							}
							else
							{
								Log.secD(SnsLifeResource.TAG, "getFacebookData() cursor no data");
							}
						}else{
							mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
						}
						// Called on success and on failure alike, so the waiting sync thread
						// always gets the resume call.
						mSyncDataMgr.resumeSync();
					}
				});
				cmd.send();
				// The check below relies on the callback having already set mSyncState when this
				// returns.
				mSyncDataMgr.suspendSync();
				// FAILED comes from the callback or from onSyncCanceled; SYNCING or FINISH fall
				// through without an exception.
				if (mSyncState == SnsFbSyncState.SYNC_STATE_FAILED) {
					throw new Exception("[SnsFbSyncAdapterProfileFeedService] updates sync is failed!!!");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.secE(TAG, "SnsFbSyncAdapterProfileFeedService : EXCEPTION !!! " + e.getMessage());
			// SyncResult counts a nonzero numConflictDetectedExceptions as a hard error, so the
			// framework sees the run as failed.
			mSyncResult.stats.numConflictDetectedExceptions = 1;
			// The exception is swallowed here, so it never reaches the catch blocks in
			// onPerformSync.
			return;
		} finally {
			// Runs on every exit path, so listeners always get a result broadcast, true only when
			// mSyncState is FINISH.
			invokeBroadcast();
			Log.secV(TAG, "***************** SnsFbSyncAdapterProfileFeedService : performSync - FINISHED !!! *****************");
		}
	}

	/**
	 * Cancels syncs for the stored account on the life authority, posts a retry-login notification
	 * and returns FAILED.
	 */
	private int handleSessionExpired() {
	    ContentResolver.cancelSync(mAccount, "com.sec.android.app.sns3.life");

	    String retryAction = "com.sec.android.app.sns3.RETRY_SSO_FACEBOOK";
        NotificationManager notiMgr = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent retry = new Intent();
        retry.setAction(retryAction);
        // Limited to this app's package, so only its own activity handles the retry action.
        retry.setPackage(mContext.getPackageName());
        retry.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        retry.putExtra("RetryLogin", true);
        // The pending intent uses request code 0 and no flags.
        PendingIntent pendingretry = PendingIntent.getActivity(mContext, 0, retry,0);

        int titleID = R.string.retry_login_noti_title;
        int spID = R.string.facebook;
        int iconID = R.drawable.stat_sns_facebook;
        Notification.Builder notiBuilder = new Notification.Builder(mContext);
        // The title string is formatted with the localized provider name.
        notiBuilder.setContentTitle(mContext.getString(titleID, mContext.getString(spID)))
        .setSmallIcon(iconID)
        .setContentText(mContext.getString(R.string.retry_login_noti_body))
        .setContentIntent(pendingretry)
        .setWhen(System.currentTimeMillis());

        // Fixed id RETRY_LOGIN_NOTIFICATION_ID, so repeated expirations replace the same
        // notification rather than stacking new ones.
        notiMgr.notify(SnsAccountFbAuth.RETRY_LOGIN_NOTIFICATION_ID, notiBuilder.build());

	    return SnsFbSyncState.SYNC_STATE_FAILED;
	}

	/**
	 * Marks the run as failed so a later state check or broadcast reports failure.
	 */
	private void onSyncCanceled() {
		Log.secE(TAG, "***************** SnsFbSyncAdapterProfileFeedService : onSyncCanceled !!! *****************");
		mSyncState = SnsFbSyncState.SYNC_STATE_FAILED;
	}

	private class SyncAdapterImpl extends AbstractThreadedSyncAdapter {
		public SyncAdapterImpl(Context context) {
			// auto-initialize true asks the framework to initialize the adapter automatically.
			super(context, true /* auto-initialize */);
			mContext = context;
		}

		@Override
		public void onPerformSync(Account account, Bundle extras, String authority,ContentProviderClient provider, SyncResult syncResult) {
			Log.secV(TAG, "***************** SnsFbSyncAdapterProfileFeedService : onPerformSync!!! *****************");
			try {
				// Stored before performSync so onUnbind, handleSessionExpired and the error path
				// can reach them.
				mAccount = account;
				mAuthority = authority;
				mSyncResult = syncResult;
				performSync();
			} catch (OperationCanceledException e) {
				Log.secV(TAG, "SnsFbSyncAdapterProfileFeedService : onPerformSync is CANCELED!!!");
			} catch (Exception e) {
				Log.secV(TAG, "SnsFbSyncAdapterProfileFeedService : Abnormal Syncing!!!");
			}
		}

		@Override
        public void onSyncCanceled() {
		    SnsFbSyncAdapterProfileFeedService.this.onSyncCanceled();
		}
	}

	/**
	 * Broadcasts the sync result along with the feed table URI to receivers holding the SNS
	 * broadcast permission.
	 */
	private void invokeBroadcast() {
		String action = "com.sec.android.app.sns3.action.SYNC_FB_PROFILE_FEEDS";
		// Only FINISH yields true; INIT, SYNCING and FAILED all report false.
		boolean result = (mSyncState == SnsFbSyncState.SYNC_STATE_FINISH) ? true : false;
		Uri uri = SnsFacebookDB.FeedList.CONTENT_URI;
		Intent intent = new Intent(action);
		intent.putExtra("SNS3_CONTENT_URI_HOME", uri);
		intent.putExtra("SNS_RESULT", result);
		sendBroadcast(intent, "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST");
		// The detailed debug line is written only when SnsUtil reports logging enabled.
		if (SnsUtil.isLoggable()){
			Log.secD(TAG, "SnsFbSyncAdapterProfileFeedService - invokeBroadcast() : action = [" + action + "], uri = [" + uri +"]], result = [" +result + "]");
		}
	}
}

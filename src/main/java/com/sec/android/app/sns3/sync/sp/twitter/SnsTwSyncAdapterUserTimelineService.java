/*
 * Runs a Twitter user-timeline sync as an Android sync adapter service, and copies the fetched
 * posts into the life timeline table. Binding returns the adapter's binder. The framework then
 * calls onPerformSync, which stores the account, authority and result and calls performSync.
 * performSync checks the token, sends the timeline command, and blocks in suspendSync until the
 * command callback or a cancel calls resumeSync. The callback thread and the sync thread share
 * mSyncState and mSyncResumed. Every run ends with a broadcast reporting whether the state reached
 * FINISH.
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
import com.sec.android.app.sns3.agent.sp.twitter.command.SnsTwCmdGetUserTimeline;
import com.sec.android.app.sns3.agent.sp.twitter.db.SnsTwitterDB;
import com.sec.android.app.sns3.app.life.SnsLifeResource;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.sp.twitter.SnsTwToken;
import com.sec.android.app.sns3.svc.token.SnsTokenBase;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.List;

public class SnsTwSyncAdapterUserTimelineService extends Service {
	private static final String TAG = "SnsTwSync";

	/**
	 * Created once in onCreate, so every bind returns the same adapter binder.
	 */
	private SyncAdapterImpl mSyncAdapter = null;
	private SnsSvcMgr mSvcMgr;
	/**
	 * Written by the sync thread, the command callback thread and the cancel path. invokeBroadcast
	 * reports success only when it is FINISH.
	 */
	private int mSyncState = SnsTwSyncState.SYNC_STATE_INIT;
	/**
	 * Replaced on each sync in onPerformSync. performSync records a conflict count of 1 on any
	 * exception it catches.
	 */
	private SyncResult mSyncResult = null;
	private Account mAccount = null;
	private String mAuthority = null;
	private Context mContext;

	private Handler mCmdHandler;

	/**
	 * Volatile so that the value written on the callback thread is seen by the sync thread.
	 */
	private volatile boolean mSyncResumed = false;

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
		boolean bActive = false;
		// mAccount and mAuthority are set only once a sync has started, so before the first sync
		// the service counts as inactive.
		if (mAccount != null && mAuthority != null) {
			bActive = ContentResolver.isSyncActive(mAccount, mAuthority);
		}

		Log.secV(TAG,
				"***************** SnsTwSyncAdapterTimelineService : onUnbind !!! *****************");
		// A sync is logged as aborted only if it is still active and in SYNCING or FAILED. Every
		// other case is logged as complete.
		if (bActive
				&& (mSyncState == SnsTwSyncState.SYNC_STATE_SYNCING || mSyncState == SnsTwSyncState.SYNC_STATE_FAILED))
			Log.secW(
					TAG,
					"SnsTwSyncAdapterTimelineService : onUnbind : SYNC ERROR : performSync was stopped by forced abort or pending problem!!!");
		else
			Log.secI(TAG,
					"SnsTwSyncAdapterTimelineService : onUnbind : COMPLETE STATE!!!");

		return super.onUnbind(intent);
	}

	/**
	 * Perform user timeline sync. The sync thread is suspended until the
	 * command callback resumes it.
	 * 
	 * @throws OperationCanceledException
	 */
	private void performSync() throws OperationCanceledException {
		mCmdHandler = SnsApplication.getInstance().getAgentMgr()
				.getCommandMgr().getCommandMgrHandle();
		mSyncState = SnsTwSyncState.SYNC_STATE_SYNCING;
		SnsTwToken mTwToken = (SnsTwToken) SnsApplication.getInstance()
				.getSvcMgr().getTokenMgr().getToken("twitter");
		try {
			// An expired or invalid token ends the sync with a login retry notification instead of
			// sending the command.
			if (mTwToken.getTokenState() == SnsTokenBase.STATE_EXPIRED
					|| mTwToken.getTokenState() == SnsTokenBase.STATE_INVALID) {

				// Handle expired session notification here
				mSyncState = handleSessionExpired();

				// Thrown after the notification is posted, so the catch records the failure and
				// finally still broadcasts a false result.
				throw new Exception("Session expired or invalid!!!");
			}

			AbstractSnsCommand cmd = new SnsTwCmdGetUserTimeline(mSvcMgr,
					mCmdHandler, null, null, null);

			cmd.setCommandCallback(new ISnsCommandCallback() {

				@Override
				public void onCmdRespond(int cmdID, boolean bSuccess,
						String uri,
						List<SnsCommandResponse> lstSnsCmdrsp) {

					// Runs on the command manager's thread. Every path must reach resumeSync, or
					// the sync thread stays blocked.
					if (bSuccess) {
						mSyncState = SnsTwSyncState.SYNC_STATE_FINISH;

						ContentValues values = new ContentValues();
						ContentResolver cr = SnsApplication.getInstance()
								.getContentResolver();

						// Copies every row of the Twitter user timeline table, not only the rows
						// from this response.
						Cursor cursor = cr.query(
								SnsTwitterDB.UserTimeLine.CONTENT_URI, null,
								null, null, null);
						if (cursor != null) {
							if (cursor.moveToFirst()) {
								do {
									values.clear();
									values.put("sp_type",
											"twitter");
									values.put(
											"post_id",
											cursor.getString(cursor
													.getColumnIndex("tweet_id")));
									values.put(
											"message",
											cursor.getString(cursor
													.getColumnIndex("message")));
									// Both timestamps come from the same create_at string, so a
									// copied post's updated time equals its creation time.
									values.put(
											"timestamp_utc",
											SnsUtil.toTimestampForTwitter(cursor
													.getString(cursor
															.getColumnIndex("create_at"))));
									values.put(
											"updated_time",
											SnsUtil.toTimestampForTwitter(cursor
													.getString(cursor
															.getColumnIndex("create_at"))));
									values.put(
											"media_url",
											cursor.getString(cursor
													.getColumnIndex("media_url")));
									values.put(
											"link",
											cursor.getString(cursor
													.getColumnIndex("link")));

									Uri mUri = SnsLifeDB.LifeTimeline.CONTENT_URI;
									// If no provider answers for the life timeline URI, copying
									// stops at the first row. The cursor is still closed and the
									// state stays FINISH.
									if (cr.getType(mUri) == null) {
										Log.d(SnsLifeResource.TAG,
												"Content URI TW not available");
										break;
									}

									String postId = cursor.getString(cursor
											.getColumnIndex("tweet_id"));
									// Upsert keyed by tweet id: the row with this post_id is
									// updated, and a row is inserted only when none matched, so
									// repeated syncs add no duplicates.
									int result = cr
											.update(SnsLifeDB.LifeTimeline.CONTENT_URI,
													values,
													"post_id = ?",
													new String[] { String.valueOf(postId) });

									if (result == 0) {
										cr.insert(SnsLifeDB.LifeTimeline.CONTENT_URI,
												values);
									}

								} while (cursor.moveToNext());
							}
							Log.secD(SnsLifeResource.TAG,
									"getTwitterData() cursor has data");
							cursor.close();
						} else
							Log.secD(SnsLifeResource.TAG,
									"getTwitterData() cursor no data");
					} else {
						mSyncState = SnsTwSyncState.SYNC_STATE_FAILED;
					}
					// Resume sync thread if suspended
					resumeSync();
				}

			});
			// Cleared before send. If the callback fires before suspendSync is entered, the flag
			// is already true and the wait is skipped, so the notify is not lost.
			mSyncResumed = false;
			cmd.send();

			// Suspend sync thread and wait for the command callback
			suspendSync();

			// FAILED here comes from a failed response or from onSyncCanceled.
			if (mSyncState == SnsTwSyncState.SYNC_STATE_FAILED) {
				throw new Exception(
						"[SnsTwSyncAdapterTimelineService] updates sync is failed!!!");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.secE(TAG,
					"SnsTwSyncAdapterTimelineService : EXCEPTION !!! "
							+ e.getMessage());
			mSyncResult.stats.numConflictDetectedExceptions = 1;
		} finally {
			// Runs on every path through the try, including the session-expired throw.
			invokeBroadcast();
			Log.secV(TAG,
					"***************** SnsTwSyncAdapterTimelineService : performSync - FINISHED !!! *****************");
		}
	}

	private int handleSessionExpired() {
		// Cancels sync for the home authority of this account, not the authority passed to
		// onPerformSync.
		ContentResolver.cancelSync(mAccount, "com.sec.android.app.sns3.home");

		// Fire notification
		NotificationManager notiMgr = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent notiIntent = new Intent();
		notiIntent.setAction(SnsTwSyncResource.RETRY_SSO_ACTION);
		notiIntent.setPackage(mContext.getPackageName());
		notiIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		notiIntent.putExtra(SnsTwSyncResource.RETRY_LOGIN, true);

		PendingIntent launchIntent = PendingIntent.getActivity(mContext, 0,
				notiIntent, 0);

		int resTitle = R.string.retry_login_noti_title;
		int resService = R.string.twitter;
		int resIcon = R.drawable.stat_sns_twitter;

		Notification.Builder notiBuilder = new Notification.Builder(mContext);
		notiBuilder
				.setContentTitle(mContext.getString(resTitle, mContext
						.getString(resService)))
				.setSmallIcon(resIcon)
				.setContentText(mContext.getString(R.string.retry_login_noti_body))
				.setContentIntent(launchIntent).setWhen(System.currentTimeMillis());

		// Posting again with the same id replaces an earlier retry-login notification instead of
		// adding another.
		notiMgr.notify(2300, notiBuilder.build());

		return SnsTwSyncState.SYNC_STATE_FAILED;
	}

	/** Suspend sync thread for wait out processing from CallBack */
	public synchronized void suspendSync() {
		try {
			// The loop guards against spurious wakeups. An interrupt ends the wait with the flag
			// still false, and performSync carries on with the current state.
			while (!mSyncResumed)
				wait();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/** Resume sync thread for wait out processing from CallBack */
	public synchronized void resumeSync() {
		mSyncResumed = true;
		// Wakes the sync thread blocked in suspendSync. The flag is set first so the woken thread
		// sees it and leaves its loop.
		notify();
	}

	private void onSyncCanceled() {
		Log.secE(TAG,
				"***************** SnsTwSyncAdapterTimelineService : onSyncCanceled !!! *****************");
		// Marks the state and wakes a thread blocked in suspendSync().
		mSyncState = SnsTwSyncState.SYNC_STATE_FAILED;
		resumeSync();
	}

	private void invokeBroadcast() {
		Uri uri = SnsTwitterDB.UserTimeLine.CONTENT_URI;
		String action = SnsTwSyncResource.UPDATE_USER_TIMELINE;
		boolean result = (mSyncState == SnsTwSyncState.SYNC_STATE_FINISH);

		Intent intent = new Intent(action);
		intent.putExtra(SnsTwSyncResource.CONTENT_URI_TIMELINE, uri);
		intent.putExtra(SnsTwSyncResource.RESULT, result);
		sendBroadcast(intent, SnsTwSyncResource.SNS_BROADCAST_PERMISSION);
		if (SnsUtil.isLoggable()) {
			Log.secD(
					TAG,
					"SnsTwSyncAdapterTimelineService - invokeBroadcast() : action = ["
							+ action + "], uri = [" + uri + "]], result = ["
							+ result + "]");
		}
	}

	private class SyncAdapterImpl extends AbstractThreadedSyncAdapter {
		public SyncAdapterImpl(Context context) {
			// The second argument is autoInitialize.
			super(context, true);
			// Stores the service context for handleSessionExpired, which uses it to build and post
			// the notification.
			mContext = context;
		}

		@Override
		public void onPerformSync(Account account, Bundle extras,
				String authority, ContentProviderClient provider,
				SyncResult syncResult) {
			Log.secV(TAG,
					"***************** SnsTwSyncAdapterTimelineService : onPerformSync!!! *****************");
			try {
				mAccount = account;
				mAuthority = authority;
				mSyncResult = syncResult;
				// performSync catches Exception inside its try. These handlers only see what is
				// thrown outside it, such as the token lookup or the finally block.
				performSync();
			} catch (OperationCanceledException e) {
				Log.secV(
						TAG,
						"SnsTwSyncAdapterTimelineService : onPerformSync is CANCELED!!!");
			} catch (Exception e) {
				Log.secV(
						TAG,
						"SnsTwSyncAdapterTimelineService : Abnormal Syncing!!!");
			}
		}

		@Override
		public void onSyncCanceled() {
			// Delegates to the outer service so a thread waiting for the command callback is
			// released when the framework cancels the sync.
			SnsTwSyncAdapterUserTimelineService.this.onSyncCanceled();
		}
	}
}

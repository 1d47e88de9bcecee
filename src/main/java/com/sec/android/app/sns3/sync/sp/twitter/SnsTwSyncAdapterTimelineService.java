/*
 * Runs a Twitter home-timeline sync as an Android sync adapter service. The framework binds to the
 * service, and the inner adapter's onPerformSync stores the account, authority and result before
 * calling performSync. performSync sends a timeline command and parks the sync thread in
 * suspendSync until the command callback or a cancel calls resumeSync. The shared mSyncState
 * carries the outcome between the callback, the cancel path and the waiting thread, and
 * invokeBroadcast reports it at the end. A failed command goes through handleError, which on a 401
 * status posts a retry-login notice and turns off sync for the first Twitter account.
 */
package com.sec.android.app.sns3.sync.sp.twitter;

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
import com.sec.android.app.sns3.agent.sp.twitter.command.SnsTwCmdGetHomeTimeline;
import com.sec.android.app.sns3.agent.sp.twitter.db.SnsTwitterDB;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.util.SnsErrorCode;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.List;

public class SnsTwSyncAdapterTimelineService extends Service {

	private static final String TAG = "SnsTwSync";
	/**
	 * Created once in onCreate; its binder is what onBind hands to the sync framework.
	 */
	private SyncAdapterImpl mSyncAdapter = null;
	// Sync state: one of the SnsTwSyncState values
	private int mSyncState = SnsTwSyncState.SYNC_STATE_INIT;
	/**
	 * Set on each onPerformSync and used by performSync to report failure back to the framework.
	 */
	private SyncResult mSyncResult = null;
	/**
	 * Account and authority of the latest sync; onUnbind reads them, so they are null if no sync
	 * has run yet.
	 */
	private Account mAccount = null;
	private String mAuthority = null;
	private Bundle mBundle = new Bundle();
	private AbstractSnsRequest mReq = null;
	private Handler mCmdHandler;
	private SnsSvcMgr mSvcMgr;

	@Override
	public void onCreate() {
		super.onCreate();
		mSvcMgr = SnsApplication.getInstance().getSvcMgr();
		if (mSyncAdapter == null) {
			mSyncAdapter = new SyncAdapterImpl(this);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.secV(TAG, "***************** SnsTwSyncAdapterTimelineService : onBind !!! *****************");
		return mSyncAdapter.getSyncAdapterBinder();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		boolean bActive = ContentResolver.isSyncActive(mAccount, mAuthority);
		Log.secV(TAG, "***************** SnsTwSyncAdapterTimelineService : onUnbind !!! *****************");
		// If a sync is still active while the state is SYNCING or FAILED, performSync() did not run
		// to a successful end.
		if (bActive && ((mSyncState == SnsTwSyncState.SYNC_STATE_SYNCING) || (mSyncState == SnsTwSyncState.SYNC_STATE_FAILED))) {
			Log.secW(TAG, "SnsTwSyncAdapterTimelineService : onUnbind : SYNC ERROR : performSync was stopped by forced abort or pending problem!!!");
		} else {
			Log.secI(TAG, "SnsTwSyncAdapterTimelineService : onUnbind : COMPLETE STATE!!!");
		}
		return super.onUnbind(intent);
	}

	private class SyncAdapterImpl extends AbstractThreadedSyncAdapter {

		public SyncAdapterImpl(Context context) {
			// Passing true asks the base adapter to auto-initialize, marking the account syncable
			// when the framework sends an initialize request.
			super(context, true);
		}

		@Override
		public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
			Log.secV(TAG, "***************** SnsTwSyncAdapterTimelineService : onPerformSync!!! *****************");
			try {
				mAccount = account;
				mAuthority = authority;
				mSyncResult = syncResult;
				// Blocks this sync thread until the command responds or the sync is canceled.
				performSync();
			} catch (OperationCanceledException e) {
				Log.secV(TAG, "SnsTwSyncAdapterTimelineService : onPerformSync is CANCELED!!!");
			} catch (Exception e) {
				Log.secV(TAG, "SnsTwSyncAdapterTimelineService : Abnormal Syncing!!!");
			}
		}

		@Override
		public void onSyncCanceled() {
			// Delegates to the outer service so the waiting sync thread is marked FAILED and
			// woken.
			SnsTwSyncAdapterTimelineService.this.onSyncCanceled();
		}
	}

	private void performSync() throws OperationCanceledException {
		SnsApplication app = SnsApplication.getInstance();
		mCmdHandler = app.getAgentMgr().getCommandMgr().getCommandMgrHandle();
		// Must be SYNCING before the send, because suspendSync waits only while the state is
		// SYNCING.
		mSyncState = SnsTwSyncState.SYNC_STATE_SYNCING;

		try {
			// Get twitter timeline
			AbstractSnsCommand cmd = new SnsTwCmdGetHomeTimeline(mSvcMgr, mCmdHandler, null, null);

			cmd.setCommandCallback(new ISnsCommandCallback() {

				@Override
				public void onCmdRespond(int cmdID, boolean bSuccess, String uri, List<SnsCommandResponse> responseList) {
					// The state is set before resumeSync, so the woken thread sees FINISH or
					// FAILED and leaves its wait loop.
					if (bSuccess == true) {
						mSyncState = SnsTwSyncState.SYNC_STATE_FINISH;
					} else {

						for (SnsCommandResponse response : responseList) {
							handleError(response.getErrorCode(), response.getReason());
						}
						mSyncState = SnsTwSyncState.SYNC_STATE_FAILED;
					}
					resumeSync();
				}
			});
			// send() returns INVALID_ID when the command was not accepted; then no callback is
			// expected, so the thread must not wait.
			boolean isRequestSuccess = cmd.send() != AbstractSnsCommand.INVALID_ID;
			if (isRequestSuccess) {
				// If the callback already ran, the state is no longer SYNCING and suspendSync
				// returns at once, so an early notify is not lost.
				suspendSync();
			} else {
				mSyncState = SnsTwSyncState.SYNC_STATE_FAILED;
			}

			// The state can be FAILED for three reasons: handleError() ran, onSyncCanceled() ran,
			// or the request was not accepted.
			if (mSyncState == SnsTwSyncState.SYNC_STATE_FAILED) {
				throw new SyncException("[SnsTwSyncAdapterTimelineService] updates sync is failed!!!");
			}

		} catch (SyncException e) {
			e.printStackTrace();
			Log.secE(TAG, "SnsTwSyncAdapterTimelineService : EXCEPTION !!! " + e.getMessage());
			// A nonzero stat is how the sync framework learns this run failed.
			mSyncResult.stats.numConflictDetectedExceptions = 1;
		} finally {
			// Runs on both success and failure, so listeners always get a result broadcast.
			invokeBroadcast();
			Log.secV(TAG, "***************** SnsTwSyncAdapterTimelineService : performSync - FINISHED !!! *****************");
		}
	}

	private void handleError(int errorCode, Bundle reason) {

		int status;
		if (SnsUtil.isLoggable()) {
			Log.secE(TAG, "SnsLiSyncAdapterProfileService errorCode : " + errorCode + ", reason : " + reason);
		}

		Context context = SnsApplication.getInstance();
		// Only EC_RESP_ERROR is handled here; other codes change nothing, and the callback sets
		// FAILED afterwards anyway.
		switch (errorCode) {
			case SnsErrorCode.EC_RESP_ERROR:
				// reason must be non-null; a missing "status" key reads as 0 and falls to the
				// default case.
				status = reason.getInt("status");
	
				switch (status) {
					case 401:
						NotificationManager notiMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
						Intent notiIntent = new Intent("com.sec.android.app.sns3.RETRY_LOGIN_TWITTER");
						notiIntent.setPackage(context.getPackageName());
						notiIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
						notiIntent.putExtra("RetryLogin", true);
						PendingIntent launchIntent = PendingIntent.getActivity(context, 0, notiIntent, 0);
						Notification noti = new Notification(R.drawable.stat_sns_twitter,
								context.getString(R.string.retry_login_noti_title_twitter),
								System.currentTimeMillis());
						noti.setLatestEventInfo(context,
								context.getString(R.string.retry_login_noti_title_twitter),
								context.getString(R.string.retry_login_noti_body),
								launchIntent);
						// A fixed id of 0 means a repeated 401 replaces the earlier notice rather
						// than stacking.
						notiMgr.notify(0, noti);

						Toast.makeText(getApplicationContext(), getString(R.string.retry_login_noti_title_twitter),Toast.LENGTH_LONG).show();
						AccountManager manager = AccountManager.get(getApplicationContext());
						Account[] account = manager.getAccountsByType("com.sec.android.app.sns3.twitter");
						// Uses the first account of the Twitter type; marking it not syncable and
						// disabling automatic sync stops further scheduled syncs for that
						// authority.
						ContentResolver.setIsSyncable(account[0], "com.sec.android.app.sns3.sp.twitter", 0);
						ContentResolver.setSyncAutomatically(account[0], "com.sec.android.app.sns3.sp.twitter", false);
						break;

					case 429:
						Toast.makeText(getApplicationContext(), getString(R.string.error_rate_limit),Toast.LENGTH_LONG).show();
						break;

					default:
						Toast.makeText(getApplicationContext(), getString(R.string.error_generic_fail),Toast.LENGTH_LONG).show();
						break;
				}

				// Every status under EC_RESP_ERROR marks the sync as failed, including 429 and
				// unknown statuses.
				mSyncState = SnsTwSyncState.SYNC_STATE_FAILED;
				break;
		}
	}

	/**
	 * Blocks the sync thread on this service's monitor while the state is SYNCING, waking on
	 * resumeSync(). An interrupt is only logged, and performSync() then goes on with whatever
	 * mSyncState holds.
	 */
	public synchronized void suspendSync() {
		try {
			while (mSyncState == SnsTwSyncState.SYNC_STATE_SYNCING) {
				// wait() releases this monitor, which lets resumeSync enter and notify.
				wait();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public synchronized void resumeSync() {
		// Wakes one waiter on this monitor; the shown code has only the sync thread waiting here.
		notify();
	}

	private void onSyncCanceled() {
		Log.secE(TAG, "***************** SnsTwSyncAdapterTimelineService : onSyncCanceled !!! *****************");

		// FAILED both ends the wait loop and makes performSync throw, so a canceled run is
		// reported as failed.
		mSyncState = SnsTwSyncState.SYNC_STATE_FAILED;
		mBundle = null;
		resumeSync();
	}

	private void invokeBroadcast() {
		String action = "com.sec.android.app.sns3.action.SYNC_TIMELINE";
		Uri uri = SnsTwitterDB.TimeLine.CONTENT_URI;
		// Only FINISH counts as success. SYNCING and FAILED both give false.
		boolean result = (mSyncState == SnsTwSyncState.SYNC_STATE_FINISH) ? true : false;

		Intent intent = new Intent(action);
		intent.putExtra("SNS3_CONTENT_URI_TIMELINE", uri);
		intent.putExtra("SNS_RESULT", result);

		// Only receivers holding this permission get the result.
		this.sendBroadcast(intent, "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST");

		if (SnsUtil.isLoggable()) {
			Log.secD(TAG, "SnsTwSyncAdapterTimelineService - invokeBroadcast() : " + "action = [" + action + "], uri = [" + uri + "]], result = [" + result + "]");
		}
	}

	@SuppressWarnings("serial")
	class SyncException extends Exception {
		public SyncException(String detailMessage) {
			super(detailMessage);
		}
	}

}

/*
 * Runs the Instagram profile sync as an Android sync adapter service: binding hands out the
 * adapter's binder, and each onPerformSync stores the account, authority and result, then runs
 * performSync on the adapter's worker thread. A run first sends a profile command and, only if
 * that finishes, a friends command. Each command reports through a callback that sets the shared
 * mSyncState and wakes the sync thread parked in suspendSync. An expired or invalid token ends a
 * step early with a re-login notification, and the run ends with a broadcast whose result flag is
 * true only when the last state reached is FINISH.
 */
package com.sec.android.app.sns3.sync.sp.instagram;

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
import com.sec.android.app.sns3.agent.sp.instagram.command.SnsInCmdGetFriends;
import com.sec.android.app.sns3.agent.sp.instagram.command.SnsInCmdGetProfile;
import com.sec.android.app.sns3.agent.sp.instagram.db.SnsInstagramDB;
import com.sec.android.app.sns3.auth.sp.instagram.SnsAccountInAuth;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.sp.instagram.SnsInToken;
import com.sec.android.app.sns3.svc.token.SnsTokenBase;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.List;

public class SnsInSyncAdapterProfileService extends Service {

	private final static String TAG = "SnsInSync";

	/**
	 * Created once in onCreate and returned by onBind; its constructor also fills mContext.
	 */
	private SyncAdapterImpl mSyncAdapter = null;
	private SnsSvcMgr mSvcMgr = null;

	/**
	 * Command manager handle, refreshed at the start of each performSync and passed to both
	 * commands.
	 */
	private Handler mCmdHandler = null;
	private Context mContext = null;

	/**
	 * Shared by the sync thread, the command callbacks and the cancel path; suspendSync loops
	 * while it is SYNCING, and invokeBroadcast reads it to derive the result flag.
	 */
	private int mSyncState = SnsInSyncState.SYNC_STATE_INIT;
	private SyncResult mSyncResult = null;
	/**
	 * Per-run values copied in onPerformSync; onUnbind uses mAccount and mAuthority to ask whether
	 * that sync is still active.
	 */
	private Account mAccount = null;
	private String mAuthority = null;
	private SnsTokenBase mInToken = null;

	/**
	 * Set only after the profile command finishes; the finally block in performSync uses it to
	 * choose between the friends step and an immediate broadcast.
	 */
	private boolean bProfileSyncSuccess = false;

	@Override
	public void onCreate() {
		super.onCreate();

		mSvcMgr = SnsApplication.getInstance().getSvcMgr();

		// Guards against building a second adapter, so every bind gets the binder of this one
		// instance.
		if (mSyncAdapter == null) {
			mSyncAdapter = new SyncAdapterImpl(this);
		}
	}

	public SnsInSyncAdapterProfileService() {
		super();
	}

	private class SyncAdapterImpl extends AbstractThreadedSyncAdapter {
		public SyncAdapterImpl(Context context) {
			// With autoInitialize true, initialize-only sync requests are finished by the base
			// class, which marks the account syncable without calling onPerformSync.
			super(context, true);
			// Stores the service as mContext, which handleSessionExpired later uses to build the
			// notification.
			mContext = context;
		}

		@Override
		public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
			Log.secV(TAG, "***************** SnsInSyncAdapterProfileService : onPerformSync!!! *****************");

			// The token is read once per run; both steps check its state before sending their
			// command.
			mInToken = (SnsInToken) SnsApplication.getInstance().getSvcMgr().getTokenMgr().getToken("instagram");

			try {
				mAccount = account;
				mAuthority = authority;
				mSyncResult = syncResult;
				performSync();
			} catch (OperationCanceledException e) {
				Log.secV(TAG, "SnsInSyncAdapterProfileService : onPerformSync is CANCELED!!!");
			} catch (Exception e) {
				Log.secV(TAG, "SnsInSyncAdapterProfileService : Abnormal Syncing!!!");
			}
		}

		@Override
		public void onSyncCanceled() {
			// Delegates to the service so the cancel can mark the run FAILED and wake the waiting
			// sync thread.
			SnsInSyncAdapterProfileService.this.onSyncCanceled();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.secV(TAG, "***************** SnsInSyncAdapterProfileService : onBind !!! *****************");
		IBinder binder = mSyncAdapter.getSyncAdapterBinder();
		return binder;
	}
	
	@Override
	public boolean onUnbind(Intent intent) {

		boolean bActive = false;

		// Both are null before the first onPerformSync, so the activity check is skipped and the
		// complete state is logged.
		if (mAccount != null && mAuthority != null) {
			bActive = ContentResolver.isSyncActive(mAccount, mAuthority);
        }
		Log.secV(TAG, "***************** SnsInSyncAdapterProfileService : onUnbind !!! *****************");

        // A sync still active while the state is SYNCING or FAILED is only logged as an error;
        // nothing is retried or cleaned up here.
        if (bActive && (mSyncState == SnsInSyncState.SYNC_STATE_SYNCING || mSyncState == SnsInSyncState.SYNC_STATE_FAILED)) {
        	Log.secW(TAG, "SnsInSyncAdapterProfileService : onUnbind : SYNC ERROR : performSync was stopped by forced abort or pending problem!!!");
        }
        else {
        	Log.secI(TAG, "SnsInSyncAdapterProfileService : onUnbind : COMPLETE STATE!!!");
        }

        return super.onUnbind(intent);
    }

	/**
	 * Example: the token is valid and the profile callback reports success, so the state becomes
	 * FINISH, bProfileSyncSuccess is true and the finally block runs performFriendsSync, which
	 * sends the broadcast; if the profile step fails, the broadcast goes out from here with result
	 * false.
	 */
	private void performSync() throws OperationCanceledException
	{
        // get command manager's handle
        mCmdHandler = SnsApplication.getInstance().getAgentMgr().getCommandMgr().getCommandMgrHandle();

		// Step1. Instagram profile sync
		mSyncState = SnsInSyncState.SYNC_STATE_SYNCING;
		// Reset so a success flag left by an earlier run on this service cannot send a failed run
		// into the friends step.
		bProfileSyncSuccess = false;
		try {
			// Check oauth token status.
			if (mInToken.getTokenState() == SnsTokenBase.STATE_EXPIRED || mInToken.getTokenState() == SnsTokenBase.STATE_INVALID) {
				// An expired or invalid token skips the network call, posts a re-login notification
				// and sets FAILED.
				mSyncState = handleSessionExpired();
				throw new Exception("Session expired or invalid!!!");
			}

			AbstractSnsCommand cmd = new SnsInCmdGetProfile(mSvcMgr, mCmdHandler, "self");
			// The callback may run on another thread; it sets the state before calling resumeSync,
			// so the wait loop in suspendSync sees a non-SYNCING state when it wakes.
			cmd.setCommandCallback(new ISnsCommandCallback() {
				@Override
				public void onCmdRespond(int cmdID, boolean bSuccess, String uri, List<SnsCommandResponse> respList) {
					if (bSuccess) {
						mSyncState = SnsInSyncState.SYNC_STATE_FINISH;
					}
					else {
						mSyncState = SnsInSyncState.SYNC_STATE_FAILED;
					}
		            resumeSync();
				}
			});
 
	        cmd.send();
	        // If the callback runs before this wait starts, suspendSync sees the state already
	        // changed and returns without waiting.
	        suspendSync();

	        // Only FAILED is turned into an exception; a cancel during the wait also lands here
	        // because onSyncCanceled sets FAILED.
	        if (mSyncState == SnsInSyncState.SYNC_STATE_FAILED) {
	        	throw new Exception("[SnsInSyncAdapterProfileService] updates sync is failed!!!");
	        }

	        bProfileSyncSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.secE(TAG, "SnsInSyncAdapterProfileService : EXCEPTION !!! " + e.getMessage());
			// A count above zero makes the SyncResult report a hard error to the sync framework.
			mSyncResult.stats.numConflictDetectedExceptions = 1;
		} finally {
			// One of the two paths sends the broadcast: performFriendsSync after a successful
			// profile step, or this call otherwise.
			if (bProfileSyncSuccess) {
				performFriendsSync();
			} else {
				invokeBroadcast();
			}

			Log.secV(TAG, "***************** SnsInSyncAdapterProfileService : performSync - FINISHED !!! *****************");
		}
	}

	private void performFriendsSync() throws OperationCanceledException
	{
		// Step2. Instagram friends sync
		mSyncState = SnsInSyncState.SYNC_STATE_SYNCING;
		try {
			// Check oauth token status.
			if (mInToken.getTokenState() == SnsTokenBase.STATE_EXPIRED || mInToken.getTokenState() == SnsTokenBase.STATE_INVALID) {
				// The token state is checked again because it can change between the two steps.
				mSyncState = handleSessionExpired();
				throw new Exception("Session expired or invalid!!!");
			}

			AbstractSnsCommand cmd = new SnsInCmdGetFriends(mSvcMgr, mCmdHandler, "self", null);
			cmd.setCommandCallback(new ISnsCommandCallback() {
				@Override
				public void onCmdRespond(int cmdID, boolean bSuccess, String uri, List<SnsCommandResponse> respList) {
					if (bSuccess) {
						mSyncState = SnsInSyncState.SYNC_STATE_FINISH;
					}
					else {
						mSyncState = SnsInSyncState.SYNC_STATE_FAILED;
					}
		            resumeSync();
				}
			});
 
	        cmd.send();
	        suspendSync();

	        if (mSyncState == SnsInSyncState.SYNC_STATE_FAILED) {
	        	throw new Exception("[SnsInSyncAdapterProfileService] updates sync is failed!!!");
	        }
		} catch (Exception e) {
			e.printStackTrace();
			Log.secE(TAG, "SnsInSyncAdapterProfileService : EXCEPTION !!! " + e.getMessage());
			mSyncResult.stats.numConflictDetectedExceptions = 1;
		} finally {
			// Always broadcasts, so the result flag reflects the friends step's final state.
			invokeBroadcast();

			Log.secV(TAG, "***************** SnsInSyncAdapterProfileService : performFriendsSync - FINISHED !!! *****************");
		}
	}

	/**
	 * Cancels the account's profiles sync, posts a re-login notification and returns FAILED for
	 * the caller to store in mSyncState.
	 */
	private int handleSessionExpired() {
		// Cancel the profiles sync for this account
		ContentResolver.cancelSync(mAccount, "com.sec.android.app.sns3.profiles");

		// Reuses the id defined by the Instagram auth class, so posting again replaces that
		// notification instead of adding another.
		final int NOTIFY_SNS_ERROR_ID = SnsAccountInAuth.RETRY_LOGIN_NOTIFICATION_ID;
		final String ACTION = SnsInSyncResource.RETRY_LOGIN_ACTION;

		NotificationManager notiMgr = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent notiIntent = new Intent();
		notiIntent.setAction(ACTION);
		notiIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		notiIntent.putExtra(SnsInSyncResource.RETRY_LOGIN, true);

		// Request code 0 and no flags; tapping the notification starts the activity for
		// RETRY_LOGIN_ACTION with the RetryLogin extra set to true.
		PendingIntent launchIntent = PendingIntent.getActivity(mContext, 0, notiIntent, 0);

		int notiTitle = R.string.retry_login_noti_title;
		int notiSpName = R.string.instagram;
		int notiIcon = R.drawable.stat_sns_instagram;

		Notification.Builder builder = new Notification.Builder(mContext);
		// The title string is formatted with the provider name resource as its argument.
		builder.setContentTitle(mContext.getString(notiTitle, mContext.getString(notiSpName)))
		.setSmallIcon(notiIcon)
		.setContentText(mContext.getString(R.string.retry_login_noti_body))
		.setContentIntent(launchIntent)
		.setWhen(System.currentTimeMillis());

		notiMgr.notify(NOTIFY_SNS_ERROR_ID, builder.build());

		return SnsInSyncState.SYNC_STATE_FAILED;
	}

	/**
	 * Synchronized on the service instance, the same monitor resumeSync notifies; wait releases it
	 * so the callback thread can enter resumeSync.
	 */
	public synchronized void suspendSync() {
		try {
			// Waits only while the state is still SYNCING; an interrupt returns early and the
			// caller then reads whatever state is current.
			while (mSyncState == SnsInSyncState.SYNC_STATE_SYNCING) {
				wait();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public synchronized void resumeSync(){
        // Wakes one waiting thread, which re-checks mSyncState in its loop, so a notify while the
        // state is still SYNCING sends it back to waiting.
        notify();
	}

	private void onSyncCanceled() {
		Log.secE(TAG, "***************** SnsInSyncAdapterProfileService : onSyncCanceled !!! *****************");
		// Sets the state and wakes a thread blocked in suspendSync.
		mSyncState = SnsInSyncState.SYNC_STATE_FAILED;
		resumeSync();
	}

	private void invokeBroadcast() {
		Uri uri = SnsInstagramDB.UserProfileInfo.CONTENT_URI;
		String action = SnsInSyncResource.UPDATE_PROFILES;
		// True only for FINISH; INIT, SYNCING and FAILED all broadcast false.
		boolean result = (mSyncState == SnsInSyncState.SYNC_STATE_FINISH) ? true : false;

		Intent intent = new Intent(action);
		intent.putExtra(SnsInSyncResource.CONTENT_URI_PROFILE, uri);
		intent.putExtra(SnsInSyncResource.RESULT, result);

		// Only receivers holding the SNS broadcast permission get this intent.
		sendBroadcast(intent, SnsInSyncResource.SNS_BROADCAST_PERMISSION);

		if (SnsUtil.isLoggable()) {
			Log.secD(TAG, "SnsInSyncAdapterProfileService - invokeBroadcast() : action = [" + action + "], uri = [" + uri + "]], result = [" + result + "]");
		}
	}
}

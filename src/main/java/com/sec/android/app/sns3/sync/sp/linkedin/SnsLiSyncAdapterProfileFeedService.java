/*
 * Runs the LinkedIn profile-feed sync as an Android sync adapter service: binding hands out the
 * adapter's binder, and each onPerformSync records the account, authority and result, then runs
 * performSync on the adapter's thread. After a token check, one command fetches the profile feeds.
 * Its callback sets the shared mSyncState and, on success, copies every stored feed row into the
 * life timeline provider, updating on post_id and inserting when nothing matched. The sync thread
 * calls the data manager's suspendSync after sending, and the callback ends with resumeSync. A
 * finally block sends one broadcast whose result is true only for FINISH.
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
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.secutil.Log;

import com.sec.android.app.sns3.R;
import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.ISnsCommandCallback;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.life.db.SnsLifeDB;
import com.sec.android.app.sns3.agent.sp.linkedin.command.SnsLiCmdGetProfileFeeds;
import com.sec.android.app.sns3.agent.sp.linkedin.db.SnsLinkedInDB;
import com.sec.android.app.sns3.app.life.SnsLifeResource;
import com.sec.android.app.sns3.auth.sp.linkedin.SnsAccountLiAuth;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.sp.linkedin.SnsLiToken;
import com.sec.android.app.sns3.svc.token.SnsTokenBase;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.List;

public class SnsLiSyncAdapterProfileFeedService extends Service {

	private final static String TAG = "SnsLiSync";

	private SyncAdapterImpl mSyncAdapter = null;
	/**
	 * Built in onCreate after the adapter, so mContext is already set; its suspendSync and
	 * resumeSync pair the sync thread with the command callback.
	 */
	private SnsLiSyncDataMgr mSyncDataMgr = null;
	private SnsSvcMgr mSvcMgr = null;

	private Context mContext = null;
	// one of the SnsLiSyncState values
	private int mSyncState = SnsLiSyncState.SYNC_STATE_INIT;
	private SyncResult mSyncResult = null;

	/**
	 * Stay null until the first onPerformSync; onUnbind checks them before asking whether the sync
	 * is active.
	 */
	private Account mAccount = null;
	private String mAuthority = null;

	@Override
	public void onCreate() {
		super.onCreate();

		mSvcMgr = SnsApplication.getInstance().getSvcMgr();

		if (mSyncAdapter == null) {
			// Must run before the data manager is created, because this constructor is what
			// assigns mContext.
			mSyncAdapter = new SyncAdapterImpl(this);
		}

		if (mSyncDataMgr == null) {
			mSyncDataMgr = new SnsLiSyncDataMgr(mContext);
		}
	}

	public SnsLiSyncAdapterProfileFeedService() {
		super();
	}

	private class SyncAdapterImpl extends AbstractThreadedSyncAdapter {
		public SyncAdapterImpl(Context context) {
			// With autoInitialize true, initialize-only requests are finished by the base class
			// without calling onPerformSync.
			super(context, true);
			mContext = context;
		}

		@Override
		public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
			Log.secV(TAG, "***************** SnsLiSyncAdapterProfileFeedService : onPerformSync!!! *****************");

			try {
				mAccount = account;
				mAuthority = authority;
				mSyncResult = syncResult;

				performSync();
			} catch (OperationCanceledException e) {
				Log.secV(TAG, "SnsLiSyncAdapterProfileFeedService : onPerformSync is CANCELED!!!");
				e.printStackTrace();
			} catch (Exception e) {
				Log.secV(TAG, "SnsLiSyncAdapterProfileFeedService : Abnormal Syncing!!!");
				e.printStackTrace();
			}
		}

		@Override
		public void onSyncCanceled() {
			SnsLiSyncAdapterProfileFeedService.this.onSyncCanceled();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.secV(TAG, "***************** SnsLiSyncAdapterProfileFeedService : onBind !!! *****************");
		IBinder binder = mSyncAdapter.getSyncAdapterBinder();
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {

		boolean bActive = false;

		// Before the first sync these are null, the check is skipped and onUnbind logs the
		// complete state.
		if (mAccount != null && mAuthority != null) {
			bActive = ContentResolver.isSyncActive(mAccount, mAuthority);
		}
		Log.secV(TAG, "***************** SnsLiSyncAdapterProfileFeedService : onUnbind !!! *****************");

		// SYNCING or FAILED while the sync is still active means the run
		// did not reach its end.
		if (bActive && (mSyncState == SnsLiSyncState.SYNC_STATE_SYNCING || mSyncState == SnsLiSyncState.SYNC_STATE_FAILED)) {
			Log.secW(TAG, "SnsLiSyncAdapterProfileFeedService : onUnbind : SYNC ERROR : performSync was stopped by forced abort or pending problem!!! " + mSyncState);
		}
		else {
			Log.secI(TAG, "SnsLiSyncAdapterProfileFeedService : onUnbind : COMPLETE STATE!!!");
		}

		return super.onUnbind(intent);
	}

	/**
	 * Example: with a valid token, the feed command succeeds and three feed rows are copied, the
	 * state ends at FINISH and the finally block broadcasts true; an expired token skips the
	 * command and broadcasts false.
	 */
	public void performSync() throws OperationCanceledException
	{
		Log.secV(TAG, "***************** SnsLiSyncAdapterProfileFeedService : performSync - START !!! *****************");
		mSyncState = SnsLiSyncState.SYNC_STATE_SYNCING;

		// Looked up on each run; only its state is used here.
		SnsLiToken mLiToken = (SnsLiToken) SnsApplication.getInstance().getSvcMgr().getTokenMgr().getToken("linkedin");

		try {
			// Check oauth token status.
			if (mLiToken.getTokenState() == SnsTokenBase.STATE_EXPIRED || mLiToken.getTokenState() == SnsTokenBase.STATE_INVALID) {
				mSyncState = handleSessionExpired();
				throw new Exception("Session expired or invalid!!!");
			}

			// Step1. LinkedIn user feed update
			AbstractSnsCommand cmdSyncProfileFeeds = new SnsLiCmdGetProfileFeeds(mSvcMgr, SnsApplication.getInstance().getAgentMgr().getCommandMgr().getCommandMgrHandle(), getApplicationContext());
			cmdSyncProfileFeeds.setCommandCallback(new ISnsCommandCallback() {
				@Override
				public void onCmdRespond(int cmdID, boolean bSuccess, String uri, List<SnsCommandResponse> respList) {
					// The copy runs before resumeSync is called at the end of this callback.
					if (bSuccess) {
						mSyncState = SnsLiSyncState.SYNC_STATE_FINISH;

						// Copy the profile feeds into the life timeline
						ContentValues values = new ContentValues();
						ContentResolver cr = SnsApplication.getInstance().getContentResolver();

						// Reads every stored profile feed row, not only the rows fetched by this
						// command.
						Cursor cursor = cr.query(SnsLinkedInDB.ProfileFeedList.CONTENT_URI, null, null, null, null);
						if (cursor != null) {
							if (cursor.moveToFirst()) {
								do {
									// Cleared per row so that message or timestamp_utc from the
									// previous row never carries into this one.
									values.clear();

									// Tags each timeline row with the service it came from.
									values.put("sp_type" , "linkedin");
									values.put("post_id" , cursor.getString(cursor.getColumnIndex("update_key")));
									// A non-null message takes precedence over the comment
									if ((cursor.getString(cursor.getColumnIndex("comment"))) != null) {
										values.put("message" , cursor.getString(cursor.getColumnIndex("comment")));
									}
									if ((cursor.getString(cursor.getColumnIndex("message"))) != null) {
										values.put("message" , cursor.getString(cursor.getColumnIndex("message")));
									}
									values.put("updated_time" , cursor.getString(cursor.getColumnIndex("timestamp")));
									values.put("media_url" , cursor.getString(cursor.getColumnIndex("thumbnail_url")));
									values.put("link" , cursor.getString(cursor.getColumnIndex("submitted_url")));
									values.put("object_type" , cursor.getString(cursor.getColumnIndex("update_type")));

									// A null type means the timeline provider cannot be resolved;
									// break leaves the loop, skips the remaining rows and falls
									// through to closing the cursor.
									if(cr.getType(SnsLifeDB.LifeTimeline.CONTENT_URI) == null)
									{
										Log.d(SnsLifeResource.TAG, "Content URI Linkedin not available");
										break;
									}
									else
									{

										// Updates first, matching on post_id; the return value is
										// the number of rows changed, not an id.
										int _id = cr.update(SnsLifeDB.LifeTimeline.CONTENT_URI,
												values,
												"post_id = ?",
												new String[] { String.valueOf(cursor.getString(cursor.getColumnIndex("update_key"))) });
										// No row matched, so insert; timestamp_utc is set only
										// here, which leaves it unchanged on later updates of the
										// same post. Example: update_key k1 already present gives
										// a count of 1 and no insert; a new key gives 0 and an
										// insert.
										if (_id == 0) {
											values.put("timestamp_utc", cursor.getString(cursor.getColumnIndex("timestamp")));
											cr.insert(SnsLifeDB.LifeTimeline.CONTENT_URI, values);
										}
									}
								} // do end
								while (cursor.moveToNext());
							}
							Log.secD(SnsLifeResource.TAG, "getLinkedin() cursor has data ");
							cursor.close();

						} else {
							Log.secD(SnsLifeResource.TAG, "getLinkedin() cursor no data");
						}
					}
					else {
						// A failed command leaves the timeline untouched.
						mSyncState = SnsLiSyncState.SYNC_STATE_FAILED;
					}
					// Called on both branches, so every response reaches resumeSync.
					mSyncDataMgr.resumeSync();
				}
			});

			cmdSyncProfileFeeds.send();
			mSyncDataMgr.suspendSync();

			// Only FAILED becomes an exception; a cancel that set FAILED before this check also
			// lands in the catch.
			if (mSyncState == SnsLiSyncState.SYNC_STATE_FAILED) {
				throw new Exception("[SnsLiSyncAdapterProfileFeedService] updates sync is failed!!!");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.secE(TAG, "SnsLiSyncAdapterProfileFeedService : EXCEPTION !!! " + e.getMessage());
			// A non-zero count makes the SyncResult report a hard error to the framework.
			mSyncResult.stats.numConflictDetectedExceptions = 1;
		} finally {
			// Runs on success, failure and expired token alike, so each performSync sends one
			// broadcast.
			invokeBroadcast();

			Log.secV(TAG, "***************** SnsLiSyncAdapterProfileFeedService : performSync - FINISHED !!! *****************");
		}
	}

	/**
	 * Cancels the account's life sync, posts a re-login notification and returns FAILED for the
	 * caller to store.
	 */
	private int handleSessionExpired() {
		// Cancel the life sync for this account
		ContentResolver.cancelSync(mAccount, "com.sec.android.app.sns3.life");

		// Shares the id defined by the LinkedIn auth class, so a repeat replaces the existing
		// notification.
		final int NOTIFY_SNS_ERROR_ID = SnsAccountLiAuth.RETRY_LOGIN_NOTIFICATION_ID;
		// The notification opens the SSO retry action, with the RetryLogin extra set to true.
		final String ACTION = "com.sec.android.app.sns3.RETRY_SSO_LINKEDIN";

		NotificationManager notiMgr = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent notiIntent = new Intent();
		notiIntent.setAction(ACTION);
		notiIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		notiIntent.putExtra("RetryLogin", true);

		PendingIntent launchIntent = PendingIntent.getActivity(mContext, 0, notiIntent, 0);

		int notiTitle = R.string.retry_login_noti_title;
		int notiSpName = R.string.linkedin;
		int notiIcon = R.drawable.stat_sns_linkedin;

		Notification.Builder builder = new Notification.Builder(mContext);
		builder.setContentTitle(mContext.getString(notiTitle, mContext.getString(notiSpName)))
		.setSmallIcon(notiIcon)
		.setContentText(mContext.getString(R.string.retry_login_noti_body))
		.setContentIntent(launchIntent)
		.setWhen(System.currentTimeMillis());

		notiMgr.notify(NOTIFY_SNS_ERROR_ID, builder.build());

		return SnsLiSyncState.SYNC_STATE_FAILED;
	}

	private void onSyncCanceled() {
		Log.secE(TAG, "***************** SnsLiSyncAdapterProfileFeedService : onSyncCanceled !!! *****************");
		// Records the cancel as FAILED in the shared state that invokeBroadcast reads.
		mSyncState = SnsLiSyncState.SYNC_STATE_FAILED;
	}

	private void invokeBroadcast() {
		Uri uri_profile = SnsLinkedInDB.ProfileFeedList.CONTENT_URI;
		String action = "com.sec.android.app.sns3.action.SYNC_LI_PROFILE_FEEDS";
		// True only for FINISH; every other state reports false.
		boolean result = (mSyncState == SnsLiSyncState.SYNC_STATE_FINISH) ? true : false;

		Intent intent = new Intent(action);
		// These keys are the same strings as the Instagram resource's CONTENT_URI_PROFILE and
		// RESULT constants, so a receiver can read both broadcasts the same way.
		intent.putExtra("SNS3_CONTENT_URI_PROFILE", uri_profile);
		intent.putExtra("SNS_RESULT", result);

		// Delivered only to receivers holding this permission.
		sendBroadcast(intent, "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST");

		if (SnsUtil.isLoggable()) {
			Log.secD(TAG, "SnsLiSyncAdapterProfileFeedService - invokeBroadcast() : action = [" + action + "], uri(profile) = [" + uri_profile + "], result = [" + result + "]");
		}
	}
}

/*
 * Runs a sync adapter that fetches the Sina Weibo user timeline through an asynchronous command
 * and copies the stored rows into the shared life timeline. onPerformSync runs on the adapter's
 * worker thread, keeps the account, authority and result, and calls performSync. performSync sends
 * the command and then blocks in suspendSync until the command callback or a cancel calls
 * resumeSync. The callback sets mSyncState to finish or failed before waking the thread, and the
 * woken thread reads that state to decide whether to flag an error. The outcome is broadcast from
 * a finally block, so it goes out on success and failure alike.
 */
package com.sec.android.app.sns3.sync.sp.sinaweibo;

import static com.sec.android.app.sns3.sync.sp.sinaweibo.SnsSwSyncState.SYNC_STATE_FAILED;
import static com.sec.android.app.sns3.sync.sp.sinaweibo.SnsSwSyncState.SYNC_STATE_FINISH;
import static com.sec.android.app.sns3.sync.sp.sinaweibo.SnsSwSyncState.SYNC_STATE_INIT;
import static com.sec.android.app.sns3.sync.sp.sinaweibo.SnsSwSyncState.SYNC_STATE_SYNCING;

import android.accounts.Account;
import android.accounts.OperationCanceledException;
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

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.ISnsCommandCallback;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.life.db.SnsLifeDB;
import com.sec.android.app.sns3.agent.sp.sinaweibo.command.SnsSwCmdGetUserTimeline;
import com.sec.android.app.sns3.agent.sp.sinaweibo.db.SnsSinaweiboDB;
import com.sec.android.app.sns3.app.life.SnsLifeResource;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.List;

public class SnsSwSyncAdapterUserTimelineService extends Service {

	private static final String TAG = "SnsSwSync";
	
	private SnsSvcMgr mSvcMgr;
	private Handler mCmdHandler;
	/**
	 * Built once in onCreate and returned to every bind.
	 */
	private SyncAdapterImpl mSyncAdapter = null;
	/**
	 * Written by the command callback and the cancel path, then read by the woken sync thread,
	 * invokeBroadcast and onUnbind.
	 */
	private int mSyncState = SYNC_STATE_INIT;
	/**
	 * Guarded by this object's monitor through suspendSync and resumeSync; performSync sets it to
	 * false before each send.
	 */
	private boolean mCmdResponded = false;
	/**
	 * Kept from the latest onPerformSync so the catch block in performSync can record the failure.
	 */
	private SyncResult mSyncResult = null;
	private Account mAccount = null;
	private String mAuthority = null;

	@Override
	public void onCreate() {
		super.onCreate();      
        mSvcMgr = SnsApplication.getInstance().getSvcMgr();
		// The null check means one adapter per service instance.
		if (mSyncAdapter == null) 
			mSyncAdapter = new SyncAdapterImpl(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.secV(TAG, "***************** SnsSwSyncAdapterTimelineService : onBind !!! *****************");
		// The sync manager calls onPerformSync and onSyncCanceled through this binder.
		return mSyncAdapter.getSyncAdapterBinder();
	}
        
    @Override
    public boolean onUnbind (Intent intent) {
    	boolean bActive = false;
    	// Account and authority are only set in onPerformSync, so before any sync bActive stays
    	// false.
    	if (mAccount != null && mAuthority != null)
    		bActive = ContentResolver.isSyncActive(mAccount, mAuthority);
    	Log.secV(TAG, "***************** SnsSwSyncAdapterTimelineService : onUnbind !!! *****************");
    	// Warns only when the framework still reports the sync active while the state shows an
    	// unfinished or failed run; anything else logs the complete message.
    	if (bActive && (mSyncState == SYNC_STATE_SYNCING || mSyncState == SYNC_STATE_FAILED)) {
    		Log.secW(TAG, "SnsSwSyncAdapterTimelineService : onUnbind : SYNC ERROR : performSync was stopped by forced abort or pending problem!!!");
    	} else {
    		Log.secI(TAG, "SnsSwSyncAdapterTimelineService : onUnbind : COMPLETE STATE!!!");
    	}
    	return super.onUnbind(intent);
    }
	private class SyncAdapterImpl extends AbstractThreadedSyncAdapter {

		public SyncAdapterImpl(Context context) {
			// Passing true lets the framework handle initialize requests by marking the account
			// syncable, without calling onPerformSync.
			super(context, true);
		}

		@Override
		public void onPerformSync(Account account, Bundle extras, String authority, 
				ContentProviderClient provider, SyncResult syncResult) {
			Log.secV(TAG, "***************** SnsSwSyncAdapterTimelineService : onPerformSync!!! *****************");
			try {
				// Stored before performSync because the catch block and onUnbind read these
				// fields.
				mAccount = account;
				mAuthority = authority;
				mSyncResult = syncResult;
				performSync();
			} catch (OperationCanceledException e) {
				Log.secV(TAG, "SnsSwSyncAdapterTimelineService : onPerformSync is CANCELED!!!");
			} catch (Exception e) {
				// Other exceptions are logged and swallowed so the worker thread returns normally.
				Log.secV(TAG, "SnsSwSyncAdapterTimelineService : Abnormal Syncing!!!");
			}
		}
		
		@Override
		public void onSyncCanceled() {
			SnsSwSyncAdapterUserTimelineService.this.onSyncCanceled();
			return;
		}
	}

	private void performSync() throws OperationCanceledException {
		// The command handler is looked up again on every run.
		mCmdHandler = SnsApplication.getInstance().getAgentMgr().getCommandMgr().getCommandMgrHandle();
		mSyncState = SYNC_STATE_SYNCING;
		mCmdResponded = false;
		try {
			AbstractSnsCommand cmdUpdateSync = new SnsSwCmdGetUserTimeline(mSvcMgr, mCmdHandler, null);

			cmdUpdateSync.setCommandCallback(new ISnsCommandCallback() {
				@Override
				public void onCmdRespond(int cmdID, boolean result, String uri, List<SnsCommandResponse> response) {
					if (result) {
						mSyncState = SYNC_STATE_FINISH;

						ContentValues values = new ContentValues();
						ContentResolver cr = SnsApplication.getInstance().getContentResolver();
						// Reads every row of the Sina Weibo user timeline table, with no
						// projection, filter or sort.
						Cursor cursor = cr.query(SnsSinaweiboDB.UserTimeLine.CONTENT_URI, null, null, null, null);
						if (cursor != null) {
							if (cursor.moveToFirst()) {
								do {
									values.clear();
									values.put("sp_type", "sinaweibo");
									// The post_id column carries over unchanged and is the key for
									// the update-or-insert below.
									values.put("post_id", cursor.getString(cursor.getColumnIndex("post_id")));
									values.put("message", cursor.getString(cursor.getColumnIndex("message")));
									// The same create_time string is converted for both
									// timestamp_utc and updated_time; unlike the Qzone copy, no
									// link column is written.
									values.put("timestamp_utc", SnsUtil.toTimestampForSinaweibo(cursor.getString(cursor.getColumnIndex("create_time"))));
									values.put("updated_time", SnsUtil.toTimestampForSinaweibo(cursor.getString(cursor.getColumnIndex("create_time"))));
									values.put("media_url", cursor.getString(cursor.getColumnIndex("picture")));
									
									// getType returns null when no provider answers for the life
									// timeline URI; the loop then stops, and the cursor is still
									// closed below.
									if( cr.getType(SnsLifeDB.LifeTimeline.CONTENT_URI) == null){
										Log.d(SnsLifeResource.TAG, "Content URI SW not available");
										break;
									}
									else
									{
										String selection = "post_id = ?";
										// Update first by post_id and insert only if no row
										// matched: a post copied on an earlier sync updates 1 row,
										// while a new post returns 0 and is inserted.
										int ret = cr.update(SnsLifeDB.LifeTimeline.CONTENT_URI, values, selection,
												new String[] { String.valueOf(cursor.getString(cursor.getColumnIndex("post_id"))) });
										if(ret == 0){
											cr.insert(SnsLifeDB.LifeTimeline.CONTENT_URI, values);
										}}
								} while (cursor.moveToNext());
							}
							// Logged whenever the cursor is non-null, even when it had no rows.
							Log.secD(SnsLifeResource.TAG, "getSinaweiboData() cursor has data");
							cursor.close();
						}
						else{
							Log.secD(SnsLifeResource.TAG, "getSinaweiboData() cursor no data");
						}
					} else {
						// A failed command leaves the life timeline untouched.
						mSyncState = SYNC_STATE_FAILED;
					}
					// Called on both branches, so the waiting sync thread is woken whatever the
					// result.
					resumeSync();
				}
			});

			cmdUpdateSync.send();
			// Must follow send(). A response that arrives before this call is recorded, so the
			// thread does not wait for it.
			suspendSync();
			// FAILED here comes from either a failed command or onSyncCanceled; the throw sends
			// both into the catch block.
			if (SYNC_STATE_FAILED == mSyncState) throw new Exception("[SnsSwSyncAdapterTimelineService] updates sync is failed!!!");
		} catch (Exception e) {
			e.printStackTrace();
			Log.secE(TAG, "SnsSwSyncAdapterTimelineService : EXCEPTION !!! " + e.getMessage());
			// A non-zero conflict count marks the SyncResult as having an error for the sync
			// manager.
			mSyncResult.stats.numConflictDetectedExceptions = 1;
			// The return still runs the finally block, so the failure is broadcast too.
			return;
		}
		finally
		{
			invokeBroadcast();
			Log.secV(TAG, "***************** SnsSwSyncAdapterTimelineService : performSync - FINISHED !!! *****************");
		}

	}
	
	// Blocks the sync thread until the command callback calls resumeSync()
	public synchronized void suspendSync() {
		try {
			// The loop rechecks the flag, so a response that came before the wait returns at once
			// and a spurious wakeup waits again.
			while (!mCmdResponded)
				wait();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	public synchronized void resumeSync() {
		// The flag is set under the same monitor before notify, so suspendSync sees it even if it
		// has not started waiting yet.
		mCmdResponded = true;
		notify();
	}	

	/**
	 * Marks the state failed and wakes the waiting sync thread.
	 */
	private void onSyncCanceled() {
		Log.secE(TAG, "***************** SnsSwSyncAdapterTimelineService : onSyncCanceled !!! *****************");
		// Setting FAILED before waking makes performSync take the error path.
		mSyncState = SYNC_STATE_FAILED;
		resumeSync();
		return;
	}

	private void invokeBroadcast() {		
		Uri uri = SnsSinaweiboDB.UserTimeLine.CONTENT_URI;
		String action = SnsSwSyncResource.UPDATE_USER_TIMELINE;
		// Only FINISH gives true; INIT, SYNCING and FAILED all give false.
		boolean result = (SYNC_STATE_FINISH == mSyncState) ? true : false;
		
		Intent intent = new Intent(action);
		intent.putExtra(SnsSwSyncResource.CONTENT_URI_TIMELINE, uri);
		intent.putExtra(SnsSwSyncResource.RESULT, result);
		// Delivered only to receivers that hold the SNS broadcast permission.
		sendBroadcast(intent, SnsSwSyncResource.SNS_BROADCAST_PERMISSION);		
		if (SnsUtil.isLoggable()) 
			Log.secD(TAG, "SnsSwSyncAdapterTimelineService - invokeBroadcast() : action = [" + action + "], uri = [" + uri + "]], result = [" + result + "]");
	}

}

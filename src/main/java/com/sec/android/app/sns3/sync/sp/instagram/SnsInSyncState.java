/*
 * Integer sync-state codes that the Instagram sync service stores in one field and compares by
 * equality.
 */
package com.sec.android.app.sns3.sync.sp.instagram;

public class SnsInSyncState {

	public final static int SYNC_STATE_INIT = 0;
	public final static int SYNC_STATE_FAILED = -1;
	public final static int SYNC_STATE_SYNCING = 1;
	public final static int SYNC_STATE_FINISH = 2;

	public SnsInSyncState() {
	}
}

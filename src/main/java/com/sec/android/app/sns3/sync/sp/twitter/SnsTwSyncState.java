/*
 * Integer sync states. FAILED is -1, below INIT, so a larger value doesn't mean a later stage.
 */
package com.sec.android.app.sns3.sync.sp.twitter;

public class SnsTwSyncState {
	public static final int SYNC_STATE_INIT = 0;
	public static final int SYNC_STATE_SYNCING = 1;
	public static final int SYNC_STATE_FINISH = 2;
	public static final int SYNC_STATE_FAILED = -1;
}

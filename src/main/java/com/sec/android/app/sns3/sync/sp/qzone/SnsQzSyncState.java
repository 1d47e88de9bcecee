/*
 * Integer codes for the Qzone sync state: failure is -1, and the other codes rise from 0 to 2.
 */
package com.sec.android.app.sns3.sync.sp.qzone;

public class SnsQzSyncState {

	public static final int SYNC_STATE_INIT = 0;
	public static final int SYNC_STATE_SYNCING = 1;
	public static final int SYNC_STATE_FINISH = 2;
	public static final int SYNC_STATE_FAILED = -1;

}

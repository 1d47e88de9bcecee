/*
 * Integer sync states. The sync thread waits only while the state is SYNCING; FINISH or FAILED
 * ends the wait.
 */
package com.sec.android.app.sns3.sync.sp.foursquare;

public class SnsFsSyncState {
	public static final int SYNC_STATE_INIT = 0;
	public static final int SYNC_STATE_SYNCING = 1;
	public static final int SYNC_STATE_FINISH = 2;
	public static final int SYNC_STATE_FAILED = -1;
}

/*
 * Integer codes for sync progress: init, syncing, finished, and -1 for failure.
 */
package com.sec.android.app.sns3.sync.sp.facebook;

public class SnsFbSyncState {
public static final int SYNC_STATE_INIT = 0;
public static final int SYNC_STATE_SYNCING = 1;
public static final int SYNC_STATE_FINISH = 2;
public static final int SYNC_STATE_FAILED = -1;
}

/*
 * Integer sync states; failure is -1, outside the 0 to 2 progression from init through syncing to
 * finished.
 */
package com.sec.android.app.sns3.sync.sp.linkedin;

public class SnsLiSyncState {
    public static final int SYNC_STATE_INIT = 0;
    public static final int SYNC_STATE_SYNCING = 1;
    public static final int SYNC_STATE_FINISH = 2;
    public static final int SYNC_STATE_FAILED = -1;
}

package com.sec.android.app.sns3.sync.sp.googleplus;

/**
 * Values that mSyncState can hold. Only FINISH makes the broadcast result true, and RETRYING is
 * never assigned by these services.
 */
public class SnsGpSyncState {
    /**
     * This flag represents if sync is initialized
     */
    public static final int SYNC_STATE_INIT = 0;

    /**
     * This flag represents if sync is finished without errors
     */
    public static final int SYNC_STATE_FINISH = 2;

    /**
     * This flag represents if sync has failed or was canceled
     */
    public static final int SYNC_STATE_FAILED = -1;

    /**
     * This flag represents if sync is retrying
     */
    public static final int SYNC_STATE_RETRYING = 3;

    /**
     * This flag represents if sync is in progress
     */
    public static final int SYNC_STATE_SYNCING = 1;

}

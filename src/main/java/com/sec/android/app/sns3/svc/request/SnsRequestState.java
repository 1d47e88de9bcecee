/*
 * Lifecycle: READY when queued or retried, SENT when dispatched, RECEIVED on response, FINISHED
 * once delivered.
 */
package com.sec.android.app.sns3.svc.request;

/**
 * 
 * SNS Request State constants
 *
 */
public class SnsRequestState 
{	
    public static final int STATE_INIT = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_SENT = 2;
    public static final int STATE_RECEIVED = 3;
    public static final int STATE_FINISHED = 4;
}

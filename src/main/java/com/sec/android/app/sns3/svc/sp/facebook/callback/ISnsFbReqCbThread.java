/*
 * Typed callback for a thread request: the implementer receives the request id, a success flag,
 * both error codes, the network Bundle and the parsed thread.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseThread;

/**
 * Request result carrying status, error codes and a typed thread response.
 */
public interface ISnsFbReqCbThread {
	boolean onReqRespond(int reqId, boolean success, int httpErrorCode,
			int serviceErrorCode, Bundle networkResponse, SnsFbResponseThread snsFbResponseThread);
}

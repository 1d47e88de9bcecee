/*
 * Typed callback for a user request: the implementer receives the request id, a success flag, both
 * error codes, the network Bundle and the parsed user.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseUser;

/**
 * Request result carrying status, error codes and a typed user response.
 */
public interface ISnsFbReqCbUser {
	boolean onReqRespond(int reqId, boolean success, int httpErrorCode,
			int serviceErrorCode, Bundle networkResponse, SnsFbResponseUser snsFbResponseUser);
}

/*
 * One method receives a my-likes request's id, success flag, HTTP and service error codes, a
 * Bundle and the typed result, and returns a boolean.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseMyLikes;

/**
 * Request result carrying status, error codes and a typed my-likes response.
 */
public interface ISnsFbReqCbMyLikes {
	boolean onReqRespond(int reqId, boolean success, int httpErrorCode,
			int serviceErrorCode, Bundle networkResponse, SnsFbResponseMyLikes snsFbResponseMyLikes);
}

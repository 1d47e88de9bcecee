/*
 * Declares one handler taking the request id, outcome flag, HTTP and service error codes, a Bundle
 * and the movies result, returning a boolean.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseMovies;

/**
 * Request result carrying status, error codes and a typed movies response.
 */
public interface ISnsFbReqCbMovies {
	boolean onReqRespond(int reqId, boolean success, int httpErrorCode,
			int serviceErrorCode, Bundle networkResponse, SnsFbResponseMovies snsFbResponseMovies);
}

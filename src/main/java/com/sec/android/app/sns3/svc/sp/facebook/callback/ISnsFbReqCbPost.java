/*
 * Declares one handler taking a single-post request's id, outcome flag, two error codes, a Bundle
 * and the typed result; returns a boolean.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePost;

/**
 * Request result carrying status, error codes and a typed post response.
 */
public interface ISnsFbReqCbPost {
	boolean onReqRespond(int reqId, boolean success, int httpErrorCode,
			int serviceErrorCode, Bundle networkResponse, SnsFbResponsePost snsFbResponsePost);
}

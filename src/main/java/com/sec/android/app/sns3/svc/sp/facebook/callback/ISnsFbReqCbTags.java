/*
 * Declares a single handler for a tags request: id, success flag, two error codes, a Bundle and
 * the typed result, and returns a boolean.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseTags;

/**
 * Request result carrying status, error codes and a typed tags response.
 */
public interface ISnsFbReqCbTags {
	boolean onReqRespond(int reqId, boolean success, int httpErrorCode,
			int serviceErrorCode, Bundle networkResponse, SnsFbResponseTags snsFbResponseTags);
}

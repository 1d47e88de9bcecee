/*
 * Declares one method for a notes request: id, success flag, HTTP and service error codes, a
 * Bundle and the typed result, returning a boolean.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseNotes;

/**
 * Request result carrying status, error codes and a typed notes response.
 */
public interface ISnsFbReqCbNotes {
	boolean onReqRespond(int reqId, boolean success, int httpErrorCode,
			int serviceErrorCode, Bundle networkResponse, SnsFbResponseNotes snsFbResponseNotes);
}

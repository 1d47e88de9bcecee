/*
 * Declares one method taking a note request's id, success flag, two error codes, a Bundle and the
 * typed result, and returning a boolean.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseNote;

/**
 * Request result carrying status, error codes and a typed note response.
 */
public interface ISnsFbReqCbNote {
	boolean onReqRespond(int reqId, boolean success, int httpErrorCode,
			int serviceErrorCode, Bundle networkResponse, SnsFbResponseNote snsFbResponseNote);
}

/*
 * Declares a single method taking a page request's id, success flag, two error codes, a Bundle and
 * the typed result, and returning a boolean.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePage;

/**
 * Request result carrying status, error codes and a typed page response.
 */
public interface ISnsFbReqCbPage {
	boolean onReqRespond(int reqId, boolean success, int httpErrorCode,
			int serviceErrorCode, Bundle networkResponse, SnsFbResponsePage snsFbResponsePage);
}

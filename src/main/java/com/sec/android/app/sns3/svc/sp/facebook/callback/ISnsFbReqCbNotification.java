/*
 * One handler receives a notification request's id, outcome flag, HTTP and service error codes, a
 * Bundle and the typed notification result, and returns a boolean.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseNotification;

/**
 * Request result carrying status, error codes and a typed notification response.
 */
public interface ISnsFbReqCbNotification {
	boolean onReqRespond(int reqId, boolean success, int httpErrorCode,
			int serviceErrorCode, Bundle networkResponse, SnsFbResponseNotification snsFbResponseNotification);
}

/*
 * One method takes a tabs request's id, outcome flag, HTTP and service error codes, a Bundle and
 * the typed result, returning a boolean.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseTabs;

/**
 * Request result carrying status, error codes and a typed tabs response.
 */
public interface ISnsFbReqCbTabs {
	boolean onReqRespond(int reqId, boolean success, int httpErrorCode,
			int serviceErrorCode, Bundle networkResponse, SnsFbResponseTabs snsFbResponseTabs);
}

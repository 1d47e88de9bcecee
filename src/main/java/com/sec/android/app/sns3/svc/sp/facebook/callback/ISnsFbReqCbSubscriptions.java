/*
 * Declares one handler receiving a subscriptions request's id, success flag, HTTP and service
 * error codes, a Bundle and the typed result; returns a boolean.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseSubscriptions;

/**
 * Request result carrying status, error codes and a typed subscriptions response.
 */
public interface ISnsFbReqCbSubscriptions {
	boolean onReqRespond(int reqId, boolean success, int httpErrorCode,
			int serviceErrorCode, Bundle networkResponse, SnsFbResponseSubscriptions snsFbResponseSubscriptions);
}

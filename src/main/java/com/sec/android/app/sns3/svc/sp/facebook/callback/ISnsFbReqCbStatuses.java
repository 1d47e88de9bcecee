/*
 * Takes the same six arguments, in order, as ISnsFacebookCallbackStatuses.onResponse, but is a
 * plain Java interface with no binder, and returns a boolean.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseStatuses;

/**
 * Request result carrying status, error codes and a typed statuses response.
 */
public interface ISnsFbReqCbStatuses {
	boolean onReqRespond(int reqId, boolean success, int httpErrorCode,
			int serviceErrorCode, Bundle networkResponse, SnsFbResponseStatuses snsFbResponseStatuses);
}

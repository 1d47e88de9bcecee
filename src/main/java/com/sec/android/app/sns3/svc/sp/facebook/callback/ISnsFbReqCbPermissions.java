/*
 * Declares one handler for a permissions request: id, outcome flag, HTTP and service error codes,
 * a Bundle and the typed result; returns a boolean.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePermissions;

/**
 * Request result carrying status, error codes and a typed permissions response.
 */
public interface ISnsFbReqCbPermissions {
	boolean onReqRespond(int reqId, boolean success, int httpErrorCode,
			int serviceErrorCode, Bundle networkResponse, SnsFbResponsePermissions snsFbResponsePermissions);
}

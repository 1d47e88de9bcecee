/*
 * Declares a single handler for a my-profile request: id, success flag, HTTP and service error
 * codes, a Bundle and the typed result; returns a boolean.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseMyProfile;

/**
 * Request result carrying status, error codes and a typed my-profile response.
 */
public interface ISnsFbReqCbMyProfile {
	boolean onReqRespond(int reqId, boolean success, int httpErrorCode,
			int serviceErrorCode, Bundle networkResponse, SnsFbResponseMyProfile snsFbResponseMyProfile);
}

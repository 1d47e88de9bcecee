/*
 * Declares one method receiving a profile-activities request's id, success flag, HTTP and service
 * error codes, a Bundle and the typed result, and returning a boolean.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseProfileActivities;

/**
 * Request result carrying status, error codes and a typed profile-activities response.
 */
public interface ISnsFbReqCbProfileActivities {
	boolean onReqRespond(int reqId, boolean success, int httpErrorCode,
			int serviceErrorCode, Bundle networkResponse, SnsFbResponseProfileActivities snsFbResponseProfileActivities);
}

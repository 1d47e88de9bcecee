/*
 * Callback for a completed request that gets its id, success flag, HTTP and service error codes,
 * network Bundle and an SnsFbResponseEvents.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseEvents;

public interface ISnsFbReqCbEvents {
	boolean onReqRespond(int reqId, boolean success, int httpErrorCode,
			int serviceErrorCode, Bundle networkResponse, SnsFbResponseEvents snsFbResponseEvents);
}

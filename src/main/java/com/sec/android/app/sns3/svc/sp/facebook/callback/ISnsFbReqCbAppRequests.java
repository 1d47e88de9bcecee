/*
 * Callback for a finished request that gets its id, success flag, HTTP and service error codes,
 * network Bundle and an SnsFbResponseAppRequests result.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseAppRequests;

public interface ISnsFbReqCbAppRequests {
	boolean onReqRespond(int reqId, boolean success, int httpErrorCode,
			int serviceErrorCode, Bundle networkResponse, SnsFbResponseAppRequests snsFbResponseAppRequest);
}

/*
 * Callback for a finished request that gets its id, success flag, HTTP and service error codes, a
 * network Bundle and an SnsSpResponse.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public interface ISnsFbReqCb {
	boolean onReqRespond(int reqId, boolean success, int httpErrorCode,
			int serviceErrorCode, Bundle networkResponse, SnsSpResponse snsSpResponse);
}

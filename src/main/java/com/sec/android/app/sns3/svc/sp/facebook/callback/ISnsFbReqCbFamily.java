/*
 * Callback for a completed request that takes its id, success flag, HTTP and service error codes,
 * network Bundle and an SnsFbResponseFamily.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseFamily;

public interface ISnsFbReqCbFamily {
	boolean onReqRespond(int reqId, boolean success, int httpErrorCode,
			int serviceErrorCode, Bundle networkResponse, SnsFbResponseFamily snsFbResponseFamily);
}

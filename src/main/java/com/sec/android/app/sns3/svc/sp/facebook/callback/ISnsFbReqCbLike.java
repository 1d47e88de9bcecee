/*
 * Callback for a completed request that gets its id, success flag, HTTP and service error codes,
 * network Bundle and an SnsFbResponseLike.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseLike;

public interface ISnsFbReqCbLike {
	boolean onReqRespond(int reqId, boolean success, int httpErrorCode,
			int serviceErrorCode, Bundle networkResponse, SnsFbResponseLike snsFbResponseLike);
}

/*
 * Callback for a completed request that takes its id, success flag, HTTP and service error codes,
 * network Bundle and an SnsFbResponseLikes.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseLikes;

public interface ISnsFbReqCbLikes {
	boolean onReqRespond(int reqId, boolean success, int httpErrorCode,
			int serviceErrorCode, Bundle networkResponse, SnsFbResponseLikes snsFbResponseLikes);
}

/*
 * Callback for a completed request that receives its id, success flag, HTTP and service error
 * codes, network Bundle and an SnsFbResponseComment result.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseComment;

public interface ISnsFbReqCbComment {
	boolean onReqRespond(int reqId, boolean success, int httpErrorCode,
			int serviceErrorCode, Bundle networkResponse, SnsFbResponseComment snsFbResponseComment);
}

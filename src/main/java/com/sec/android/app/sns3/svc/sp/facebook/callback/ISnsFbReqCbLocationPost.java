/*
 * Callback for a finished request that receives its id, success flag, HTTP and service error
 * codes, network Bundle and an SnsFbResponseLocationPost result, and returns a boolean.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseLocationPost;

public interface ISnsFbReqCbLocationPost {
	boolean onReqRespond(int reqId, boolean success, int httpErrorCode,
			int serviceErrorCode, Bundle networkResponse, SnsFbResponseLocationPost snsFbResponseLocationPost);
}

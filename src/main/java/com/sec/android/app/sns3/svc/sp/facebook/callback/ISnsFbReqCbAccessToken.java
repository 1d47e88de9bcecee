/*
 * Callback for a finished request that takes its id, success flag, HTTP and service error codes, a
 * network Bundle and an SnsFbResponseAccessToken.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseAccessToken;

public interface ISnsFbReqCbAccessToken {
	boolean onReqRespond(int reqId, boolean success, int httpErrorCode,
			int serviceErrorCode, Bundle networkResponse, SnsFbResponseAccessToken snsFbResponseAccessToken);
}

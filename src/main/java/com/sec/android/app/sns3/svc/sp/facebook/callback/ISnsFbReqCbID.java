/*
 * Callback for a finished request that takes its id, success flag, HTTP and service error codes,
 * network Bundle and an SnsFbResponseID.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseID;

public interface ISnsFbReqCbID {
	boolean onReqRespond(int reqId, boolean success, int httpErrorCode,
			int serviceErrorCode, Bundle networkResponse, SnsFbResponseID snsFbResponseID);
}

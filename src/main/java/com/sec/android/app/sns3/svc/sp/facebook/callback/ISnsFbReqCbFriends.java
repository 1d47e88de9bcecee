/*
 * Callback for a completed request that receives its id, success flag, HTTP and service error
 * codes, network Bundle and an SnsFbResponseFriends result.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseFriends;

public interface ISnsFbReqCbFriends {
	boolean onReqRespond(int reqId, boolean success, int httpErrorCode,
			int serviceErrorCode, Bundle networkResponse, SnsFbResponseFriends snsFbResponseFriends);
}

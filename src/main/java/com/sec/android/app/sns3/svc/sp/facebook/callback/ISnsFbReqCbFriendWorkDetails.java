/*
 * Callback for a finished request that gets its id, success flag, HTTP and service error codes,
 * network Bundle and an SnsFbResponseFriendWorkDetails result, and returns a boolean.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseFriendWorkDetails;

public interface ISnsFbReqCbFriendWorkDetails {
	boolean onReqRespond(int reqId, boolean success, int httpErrorCode,
			int serviceErrorCode, Bundle networkResponse, SnsFbResponseFriendWorkDetails snsFbResponseFriendWorkDetails);
}

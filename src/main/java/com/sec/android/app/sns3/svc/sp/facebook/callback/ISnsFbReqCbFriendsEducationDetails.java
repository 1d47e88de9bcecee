/*
 * Callback for a finished request that gets its id, success flag, HTTP and service error codes,
 * the network response Bundle and an SnsFbResponseFriendsEducationDetails result, returning a
 * boolean.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseFriendsEducationDetails;

public interface ISnsFbReqCbFriendsEducationDetails {
	boolean onReqRespond(int reqId, boolean success, int httpErrorCode,
			int serviceErrorCode, Bundle networkResponse, SnsFbResponseFriendsEducationDetails snsFbResponseFriendsEducationDetails);
}

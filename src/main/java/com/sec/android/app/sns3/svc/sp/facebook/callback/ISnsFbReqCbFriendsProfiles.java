/*
 * Callback for a finished request that takes its id, success flag, HTTP and service error codes,
 * network Bundle and an SnsFbResponseFriendsProfiles result, and returns a boolean.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseFriendsProfiles;

public interface ISnsFbReqCbFriendsProfiles {
	boolean onReqRespond(int reqId, boolean success, int httpErrorCode,
			int serviceErrorCode, Bundle networkResponse, SnsFbResponseFriendsProfiles snsFbResponseFriendsProfiles);
}

/*
 * Callback for a friends request; it receives the request id, success flag, operation, result
 * code, cookie Bundle and parsed friends chain.
 */
package com.sec.android.app.sns3.svc.sp.instagram.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.instagram.response.SnsInResponseFriends;

public interface ISnsInReqCbFriends {

	public boolean onReqRespond(int requestId, boolean isSucceed, int operation, int resultCode,
			Bundle cookie, SnsInResponseFriends response);

}

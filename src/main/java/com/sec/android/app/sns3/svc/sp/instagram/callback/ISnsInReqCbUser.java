/*
 * Callback for a user request; it receives the request id, success flag, operation, result code,
 * cookie Bundle and parsed user.
 */
package com.sec.android.app.sns3.svc.sp.instagram.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.instagram.response.SnsInResponseUser;

public interface ISnsInReqCbUser {

	public boolean onReqRespond(int requestId, boolean isSucceed, int operation, int resultCode,
			Bundle cookie, SnsInResponseUser response);

}

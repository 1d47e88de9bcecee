/*
 * Callback for a profile request; it receives the request id, success flag, operation, result
 * code, cookie Bundle and parsed profile.
 */
package com.sec.android.app.sns3.svc.sp.instagram.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.instagram.response.SnsInResponseProfile;

public interface ISnsInReqCbProfile {

	public boolean onReqRespond(int requestId, boolean isSucceed, int operation, int resultCode,
			Bundle cookie, SnsInResponseProfile response);

}

/*
 * Callback for a feed request; it receives the request id, success flag, operation, result code,
 * cookie Bundle and parsed feed list.
 */
package com.sec.android.app.sns3.svc.sp.instagram.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.instagram.response.SnsInResponseFeedList;

public interface ISnsInReqCbFeed {

	public boolean onReqRespond(int requestId, boolean isSucceed, int operation, int resultCode,
			Bundle cookie, SnsInResponseFeedList response);

}

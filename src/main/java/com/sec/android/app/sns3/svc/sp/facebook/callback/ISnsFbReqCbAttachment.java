/*
 * Callback through which an attachment request delivers success, HTTP status, error code, failure
 * reason and the parsed attachment chain.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseAttachment;

public interface ISnsFbReqCbAttachment {

	public boolean onReqRespond(int reqID, boolean bSuccess, int httpStatus,
			int errorCode, Bundle reason, SnsFbResponseAttachment attachment);

}

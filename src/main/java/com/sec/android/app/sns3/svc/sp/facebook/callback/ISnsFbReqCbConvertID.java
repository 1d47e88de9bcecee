/*
 * Callback through which an ID-conversion request delivers success, HTTP status, error code,
 * failure reason and the parsed IDs.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseConvertID;

public interface ISnsFbReqCbConvertID {

	public boolean onReqRespond(int reqID, boolean bSuccess, int httpStatus,
			int errorCode, Bundle reason, SnsFbResponseConvertID response);
}

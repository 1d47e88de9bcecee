/*
 * Declares one handler receiving a photo-stream request's id, success flag, HTTP and service error
 * codes, a Bundle and the typed result; returns a boolean.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePhotoStream;

/**
 * Request result carrying status, error codes and a typed photo-stream response.
 */
public interface ISnsFbReqCbPhotoStream {
	boolean onReqRespond(int reqId, boolean success, int httpErrorCode,
			int serviceErrorCode, Bundle networkResponse, SnsFbResponsePhotoStream snsFbResponsePhotoStream);
}

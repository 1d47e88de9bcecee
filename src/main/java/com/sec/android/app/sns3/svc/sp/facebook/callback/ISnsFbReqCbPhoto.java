/*
 * A single method takes a photo request's id, success flag, HTTP and service error codes, a Bundle
 * and the typed result, returning a boolean.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePhoto;

/**
 * Request result carrying status, error codes and a typed photo response.
 */
public interface ISnsFbReqCbPhoto {
	boolean onReqRespond(int reqId, boolean success, int httpErrorCode,
			int serviceErrorCode, Bundle networkResponse, SnsFbResponsePhoto snsFbResponsePhoto);
}

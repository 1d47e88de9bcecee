/*
 * One method takes a photos request's id, outcome flag, two error codes, a Bundle and the typed
 * result, and returns a boolean.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePhotos;

/**
 * Request result carrying status, error codes and a typed photos response.
 */
public interface ISnsFbReqCbPhotos {
	boolean onReqRespond(int reqId, boolean success, int httpErrorCode,
			int serviceErrorCode, Bundle networkResponse, SnsFbResponsePhotos snsFbResponsePhotos);
}

/*
 * One method accepts a places request's id, success flag, HTTP and service error codes, a Bundle
 * and the typed result, returning a boolean.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePlaces;

/**
 * Request result carrying status, error codes and a typed places response.
 */
public interface ISnsFbReqCbPlaces {
	boolean onReqRespond(int reqId, boolean success, int httpErrorCode,
			int serviceErrorCode, Bundle networkResponse, SnsFbResponsePlaces snsFbResponsePlaces);
}

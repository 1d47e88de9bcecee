/*
 * Typed callback for a videos request: the implementer receives the request id, a success flag,
 * both error codes, the network Bundle and the parsed videos.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseVideos;

/**
 * Request result carrying status, error codes and a typed videos response.
 */
public interface ISnsFbReqCbVideos {
	boolean onReqRespond(int reqId, boolean success, int httpErrorCode,
			int serviceErrorCode, Bundle networkResponse, SnsFbResponseVideos snsFbResponseVideos);
}

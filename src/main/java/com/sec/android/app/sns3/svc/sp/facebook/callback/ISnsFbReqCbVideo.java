/*
 * Typed callback for a video request: the implementer receives the request id, a success flag,
 * both error codes, the network Bundle and the parsed video.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseVideo;

/**
 * Request result carrying status, error codes and a typed video response.
 */
public interface ISnsFbReqCbVideo {
	boolean onReqRespond(int reqId, boolean success, int httpErrorCode,
			int serviceErrorCode, Bundle networkResponse, SnsFbResponseVideo snsFbResponseVideo);
}

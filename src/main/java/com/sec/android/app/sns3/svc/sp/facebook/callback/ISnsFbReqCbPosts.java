/*
 * Takes the same six values, in the same order, as ISnsFacebookCallbackPosts.onResponse, but as a
 * plain Java call with no binder, returning a boolean.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePosts;

/**
 * Request result carrying status, error codes and a typed posts response.
 */
public interface ISnsFbReqCbPosts {
	boolean onReqRespond(int reqId, boolean success, int httpErrorCode,
			int serviceErrorCode, Bundle networkResponse, SnsFbResponsePosts snsFbResponsePosts);
}

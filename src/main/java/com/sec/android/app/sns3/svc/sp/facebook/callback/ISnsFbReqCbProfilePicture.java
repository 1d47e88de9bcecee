/*
 * Mirrors ISnsFacebookCallbackProfilePicture.onResponse argument for argument, but as a plain Java
 * interface with no binder, and it returns a boolean.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseProfilePicture;

/**
 * Request result carrying status, error codes and a typed profile-picture response.
 */
public interface ISnsFbReqCbProfilePicture {
	boolean onReqRespond(int reqId, boolean success, int httpErrorCode,
			int serviceErrorCode, Bundle networkResponse, SnsFbResponseProfilePicture snsFbResponseProfilePicture);
}

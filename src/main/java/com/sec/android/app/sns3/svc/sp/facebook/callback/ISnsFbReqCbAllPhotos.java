/*
 * Callback for a finished request that receives its id, success flag, HTTP and service error
 * codes, network Bundle and an SnsFbResponseAllPhotos result.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseAllPhotos;

public interface ISnsFbReqCbAllPhotos {
	boolean onReqRespond(int reqId, boolean success, int httpErrorCode,
			int serviceErrorCode, Bundle networkResponse, SnsFbResponseAllPhotos snsFbResponseAllPhotos);
}

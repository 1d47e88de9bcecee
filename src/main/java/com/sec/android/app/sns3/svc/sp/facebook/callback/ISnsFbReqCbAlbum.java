/*
 * Callback for a completed request that gets its id, success flag, HTTP and service error codes,
 * network Bundle and an SnsFbResponseAlbum.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseAlbum;

public interface ISnsFbReqCbAlbum {
	boolean onReqRespond(int reqId, boolean success, int httpErrorCode,
			int serviceErrorCode, Bundle networkResponse, SnsFbResponseAlbum snsFbResponseAlbum);
}

/*
 * A single handler receives a note-ex request's id, outcome flag, HTTP and service error codes, a
 * Bundle and the typed result; returns a boolean.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseNoteEx;

/**
 * Request result carrying status, error codes and a typed note-ex response.
 */
public interface ISnsFbReqCbNoteEx {
	boolean onReqRespond(int reqId, boolean success, int httpErrorCode,
			int serviceErrorCode, Bundle networkResponse, SnsFbResponseNoteEx snsFbResponseNoteEx);
}

/*
 * Declares one method for a scores request: id, outcome flag, two error codes, a Bundle and the
 * typed result, and returns a boolean.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseScores;

/**
 * Request result carrying status, error codes and a typed scores response.
 */
public interface ISnsFbReqCbScores {
	boolean onReqRespond(int reqId, boolean success, int httpErrorCode,
			int serviceErrorCode, Bundle networkResponse, SnsFbResponseScores snsFbResponseScores);
}

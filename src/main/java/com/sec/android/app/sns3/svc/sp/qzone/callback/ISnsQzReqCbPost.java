/*
 * Reports a single-post request's outcome: request ID, success, HTTP status, error code, reason
 * bundle and parsed post.
 */
package com.sec.android.app.sns3.svc.sp.qzone.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.qzone.response.SnsQzResponsePost;

public interface ISnsQzReqCbPost {

    boolean onReqRespond(int reqId, boolean success, int httpStatus, int errorCode, Bundle reason, SnsQzResponsePost response);

}

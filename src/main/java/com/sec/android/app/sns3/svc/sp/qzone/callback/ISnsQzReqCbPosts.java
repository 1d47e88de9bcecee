/*
 * Reports a post-list request's outcome: request ID, success, HTTP status, error code, reason
 * bundle and parsed post list.
 */
package com.sec.android.app.sns3.svc.sp.qzone.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.qzone.response.SnsQzResponsePosts;

public interface ISnsQzReqCbPosts {

    boolean onReqRespond(int reqId, boolean success, int httpStatus, int errorCode, Bundle reason, SnsQzResponsePosts response);

}

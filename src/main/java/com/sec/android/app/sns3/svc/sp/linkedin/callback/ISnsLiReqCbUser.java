/*
 * Callback for a user request's outcome: request id, success flag, error and status codes, headers
 * and parsed user.
 */
package com.sec.android.app.sns3.svc.sp.linkedin.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseUser;

public interface ISnsLiReqCbUser {

    public boolean onReqRespond(int id, boolean isSuccess, int errorCode, int statusCode, Bundle headers,
            SnsLiResponseUser data);
}

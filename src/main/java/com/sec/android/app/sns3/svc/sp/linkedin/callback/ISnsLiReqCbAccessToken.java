/*
 * Callback for an access-token request's outcome: request id, success flag, error and status
 * codes, headers and parsed token.
 */
package com.sec.android.app.sns3.svc.sp.linkedin.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseAccessToken;

public interface ISnsLiReqCbAccessToken {

    public boolean onReqRespond(int id, boolean isSuccess, int errorCode, int statusCode, Bundle headers,
            SnsLiResponseAccessToken data);
}

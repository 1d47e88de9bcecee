/*
 * Callback for a profile request's outcome: request id, success flag, error and status codes,
 * headers and parsed profile.
 */
package com.sec.android.app.sns3.svc.sp.linkedin.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseProfile;

public interface ISnsLiReqCbProfile {

    public boolean onReqRespond(int id, boolean isSuccess, int errorCode, int statusCode, Bundle headers,
            SnsLiResponseProfile data);
}

/*
 * Callback for a people-lookup request's outcome: request id, success flag, error and status
 * codes, headers and parsed people.
 */
package com.sec.android.app.sns3.svc.sp.linkedin.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponsePeopleLookUp;

public interface ISnsLiReqCbPeopleLookUp {

    public boolean onReqRespond(int id, boolean isSuccess, int errorCode, int statusCode, Bundle headers,
            SnsLiResponsePeopleLookUp data);
}

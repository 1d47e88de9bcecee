/*
 * Callback for an updates request's outcome: request id, success flag, error and status codes,
 * headers and parsed updates.
 */
package com.sec.android.app.sns3.svc.sp.linkedin.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseUpdates;

public interface ISnsLiReqCbUpdates {

    public boolean onReqRespond(int id, boolean isSuccess, int errorCode, int statusCode, Bundle headers,
            SnsLiResponseUpdates data);
}

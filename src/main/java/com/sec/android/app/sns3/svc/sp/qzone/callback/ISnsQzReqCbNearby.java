/*
 * Callback that receives a request's transaction number, outcome, type codes, error details and
 * parsed nearby response.
 */
package com.sec.android.app.sns3.svc.sp.qzone.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.qzone.response.SnsQzResponseNearby;

public interface ISnsQzReqCbNearby {
    boolean onReqRespond(int transNo, boolean result, int responseType, int reqType, Bundle errInfo, SnsQzResponseNearby response);
}

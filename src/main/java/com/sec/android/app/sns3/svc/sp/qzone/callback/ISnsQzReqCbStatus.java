/*
 * Callback that receives a request's transaction number, outcome, type codes, error details and
 * parsed status response.
 */
package com.sec.android.app.sns3.svc.sp.qzone.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.qzone.response.SnsQzResponseStatus;

public interface ISnsQzReqCbStatus {
    boolean onReqRespond(int transNo, boolean result, int responseType, int reqType, Bundle errInfo, SnsQzResponseStatus response);
}

/*
 * Callback that receives a request's transaction number, outcome, type codes, error details and
 * parsed birthday response.
 */
package com.sec.android.app.sns3.svc.sp.qzone.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.qzone.response.SnsQzResponseBirthday;

public interface ISnsQzReqCbBirthday {
    boolean onReqRespond(int transNo, boolean result, int responseType, int reqType, Bundle errInfo, SnsQzResponseBirthday response);
}

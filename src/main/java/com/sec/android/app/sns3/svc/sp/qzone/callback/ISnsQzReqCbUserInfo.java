/*
 * Callback that receives a request's transaction number, outcome, type codes, error details and
 * parsed user-info response.
 */
package com.sec.android.app.sns3.svc.sp.qzone.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.qzone.response.SnsQzResponseUserInfo;

public interface ISnsQzReqCbUserInfo {
    boolean onReqRespond(int transNo, boolean result, int responseType, int reqType, Bundle errInfo, SnsQzResponseUserInfo response);
}

/*
 * Callback that receives a request's transaction number, success flag, type codes, error details
 * and generic response.
 */
package com.sec.android.app.sns3.svc.sp.qzone.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public interface ISnsQzReqCb {
    boolean onReqRespond(int transNo, boolean result, int responseType, int reqType, Bundle errInfo, SnsSpResponse response);
}

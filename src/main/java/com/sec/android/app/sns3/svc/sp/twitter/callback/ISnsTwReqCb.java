/*
 * Callback signature that receives a request's command id, success flag, result and HTTP codes,
 * client Bundle and generic SnsSpResponse.
 */
package com.sec.android.app.sns3.svc.sp.twitter.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

public interface ISnsTwReqCb {
    boolean onReqRespond(int cmdId, boolean beSuccess, int resultCode, int resultCodeOfHttp,
            Bundle mClientData, SnsSpResponse respond);
}

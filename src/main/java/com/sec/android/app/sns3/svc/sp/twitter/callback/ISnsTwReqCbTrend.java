/*
 * Callback signature that receives a request's outcome codes and client Bundle with a parsed
 * SnsTwResponseTrend.
 */
package com.sec.android.app.sns3.svc.sp.twitter.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseTrend;

public interface ISnsTwReqCbTrend {
    boolean onReqRespond(int cmdId, boolean beSuccess, int resultCode, int resultCodeOfHttp,
            Bundle mClientData, SnsTwResponseTrend respond);
}

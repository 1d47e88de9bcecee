/*
 * Callback signature that receives a request's outcome codes and client Bundle with a parsed
 * SnsTwResponseGeo.
 */
package com.sec.android.app.sns3.svc.sp.twitter.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseGeo;

public interface ISnsTwReqCbGeo {
    boolean onReqRespond(int cmdId, boolean beSuccess, int resultCode, int resultCodeOfHttp,
            Bundle mClientData, SnsTwResponseGeo respond);
}

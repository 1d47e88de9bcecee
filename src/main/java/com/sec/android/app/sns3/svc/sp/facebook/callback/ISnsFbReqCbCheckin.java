/*
 * Callback for a finished request that gets its id, success flag, HTTP and service error codes,
 * network Bundle and an SnsFbResponseCheckin result.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseCheckin;

public interface ISnsFbReqCbCheckin {
    boolean onReqRespond(int reqId, boolean success, int httpErrorCode,
            int serviceErrorCode, Bundle networkResponse, SnsFbResponseCheckin snsFbResponseCheckin);
}

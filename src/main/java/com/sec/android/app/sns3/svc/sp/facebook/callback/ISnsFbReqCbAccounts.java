/*
 * Callback for a completed request that receives its id, success flag, error codes, network Bundle
 * and an SnsFbResponseAccounts result, and returns a boolean.
 */
package com.sec.android.app.sns3.svc.sp.facebook.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseAccounts;

public interface ISnsFbReqCbAccounts {
    boolean onReqRespond(int reqId, boolean success, int httpErrorCode,
            int serviceErrorCode, Bundle networkResponse, SnsFbResponseAccounts snsFbResponseAccounts);
}

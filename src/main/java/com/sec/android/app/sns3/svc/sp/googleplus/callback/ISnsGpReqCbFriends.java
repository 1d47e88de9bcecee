/*
 * Callback for a friends request, handed the request id, success flag, provider, request type,
 * bundle and parsed friends result.
 */
package com.sec.android.app.sns3.svc.sp.googleplus.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.googleplus.response.SnsGpResponseFriends;

public interface ISnsGpReqCbFriends {
    public boolean onReqRespond(int requestId, boolean success, int serviceProvider,
            int reqType, Bundle bundle, SnsGpResponseFriends response);
}

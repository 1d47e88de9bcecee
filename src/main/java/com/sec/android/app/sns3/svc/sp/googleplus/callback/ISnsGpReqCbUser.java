/*
 * Callback for a user request, handed the request id, success flag, provider, request type, bundle
 * and the parsed user.
 */
package com.sec.android.app.sns3.svc.sp.googleplus.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.googleplus.response.SnsGpResponseUser;

public interface ISnsGpReqCbUser {
    public boolean onReqRespond(int requestId, boolean success, int serviceProvider,
            int reqType, Bundle bunlde, SnsGpResponseUser response);
}

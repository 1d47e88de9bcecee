/*
 * Callback for a nearby search request, handed the request id, success flag, provider, request
 * type, bundle and parsed search result.
 */
package com.sec.android.app.sns3.svc.sp.googleplus.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.googleplus.response.SnsGpResponseNearby;

public interface ISnsGpReqCbNearby {
    public boolean onReqRespond(int requestId, boolean success, int serviceProvider,
            int reqType, Bundle bundle, SnsGpResponseNearby response);
}

/*
 * Callback for a feed request, handed the request id, success flag, provider, request type, bundle
 * and parsed feed.
 */
package com.sec.android.app.sns3.svc.sp.googleplus.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.googleplus.response.SnsGpResponseFeed;

public interface ISnsGpReqCbFeed {
    public boolean onReqRespond(int requestId, boolean success, int serviceProvider,
            int reqType, Bundle bundle, SnsGpResponseFeed response);
}

/*
 * Callback for a profile request, handed the request id, success flag, provider, request type,
 * bundle and the parsed profile.
 */
package com.sec.android.app.sns3.svc.sp.googleplus.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.googleplus.response.SnsGpResponseProfile;

public interface ISnsGpReqCbProfile {
    public boolean onReqRespond(int requestId, boolean success, int serviceProvider,
            int reqType, Bundle bundle, SnsGpResponseProfile response);
}

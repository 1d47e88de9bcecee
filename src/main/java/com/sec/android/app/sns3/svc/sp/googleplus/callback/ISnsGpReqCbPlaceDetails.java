/*
 * Callback for a place details request, handed the request id, success flag, provider, request
 * type, input bundle and one parsed place.
 */
package com.sec.android.app.sns3.svc.sp.googleplus.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.googleplus.response.SnsGpResponseNearbyItem;

public interface ISnsGpReqCbPlaceDetails {
    public boolean onReqRespond(int requestId, boolean success, int serviceProvider,
            int reqType, Bundle inputBundle, SnsGpResponseNearbyItem place);
}

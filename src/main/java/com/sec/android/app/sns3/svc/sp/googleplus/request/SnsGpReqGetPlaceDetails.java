/*
 * Requests the details of one place and reports them through onReqRespond. compose builds a GET
 * whose URL holds the API key and the caller's Bundle entries. parse turns the reply body into a
 * response, and respond casts that response to SnsGpResponseNearbyItem and passes it to the
 * callback with the result's status fields.
 */
package com.sec.android.app.sns3.svc.sp.googleplus.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.http.SnsHttpRequest;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.googleplus.SnsGooglePlus;
import com.sec.android.app.sns3.svc.sp.googleplus.callback.ISnsGpReqCbPlaceDetails;
import com.sec.android.app.sns3.svc.sp.googleplus.parser.SnsGpParserNearby;
import com.sec.android.app.sns3.svc.sp.googleplus.response.SnsGpResponseNearbyItem;

/**
 * Gets the details of one place through the Places web service: details/json?key&reference.
 */
public abstract class SnsGpReqGetPlaceDetails extends SnsGpReqBase implements ISnsGpReqCbPlaceDetails {

    private Bundle mParams;

    public SnsGpReqGetPlaceDetails(SnsSvcMgr svcMgr, Bundle params) {
        // This request is sent without user authorisation: compose adds the API key but no access
        // token.
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL_WITHOUT_AUTH);
        mParams = params;
    }

    @Override
    protected SnsHttpRequest compose() {
        // The API key is the first query parameter. The Bundle entries, such as the place
        // reference, are handed to appendParams together with this URL.
        String url = appendParams(PLACE_URL + "details/json?key=" + SnsGooglePlus.API_KEY, mParams);
        return new SnsHttpRequest(mReqID, "GET", url, null, null);
    }

    @Override
    protected SnsSpResponse parse(String content) {
        Log.secV("SNS", "GooglePlus SnsGpReqGetPlaceDetails response");
        SnsSpResponse response = super.parse(content);
        // The place-details parser runs only when the base parse yields null; a non-null base
        // result is returned as it is.
        if (response == null) {
            response = SnsGpParserNearby.parsePlaceDetails(content);
        }
        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        // The cast needs the stored response to be null or a SnsGpResponseNearbyItem; a null
        // passes through unchanged.
        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(), result.getErrorCode(),
                result.getReason(), (SnsGpResponseNearbyItem) result.getResponse());
        // Always returns true, whether or not the request succeeded.
        return true;
    }
}

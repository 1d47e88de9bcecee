/*
 * Builds a Places web-service GET from the caller's Bundle, parses the reply and hands it to
 * onReqRespond through ISnsGpReqCbNearby. It runs in the category without auth, and the URL
 * carries only the API key, not the user's access token.
 */
package com.sec.android.app.sns3.svc.sp.googleplus.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.http.SnsHttpRequest;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.googleplus.SnsGooglePlusParamKey;
import com.sec.android.app.sns3.svc.sp.googleplus.SnsGpService;
import com.sec.android.app.sns3.svc.sp.googleplus.SnsGooglePlus;
import com.sec.android.app.sns3.svc.sp.googleplus.callback.ISnsGpReqCbNearby;
import com.sec.android.app.sns3.svc.sp.googleplus.parser.SnsGpParserNearby;
import com.sec.android.app.sns3.svc.sp.googleplus.response.SnsGpResponseNearby;

/**
 * Searches places through the Places web service: {searchType}/json?key, with latitude and
 * longitude sent as location=lat,lng and every other parameter (query, radius, keyword, ...) as it is.
 */
public abstract class SnsGpReqGetNearby extends SnsGpReqBase implements ISnsGpReqCbNearby {

    private Bundle mParams;

    public SnsGpReqGetNearby(SnsSvcMgr svcMgr, Bundle params) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL_WITHOUT_AUTH);
        mParams = params;
    }

    @Override
    protected SnsHttpRequest compose() {
        // mParams must not be null, since it is read here without a check. The search type
        // supplies the path segment.
        String url = PLACE_URL + mParams.getString(SnsGpService.KEY_SEARCH_TYPE) + "/json?key=" + SnsGooglePlus.API_KEY;
        // location is added only when both coordinates are present, and the values are written as
        // they are, not URL-encoded. Example: latitude 37.5 and longitude 127.0 give
        // "&location=37.5,127.0".
        if (mParams.containsKey(SnsGooglePlusParamKey.LATITUDE) && mParams.containsKey(SnsGooglePlusParamKey.LONGITUDE)) {
            url += "&location=" + mParams.get(SnsGooglePlusParamKey.LATITUDE) + "," + mParams.get(SnsGooglePlusParamKey.LONGITUDE);
        }
        // The search type and the two coordinates are skipped because they are already in the URL.
        // Every other key, such as radius or query, is appended and encoded.
        url = appendParams(url, mParams, SnsGpService.KEY_SEARCH_TYPE, SnsGooglePlusParamKey.LATITUDE, SnsGooglePlusParamKey.LONGITUDE);
        return new SnsHttpRequest(mReqID, "GET", url, null, null);
    }

    @Override
    protected SnsSpResponse parse(String content) {
        Log.secV("SNS", "GooglePlus SnsGpReqGetNearby response");
        // Error objects in the body become SnsSpResponseError first; otherwise SnsGpParserNearby
        // reads the body.
        SnsSpResponse response = super.parse(content);
        if (response == null) {
            response = SnsGpParserNearby.parse(content);
        }
        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(), result.getErrorCode(),
                result.getReason(), (SnsGpResponseNearby) result.getResponse());
        return true;
    }
}

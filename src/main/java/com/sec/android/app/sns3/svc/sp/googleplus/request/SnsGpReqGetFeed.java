/*
 * Builds the GET for a user's public activity feed, parses the reply and hands the outcome to
 * onReqRespond, which a concrete subclass supplies through ISnsGpReqCbFeed.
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
import com.sec.android.app.sns3.svc.sp.googleplus.callback.ISnsGpReqCbFeed;
import com.sec.android.app.sns3.svc.sp.googleplus.parser.SnsGpParserFeed;
import com.sec.android.app.sns3.svc.sp.googleplus.response.SnsGpResponseFeed;

/**
 * Gets the public posts of a user: people/{id}/activities/public?key&access_token, plus the
 * parameters given (maxResults, orderBy).
 */
public abstract class SnsGpReqGetFeed extends SnsGpReqBase implements ISnsGpReqCbFeed {

    private String mUserID;

    private Bundle mParams;

    public SnsGpReqGetFeed(SnsSvcMgr svcMgr, String userID, Bundle params) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mUserID = userID;
        mParams = params;
    }

    @Override
    protected SnsHttpRequest compose() {
        // Order matters: the user id goes into the base URL first, then the key and token, and the
        // caller's params come last, each after '&'. A null userID leaves "people/me" in place,
        // and a null mParams adds nothing.
        String url = appendParams(forUser(SnsGooglePlus.REST_URL_FEED, mUserID) + SnsGooglePlus.API_KEY
                + "&access_token=" + getAccessToken(), mParams);
        return new SnsHttpRequest(mReqID, "GET", url, null, null);
    }

    @Override
    protected SnsSpResponse parse(String content) {
        Log.secV("SNS", "GooglePlus SnsGpReqGetFeed response");
        // An error body becomes an SnsSpResponseError here, and only a body without one reaches
        // SnsGpParserFeed.
        SnsSpResponse response = super.parse(content);
        if (response == null) {
            response = SnsGpParserFeed.parse(content);
        }
        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        // Passes the request id along with the success flag, HTTP status, error code and reason
        // from the result, so the callback can tell which request it answers.
        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(), result.getErrorCode(),
                result.getReason(), (SnsGpResponseFeed) result.getResponse());
        return true;
    }
}

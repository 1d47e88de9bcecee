/*
 * Builds the GET for the people in a user's circles, parses the reply and hands the outcome to
 * onReqRespond, which a concrete subclass supplies through ISnsGpReqCbFriends.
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
import com.sec.android.app.sns3.svc.sp.googleplus.callback.ISnsGpReqCbFriends;
import com.sec.android.app.sns3.svc.sp.googleplus.parser.SnsGpParserFriends;
import com.sec.android.app.sns3.svc.sp.googleplus.response.SnsGpResponseFriends;

/**
 * Gets the people a user has in circles: people/{id}/people/visible?access_token.
 */
public abstract class SnsGpReqGetFriends extends SnsGpReqBase implements ISnsGpReqCbFriends {

    private String mUserID;

    private Bundle mParams;

    public SnsGpReqGetFriends(SnsSvcMgr svcMgr, String userID, Bundle params) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mUserID = userID;
        mParams = params;
    }

    @Override
    protected SnsHttpRequest compose() {
        // Unlike the feed request, mUserID is concatenated into the path as given, with no forUser
        // step and no fallback to "me". The caller's params follow the token, each added after
        // '&'.
        String url = appendParams(SnsGooglePlus.REST_URL + "people/" + mUserID
                + "/people/visible?access_token=" + getAccessToken(), mParams);
        return new SnsHttpRequest(mReqID, "GET", url, null, null);
    }

    @Override
    protected SnsSpResponse parse(String content) {
        Log.secV("SNS", "GooglePlus SnsGpReqGetFriends response");
        // Error bodies stop here as SnsSpResponseError, so SnsGpParserFriends sees only bodies
        // without an "error" object.
        SnsSpResponse response = super.parse(content);
        if (response == null) {
            response = SnsGpParserFriends.parse(content);
        }
        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        // Reports the request id together with the outcome fields of the result, so the callback
        // can tell which request it answers.
        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(), result.getErrorCode(),
                result.getReason(), (SnsGpResponseFriends) result.getResponse());
        return true;
    }
}

/*
 * Fetches a user's profile and passes it to onReqRespond. compose builds a GET on the profile URL
 * for mUserID, adding the access token and the extra Bundle entries. parse keeps a non-null
 * base-parse result and otherwise runs the profile parser, and respond casts the response to
 * SnsGpResponseProfile for the callback.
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
import com.sec.android.app.sns3.svc.sp.googleplus.callback.ISnsGpReqCbProfile;
import com.sec.android.app.sns3.svc.sp.googleplus.parser.SnsGpParserProfile;
import com.sec.android.app.sns3.svc.sp.googleplus.response.SnsGpResponseProfile;

/**
 * Gets the profile of a user (name, birthday, image, places lived, e-mail, work):
 * people/{id}?fields=...&access_token, plus any extra parameters.
 */
public abstract class SnsGpReqGetProfile extends SnsGpReqBase implements ISnsGpReqCbProfile {

    private String mUserID;

    private Bundle mParams;

    public SnsGpReqGetProfile(SnsSvcMgr svcMgr, String userID, Bundle params) {
        // Unlike the place-details request, this one runs in the authenticated category, and
        // compose adds the access token.
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mUserID = userID;
        mParams = params;
    }

    @Override
    protected SnsHttpRequest compose() {
        // The token string is joined to the user URL first, and only that combined string goes to
        // appendParams with the entries from mParams.
        String url = appendParams(forUser(SnsGooglePlus.REST_URL_PROFILE, mUserID) + getAccessToken(), mParams);
        return new SnsHttpRequest(mReqID, "GET", url, null, null);
    }

    @Override
    protected SnsSpResponse parse(String content) {
        Log.secV("SNS", "GooglePlus SnsGpReqGetProfile response");
        SnsSpResponse response = super.parse(content);
        // The profile parser runs only when the base parse yields null.
        if (response == null) {
            response = SnsGpParserProfile.parse(content);
        }
        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        // The cast needs the response to be null or a SnsGpResponseProfile. The method returns
        // true for failures as well as successes.
        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(), result.getErrorCode(),
                result.getReason(), (SnsGpResponseProfile) result.getResponse());
        return true;
    }
}

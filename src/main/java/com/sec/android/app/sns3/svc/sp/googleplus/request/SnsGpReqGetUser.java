/*
 * Fetches a user's id and display name and passes them to onReqRespond. compose builds a GET on
 * the people URL for mUserID with the access token. parse prefers a non-null base-parse result
 * over the user parser, and respond casts the response to SnsGpResponseUser for the callback.
 */
package com.sec.android.app.sns3.svc.sp.googleplus.request;

import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.http.SnsHttpRequest;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.googleplus.SnsGooglePlus;
import com.sec.android.app.sns3.svc.sp.googleplus.callback.ISnsGpReqCbUser;
import com.sec.android.app.sns3.svc.sp.googleplus.parser.SnsGpParserUser;
import com.sec.android.app.sns3.svc.sp.googleplus.response.SnsGpResponseUser;

/**
 * Gets the id and display name of a user ("me" is the signed-in user): people/{id}?access_token.
 */
public abstract class SnsGpReqGetUser extends SnsGpReqBase implements ISnsGpReqCbUser {

    private String mUserID;

    public SnsGpReqGetUser(SnsSvcMgr svcMgr, String userID) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        // The id is kept exactly as given and handed to forUser in compose.
        mUserID = userID;
    }

    @Override
    protected SnsHttpRequest compose() {
        // There is no appendParams step here: this request carries only the user and the token,
        // with no extra parameters.
        String url = forUser(SnsGooglePlus.REST_URL_PEOPLE, mUserID) + getAccessToken();
        return new SnsHttpRequest(mReqID, "GET", url, null, null);
    }

    @Override
    protected SnsSpResponse parse(String content) {
        Log.secV("SNS", "GooglePlus SnsGpReqGetUser response");
        SnsSpResponse response = super.parse(content);
        if (response == null) {
            response = SnsGpParserUser.parse(content);
        }
        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        // The cast needs the response to be null or a SnsGpResponseUser. The method returns true
        // on success and failure alike.
        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(), result.getErrorCode(),
                result.getReason(), (SnsGpResponseUser) result.getResponse());
        return true;
    }
}

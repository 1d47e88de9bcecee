/*
 * Builds a GET request for one Foursquare user's profile and passes the parsed user to the
 * callback. The constructor stores the user id, and compose() formats it together with the current
 * access token and API version into REST_URL_PEOPLE. parse() prefers the base-class result,
 * otherwise it uses the user parser.
 */
package com.sec.android.app.sns3.svc.sp.foursquare.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.http.SnsHttpRequest;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.foursquare.SnsFsToken;
import com.sec.android.app.sns3.svc.sp.foursquare.callback.ISnsFsReqCbUser;
import com.sec.android.app.sns3.svc.sp.foursquare.parser.SnsFsParserUser;
import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseUser;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/**
 *  This class is responsible for composing Foursquare People request and
 *  parsing response.
 *
 */
public abstract class SnsFsReqGetUser extends SnsFsReqBase implements ISnsFsReqCbUser {

    private String mUserID = null;

    // users/<user id>?oauth_token=<token>&v=<api version>
    public static final String REST_URL_PEOPLE = "https://api.foursquare.com/v2/users/%1$s?oauth_token=%2$s&v=%3$s";

    /**
     * Constructor
     *
     * @param svcMgr A SnsSvcMgr instance.
     * @param reqUserID Id of the requested user, or null for the signed-in user
     */
    public SnsFsReqGetUser(SnsSvcMgr svcMgr, String reqUserID) {
        // Unlike the venue requests, this uses the normal category, and compose() has no path
        // without a token.
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        // "self" is the default path segment whenever no id is given.
        mUserID = "self";
        if (reqUserID != null) {
            mUserID = reqUserID;
        }
    }

    @Override
    protected SnsHttpRequest compose() {
        String url = null;

        // getAccessToken() is called on the result directly, so compose() expects a stored token.
        SnsFsToken token = (SnsFsToken) mSvcMgr.getTokenMgr().getToken("foursquare");

        // With mUserID "self" and token "abc", this gives ".../users/self?oauth_token=abc&v=" plus
        // the version; the id is inserted without URL encoding.
        url = String.format(REST_URL_PEOPLE, mUserID,
                SnsUtil.encodeUrl(token.getAccessToken()),
                "20140731");

        return new SnsHttpRequest(mReqID, "GET", url, null, null);
    }

    @Override
    protected SnsSpResponse parse(String typedString) {
        Log.secV("SNS", "Foursquare  SnsFsReqGetUser response SUCCESS!!");
        SnsSpResponse response = super.parse(typedString);
        if (response == null) {
            response = SnsFsParserUser.parse(typedString);
        }
        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        onReqRespond(this.mReqID, result.isSuccess(), result.getHttpstatus(), result.getErrorCode(),
                result.getReason(), (SnsFsResponseUser) result.getResponse());
        // Returns true after the callback whatever the result was.
        return true;
    }
}

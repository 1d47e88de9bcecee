/*
 * Sends a Graph API GET for a user object and hands the result back through onReqRespond. compose
 * builds the URL from the user ID and the stored facebook token, parse turns the reply body into a
 * user response, and respond passes the stored result on. No fields parameter is sent, so the
 * reply holds whatever the endpoint returns by default.
 */
package com.sec.android.app.sns3.svc.sp.facebook.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.http.SnsHttpRequest;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.facebook.SnsFbToken;
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbUser;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserUser;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseUser;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsFbReqGetUser extends SnsFbReqBase implements ISnsFbReqCbUser {

    private String mUserID;

    public SnsFbReqGetUser(SnsSvcMgr svcMgr, String userID) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mUserID = userID;
    }

    @Override
    protected SnsHttpRequest compose() {
        SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken(
                "facebook");

        String method = "GET";
        Bundle header = null;
        Bundle body = null;
        String url;

        // Example: user ID 100 gives .../v2.1/100?access_token=<encoded token>&expires_in=<encoded
        // expiry>; the ID is not encoded.
        url = "https://graph.facebook.com/v2.1/" + mUserID + "?access_token="
                + SnsUtil.encodeUrl(token.getAccessToken()) + "&expires_in="
                + SnsUtil.encodeUrl(token.getExpires());

        return new SnsHttpRequest(mReqID, method, url, header, body);
    }

    @Override
    protected SnsSpResponse parse(String responseBody) {
        Log.secV("SNS", "Facebook  SnsFbReqGetUser response SUCCESS!!");
        // A non-null result from the base parse is returned unchanged; SnsFbParserUser runs only
        // when the base returns null.
        SnsSpResponse parsedResponse = super.parse(responseBody);
        if (parsedResponse == null) {
            parsedResponse = SnsFbParserUser.parse(responseBody);
        }
        return parsedResponse;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        // Casts the stored response to SnsFbResponseUser and returns true regardless of the
        // outcome.
        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
                result.getErrorCode(), result.getReason(),
                (SnsFbResponseUser) result.getResponse());
        return true;
    }
}

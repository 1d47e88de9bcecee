/*
 * Requests a user's family list through the family edge of the Facebook Graph API. compose joins
 * the user ID and the current token's parameters into a GET URL. parse gives the reply to the base
 * class first, then to SnsFbParserFamily. respond reports the outcome to onReqRespond, taking the
 * request ID from the result.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbFamily;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserFamily;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseFamily;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/**
 * Request class for getting a user's family informations
 */
public abstract class SnsFbReqGetFamily extends SnsFbReqBase implements ISnsFbReqCbFamily {

    /**
     * User ID inserted as given as the path segment before the family edge.
     */
    private String mUserID;

    /**
     * @param svcMgr
     *            [in] Service manager.
     * @param userID
     *            [in] user ID
     */
    public SnsFbReqGetFamily(SnsSvcMgr svcMgr, String userID) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mUserID = userID;
    }

    /**
     * For user 55 the URL path is /v2.1/55/family, followed by ?access_token= and the encoded
     * token, then &expires_in= and the encoded expiry. The token is read when the request is
     * composed, not when it is constructed.
     */
    @Override
    protected SnsHttpRequest compose() {
        SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken("facebook");
        String method = "GET";
        Bundle headers = null;
        Bundle body = null;
        String url = "https://graph.facebook.com/v2.1/" + mUserID + "/"
                + "family" + "?" + "access_token" + "="
                + SnsUtil.encodeUrl(token.getAccessToken()) + "&"
                + "expires_in" + "="
                + SnsUtil.encodeUrl(token.getExpires());
        return new SnsHttpRequest(mReqID, method, url, headers, body);
    }

    /**
     * SnsFbParserFamily runs only when the base parse returns null. Any non-null base result is
     * returned directly.
     */
    @Override
    protected SnsSpResponse parse(String respond) {
        Log.secV("SNS",
                "Facebook  SnsFbReqGetCheckin response SUCCESS!!");
        SnsSpResponse response = super.parse(respond);
        if(response == null) {
            response = SnsFbParserFamily.parse(respond);
        }
        return response;
    }

    /**
     * Passes result.getReqID() and the result fields to onReqRespond, with the response cast to
     * SnsFbResponseFamily. It always returns true.
     */
    @Override
    protected boolean respond(SnsRequestResult result) {
        onReqRespond(result.getReqID(), result.isSuccess(), result.getHttpstatus(),
                result.getErrorCode(), result.getReason(),
                (SnsFbResponseFamily) result.getResponse());
        return true;
    }
}

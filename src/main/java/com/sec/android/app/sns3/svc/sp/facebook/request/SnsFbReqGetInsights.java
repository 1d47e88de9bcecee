/*
 * Requests insights for one id with a GET request, using either a caller-supplied access token or
 * the stored "facebook" token. It then parses the reply into an insights response and hands that
 * to the subclass callback. compose resolves the token, builds the URL with the stored expiry and
 * returns the request. parse falls back to the insights parser when the base class parse yields
 * null. respond forwards the result under this request's own mReqID.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbInsights;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserInsights;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseInsights;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsFbReqGetInsights extends SnsFbReqBase implements ISnsFbReqCbInsights {

    private String mUserID; 
    /**
     * Access token supplied by the caller; null means the stored token is used, and compose
     * overwrites the field with that token.
     */
    private String mAccessToken;

    public SnsFbReqGetInsights(SnsSvcMgr svcMgr, final String userID, final String accessToken) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mUserID = userID;
        mAccessToken = accessToken;
    }

    @Override
    protected SnsHttpRequest compose() {

        // The stored token is fetched even when a caller token is set, because its expiry is
        // always added to the URL.
        SnsFbToken token = (SnsFbToken)mSvcMgr.getTokenMgr().getToken("facebook");
        final String method = "GET";
        final Bundle header = null;
        final Bundle body = null;
      
        // Fall back to the stored token when no access token was supplied
        if(mAccessToken == null){
            // Writing into the field means later compose calls on this instance reuse this token
            // instead of reading the stored one again.
            mAccessToken = token.getAccessToken();
        }

        // Whichever token was chosen is encoded into the query, paired with the stored token's
        // expiry.
        String url = "https://graph.facebook.com/v2.1/" + mUserID + "/insights?access_token="
                   + SnsUtil.encodeUrl(mAccessToken) + "&expires_in="
                   + SnsUtil.encodeUrl(token.getExpires());
      
        return new SnsHttpRequest (mReqID, method, url, header, body);
    }

    @Override
    protected SnsSpResponse parse(String response) {
        Log.secV("SNS","Facebook  SnsFbReqGetInsights response SUCCESS!!");
        // A null base result leads to the insights parser; anything else is returned as is.
        SnsSpResponse parsed_response = super.parse(response);

        if(parsed_response == null){
           parsed_response = SnsFbParserInsights.parse(response);
        }

        return parsed_response;
    }

    @Override
    protected boolean respond(SnsRequestResult result){
        // Reports this request's own id, and returns true once the callback has run.
        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
                     result.getErrorCode(), result.getReason(),
                     (SnsFbResponseInsights)result.getResponse());
        return true;
    }

 }

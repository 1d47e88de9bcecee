/*
 * Fetches basic details of the signed-in member ("~"), including the e-mail address, with one GET.
 * compose() builds the URL from the LinkedIn token, and parse() tries the base error detection
 * before SnsLiParserUser. respond() passes the response cast to SnsLiResponseUser to the callback.
 */
package com.sec.android.app.sns3.svc.sp.linkedin.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.http.SnsHttpRequest;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.linkedin.SnsLiToken;
import com.sec.android.app.sns3.svc.sp.linkedin.callback.ISnsLiReqCbUser;
import com.sec.android.app.sns3.svc.sp.linkedin.parser.SnsLiParserUser;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseUser;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/**
 * SNS service request to get a user's information from LinkedIn.
 */

public abstract class SnsLiReqGetUser extends SnsLiReqBase implements ISnsLiReqCbUser {
    
    /**
     * A smaller selector than the profile request: identity, name, headline and e-mail address
     * only.
     */
    private static final String FIELD_LIST = ":(id,first-name,last-name,headline,formatted-name,email-address)" ;

    /**
     * constructor
     * 
     * @param svcMgr
     * @param userID
     */
    public SnsLiReqGetUser(SnsSvcMgr svcMgr, String userID) {

        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
    }

    @Override
    protected SnsHttpRequest compose() {
    
        String method = null;
        String uri = null;
        Bundle header = null;
        Bundle body = null;
    
        SnsLiToken token = (SnsLiToken)mSvcMgr.getTokenMgr().getToken("linkedin");

        method = "GET";

        // JSON is requested through the format=json query parameter rather than an x-li-format
        // header, so header stays null.
        uri = "https://api.linkedin.com/v1/"+"people"+"/~"
                +FIELD_LIST
                +"?oauth2_access_token="
                +SnsUtil.encodeUrl(token.getAccessToken())
                +"&format=json";
        return new SnsHttpRequest(mReqID, method, uri, header, body);
    }

    @Override
    protected SnsSpResponse parse(String content) {

        Log.secV("SNS", "LinkedIn  SnsLiReqGetUser response SUCCESS!!");

        // Null from the base means the body holds no error object.
        SnsSpResponse response = super.parse(content);
        if (response == null) {
            response = SnsLiParserUser.parse(content);
        }

        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {

        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(), result.getErrorCode(),
                result.getReason(), (SnsLiResponseUser)result.getResponse());
        // Returns true after the callback whatever the result.
        return true;
    }
}

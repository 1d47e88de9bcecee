/*
 * Exchanges a LinkedIn authorization code for an access token by POSTing to the token endpoint
 * with every parameter in the query string and no header or body. parse() runs the base error
 * detection first and falls back to SnsLiParserAccessToken only when that returns null. respond()
 * hands the request ID, the result fields and the response cast to SnsLiResponseAccessToken to the
 * callback interface the subclass implements.
 */
package com.sec.android.app.sns3.svc.sp.linkedin.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.http.SnsHttpRequest;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.linkedin.SnsLiAppIdManager;
import com.sec.android.app.sns3.svc.sp.linkedin.callback.ISnsLiReqCbAccessToken;
import com.sec.android.app.sns3.svc.sp.linkedin.parser.SnsLiParserAccessToken;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseAccessToken;

/**
 * SNS service request to get the access token from LinkedIn.
 */
public abstract class SnsLiReqGetAccessToken extends SnsLiReqBase implements ISnsLiReqCbAccessToken {

    /*REST URL string*/
    //https://www.linkedin.com/uas/{AppId}/accessToken?
    //grant_type=authorization_code&code={CODE}&redirect_uri={RedirectURL}&client_id={AppKey}&client_secret={SecretKey}
    private String mOjbectID;
    /**
     * Set once by the constructor and appended to the URL by compose() without further encoding.
     */
    private String mCode;
    /**
     * constructor
     * 
     * @param svcMgr
     * @param objectID path segment of the access token URL
     * @param code authorization code
     */
    public SnsLiReqGetAccessToken(SnsSvcMgr svcMgr, String objectID, String code) {
        // CATEGORY_AUTH is used for the token exchange, while data requests use CATEGORY_NORMAL.
        super(svcMgr, SnsRequestCategory.CATEGORY_AUTH);
        mOjbectID = objectID;
        mCode = code;
    }

    @Override
    protected SnsHttpRequest compose() {
        String method = null;
        String uri = null;
        Bundle header = null;
        Bundle body = null;

        method = "POST";

        StringBuilder buff = new StringBuilder();

        buff.append("https://www.linkedin.com").append("/").append("uas").append("/")
                .append(mOjbectID).append("/").append("accessToken?")
                .append("grant_type=authorization_code")
                .append("&code=")
                .append(mCode)
                .append("&redirect_uri=")
                .append("http://localhost/success")
                .append("&client_id=")
                .append(SnsLiAppIdManager.getInstance().getAppKey())
                .append("&client_secret=")
                .append(SnsLiAppIdManager.getInstance().getSecretKey());

        uri = buff.toString();

        return new SnsHttpRequest(mReqID, method, uri, header, body);
    }

    @Override
    protected SnsSpResponse parse(String content) {
        // Logged before the content is examined, so it also appears for error bodies.
        Log.secV("SNS", "LinkedIn  SnsLiReqGetAccessToken response SUCCESS!! ");
        SnsSpResponse response = super.parse(content);
        // Null means the base found no error object in the body.
        if (response == null) {
            response = SnsLiParserAccessToken.parse(content);
        }
        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {

        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(), result.getErrorCode(),
                result.getReason(), (SnsLiResponseAccessToken)result.getResponse());

        // Returns true after the callback whatever the result.
        return true;
    }
}

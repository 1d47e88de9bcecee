/*
 * Publishes a post to an object's feed through a POST to the /v2.1/ feed edge, sending the post
 * fields from the caller's Bundle as URL query parameters rather than a body. compose builds the
 * URL with the current token and its expiry, parse defers to the base parse and falls back to the
 * ID parser, and respond forwards the ID response with the result's status fields to onReqRespond.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbID;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserID;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseID;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/**
 * Abstract, so onReqRespond from the ID callback interface is supplied by a subclass or the base
 * class, not here.
 */
public abstract class SnsFbReqPostFeed extends SnsFbReqBase implements ISnsFbReqCbID {
    private String mObjectID;
    private Bundle mBundle;

    public SnsFbReqPostFeed(SnsSvcMgr svcMgr, String objectID, Bundle bundle) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mObjectID = objectID;
        mBundle = bundle;
    }

    @Override
    protected SnsHttpRequest compose() {
        String uri = null;
        SnsHttpRequest snshttprequest = null;

        String method = "POST";
        Bundle header = null;
        Bundle body = null;
        
        SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken("facebook");
        uri = "https://graph.facebook.com/v2.1/" + mObjectID + "/feed?" 
                + SnsUtil.bundle2QueryString(mBundle) + "&access_token=" + SnsUtil.encodeUrl(token.getAccessToken()) 
                + "&expires_in=" + SnsUtil.encodeUrl(token.getExpires());

        snshttprequest = new SnsHttpRequest(mReqID, method, uri, header, body);

        return snshttprequest;
    }

    @Override
    protected SnsSpResponse parse(String contents) {
        Log.secV("SNS", "Facebook  SnsFbReqPostFeed response SUCCESS!!");

        // The ID parser is a fallback only, used when the base parse returns null.
        SnsSpResponse response = super.parse(contents);
        if(response == null){
            response = SnsFbParserID.parse(contents);
        }
        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        // Returns true in every case, including when result.isSuccess() is false.
        onReqRespond(mReqID,result.isSuccess(), result.getHttpstatus(), result.getErrorCode(), 
                result.getReason(),(SnsFbResponseID)result.getResponse());
        return true;
    }

}

/*
 * Creates an event under a Graph API object by POSTing to its /events edge on the unversioned
 * graph.facebook.com path, unlike the comment, feed and like requests, which add /v2.1/. Event
 * fields come from the caller's Bundle and are sent only as URL query parameters, followed by the
 * token and its expiry. The reply takes the same route as the other ID requests: base parse first,
 * ID parser as fallback, then onReqRespond with the ID response.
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

public abstract class SnsFbReqPostEvent extends SnsFbReqBase implements ISnsFbReqCbID {
    private String mObjectID;
    private Bundle mBundle;

    public SnsFbReqPostEvent(SnsSvcMgr svcMgr, String objectID, Bundle bundle) {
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
        uri = "https://graph.facebook.com/" + mObjectID + "/events?" 
                + SnsUtil.bundle2QueryString(mBundle) + "&access_token=" + SnsUtil.encodeUrl(token.getAccessToken()) 
                + "&expires_in=" + SnsUtil.encodeUrl(token.getExpires());

        snshttprequest = new SnsHttpRequest(mReqID, method, uri, header, body);

        return snshttprequest;
    }

    @Override
    protected SnsSpResponse parse(String contents) {
        Log.secV("SNS", "Facebook  SnsFbReqPostEvent response SUCCESS!!");

        // The fallback parser runs only when the base parse yields null, so a non-null base result
        // always wins.
        SnsSpResponse response = super.parse(contents);
        if(response == null){
            response = SnsFbParserID.parse(contents);
        }
        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        // The response must be an SnsFbResponseID or null, which the ID parser fallback produces.
        onReqRespond(mReqID,result.isSuccess(), result.getHttpstatus(), result.getErrorCode(), 
                result.getReason(), (SnsFbResponseID)result.getResponse());
        return true;
    }

}

/*
 * Likes a Graph API object with a POST to its /likes edge under /v2.1/. The constructor takes no
 * Bundle, so the query holds only the access token and expiry pairs. The reply is read as a yes/no
 * result: base parse first, Boolean parser when that returns null. respond forwards it as
 * SnsFbResponseBoolean to onReqRespond from the Boolean callback interface.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbBoolean;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserBoolean;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseBoolean;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsFbReqPostLike extends SnsFbReqBase implements ISnsFbReqCbBoolean {
    /**
     * The only per-request state, used as the path segment before /likes.
     */
    private String mObjectID;

    public SnsFbReqPostLike(SnsSvcMgr svcMgr, String objectID) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mObjectID = objectID;
    }

    @Override
    protected SnsHttpRequest compose() {
        String uri = null;
        SnsHttpRequest snshttprequest = null;

        String method = "POST";
        Bundle header = null;
        Bundle body = null;
        
        SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken("facebook");
        uri = "https://graph.facebook.com/v2.1/" +
                mObjectID+"/likes?" + "&access_token=" + SnsUtil.encodeUrl(token.getAccessToken()) 
                + "&expires_in=" + SnsUtil.encodeUrl(token.getExpires());

        snshttprequest = new SnsHttpRequest(mReqID, method, uri, header, body);

        return snshttprequest;
    }

    @Override
    protected SnsSpResponse parse(String contents) {
        Log.secV("SNS", "Facebook  SnsFbReqPostLike response SUCCESS!!");

        // A non-null base result is returned unchanged; the Boolean parser is only the fallback.
        SnsSpResponse response = super.parse(contents);
        if(response == null){
            response = SnsFbParserBoolean.parse(contents);
        }
        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        // Only SnsFbResponseBoolean or null passes the cast; true is returned in every case.
        onReqRespond(mReqID,result.isSuccess(), result.getHttpstatus(), result.getErrorCode(), 
                result.getReason(), (SnsFbResponseBoolean)result.getResponse());
        return true;
    }

}

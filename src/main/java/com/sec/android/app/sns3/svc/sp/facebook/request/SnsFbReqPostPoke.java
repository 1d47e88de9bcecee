/*
 * Sends a poke to a Graph API object: compose builds a POST to the object's pokes edge with the
 * stored facebook token's access token and expiry as query parameters and no header or body, parse
 * turns the reply into a boolean response, and respond passes the outcome to the onReqRespond
 * callback declared by ISnsFbReqCbBoolean. The three steps share only mReqID and mObjectID, so the
 * class keeps no per-call state.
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

public abstract class SnsFbReqPostPoke extends SnsFbReqBase implements ISnsFbReqCbBoolean {
    
    private String mObjectID;
    
    

    public SnsFbReqPostPoke(SnsSvcMgr svcMgr,  String objectID)
    {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mObjectID = objectID;
    }
    
    @Override
    protected SnsHttpRequest compose()
    {
        // The token is looked up on every compose, so if compose runs again it uses whatever token
        // the manager holds at that moment.
        SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken(
                "facebook");
        
        String requestMethod = "POST";
        // No other query parameter comes first, so the URL reads "pokes?&access_token=...";
        // mObjectID is inserted without encoding and must already be valid URL path text.
        String uri = "https://graph.facebook.com/" + mObjectID + "/pokes?"
                + "&access_token"
                + "=" + SnsUtil.encodeUrl(token.getAccessToken())
                + "&expires_in"
                + "=" + SnsUtil.encodeUrl(token.getExpires());
        Bundle header = null;
        Bundle body = null;
        
        return new SnsHttpRequest(mReqID, requestMethod, uri, header, body);
    }

    @Override
    protected SnsSpResponse parse(String response)
    {
        Log.secV("SNS", "Facebook  SnsFbReqPostPoke response SUCCESS!!");
        // The base parser gets the first try, and only a null result from it sends the body to
        // SnsFbParserBoolean.
        SnsSpResponse parseResult = super.parse(response);

        if (parseResult == null)
        {
            parseResult = SnsFbParserBoolean.parse(response);
        }

        return parseResult;
    }

    @Override
    protected boolean respond(SnsRequestResult result)
    {
        // The cast holds as long as parse yields a SnsFbResponseBoolean or null; any other
        // response type would throw ClassCastException here.
        onReqRespond(mReqID, 
                result.isSuccess(),
                result.getHttpstatus(), result.getErrorCode(), result.getReason(), (SnsFbResponseBoolean) result.getResponse());
        return true; 
    }
}

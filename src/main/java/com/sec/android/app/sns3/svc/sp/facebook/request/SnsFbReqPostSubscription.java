/*
 * Posts to an object's subscriptions edge on the Graph API. compose places every entry of mBundle
 * into the query string, then appends an access token and the stored token's expiry; the request
 * has no header or body. The access token comes from the bundle's access_token entry when present
 * and from the stored facebook token otherwise. parse tries the base parser and falls back to a
 * boolean result, which respond hands to the onReqRespond callback.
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

public abstract class SnsFbReqPostSubscription extends SnsFbReqBase implements ISnsFbReqCbBoolean {
    
    private String mObjectID;
    /**
     * Set in compose, not the constructor, so it holds the token chosen by the most recent
     * compose.
     */
    private String mAccessToken;
    private Bundle mBundle;

    public SnsFbReqPostSubscription(SnsSvcMgr svcMgr, String objectID, Bundle bundle)
    {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mObjectID = objectID;
        mBundle = bundle;
    }
    
    @Override
    protected SnsHttpRequest compose()
    {
        SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken(
                "facebook");
        
        // A caller-supplied access_token in mBundle takes priority over the stored one; mBundle
        // must be non-null or this call throws NullPointerException.
        mAccessToken = mBundle.getString("access_token");
        if(mAccessToken == null)
        {
            mAccessToken =  token.getAccessToken();
        }
        
        String requestMethod = "POST";
        // The expiry always comes from the stored token, even when the access token itself came
        // from mBundle.
        String uri = "https://graph.facebook.com/" + mObjectID + "/subscriptions?"
                + SnsUtil.bundle2QueryString(mBundle)
                + "&access_token"
                + "=" + SnsUtil.encodeUrl(mAccessToken)
                + "&expires_in"
                + "=" + SnsUtil.encodeUrl(token.getExpires());
        Bundle header = null;
        Bundle body = null;
            
        return new SnsHttpRequest(mReqID, requestMethod, uri, header, body);
    }

    @Override
    protected SnsSpResponse parse(String response)
    {
        Log.secV("SNS", "Facebook  SnsFbReqPostSubscription response SUCCESS!!");
        // The base parser gets the first try; only a null result sends the body to the boolean
        // parser.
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
        // The cast expects a SnsFbResponseBoolean or null from parse.
        onReqRespond(mReqID, 
                result.isSuccess(),
                result.getHttpstatus(), result.getErrorCode(), result.getReason(), (SnsFbResponseBoolean) result.getResponse());
        return true; 
    }
}

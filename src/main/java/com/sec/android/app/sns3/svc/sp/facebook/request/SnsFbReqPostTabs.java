/*
 * Posts to an object's tabs edge on the Graph API v2.1. compose writes every entry of mBundle into
 * the query string and appends an access token, taken from the bundle's access_token entry when
 * present and from the stored facebook token otherwise, plus the stored token's expiry. The
 * request carries no header or body. parse builds a boolean response, and respond passes it to the
 * onReqRespond callback of ISnsFbReqCbBoolean.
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

/*
 * Creating Tabs
 *  Method
 *      POST
 * */

public abstract class SnsFbReqPostTabs extends SnsFbReqBase implements ISnsFbReqCbBoolean
{   
    private String mObjectID;
    private String mAccessToken;
    private Bundle mBundle;

    public SnsFbReqPostTabs(SnsSvcMgr svcMgr, String objectID, Bundle bundle)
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

        String requestMethod = "POST";
        Bundle header = null;
        Bundle body = null;

        // Uses the untyped Bundle.get with a cast, so a non-String access_token value throws
        // ClassCastException here, whereas getString would have returned null.
        mAccessToken = (String) mBundle.get("access_token");

        // Falls back to the stored token only when the bundle has no access_token; mBundle itself
        // must be non-null.
        if (mAccessToken == null)
        {
            mAccessToken = token.getAccessToken();
        }

        // mObjectID goes into the path unencoded; only the token values pass through encodeUrl.
        String uri = "https://graph.facebook.com/v2.1/" + mObjectID + "/tabs?" + SnsUtil.bundle2QueryString(mBundle)
                + "&access_token="
                + SnsUtil.encodeUrl(mAccessToken) + "&"
                + "expires_in="
                + SnsUtil.encodeUrl(token.getExpires());

        return new SnsHttpRequest(mReqID, requestMethod, uri, header, body);
    }

    @Override
    protected SnsSpResponse parse(String response)
    {
        Log.secV("SNS", "Facebook  SnsFbReqPostTabs response SUCCESS!!");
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
                result.isSuccess(), result.getHttpstatus(),
                result.getErrorCode(), result.getReason(),
                (SnsFbResponseBoolean) result.getResponse());
        return true;
    }
}

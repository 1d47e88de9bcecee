/*
 * Posts to a single tab of a Graph API v2.1 object, addressed as /{object}/tabs/{tab_id}. compose
 * reads tab_id and an optional access_token from mBundle, writes every bundle entry into the query
 * string, and appends the access token (bundle value first, stored facebook token otherwise) and
 * the stored token's expiry. The request has no header or body. parse builds a boolean response,
 * which respond delivers through onReqRespond.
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
 * Placing Tabs 
 * Methods
 *      POST
 *  
 *  The following POST changes the position of the tab in the profile. 
 * */
public abstract class SnsFbReqPostTabPosition extends SnsFbReqBase implements ISnsFbReqCbBoolean
{
    private String mObjectID;
    /**
     * Read from mBundle on each compose and used as a path segment of the URL.
     */
    private String mTabID;
    private String mAccessToken;
    private Bundle mBundle;

    public SnsFbReqPostTabPosition(SnsSvcMgr svcMgr, String objectID, Bundle bundle)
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

        // tab_id has no fallback: a missing key gives null, which string concatenation writes into
        // the path as the text "null".
        mTabID = mBundle.getString("tab_id");
        mAccessToken = mBundle.getString("access_token");
  
        // The stored token is used only when the bundle carries no access_token; the expiry below
        // is always taken from the stored token.
        if (mAccessToken == null)
        {
            mAccessToken = token.getAccessToken();
        }

        // mObjectID and mTabID go into the path as raw text, while only the two token values pass
        // through encodeUrl.
        String uri = "https://graph.facebook.com/v2.1/" + mObjectID + "/tabs/"
                + mTabID + "?" + SnsUtil.bundle2QueryString(mBundle)
                + "&access_token"
                + "=" + SnsUtil.encodeUrl(mAccessToken) + "&"
                + "expires_in="
                + SnsUtil.encodeUrl(token.getExpires());

        return new SnsHttpRequest(mReqID, requestMethod, uri, header, body);
    }

    @Override
    protected SnsSpResponse parse(String response)
    {
        Log.secV("SNS", "Facebook  SnsFbReqPostTabs response SUCCESS!!");
        // The base parser gets the first try; only a null result sends the body to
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
        // The cast expects a SnsFbResponseBoolean or null from parse.
        onReqRespond(mReqID, 
                result.isSuccess(),
                result.getHttpstatus(), result.getErrorCode(), result.getReason(), (SnsFbResponseBoolean) result.getResponse());
        return true; 
    }
}

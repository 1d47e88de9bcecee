/*
 * Sends a Graph API GET for the tabs of a page and hands the result back through onReqRespond.
 * compose builds the URL from the page ID and an access token, parse turns the reply body into a
 * response object, and respond passes the stored result on. If the constructor was given no access
 * token, compose uses the stored facebook token, while expires_in always comes from that stored
 * token.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbTabs;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserTabs;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseTabs;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsFbReqGetTabs extends SnsFbReqBase implements ISnsFbReqCbTabs {

    /**
     * Page ID placed as is in the URL path; it is never passed through SnsUtil.encodeUrl.
     */
    private String mPageID;
    /**
     * Token given by the caller; compose overwrites it when null, so later compose calls on this
     * instance reuse the fallback.
     */
    private String mAccessToken;

    public SnsFbReqGetTabs(SnsSvcMgr svcMgr, String page_ID, String accessToken) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mPageID = page_ID;
        mAccessToken = accessToken;
    }

    @Override
    protected SnsHttpRequest compose() {
        SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken(
                "facebook");

        String method = "GET";
        Bundle header = null;
        Bundle body = null;
        String url;

        // Fall back to the stored user token when no page token was given
        if(   mAccessToken == null){
            mAccessToken = token.getAccessToken();
            }

        // Example: page ID 123 gives .../v2.1/123/tabs?access_token=<encoded
        // token>&expires_in=<encoded expiry of the stored token>.
        url = "https://graph.facebook.com/v2.1/" + mPageID + "/tabs" + "?access_token="
                + SnsUtil.encodeUrl(mAccessToken) + "&expires_in="
                + SnsUtil.encodeUrl(token.getExpires());

        return new SnsHttpRequest(mReqID, method, url, header, body);
    }

    @Override
    protected SnsSpResponse parse(String responseBody) {
        Log.secV("SNS", "Facebook  SnsFbReqGetTabs response SUCCESS!!");
        // A non-null result from the base parse is returned unchanged, so SnsFbParserTabs runs
        // only when the base parse returns null.
        SnsSpResponse parsedResponse = super.parse(responseBody);
    if (parsedResponse == null) {
            parsedResponse = SnsFbParserTabs.parse(responseBody);
        }
        return parsedResponse;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        // The stored response is cast to SnsFbResponseTabs, and true is returned whatever the
        // success flag says.
        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(), result.getErrorCode(),
                result.getReason(), (SnsFbResponseTabs) result.getResponse());
        return true;
    }
}

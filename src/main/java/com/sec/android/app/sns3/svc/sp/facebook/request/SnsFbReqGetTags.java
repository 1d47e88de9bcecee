/*
 * Sends a Graph API GET for the tags on an object's photos and hands the result back through
 * onReqRespond. compose builds the URL from the object ID and the stored facebook token, parse
 * turns the reply body into a tags response, and respond passes the stored result on.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbTags;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserTags;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseTags;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsFbReqGetTags extends SnsFbReqBase implements
        ISnsFbReqCbTags {

    private String mObjectID;

    public SnsFbReqGetTags(SnsSvcMgr svcMgr, String objectID) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mObjectID = objectID;
    }

    @Override
    protected SnsHttpRequest compose() {
        SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken(
                "facebook");

        String method = "GET";
        Bundle header = null;
        Bundle body = null;
        String url;
        // Asks the photos edge for the tags field only. Example: object ID 7 gives
        // .../v2.1/7/photos?fields=tags&access_token=<encoded token>&expires_in=<encoded expiry>.
        url = "https://graph.facebook.com/v2.1/" + mObjectID + "/photos"
                + "?fields=tags" + "&access_token="
                + SnsUtil.encodeUrl(token.getAccessToken()) + "&expires_in="
                + SnsUtil.encodeUrl(token.getExpires());

        return new SnsHttpRequest(mReqID, method, url, header, body);
    }

    @Override
    protected SnsSpResponse parse(String responseBody) {
        Log.secV("SNS", "Facebook  SnsFbReqGetTags response SUCCESS!!");
        // Only a null result from the base parse lets SnsFbParserTags read the body; it is given
        // the key "id" along with the body.
        SnsSpResponse parsedResponse = super.parse(responseBody);
        if (parsedResponse == null) {
            parsedResponse = SnsFbParserTags.parse(responseBody, "id");
        }
        return parsedResponse;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        // Casts the stored response to SnsFbResponseTags and returns true whether or not the
        // request succeeded.
        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
                result.getErrorCode(), result.getReason(),
                (SnsFbResponseTags) result.getResponse());
        return true;
    }

}

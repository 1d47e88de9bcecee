/*
 * Sends a Graph API GET for the posts an object is tagged in and hands the result back through
 * onReqRespond. compose builds the URL from the object ID and the stored facebook token, parse
 * turns the reply body into a response object, and respond passes the stored result on. Unlike the
 * tabs request, there is no caller-supplied token.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbPosts;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserPosts;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePosts;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsFbReqGetTagged extends SnsFbReqBase implements ISnsFbReqCbPosts {

    private String mObjectID;

    public SnsFbReqGetTagged(SnsSvcMgr svcMgr, String objectID) {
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

        // Example: object ID 42 gives .../v2.1/42/tagged?access_token=<encoded
        // token>&expires_in=<encoded expiry>; the ID itself is not encoded.
        url = "https://graph.facebook.com/v2.1/" + mObjectID
                + "/tagged" + "?access_token="
                + SnsUtil.encodeUrl(token.getAccessToken()) + "&expires_in="
                + SnsUtil.encodeUrl(token.getExpires());

        return new SnsHttpRequest(mReqID, method, url, header, body);
    }

    @Override
    protected SnsSpResponse parse(String responseBody) {
        Log.secV("SNS", "Facebook  SnsFbReqGetTagged response SUCCESS!!");
        // A non-null result from the base parse is returned unchanged; otherwise the body is read
        // with SnsFbParserPosts, the same posts format the callback and response types expect.
        SnsSpResponse parsedResponse = super.parse(responseBody);
    if (parsedResponse == null) {
            parsedResponse = SnsFbParserPosts.parse(responseBody);
        }
        return parsedResponse;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        // Casts the stored response to SnsFbResponsePosts and returns true regardless of the
        // outcome.
        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(), result.getErrorCode(),
                result.getReason(), (SnsFbResponsePosts) result.getResponse());
        return true;
    }
}

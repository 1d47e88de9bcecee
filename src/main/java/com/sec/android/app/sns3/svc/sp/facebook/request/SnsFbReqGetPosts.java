/*
 * Requests the posts of one object from the Graph API and delivers the parsed list to the
 * callback. The base request drives the three hooks: compose builds the GET, parse turns the body
 * into a response, and respond reports the outcome. The stored facebook token supplies the encoded
 * access token and expiry for the query.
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

public abstract class SnsFbReqGetPosts extends SnsFbReqBase
        implements ISnsFbReqCbPosts {

    /**
     * Placed in the URL path unencoded, so it must already be path-safe.
     */
    private String mObjectID;

    /**
     * Initializes a newly created {@link SnsFbReqGetPosts} object
     *
     * @param objectID
     *            id of the object whose posts are requested
     *
     */
    public SnsFbReqGetPosts(SnsSvcMgr svcMgr, String objectID) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mObjectID = objectID;
    }

    @Override
    protected SnsHttpRequest compose() {

        // Needs a token stored under "facebook"; without one, the getAccessToken call below throws
        // NullPointerException.
        SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken(
                "facebook");
        String method = "GET";
        String url = null;
        Bundle header = null;
        Bundle body = null;

        // For id "123" this yields .../v2.1/123/posts?access_token=...&expires_in=...; header and
        // body stay null for a GET.
        url = "https://graph.facebook.com/v2.1/" + mObjectID
                + "/posts?access_token="
                + SnsUtil.encodeUrl(token.getAccessToken())
                + "&expires_in=" + SnsUtil.encodeUrl(token.getExpires());

        return new SnsHttpRequest(mReqID, method, url, header, body);
    }

    @Override
    protected SnsSpResponse parse(String response) {
        Log.secV("SNS", "Facebook  SnsFbReqGetPosts response SUCCESS!!");

        // Only a null from the base parse lets the posts parser read the body.
        SnsSpResponse snsSpResponse = super.parse(response);

        if (snsSpResponse == null) {
            snsSpResponse = SnsFbParserPosts.parse(response);
        }

        return snsSpResponse;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        // A null response casts cleanly and reaches the callback as null; the method always
        // returns true.
        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
                result.getErrorCode(), result.getReason(),
                (SnsFbResponsePosts) result.getResponse());
        return true;
    }

}

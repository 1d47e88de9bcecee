/*
 * Requests the links edge of one object and parses the reply with the posts parser, so links
 * arrive as a posts response through onReqRespond. compose builds a token-bearing GET URL, parse
 * converts the body, and respond hands it to the subclass.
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

/**
 * This class requests the links of a Facebook object.
 */
public abstract class SnsFbReqGetLinks extends SnsFbReqBase implements ISnsFbReqCbPosts {
    /**
     * Object id inserted into the URL path as given, with no encoding.
     */
    private String mObjectID = null;

    public SnsFbReqGetLinks(SnsSvcMgr svcMgr, String objectID) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);

        mObjectID = objectID;
    }

    @Override
    protected SnsHttpRequest compose() {
        // The token is fetched at compose time; only its access token and expiry are sent, each
        // passed through SnsUtil.encodeUrl.
        SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken("facebook");
        String method = "GET";
        Bundle header = null;

        Bundle body = null;

        // https://graph.facebook.com/v2.1/<object_id>/links?access_token=<token>&expires_in=<expires>
        String url = "https://graph.facebook.com/v2.1/" + mObjectID + "/links?access_token=" + SnsUtil.encodeUrl(token.getAccessToken()) + "&expires_in=" + SnsUtil.encodeUrl(token.getExpires());

        SnsHttpRequest req = new SnsHttpRequest(mReqID, method, url, header, body);
        return req;
    }

    @Override
    protected SnsSpResponse parse(String strResp) {
        Log.secV("SNS", "Facebook  SnsFbReqGetFeed response SUCCESS!!");

        // A non-null base parse result is returned as is; null sends the body to SnsFbParserPosts.
        SnsSpResponse resp = super.parse(strResp);
        if (resp == null) {
            resp = SnsFbParserPosts.parse(strResp);
        }

        return resp;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        // The cast to the posts response type matches the posts callback this class implements; a
        // null response passes through as null.
        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
                result.getErrorCode(), result.getReason(),
                (SnsFbResponsePosts) result.getResponse());

        return true;
    }
}

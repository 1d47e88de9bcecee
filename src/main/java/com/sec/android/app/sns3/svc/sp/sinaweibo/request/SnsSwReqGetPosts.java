/*
 * Requests the friends timeline and delivers it as SnsSwResponsePosts. compose builds an
 * authorised GET URI. parse lets the base parser try the body before SnsSwParserPosts. respond
 * relays the outcome to the subclass's onReqRespond, with the request id taken from the result.
 */
package com.sec.android.app.sns3.svc.sp.sinaweibo.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.http.SnsHttpRequest;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.sinaweibo.SnsSwToken;
import com.sec.android.app.sns3.svc.sp.sinaweibo.callback.ISnsSwReqCbPosts;
import com.sec.android.app.sns3.svc.sp.sinaweibo.parser.SnsSwParserPosts;
import com.sec.android.app.sns3.svc.sp.sinaweibo.response.SnsSwResponsePosts;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsSwReqGetPosts extends SnsSwReqBase implements ISnsSwReqCbPosts{

    private String mObjectID;

    public SnsSwReqGetPosts(SnsSvcMgr svcMgr, String objectID) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mObjectID= objectID;
    }

    @Override
    protected SnsHttpRequest compose() {
        // Requires a registered sinaweibo token; its access token is URL-encoded into the query
        // string.
        SnsSwToken token = (SnsSwToken) mSvcMgr.getTokenMgr().getToken("sinaweibo");
        String method = "GET";
        Bundle header = null;
        Bundle body=null;
        String uri = "https://api.weibo.com/2/statuses/friends_timeline.json?source=YOUR_APP_KEY&access_token="
                + SnsUtil.encodeUrl(token.getAccessToken());

        // No header or body is sent; the GET carries everything in the URI.
        return new SnsHttpRequest(mReqID, method, uri, header, body);
    }

    @Override
    protected SnsSpResponse parse(String content) {
        Log.secV("SNS", "Sinaweibo  SnsSwReqGetPosts response SUCCESS!!");
        // Falls back to SnsSwParserPosts only when the base parser returns null. The fallback
        // result is never null, since SnsSwParserPosts always returns a wrapper.
        SnsSpResponse response = super.parse(content);
        if (response == null) {
            response = SnsSwParserPosts.parse(content);
        }
        return response;

    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        // The cast to SnsSwResponsePosts matches parse's fallback output.
        onReqRespond(result.getReqID(), result.isSuccess(), result.getHttpstatus(),
                result.getErrorCode(), result.getReason(), (SnsSwResponsePosts) result.getResponse());
        // Returns true regardless of success.
        return true;
    }
}

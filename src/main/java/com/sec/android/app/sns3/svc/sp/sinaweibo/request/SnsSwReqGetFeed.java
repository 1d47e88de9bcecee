/*
 * Fetches the friends timeline for the stored token's account and delivers it as a chain of posts.
 * compose builds a GET to the statuses/friends_timeline endpoint, authorised by the access token.
 * parse turns the body into SnsSwResponsePosts unless the base class claims it first. respond
 * forwards the result to onReqRespond, which concrete subclasses implement.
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

public abstract class SnsSwReqGetFeed extends SnsSwReqBase implements ISnsSwReqCbPosts{

    private String mUserID;

    public SnsSwReqGetFeed(SnsSvcMgr svcMgr, String userID) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mUserID = userID;
    }

    @Override
    protected SnsHttpRequest compose() {
        // The token manager must already hold a sinaweibo token. Its access token is URL-encoded
        // so reserved characters cannot break the query string.
        SnsSwToken token = (SnsSwToken) mSvcMgr.getTokenMgr().getToken("sinaweibo");
        String method = "GET";
        Bundle header = null;
        Bundle body=null;
        String uri = "https://api.weibo.com/2/statuses/friends_timeline.json?source=YOUR_APP_KEY&access_token="
                + SnsUtil.encodeUrl(token.getAccessToken());

        // Header and body stay null because a GET carries everything in the URI.
        return new SnsHttpRequest(mReqID, method, uri, header, body);
    }

    @Override
    protected SnsSpResponse parse(String content) {
        Log.secV("SNS", "Sinaweibo  SnsSwReqGetFeed response SUCCESS!!");
        // The base parser gets the first chance at the content; only when it returns null is the
        // body parsed as posts, the type that respond hands to the posts callback.
        SnsSpResponse response = super.parse(content);
        if (response == null) {
            response = SnsSwParserPosts.parse(content);
        }
        return response;

    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        // Passes this request's own mReqID and casts the stored response to SnsSwResponsePosts,
        // the type parse's fallback produces.
        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
                result.getErrorCode(), result.getReason(), (SnsSwResponsePosts) result.getResponse());
        // Always reports the result as handled, whether or not the request succeeded.
        return true;
    }
}

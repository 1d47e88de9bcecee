/*
 * Fetches one status by id and delivers it as a SnsSwResponsePost. Both the post id and the stored
 * access token are URL-encoded into a GET URI. parse lets the base parser try the body before
 * SnsSwParserPost. respond passes the result, with the request id it carries, to the subclass's
 * onReqRespond.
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
import com.sec.android.app.sns3.svc.sp.sinaweibo.callback.ISnsSwReqCbPost;
import com.sec.android.app.sns3.svc.sp.sinaweibo.parser.SnsSwParserPost;
import com.sec.android.app.sns3.svc.sp.sinaweibo.response.SnsSwResponsePost;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/**
 * Requests one post; compose queries the single status endpoint with mPostID.
 */
public abstract class SnsSwReqGetPost extends SnsSwReqBase implements ISnsSwReqCbPost{
    /**
     * Id of the status to fetch, fixed at construction.
     */
    private String mPostID;

    public SnsSwReqGetPost(SnsSvcMgr svcMgr, String postID) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mPostID = postID;
    }

    @Override
    protected SnsHttpRequest compose() {
        SnsSwToken token = (SnsSwToken) mSvcMgr.getTokenMgr().getToken("sinaweibo");
        String method = "GET";
        Bundle header = null;
        Bundle body=null;
        // Encoding stops an id or token containing characters such as & or = from splitting into
        // extra query parameters.
        String uri = "https://api.weibo.com/2/statuses/show.json?source=YOUR_APP_KEY&id="
                + SnsUtil.encodeUrl(mPostID) + "&access_token="
                + SnsUtil.encodeUrl(token.getAccessToken());

        return new SnsHttpRequest(mReqID, method, uri, header, body);
    }

    @Override
    protected SnsSpResponse parse(String content) {
        Log.secV("SNS", "Sinaweibo  SnsSwReqGetPost response SUCCESS!!");
        // The base parser sees the body first. When it returns null, SnsSwParserPost builds the
        // post, which is non-null even if fields are missing.
        SnsSpResponse response = super.parse(content);
        if (response == null) {
            response = SnsSwParserPost.parse(content);
        }
        return response;

    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        // Takes the request id from the result rather than mReqID, and casts the response to the
        // single-post type that parse produces.
        onReqRespond(result.getReqID(), result.isSuccess(), result.getHttpstatus(),
                result.getErrorCode(), result.getReason(), (SnsSwResponsePost) result.getResponse());
        // Always returns true, so every outcome counts as handled.
        return true;
    }
}

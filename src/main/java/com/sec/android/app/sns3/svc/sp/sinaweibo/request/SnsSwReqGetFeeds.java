/*
 * Requests the same friends timeline as SnsSwReqGetFeed but parses it with SnsSwParserFeed. The
 * result is a chain of SnsSwResponseFeed nodes carrying sender, text, source and creation time.
 * The base class sees the body first in parse, and respond hands the outcome to the subclass's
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
import com.sec.android.app.sns3.svc.sp.sinaweibo.callback.ISnsSwReqCbFeed;
import com.sec.android.app.sns3.svc.sp.sinaweibo.parser.SnsSwParserFeed;
import com.sec.android.app.sns3.svc.sp.sinaweibo.response.SnsSwResponseFeed;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsSwReqGetFeeds extends SnsSwReqBase implements ISnsSwReqCbFeed {

    private String mUserID;

    public SnsSwReqGetFeeds(SnsSvcMgr svcMgr, String userID) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mUserID = userID;
    }

    @Override
    protected SnsHttpRequest compose() {
        // Assumes a sinaweibo token is registered; its access token is URL-encoded into the query.
        SnsSwToken token = (SnsSwToken) mSvcMgr.getTokenMgr().getToken("sinaweibo");
        String method = "GET";
        Bundle header = null;
        Bundle body=null;
        String uri = "https://api.weibo.com/2/statuses/friends_timeline.json?source=YOUR_APP_KEY&access_token="
                + SnsUtil.encodeUrl(token.getAccessToken());

        return new SnsHttpRequest(mReqID, method, uri, header, body);
    }

    @Override
    protected SnsSpResponse parse(String content) {
        Log.secV("SNS", "Sinaweibo  SnsSwReqGetFeeds response SUCCESS!!");
        // The base parser goes first. Only when it returns null is the body read as a feed chain,
        // and that chain is itself null for an empty or unparsable timeline.
        SnsSpResponse response = super.parse(content);
        if (response == null) {
            response = SnsSwParserFeed.parse(content);
        }
        return response;

    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        // The cast matches parse's feed output; a null response is passed through as null.
        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
                result.getErrorCode(), result.getReason(), (SnsSwResponseFeed) result.getResponse());
        // Returns true whatever the outcome.
        return true;
    }
}

/*
 * Abstract Qzone request that fetches the friends timeline as a linked list of posts. compose
 * builds a GET URL from the "qzone" token. parse falls back to SnsQzParserPosts when the base
 * parse yields null. respond reports through onReqRespond, which subclasses supply, after
 * registering a retry notification for a session-expired code.
 */
package com.sec.android.app.sns3.svc.sp.qzone.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.http.SnsHttpRequest;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.qzone.SnsQzToken;
import com.sec.android.app.sns3.svc.sp.qzone.callback.ISnsQzReqCbPosts;
import com.sec.android.app.sns3.svc.sp.qzone.parser.SnsQzParserPosts;
import com.sec.android.app.sns3.svc.sp.qzone.response.SnsQzResponsePosts;
import com.sec.android.app.sns3.svc.util.SnsErrorCode;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsQzReqGetPosts extends SnsQzReqBase implements ISnsQzReqCbPosts {

    private String mObjectID = null;

    /**
     * Make a request to get posts.
     * 
     * @param svcMgr SnsSvcMgr
     * @param objectID the object ID
     */
    public SnsQzReqGetPosts(SnsSvcMgr svcMgr, String objectID) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mObjectID = objectID;
    }

    @Override
    protected SnsHttpRequest compose() {
        SnsQzToken fbToken = (SnsQzToken) mSvcMgr.getTokenMgr().getToken("qzone");
        String method = "GET";
        Bundle header = null;
        Bundle body = null;

        // Only the app ID, sent as source, and the access token go into the query, both
        // URL-encoded; no count or paging parameter is added.
        String uri = "https://openmobile.qq.com/statuses/friends_timeline.json?source=" + SnsUtil.encodeUrl(fbToken.getAppID())
                + "&access_token=" + SnsUtil.encodeUrl(fbToken.getAccessToken());

        return new SnsHttpRequest(mReqID, method, uri, header, body);
    }

    @Override
    protected SnsSpResponse parse(String content) {
        Log.secV("SNS", "Qzone  SnsQzReqGetPosts response SUCCESS!!");
        SnsSpResponse response = super.parse(content);
        if (response == null) {
            // The fallback parser returns a wrapper whose mPosts is the head of the chained posts,
            // or unassigned when the body has no parsable statuses array.
            response = SnsQzParserPosts.parse(content);
        }

        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
    	// EC_QZ_SESSION_EXPIRED registers a retry notification before the callback.
    	if (result.getErrorCode() == SnsErrorCode.EC_QZ_SESSION_EXPIRED) {
            registerRetryNotification();
        }
        // The request ID comes from the result, and the cast succeeds only for an
        // SnsQzResponsePosts or null response; respond returns true regardless of the callback's
        // result.
        onReqRespond(result.getReqID(), result.isSuccess(), result.getHttpstatus(), result.getErrorCode(), result.getReason(), (SnsQzResponsePosts) result.getResponse());

        return true;
    }
}

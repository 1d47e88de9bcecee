/*
 * Abstract Qzone request that fetches one post by ID. compose builds a GET URL from the "qzone"
 * token and the stored post ID. parse falls back to SnsQzParserPost when the base parse yields
 * null. respond forwards the outcome to onReqRespond, which subclasses supply, after registering a
 * retry notification on a session-expired code.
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
import com.sec.android.app.sns3.svc.sp.qzone.callback.ISnsQzReqCbPost;
import com.sec.android.app.sns3.svc.sp.qzone.parser.SnsQzParserPost;
import com.sec.android.app.sns3.svc.sp.qzone.response.SnsQzResponsePost;
import com.sec.android.app.sns3.svc.util.SnsErrorCode;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsQzReqGetPost extends SnsQzReqBase implements ISnsQzReqCbPost {

    /**
     * Set once by the constructor and URL-encoded into the id parameter.
     */
    private String mPostID = null;
    
    public SnsQzReqGetPost(SnsSvcMgr svcMgr, String postID) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mPostID = postID;
    }
    
    @Override
    protected SnsHttpRequest compose() {
        SnsQzToken fbToken = (SnsQzToken) mSvcMgr.getTokenMgr().getToken("qzone");
        String method = "GET";
        Bundle header = null;
        Bundle body = null;

        // Here the app ID goes in the source parameter rather than oauth_consumer_key as in the
        // feed request, and no openid is sent.
        String uri = "https://openmobile.qq.com/statuses/show.json?source=" + SnsUtil.encodeUrl(fbToken.getAppID())
                + "&id=" + SnsUtil.encodeUrl(mPostID) + "&access_token=" + SnsUtil.encodeUrl(fbToken.getAccessToken());

        return new SnsHttpRequest(mReqID, method, uri, header, body);
    }

    @Override
    protected SnsSpResponse parse(String content) {
        Log.secV("SNS", "Qzone  SnsQzReqGetPost response SUCCESS!!");
        // A non-null result from the base parse takes precedence over the post parser.
        SnsSpResponse response = super.parse(content);
        if (response == null) {
            response = SnsQzParserPost.parse(content);
        }

        return response;
    }
    
    @Override
    protected boolean respond(SnsRequestResult result) {
    	// EC_QZ_SESSION_EXPIRED additionally registers a retry notification.
    	if (result.getErrorCode() == SnsErrorCode.EC_QZ_SESSION_EXPIRED) {
            registerRetryNotification();
        }
        // The request ID comes from the result, and the cast succeeds only for an
        // SnsQzResponsePost or null; the callback's return value is ignored and respond returns
        // true.
        onReqRespond(result.getReqID(), result.isSuccess(), result.getHttpstatus(), result.getErrorCode(), result.getReason(), (SnsQzResponsePost) result.getResponse());

        return true;
    }
}

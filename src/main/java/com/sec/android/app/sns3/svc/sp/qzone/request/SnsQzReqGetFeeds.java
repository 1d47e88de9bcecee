/*
 * Abstract Qzone request that fetches a friends feed. compose builds a GET URL from the stored
 * "qzone" token and a count. parse turns the body into an SnsQzResponseFeed unless the base class
 * already produced a response. respond hands the result to onReqRespond, which subclasses supply,
 * and on a session-expired code it first registers a retry notification.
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
import com.sec.android.app.sns3.svc.sp.qzone.callback.ISnsQzReqCbFeed;
import com.sec.android.app.sns3.svc.sp.qzone.parser.SnsQzParserFeed;
import com.sec.android.app.sns3.svc.sp.qzone.response.SnsQzResponseFeed;
import com.sec.android.app.sns3.svc.util.SnsErrorCode;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/**
 * Requests the friends' feeds from Qzone.
 */
public abstract class SnsQzReqGetFeeds extends SnsQzReqBase implements ISnsQzReqCbFeed {

    /**
     * Count used by the two-argument constructor and whenever mFeedCount is -1.
     */
    private static final int QZONE_FEED_DEFAULT_COUNT = 10;

    private String mUserID = null;
    /**
     * -1 means not set, and compose replaces it with the default; any other value, including 0 or
     * another negative, is sent unchanged.
     */
    private int mFeedCount = -1;

    /**
     * Make a request to get feeds.
     * 
     * @param svcMgr SnsSvcMgr
     * @param userID the ID of user account
     */
    public SnsQzReqGetFeeds(SnsSvcMgr svcMgr, String userID) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mUserID = userID;
        mFeedCount = QZONE_FEED_DEFAULT_COUNT;
    }

    public SnsQzReqGetFeeds(SnsSvcMgr svcMgr, String userID, int feedCount) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mUserID = userID;
        mFeedCount = feedCount;
    }

    @Override
    protected SnsHttpRequest compose() {
        // The token is fetched from the token manager on every compose call rather than stored, so
        // the current "qzone" token is used.
        SnsQzToken fbToken = (SnsQzToken) mSvcMgr.getTokenMgr().getToken("qzone");
        String method = "GET";
        Bundle header = null;
        Bundle body = null;

        if (mFeedCount == -1)
            mFeedCount = QZONE_FEED_DEFAULT_COUNT;

        // Each token value is URL-encoded; the count is an int and is appended as is, so the
        // two-argument constructor produces count=10.
        String uri = "https://openmobile.qq.com/qzone/mobile/get_friends_feeds?oauth_consumer_key=" + SnsUtil.encodeUrl(fbToken.getAppID())
                + "&access_token=" + SnsUtil.encodeUrl(fbToken.getAccessToken())
                + "&openid=" + SnsUtil.encodeUrl(fbToken.getUserID())
                + "&count=" + mFeedCount;

        return new SnsHttpRequest(mReqID, method, uri, header, body);
    }

    @Override
    protected SnsSpResponse parse(String content) {
        Log.secV("SNS", "Qzone  SnsQzReqGetFeeds response SUCCESS!!");
        // A non-null response from the base parse is returned unchanged; the body is parsed as a
        // feed only when the base parse returns null.
        SnsSpResponse response = super.parse(content);
        if (response == null) {
            response = SnsQzParserFeed.parse(content);
        }

        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        // EC_QZ_SESSION_EXPIRED additionally registers a retry notification before the callback
        // runs.
        if (result.getErrorCode() == SnsErrorCode.EC_QZ_SESSION_EXPIRED) {
            registerRetryNotification();
        }
        // Passes the field mReqID; the cast succeeds only if the response is an SnsQzResponseFeed
        // or null.
        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(), result.getErrorCode(), result.getReason(), (SnsQzResponseFeed) result.getResponse());
        // Returns true whatever the callback returned.
        return true;
    }
}

/*
 * Builds and handles a GET request for a user's friends feed from the Qzone mobile service, with
 * an optional item count. Both constructors read the stored "qzone" token and fix the user ID and
 * access token, and compose appends these and the count to the query. Replies go through the
 * base-class error check in parse and then to the timeline parser. respond forwards the outcome to
 * onReqRespond, which a subclass supplies.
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
import com.sec.android.app.sns3.svc.sp.qzone.callback.ISnsQzReqCbUserTimeline;
import com.sec.android.app.sns3.svc.sp.qzone.parser.SnsQzParserUserTimeline;
import com.sec.android.app.sns3.svc.sp.qzone.response.SnsQzResponseFeed;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsQzReqGetUserTimeline extends SnsQzReqBase implements ISnsQzReqCbUserTimeline {
    private final String mUserID;
    private final String mAccessToken;
    /**
     * -1 means no count was given, and compose swaps it for QZONE_FEED_DEFAULT_COUNT. Any other
     * value, including 0 or a negative one, is sent unchanged.
     */
    private int mFeedCount = -1;
    private static final int QZONE_FEED_DEFAULT_COUNT = 10;
    public SnsQzReqGetUserTimeline(SnsSvcMgr svcMgr, String userID){
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);

        //get token
        SnsQzToken token = (SnsQzToken) mSvcMgr.getTokenMgr().getToken("qzone");

        //get useID
        if (userID == null) {
            // user information of me will be gained
            mUserID = SnsUtil.encodeUrl(token.getUserID());
        } else {
            mUserID = userID;
        }

        mAccessToken = SnsUtil.encodeUrl(token.getAccessToken());
    }

    /**
     * Same as the two-argument form, but sets the number of feed items to ask for. Passing -1
     * gives the default.
     */
    public SnsQzReqGetUserTimeline(SnsSvcMgr svcMgr, String userID, int feedCount){
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);

        //get token
        SnsQzToken token = (SnsQzToken) mSvcMgr.getTokenMgr().getToken("qzone");

        //get useID
        if (userID == null) {
            // user information of me will be gained
            mUserID = SnsUtil.encodeUrl(token.getUserID());
        } else {
            mUserID = userID;
        }

        mAccessToken = SnsUtil.encodeUrl(token.getAccessToken());
        mFeedCount = feedCount;
    }

    @Override
    protected SnsHttpRequest compose() {
        String httpmethod = "GET";
        String url = null;
        Bundle header = null;
        Bundle body = null;

        // The default is written back into the field, so after compose has run once, mFeedCount
        // stays 10. Example: new SnsQzReqGetUserTimeline(mgr, null) makes the query end in
        // "&count=10".
        if (mFeedCount == -1) {
            mFeedCount = QZONE_FEED_DEFAULT_COUNT;
        }

        url = "https://openmobile.qq.com/qzone/mobile/get_friends_feeds?oauth_consumer_key=YOUR_QZONE_APP_ID" +
        "&access_token=" + mAccessToken +
        "&openid=" + mUserID +
        "&count=" + mFeedCount;

        return new SnsHttpRequest(mReqID, httpmethod, url, header, body);
    }

    @Override
    protected SnsSpResponse parse(String jsonStr) {
        Log.secV("SNS", "Qzone  SnsQzReqGetUserTimeline response SUCCESS!!");

        // A non-null base result is an error reply and is returned without running the timeline
        // parser.
        SnsSpResponse resp = super.parse(jsonStr);
        if (resp != null) { // error
            return resp;
        }

        resp = SnsQzParserUserTimeline.parse(jsonStr);

        return resp;

    }

    @Override
    protected boolean respond(SnsRequestResult result) {
       Log.secV("SNS", "<SnsQzReqGetUserTimeline> respond()");

       onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
                                 result.getErrorCode(), result.getReason(),
                                 (SnsQzResponseFeed)result.getResponse());

       // Always reports the result as handled.
       return true;
    }

};

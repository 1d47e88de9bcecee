/*
 * Requests friends' location check-ins within a time window from Qzone, using flag 1 on the
 * check-in endpoint. The window bounds come from the start_time and end_time entries of params.
 * The base parser catches error bodies, otherwise a new SnsQzParserLocationPost builds the result
 * for onReqRespond.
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
import com.sec.android.app.sns3.svc.sp.qzone.callback.ISnsQzReqCbLocationPost;
import com.sec.android.app.sns3.svc.sp.qzone.parser.SnsQzParserLocationPost;
import com.sec.android.app.sns3.svc.sp.qzone.response.SnsQzResponseLocationPost;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsQzReqGetLocationPost extends SnsQzReqBase implements
        ISnsQzReqCbLocationPost {

    private final String mAccessToken;
    private final String mUserID;
    /**
     * Empty by default, so with no params the time bounds go out as empty query values.
     */
    private String mStartTime = "";
    private String mEndTime = "";

    public SnsQzReqGetLocationPost(SnsSvcMgr prSvcMgr, Bundle params) {
        super(prSvcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        SnsQzToken token = (SnsQzToken) mSvcMgr.getTokenMgr().getToken(
                "qzone");

        if (params != null) {
            // Bound values are put into the query exactly as stored in params, with no URL
            // encoding.
            mStartTime = params.getString("start_time");
            mEndTime = params.getString("end_time");
        }

        // Always the token's own user, since this request takes no user ID.
        mUserID = SnsUtil.encodeUrl(token.getUserID());
        mAccessToken = SnsUtil.encodeUrl(token.getAccessToken());
    }

    @Override
    protected SnsHttpRequest compose() {
        final String method = "GET";
        final Bundle header = null;
        final Bundle body = null;
        final String uri = "https://openmobile.qq.com/qzone/mobile/get_friends_poi_checkin?"
                + "oauth_consumer_key=YOUR_QZONE_APP_ID"
                + "&access_token="
                + mAccessToken
                + "&openid="
                + mUserID
                + "&flag=1"
                + "&starttime=" + mStartTime
                + "&endtime=" + mEndTime;
        return new SnsHttpRequest(mReqID, method, uri, header, body);
    }

    @Override
    protected SnsSpResponse parse(String content) {
        Log.secV("SNS",
                "Qzone  SnsQzReqGetLocatoinPost response SUCCESS!!");
        SnsSpResponse snsSpResponse = super.parse(content);
        if (snsSpResponse == null) {
            // A new parser instance is created for each response.
            snsSpResponse = new SnsQzParserLocationPost().parse(content);
        }
        return snsSpResponse;
    }


    @Override
    protected boolean respond(SnsRequestResult prResult) {
        Log.secV("SNS", "<SnsQzReqGetLocatoinPost> respond()");
        // Hands the result over as a SnsQzResponseLocationPost and always returns true.
        onReqRespond(mReqID, prResult.isSuccess(), prResult.getHttpstatus(),
                prResult.getErrorCode(), prResult.getReason(),
                (SnsQzResponseLocationPost) prResult.getResponse());
        return true;
    }
}

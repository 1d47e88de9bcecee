/*
 * Requests friends' check-ins near a position from Qzone, using flag 2 on the check-in endpoint
 * with a time window, longitude, latitude and distance. Every parameter comes from params, and
 * distance defaults to 1000 when params lacks it. The base parser catches error bodies, otherwise
 * a new SnsQzParserNearby builds the result for onReqRespond.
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
import com.sec.android.app.sns3.svc.sp.qzone.callback.ISnsQzReqCbNearby;
import com.sec.android.app.sns3.svc.sp.qzone.parser.SnsQzParserNearby;
import com.sec.android.app.sns3.svc.sp.qzone.response.SnsQzResponseNearby;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsQzReqGetNearby extends SnsQzReqBase implements
        ISnsQzReqCbNearby {

    private final String mAccessToken;
    private final String mUserID;
    /**
     * These stay null unless params supplies them.
     */
    private String mDistance = null;
    private String mLatitude = null;
    private String mLongitude = null;
    private String mStartTime = null;
    private String mEndTime = null;

    /**
     * Substituted only when params is present but has no distance entry.
     */
    private static String DEFAULT_DISTANCE = "1000";

    public SnsQzReqGetNearby(SnsSvcMgr prSvcMgr, Bundle params) {
        super(prSvcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        SnsQzToken token = (SnsQzToken) mSvcMgr.getTokenMgr().getToken(
                "qzone");

        // Each value is read with getString, so a missing key leaves its field null.
        if (params != null) {
            mDistance = params.getString("distance");
            mLatitude = params.getString("latitude");
            mLongitude = params.getString("longitude");
            mStartTime = params.getString("start_time");
            mEndTime = params.getString("end_time");
            if (mDistance == null)
                mDistance = DEFAULT_DISTANCE;
        }

        // Always the token's own user, URL-encoded; the position and time values are not encoded.
        mUserID = SnsUtil.encodeUrl(token.getUserID());
        mAccessToken = SnsUtil.encodeUrl(token.getAccessToken());
    }

    @Override
    protected SnsHttpRequest compose() {
        final String method = "GET";
        final Bundle header = null;
        final Bundle body = null;
        // The query order is starttime, endtime, longitude, latitude, distance, each concatenated
        // as stored.
        final String uri = "https://openmobile.qq.com/qzone/mobile/get_friends_poi_checkin?"
                + "oauth_consumer_key=YOUR_QZONE_APP_ID"
                + "&access_token="
                + mAccessToken
                + "&openid="
                + mUserID
                + "&flag=2"
                + "&starttime=" + mStartTime
                + "&endtime=" + mEndTime
                + "&longitude=" + mLongitude
                + "&latitude=" + mLatitude
                + "&distance=" + mDistance;
        return new SnsHttpRequest(mReqID, method, uri, header, body);
    }

    @Override
    protected SnsSpResponse parse(String content) {
        Log.secV("SNS",
                "Qzone  SnsQzReqGetNearby response SUCCESS!!");
        SnsSpResponse snsSpResponse = super.parse(content);
        if (snsSpResponse == null) {
            // Runs only when the base parser found no error in the body.
            snsSpResponse = new SnsQzParserNearby().parse(content);
        }
        return snsSpResponse;
    }


    @Override
    protected boolean respond(SnsRequestResult prResult) {
        Log.secV("SNS", "<SnsQzReqGetNearby> respond()");
        // Hands the result over as a SnsQzResponseNearby and always returns true.
        onReqRespond(mReqID, prResult.isSuccess(), prResult.getHttpstatus(),
                prResult.getErrorCode(), prResult.getReason(),
                (SnsQzResponseNearby) prResult.getResponse());
        return true;
    }
}

/*
 * Requests the user's /home list limited to roughly the last five weeks and reports it as a posts
 * response. compose computes the start as the current epoch second minus QUERY_PERIOD, then builds
 * a GET with the stored facebook token. parse falls back to the posts parser, and respond casts to
 * the posts type.
 */
package com.sec.android.app.sns3.svc.sp.facebook.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.http.SnsHttpRequest;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.facebook.SnsFbToken;
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbPosts;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserPosts;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePosts;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;

public abstract class SnsFbReqGetStatus extends SnsFbReqBase
        implements ISnsFbReqCbPosts {

    private String mUserID;

    /**
     * Counted in seconds, matching the epoch seconds it is subtracted from in compose.
     */
    private static final int QUERY_PERIOD = 3024000; // 86400 * 7 * 5 weeks

    public SnsFbReqGetStatus(SnsSvcMgr svcMgr, String userID) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mUserID = userID;
    }

    @Override
    protected SnsHttpRequest compose() {

        SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken(
                "facebook");
        String method = "GET";
        String url = null;
        Bundle header = null;
        Bundle body = null;

        // If the clock reads 1700000000 seconds, since becomes 1700000000 - 3024000 = 1696976000.
        Long t5weeksAgo = fromCurrenttoUTCTimestamp();
        t5weeksAgo = t5weeksAgo - QUERY_PERIOD;

        // The filter and since values go in unencoded; only the token values pass through
        // SnsUtil.encodeUrl, and a missing "facebook" token throws NullPointerException here.
        url = "https://graph.facebook.com/v2.1/" + mUserID
                + "/home?filter=nf&since=" + t5weeksAgo
                + "&access_token=" + SnsUtil.encodeUrl(token.getAccessToken())
                + "&expires_in=" + SnsUtil.encodeUrl(token.getExpires());

        return new SnsHttpRequest(mReqID, method, url, header, body);
    }

    @Override
    protected SnsSpResponse parse(String response) {
        Log.secV("SNS", "Facebook  SnsFbReqGetFeed response SUCCESS!!");

        SnsSpResponse snsSpResponse = super.parse(response);

        if (snsSpResponse == null) {
            // The /home list has the posts shape, so respond casts the result to a posts response.
            snsSpResponse = SnsFbParserPosts.parse(response);
        }

        return snsSpResponse;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        // Reports under this request's id; true is returned regardless of success.
        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
                result.getErrorCode(), result.getReason(),
                (SnsFbResponsePosts) result.getResponse());
        return true;
    }

    /**
     * getTimeInMillis counts from the epoch in UTC whatever the calendar's time zone, and integer
     * division drops the milliseconds, so 1700000000999 ms gives 1700000000.
     */
    private Long fromCurrenttoUTCTimestamp() {

        // Current time in seconds since the epoch
        Calendar calendar = new GregorianCalendar();

        Long timeStr = calendar.getTimeInMillis() / 1000;

        return timeStr;
    }

}

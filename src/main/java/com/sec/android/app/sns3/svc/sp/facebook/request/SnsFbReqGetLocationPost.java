/*
 * Requests the user's own posts that carry a location, optionally bounded by a start and end time,
 * and delivers them as a single location-post response through onReqRespond. The constructor
 * converts the time strings in the extras to seconds, compose turns them into since and until
 * parameters, and parse and respond follow the shared pattern of trying the base parser first.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbLocationPost;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserLocationPost;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseLocationPost;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsFbReqGetLocationPost extends SnsFbReqBase implements ISnsFbReqCbLocationPost {
    /**
     * Time bounds in seconds; both stay null when no extras are given, and compose then leaves out
     * since and until.
     */
    private Long mStartTime, mEndTime;

    public SnsFbReqGetLocationPost(SnsSvcMgr svcMgr, Bundle extras) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);

        if (extras != null) {
            // converted from milliseconds to seconds
            mStartTime = SnsUtil.toTimestamp(extras.getString("start_time")) / 1000;
            // Integer division drops the remainder, so 1,500,000,000,999 ms becomes 1,500,000,000
            // s. Both bounds are assigned whenever extras is non-null, so compose skips them only
            // when no extras were passed at all.
            mEndTime = SnsUtil.toTimestamp(extras.getString("end_time")) / 1000;
        }
    }

    @Override
    protected SnsHttpRequest compose() {
        SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken("facebook");
        String method = "GET";
        Bundle header = null;

        // The fields list nests id, name and picture under with_tags using percent-encoded braces.
        // A start of 1,500,000,000 adds &since=1500000000, and each bound is added only when it is
        // non-null.
        Bundle body = null;

        // Own posts with a location, between the start and end time when given
        String req_fields = "?fields=from,id,created_time,type,place,with_tags%7Bid,name,picture%7D,object_id,message,source"
                        + (mStartTime != null ? "&since=" + mStartTime.toString() : "")
                        + (mEndTime != null ? "&until=" + mEndTime.toString() : "")
                        + "&with=location";

        String url = "https://graph.facebook.com/v2.1/me/posts" + req_fields + "&access_token=" + SnsUtil.encodeUrl(token.getAccessToken())
                + "&expires_in=" + SnsUtil.encodeUrl(token.getExpires()) 
                + "&format=json";

        SnsHttpRequest req = new SnsHttpRequest(mReqID, method, url, header, body);
        return req;
    }

    @Override
    protected SnsSpResponse parse(String strResp) {
        Log.secV("SNS", "Facebook  SnsFbReqGetPhotoStream response SUCCESS!!");

        // The base parse runs first; its null result is the only case that reaches the
        // location-post parser.
        SnsSpResponse resp = super.parse(strResp);
        if (resp == null) {
            // succeed
            resp = new SnsFbParserLocationPost().parse(strResp);
        }

        return resp;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        // Forwards the result with this object's mReqID, casting the response to the single
        // location-post type, and returns true after the callback.
        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
                result.getErrorCode(), result.getReason(), 
                (SnsFbResponseLocationPost) result.getResponse());

        return true;
    }
}

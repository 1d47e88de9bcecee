/*
 * Requests the user's own posts that carry a location, optionally limited to a time window, and
 * delivers the reply as a location-posts collection response through onReqRespond. The constructor
 * reduces the start and end strings from the extras to seconds, compose adds them as since and
 * until, parse tries the base parser before SnsFbParserLocationPosts, and respond forwards the
 * outcome.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbLocationPosts;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserLocationPosts;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseLocationPosts;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsFbReqGetLocationPosts extends SnsFbReqBase implements ISnsFbReqCbLocationPosts {
    /**
     * Window bounds in seconds; null when no extras were given, in which case the query carries no
     * time limits.
     */
    private Long mStartTime, mEndTime;

    public SnsFbReqGetLocationPosts(SnsSvcMgr svcMgr, Bundle extras) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);

        if (extras != null) {
            // converted from milliseconds to seconds
            mStartTime = SnsUtil.toTimestamp(extras.getString("start_time")) / 1000;
            // Dividing by 1000 truncates, so 1,700,000,000,500 ms becomes 1,700,000,000 s. A
            // non-null extras always sets both fields, even when only one key is meant to be used.
            mEndTime = SnsUtil.toTimestamp(extras.getString("end_time")) / 1000;
        }
    }

    @Override
    protected SnsHttpRequest compose() {
        SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken("facebook");
        String method = "GET";
        Bundle header = null;

        // with_tags asks for nested id, name and picture fields through percent-encoded braces. An
        // end bound of 1,700,000,000 becomes &until=1700000000, and a null bound adds nothing.
        Bundle body = null;

        // Own posts with a location, between the start and end time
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

        // Any non-null base parse result is returned unchanged; only null hands the body to a new
        // location-posts parser instance.
        SnsSpResponse resp = super.parse(strResp);
        if (resp == null) {
            // succeed
            resp = new SnsFbParserLocationPosts().parse(strResp);
        }

        return resp;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        // The response is cast to the collection type SnsFbResponseLocationPosts and sent with
        // mReqID; true is returned after the callback.
        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
                result.getErrorCode(), result.getReason(), 
                (SnsFbResponseLocationPosts) result.getResponse());

        return true;
    }
}

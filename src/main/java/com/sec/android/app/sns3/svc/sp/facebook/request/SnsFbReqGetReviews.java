/*
 * Fetches the reviews of one object from the Graph API and hands the parsed list to the callback.
 * The base request runs the hooks: compose forms a GET with the stored facebook token's access
 * token and expiry in the query, parse gives the base parser first say, and respond reports the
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbReviews;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserReviews;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseReviews;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsFbReqGetReviews extends SnsFbReqBase
        implements ISnsFbReqCbReviews {

    /**
     * Inserted raw into the path, so it must be URL-safe as passed.
     */
    private String mObjectID;

    /**
     * Initializes a newly created {@link SnsFbReqGetReviews} object
     *
     * @param objectID
     *            id of the object whose reviews are requested
     *
     */
    public SnsFbReqGetReviews(SnsSvcMgr svcMgr, String objectID) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mObjectID = objectID;
    }

    @Override
    protected SnsHttpRequest compose() {

        // A missing "facebook" token makes the later getAccessToken call throw
        // NullPointerException.
        SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken(
                "facebook");
        String method = "GET";
        String url = null;
        Bundle header = null;
        Bundle body = null;

        // With id "55" the request goes to .../v2.1/55/reviews, with access_token and expires_in
        // encoded by SnsUtil.
        url = "https://graph.facebook.com/v2.1/" + mObjectID
                + "/reviews?access_token="
                + SnsUtil.encodeUrl(token.getAccessToken())
                + "&expires_in=" + SnsUtil.encodeUrl(token.getExpires());

        return new SnsHttpRequest(mReqID, method, url, header, body);
    }

    @Override
    protected SnsSpResponse parse(String response) {
        Log.secV("SNS", "Facebook  SnsFbReqGetReviews response SUCCESS!!");

        // Reviews parsing happens only when the base parse returns null.
        SnsSpResponse snsSpResponse = super.parse(response);

        if (snsSpResponse == null) {
            snsSpResponse = SnsFbParserReviews.parse(response);
        }

        return snsSpResponse;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        // The cast lets a null response through as null; true is returned in every case.
        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
                result.getErrorCode(), result.getReason(),
                (SnsFbResponseReviews) result.getResponse());
        return true;
    }
}

/*
 * Asks the Graph API for the scores listed under one object and reports the parsed result through
 * the callback. compose, parse and respond are hooks the base request calls. The stored facebook
 * token provides the encoded access token and expiry for the URL, and parsing falls back to the
 * scores parser.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbScores;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserScores;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseScores;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsFbReqGetScores extends SnsFbReqBase
        implements ISnsFbReqCbScores {

    /**
     * Goes into the path unencoded, so it must already be valid there.
     */
    private String mObjectID;

    /**
     * Initializes a newly created {@link SnsFbReqGetScores} object
     *
     * @param objectID
     *            id of the object whose scores are requested
     *
     */
    public SnsFbReqGetScores(SnsSvcMgr svcMgr, String objectID) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mObjectID = objectID;
    }

    @Override
    protected SnsHttpRequest compose() {

        // Precondition: a token stored under "facebook"; otherwise the access token read below
        // throws NullPointerException.
        SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken(
                "facebook");
        String method = "GET";
        String url = null;
        Bundle header = null;
        Bundle body = null;

        // Example: id "7" yields .../v2.1/7/scores?access_token=...&expires_in=...; no header or
        // body is sent.
        url = "https://graph.facebook.com/v2.1/" + mObjectID
                + "/scores?access_token="
                + SnsUtil.encodeUrl(token.getAccessToken())
                + "&expires_in=" + SnsUtil.encodeUrl(token.getExpires());

        return new SnsHttpRequest(mReqID, method, url, header, body);
    }

    @Override
    protected SnsSpResponse parse(String response) {
        Log.secV("SNS", "Facebook  SnsFbReqGetScores response SUCCESS!!");

        // A non-null base result wins, and the scores parser never runs.
        SnsSpResponse snsSpResponse = super.parse(response);

        if (snsSpResponse == null) {
            snsSpResponse = SnsFbParserScores.parse(response);
        }

        return snsSpResponse;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        // A response of another type would throw ClassCastException here; null passes through, and
        // true is always returned.
        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
                result.getErrorCode(), result.getReason(),
                (SnsFbResponseScores) result.getResponse());
        return true;
    }
}

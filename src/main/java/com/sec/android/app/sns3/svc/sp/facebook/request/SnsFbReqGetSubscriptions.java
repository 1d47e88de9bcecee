/*
 * Requests the subscriptions of one object from the Graph API and passes the parsed list to the
 * callback. The base request calls compose to build a GET from the stored facebook token, parse to
 * turn the body into a response with the subscriptions parser as fallback, and respond to report
 * the outcome.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbSubscriptions;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserSubscriptions;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseSubscriptions;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsFbReqGetSubscriptions extends SnsFbReqBase
        implements ISnsFbReqCbSubscriptions {

    /**
     * Spliced into the path without encoding, so it must be valid as given.
     */
    private String mObjectID;

    /**
     * Initializes a newly created {@link SnsFbReqGetSubscriptions} object
     *
     * @param objectID
     *            id of the object whose subscriptions are requested
     *
     */
    public SnsFbReqGetSubscriptions(SnsSvcMgr svcMgr, String objectID) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mObjectID = objectID;
    }

    @Override
    protected SnsHttpRequest compose() {

        // Both the access token and the expiry come from this stored token, which must exist.
        SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken(
                "facebook");
        String method = "GET";
        String url = null;
        Bundle header = null;
        Bundle body = null;

        // For id "31" the URL becomes .../v2.1/31/subscriptions?access_token=...&expires_in=...,
        // with only the token values encoded.
        url = "https://graph.facebook.com/v2.1/" + mObjectID
                + "/subscriptions?access_token="
                + SnsUtil.encodeUrl(token.getAccessToken())
                + "&expires_in=" + SnsUtil.encodeUrl(token.getExpires());

        return new SnsHttpRequest(mReqID, method, url, header, body);
    }

    @Override
    protected SnsSpResponse parse(String response) {
        Log.secV("SNS", "Facebook  SnsFbReqGetSubscriptions response SUCCESS!!");

        // The base parse result, when not null, is returned as is.
        SnsSpResponse snsSpResponse = super.parse(response);

        if (snsSpResponse == null) {
            snsSpResponse = SnsFbParserSubscriptions.parse(response);
        }

        return snsSpResponse;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        // Casting a null response yields null for the callback; true is always returned.
        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
                result.getErrorCode(), result.getReason(),
                (SnsFbResponseSubscriptions) result.getResponse());
        return true;
    }
}

/*
 * Lists the payments edge of one Graph API object with a single GET. compose builds the edge URL
 * and adds the stored token, parse uses the base class result unless it is null and then falls
 * back to SnsFbParserPayments, and respond passes the outcome to onReqRespond with the response
 * cast to SnsFbResponsePayments.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbPayments;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserPayments;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePayments;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/** Graph API - Payments */

public abstract class SnsFbReqGetPayments extends SnsFbReqBase implements ISnsFbReqCbPayments {

    /**
     * Placed before /payments in the path exactly as given, with no encoding.
     */
    private String mObjectID;

    public SnsFbReqGetPayments(SnsSvcMgr svmgr, String objectID) {
        super(svmgr, SnsRequestCategory.CATEGORY_NORMAL);
        mObjectID = objectID;
    }

    @Override
    protected SnsHttpRequest compose() {

        // Needs an SnsFbToken registered under "facebook". A missing token throws at
        // getAccessToken.
        final SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken(
                "facebook");

        String method = "GET";
        // For objectID "abc" this gives .../abc/payments?access_token=...&expires_in=....
        String uri = "https://graph.facebook.com/v2.1/" + mObjectID + "/payments?"
                + "access_token" + "=" + SnsUtil.encodeUrl(token.getAccessToken())
                + "&" + "expires_in" + "=" + SnsUtil.encodeUrl(token.getExpires());

        // Nothing goes in a separate parameter bundle or body; the GET carries everything in the
        // URI.
        Bundle param = null;
        Bundle body = null;

        final SnsHttpRequest req =
                new SnsHttpRequest(mReqID, method, uri, param, body);

        return req;
    }

    @Override
    protected SnsSpResponse parse(String body) {
        Log.secV("SNS", "Facebook " +
                " SnsFbReqGetPayments response SUCCESS!!");

        // The base parse takes priority; SnsFbParserPayments runs only when it returns null.
        SnsSpResponse response = super.parse(body);
        if (null == response)
            response = SnsFbParserPayments.parse(body);

        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {

        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
                result.getErrorCode(), result.getReason(),
                (SnsFbResponsePayments) result.getResponse());
        return true;
    }

}

/*
 * Fetches the statuses of one object from the Graph API and reports the parsed list through the
 * callback. compose builds the GET with the stored facebook token's encoded access token and
 * expiry, parse consults the base parser before the statuses parser, and respond hands the cast
 * result on.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbStatuses;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserStatuses;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseStatuses;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsFbReqGetStatuses extends SnsFbReqBase
        implements ISnsFbReqCbStatuses {

    /**
     * Used verbatim in the URL path, so callers pass an already path-safe id.
     */
    private String mObjectID;

    /**
     * Initializes a newly created {@link SnsFbReqGetStatuses} object
     *
     * @param objectID
     *            id of the object whose statuses are requested
     *
     */
    public SnsFbReqGetStatuses(SnsSvcMgr svcMgr, String objectID) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mObjectID = objectID;
    }

    @Override
    protected SnsHttpRequest compose() {
        // A token stored under "facebook" is required; without it the next dereference throws
        // NullPointerException.
        SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken(
                "facebook");
        String method = "GET";
        String url = null;
        Bundle header = null;
        Bundle body = null;

        // Id "88" gives .../v2.1/88/statuses?access_token=...&expires_in=...; the null header and
        // body suit a GET.
        url = "https://graph.facebook.com/v2.1/" + mObjectID
                + "/statuses?access_token="
                + SnsUtil.encodeUrl(token.getAccessToken())
                + "&expires_in=" + SnsUtil.encodeUrl(token.getExpires());

        return new SnsHttpRequest(mReqID, method, url, header, body);
    }

    @Override
    protected SnsSpResponse parse(String response) {
        Log.secV("SNS", "Facebook  SnsFbReqGetStatuses response SUCCESS!!");

        // Only a null from the base parse hands the body to the statuses parser.
        SnsSpResponse snsSpResponse = super.parse(response);

        if (snsSpResponse == null) {
            snsSpResponse = SnsFbParserStatuses.parse(response);
        }

        return snsSpResponse;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        // Null responses pass the cast as null; the return value is always true.
        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
                result.getErrorCode(), result.getReason(),
                (SnsFbResponseStatuses) result.getResponse());
        return true;
    }
}

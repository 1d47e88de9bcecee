/*
 * Builds a Graph API GET for the interests edge of one object and turns the reply into a
 * profile-activities response for the callback. The request framework calls compose to get the
 * HTTP request, parse on the raw body, and respond with the result. The class is abstract because
 * onReqRespond, the callback that receives the result, is left to subclasses.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbProfileActivities;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserProfileActivities;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseProfileActivities;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/**
 * This class requests the interests of a Facebook object.
 */
public abstract class SnsFbReqGetInterests extends SnsFbReqBase implements ISnsFbReqCbProfileActivities {
    /**
     * Object id as given to the constructor; it is joined into the URL path without encoding, so
     * it must already be a valid path segment.
     */
    private String mOjbectID = null;

    public SnsFbReqGetInterests(SnsSvcMgr svcMgr, String object_id) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mOjbectID = object_id;
    }

    @Override
    protected SnsHttpRequest compose() {
        // The token is read from the token manager when compose runs, not at construction, so a
        // token replaced in between is the one sent.
        SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken("facebook");
        String method = "GET";
        Bundle header = null;
        Bundle body = null;


        // https://graph.facebook.com/v2.1/<object_id>/interests?access_token=<token>&expires_in=<expires>
        String url = "https://graph.facebook.com/v2.1/" + mOjbectID + "/interests?access_token=" + SnsUtil.encodeUrl(token.getAccessToken())
                + "&expires_in=" + SnsUtil.encodeUrl(token.getExpires());

        SnsHttpRequest req = new SnsHttpRequest(mReqID, method, url, header, body);
        return req;
    }

    @Override
    protected SnsSpResponse parse(String strResp) {
        Log.secV("SNS", "Facebook  SnsFbReqGetInterests response SUCCESS!!");

        // The base parse runs first; only when it returns null is the body handed to the
        // profile-activities parser, otherwise the base result is returned unchanged.
        SnsSpResponse resp = super.parse(strResp);
        if (resp == null) {
            resp = SnsFbParserProfileActivities.parse(strResp);
        }

        return resp;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        // The response is cast to the profile-activities type; a null response casts to null
        // without error.
        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
                result.getErrorCode(), result.getReason(), 
                (SnsFbResponseProfileActivities) result.getResponse());

        return true;
    }

}

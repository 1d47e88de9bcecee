/*
 * Requests the likes of one object with summary=true and returns them as a likes response through
 * onReqRespond. compose orders the query as the summary flag, then optional extras, then token and
 * expiry; parse defers to the base parser before the likes parser; respond forwards the result
 * using the request id carried by the result.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbLikes;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserLikes;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseLikes;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/**
 * This class requests the likes of a Facebook object, with a summary.
 */
public abstract class SnsFbReqGetLikes extends SnsFbReqBase implements ISnsFbReqCbLikes {
    private String mOjbectID = null;
    /**
     * Optional extras; when null they are skipped and no extra separator is added.
     */
    private Bundle mBundle = null;

    public SnsFbReqGetLikes(SnsSvcMgr svcMgr, String object_id, Bundle extras) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mOjbectID = object_id;
        mBundle = extras;
    }

    @Override
    protected SnsHttpRequest compose() {

        // The token is read from the token manager at compose time.
        SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken("facebook");
        String method = "GET";
        Bundle header = null;

        Bundle body = null;

        // https://graph.facebook.com/v2.1/<object_id>/likes?summary=true&<extras>&access_token=<token>&expires_in=<expires>
        String url = "https://graph.facebook.com/v2.1/" + mOjbectID + "/likes?summary=true&";

        // The base URL already ends with an ampersand and the extras block adds its own, so the
        // token parameter always follows a separator; with no extras the query reads
        // summary=true&access_token=...
        if (mBundle != null) {
            url += SnsUtil.bundle2QueryString(mBundle) + "&";
        }

        url += "access_token=" + SnsUtil.encodeUrl(token.getAccessToken()) + "&expires_in=" + SnsUtil.encodeUrl(token.getExpires());

        SnsHttpRequest req = new SnsHttpRequest(mReqID, method, url, header, body);
        return req;
    }

    @Override
    protected SnsSpResponse parse(String strResp) {
        Log.secV("SNS", "Facebook  SnsFbReqGetComments response SUCCESS!!");

        // A non-null base parse result is returned unchanged; only null sends the body to the
        // likes parser.
        SnsSpResponse resp = super.parse(strResp);
        if (resp == null) {
            resp = SnsFbParserLikes.parse(strResp);
        }

        return resp;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        // The request id comes from the result object rather than from mReqID, unlike several
        // sibling requests.
        onReqRespond(result.getReqID(), result.isSuccess(), result.getHttpstatus(),
                result.getErrorCode(), result.getReason(),
                (SnsFbResponseLikes) result.getResponse());

        return true;
    }

}

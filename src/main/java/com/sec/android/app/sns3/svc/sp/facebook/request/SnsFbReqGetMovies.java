/*
 * Requests the movies edge of one object from the Graph API and delivers the parsed movies
 * response through onReqRespond. compose builds a GET whose query holds only the encoded token and
 * expiry, parse gives the base parser the first chance at the body, and respond forwards the
 * outcome with this object's request id.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbMovies;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserMovies;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseMovies;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/**
 * This class requests the movies of a Facebook object.
 */
public abstract class SnsFbReqGetMovies extends SnsFbReqBase implements ISnsFbReqCbMovies {
    /**
     * Object id joined into the URL path before /movies, without encoding.
     */
    private String mObjectID = null;

    public SnsFbReqGetMovies(SnsSvcMgr svcMgr, String object_id) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mObjectID = object_id;
    }

    @Override
    protected SnsHttpRequest compose() {
        // The token comes from the token manager when compose runs, so the current token is the
        // one used.
        SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken("facebook");
        String method = "GET";
        Bundle header = null;

        // No header or body is sent; the request is a plain GET carrying everything in its query
        // string.
        Bundle body = null;

        // https://graph.facebook.com/v2.1/<object_id>/movies?access_token=<token>&expires_in=<expires>
        String url = "https://graph.facebook.com/v2.1/" + mObjectID 
                + "/movies?access_token=" + SnsUtil.encodeUrl(token.getAccessToken()) 
                + "&expires_in=" + SnsUtil.encodeUrl(token.getExpires());

        SnsHttpRequest req = new SnsHttpRequest(mReqID, method, url, header, body);
        return req;
    }

    @Override
    protected SnsSpResponse parse(String strResp) {
        Log.secV("SNS", "Facebook  SnsFbReqGetMovies response SUCCESS!!");

        // A non-null base parse result is returned unchanged; a null one sends the body to
        // SnsFbParserMovies.
        SnsSpResponse resp = super.parse(strResp);
        if (resp == null) {
            resp = SnsFbParserMovies.parse(strResp);
        }

        return resp;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        // Result fields are passed in order with mReqID and the response cast to the movies type;
        // true is returned after the callback.
        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
                result.getErrorCode(), result.getReason(), 
                (SnsFbResponseMovies) result.getResponse());

        return true;
    }

}

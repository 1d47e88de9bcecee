/*
 * Requests the single most recently uploaded photo of one user from the Graph API and passes the
 * parsed picture response to the subclass's onReqRespond. compose builds the GET URL with a fixed
 * field list, parse turns the body into a response, and respond delivers it with this object's
 * request id.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbPicture;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserLatestPhoto;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePicture;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsFbReqGetLatestPhoto extends SnsFbReqBase implements ISnsFbReqCbPicture {

    /**
     * User id placed directly into the URL path before /photos/uploaded, without encoding.
     */
    private String mUserID = null;

    public SnsFbReqGetLatestPhoto(SnsSvcMgr svcMgr, String user_id) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mUserID = user_id;
    }

    @Override
    protected SnsHttpRequest compose() {
        SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken("facebook");
        String method = "GET";
        // Header and body stay null: every parameter, the token included, travels in the query
        // string of a GET.
        Bundle header = null;

        Bundle body = null;

        // Only the most recently uploaded photo is requested (limit=1)
        String url = "https://graph.facebook.com/v2.1/" + mUserID 
                        + "/photos/uploaded?limit=1&fields=id,name,created_time,updated_time,source&access_token=" 
                        + SnsUtil.encodeUrl(token.getAccessToken())
                        + "&expires_in=" + SnsUtil.encodeUrl(token.getExpires()) 
                        + "&format=json";

        SnsHttpRequest req = new SnsHttpRequest(mReqID, method, url, header, body);
        return req;
    }

    @Override
    protected SnsSpResponse parse(String strResp) {
        Log.secV("SNS", "Facebook  SnsFbReqGetLatestPhoto response SUCCESS!!");

        // A null from the base parse sends the body to a fresh SnsFbParserLatestPhoto instance; a
        // non-null base result is returned as is.
        SnsSpResponse resp = super.parse(strResp);
        if (resp == null) {
            // succeed
            resp = new SnsFbParserLatestPhoto().parse(strResp);
        }

        return resp;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        // Result fields are forwarded in order with this object's mReqID, and true is returned
        // once the callback has run.
        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
                result.getErrorCode(), result.getReason(),
                (SnsFbResponsePicture) result.getResponse());

        return true;
    }

}

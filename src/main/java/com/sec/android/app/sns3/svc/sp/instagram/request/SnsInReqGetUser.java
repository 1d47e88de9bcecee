/*
 * Fetches the signed-in account's own user record. mObjectId is never changed from "self", so the
 * URL always names that account. compose adds the encoded access token. parse returns the shared
 * meta error if there is one and otherwise runs the user parser. respond passes the
 * SnsInResponseUser to onReqRespond.
 */
package com.sec.android.app.sns3.svc.sp.instagram.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.http.SnsHttpRequest;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.instagram.SnsInToken;
import com.sec.android.app.sns3.svc.sp.instagram.callback.ISnsInReqCbUser;
import com.sec.android.app.sns3.svc.sp.instagram.parser.SnsInParserUser;
import com.sec.android.app.sns3.svc.sp.instagram.response.SnsInResponseUser;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsInReqGetUser extends SnsInReqBase implements ISnsInReqCbUser {
    /**
     * Same endpoint as SnsInReqGetProfile; here only the parser and the response type differ.
     */
    public static final String REST_URL_USER = "https://api.instagram.com/v1/users/%1$s/?access_token=%2$s";
    private String mObjectId = "self";

    /**
     * Takes no id or params, unlike the other requests, so the target is fixed at "self".
     */
    public SnsInReqGetUser(SnsSvcMgr svcmgr) {
        super(svcmgr, SnsRequestCategory.CATEGORY_NORMAL);
    }

    @Override
    protected SnsHttpRequest compose() {
        SnsInToken token = (SnsInToken) mSvcMgr.getTokenMgr().getToken("instagram");
        final String method = "GET";
        Bundle bundle = null;
        // Unlike the profile request, no validation bundle with x-li-format is sent.
        Bundle validation = null;
        final String uri = String.format(REST_URL_USER, mObjectId, SnsUtil.encodeUrl(token.getAccessToken()));
        return new SnsHttpRequest(mReqID, method, uri, validation, bundle);
    }

    @Override
    protected SnsSpResponse parse(String resp) {
        Log.secV("SNS", "Instagram  SnsInReqGetUser response SUCCESS!!");
        // A null from the base, meaning no meta error, sends the body to the user parser.
        SnsSpResponse spresp = super.parse(resp);
        if (spresp == null) {
            spresp = SnsInParserUser.parse(resp);
        }
        return spresp;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(), result.getErrorCode(),
                     result.getReason(), (SnsInResponseUser) result.getResponse());
        return true;
    }
}

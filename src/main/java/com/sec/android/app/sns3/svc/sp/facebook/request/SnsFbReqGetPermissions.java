/*
 * Requests the permissions edge of a Graph API user with a single GET. compose builds the user's
 * /permissions URL with the stored token and expiry. parse tries the base class first and calls
 * SnsFbParserPermissions only on a null result. respond forwards success, HTTP status, error code,
 * reason and the response cast to SnsFbResponsePermissions to onReqRespond.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbPermissions;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserPermissions;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePermissions;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/**
 * Graph API - Permissions of a user
 */

public abstract class SnsFbReqGetPermissions extends SnsFbReqBase implements ISnsFbReqCbPermissions {

    /**
     * User ID placed in the path without encoding.
     */
    private String mUserID;

    public SnsFbReqGetPermissions(SnsSvcMgr svmgr, String userID) {
        super(svmgr, SnsRequestCategory.CATEGORY_NORMAL);
        mUserID = userID;
    }

    @Override
    protected SnsHttpRequest compose() {

        final SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken(
                "facebook");

        String method = "GET";
        // For user "42" this gives .../42/permissions?access_token=...&expires_in=..., with the
        // token values escaped.
        String uri = "https://graph.facebook.com/v2.1/" + mUserID + "/permissions?"
                 + "access_token" + "=" + SnsUtil.encodeUrl(token.getAccessToken())
                 + "&" + "expires_in" + "=" + SnsUtil.encodeUrl(token.getExpires());

        // Both null, because the request is a plain GET whose arguments are all in the URI.
        Bundle param = null;
        Bundle body = null;

        final SnsHttpRequest req =
                new SnsHttpRequest(mReqID, method, uri, param, body);

        return req;
    }

    @Override
    protected SnsSpResponse parse(String body) {
        Log.secV("SNS", "Facebook " +
                " SnsFbReqGetPermissions response SUCCESS!!");

        // A non-null result from the base parse is returned unchanged; otherwise
        // SnsFbParserPermissions builds it.
        SnsSpResponse response = super.parse(body);
        if (null == response)
            response = SnsFbParserPermissions.parse(body);

        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {

        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
                result.getErrorCode(), result.getReason(),
                (SnsFbResponsePermissions) result.getResponse());
        return true;
    }

}

/*
 * Reads one Graph API object, here a page, by its ID with a single GET. compose adds the stored
 * access token and its expiry to the object URL. parse lets the base class try the body first and
 * falls back to SnsFbParserPage. respond passes the outcome, with the response cast to
 * SnsFbResponsePage, to onReqRespond under this request's mReqID.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbPage;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserPage;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePage;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/**
 * Graph API - Page
 */

public abstract class SnsFbReqGetPage extends SnsFbReqBase implements ISnsFbReqCbPage {

    /**
     * Appended to the URL as a path segment without encoding, so it must already be valid in a
     * path.
     */
    private String mPageID;

    public SnsFbReqGetPage(SnsSvcMgr svmgr, String pageID) {
        super(svmgr, SnsRequestCategory.CATEGORY_NORMAL);
        mPageID = pageID;
    }

    @Override
    protected SnsHttpRequest compose() {

        final SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken(
                "facebook");

        String method = "GET";
        // For page ID "12345" this gives .../12345?access_token=...&expires_in=..., with both
        // token values escaped by SnsUtil.encodeUrl.
        String uri = "https://graph.facebook.com/v2.1/" + mPageID + "?"
                + "access_token" + "=" + SnsUtil.encodeUrl(token.getAccessToken())
                + "&" + "expires_in" + "=" + SnsUtil.encodeUrl(token.getExpires());

        // Null param and body leave everything in the URI.
        Bundle param = null;
        Bundle body = null;

        final SnsHttpRequest req =
                new SnsHttpRequest(mReqID, method, uri, param, body);

        return req;
    }

    @Override
    protected SnsSpResponse parse(String body) {
        Log.secV("SNS", "Facebook " +
                " SnsFbReqGetPage response SUCCESS!!");

        // Only a null from the base parse lets SnsFbParserPage handle the body.
        SnsSpResponse response = super.parse(body);
        if (null == response)
            response = SnsFbParserPage.parse(body);

        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {

        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
                result.getErrorCode(), result.getReason(),
                (SnsFbResponsePage) result.getResponse());
        return true;
    }

}

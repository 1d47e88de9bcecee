/*
 * Fetches one photo object from the Graph API by its ID with a single GET. compose adds the stored
 * token to the photo URL. parse falls back to SnsFbParserPhoto only when the base parse returns
 * null. respond reports through onReqRespond using the ID carried by the result instead of the
 * field mReqID, with the response cast to SnsFbResponsePhoto.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbPhoto;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserPhoto;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePhoto;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/**
 * Get Photo
 */

public abstract class SnsFbReqGetPhoto extends SnsFbReqBase implements ISnsFbReqCbPhoto {

    /**
     * Set from the constructor's postID argument and used as the path segment without encoding.
     */
    private String mPhotoID;

    public SnsFbReqGetPhoto(SnsSvcMgr svmgr, String postID) {
        super(svmgr, SnsRequestCategory.CATEGORY_NORMAL);
        mPhotoID = postID;
    }

    @Override
    protected SnsHttpRequest compose() {

        final SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken(
                "facebook");

        String method = "GET";
        // For photo "987" this gives .../987?access_token=...&expires_in=....
        String uri = "https://graph.facebook.com/v2.1/" + mPhotoID + "?"
                + "access_token" + "=" + SnsUtil.encodeUrl(token.getAccessToken())
                + "&" + "expires_in" + "=" + SnsUtil.encodeUrl(token.getExpires());

        Bundle param = null;
        Bundle body = null;

        final SnsHttpRequest req =
                new SnsHttpRequest(mReqID, method, uri, param, body);

        return req;
    }

    @Override
    protected SnsSpResponse parse(String body) {
        Log.secV("SNS", "Facebook " +
                " SnsFbReqGetPhoto response SUCCESS!!");

        // The base parse runs first; SnsFbParserPhoto handles the body only if that yields null.
        SnsSpResponse response = super.parse(body);
        if (null == response)
            response = SnsFbParserPhoto.parse(body);

        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {

        // The reported ID comes from result.getReqID(), not mReqID. A null response passes the
        // cast.
        onReqRespond(result.getReqID(), result.isSuccess(), result.getHttpstatus(),
                result.getErrorCode(), result.getReason(),
                (SnsFbResponsePhoto) result.getResponse());
        return true;
    }

}

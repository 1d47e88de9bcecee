/*
 * Lists the photos edge of a Graph API object, with optional extra query arguments, in one GET.
 * compose joins the edge URL, any caller-supplied key/value pairs and then the stored token. parse
 * falls back to SnsFbParserPhotos when the base parse returns null. respond reports through
 * onReqRespond using the result's own request ID, with the response cast to SnsFbResponsePhotos.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbPhotos;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserPhotos;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePhotos;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/**
 * Graph API - Photos of an object
 */

public abstract class SnsFbReqGetPhotos extends SnsFbReqBase implements ISnsFbReqCbPhotos {

    private String mObjectID;
    /**
     * Optional extra query arguments. Null means none are added.
     */
    private Bundle mBundle;

    public SnsFbReqGetPhotos(SnsSvcMgr svmgr, String objectID, Bundle keyValues) {
        super(svmgr, SnsRequestCategory.CATEGORY_NORMAL);
        mObjectID = objectID;
        mBundle = keyValues;
    }

    @Override
    protected SnsHttpRequest compose() {

        final SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken(
                "facebook");

        String method = "GET";

        String uri = "https://graph.facebook.com/v2.1/" + mObjectID + "/photos?";
        // If the bundle turns into "limit=5", the URI becomes
        // .../123/photos?limit=5&access_token=.... The trailing "&" keeps the token pair separate.
        // With a null bundle the URI is .../123/photos?access_token=....
        if (mBundle != null) {
            uri += SnsUtil.bundle2QueryString(mBundle);
            uri += "&";
        }
        // Token and expiry always come last, after any bundle arguments.
        uri += "access_token" + "=" + SnsUtil.encodeUrl(token.getAccessToken())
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

        // SnsFbParserPhotos runs only when the base parse gives null.
        SnsSpResponse response = super.parse(body);
        if (null == response)
            response = SnsFbParserPhotos.parse(body);

        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        // The ID sent comes from result.getReqID(), not mReqID. The method returns true after the
        // callback.
        onReqRespond(result.getReqID(), result.isSuccess(), result.getHttpstatus(),
                result.getErrorCode(), result.getReason(),
                (SnsFbResponsePhotos) result.getResponse());
        return true;
    }

}

/*
 * Fetches the likes edge of one object and reduces the reply to a boolean response delivered
 * through onReqRespond. Unlike most sibling requests here, it looks the token up once in the
 * constructor and keeps it, and it appends caller-supplied extras after the fixed query. The
 * shared static id ends up holding the id of whichever instance was constructed last.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbBoolean;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserLikeDone;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseBoolean;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/**
 * This class requests the likes of a Facebook object.
 */
public abstract class SnsFbReqGetLikeDone extends SnsFbReqBase implements ISnsFbReqCbBoolean {
    /**
     * Token captured at construction; compose uses this one even if the token manager holds a
     * newer token by the time the request is sent.
     */
    private SnsFbToken mToken = null;
    /**
     * Optional extra query parameters; null means nothing is appended.
     */
    private Bundle mBundle = null;
    /**
     * Static, so every instance reads and writes the same object id; compose() uses the
     * per-instance copy below instead.
     */
    public static String mObjectID = null;
    private String mRequestObjectID = null;

    public SnsFbReqGetLikeDone(SnsSvcMgr svcMgr, String object_id, Bundle extras) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        // After two instances are built, this static field holds the second one's id even while
        // the first request is still outstanding.
        mObjectID = object_id;
        mRequestObjectID = object_id;
        // The token lookup happens here, so if it yields null, compose fails with a
        // NullPointerException at the first token call.
        mToken = (SnsFbToken) mSvcMgr.getTokenMgr().getToken("facebook");
        mBundle = extras;
    }

    @Override
    protected SnsHttpRequest compose() {
        String method = "GET";
        Bundle header = null;

        Bundle body = null;

        // https://graph.facebook.com/v2.1/<object_id>/likes?access_token=<token>&expires_in=<expires>&format=json
        String url = "https://graph.facebook.com/v2.1/" + mRequestObjectID + "/likes?" 
                + "access_token=" + SnsUtil.encodeUrl(mToken.getAccessToken()) + "&expires_in=" + SnsUtil.encodeUrl(mToken.getExpires()) 
                + "&format=json";

        // Extras follow format=json and the URL then ends with an ampersand; with no extras the
        // URL ends at format=json.
        if (mBundle != null) {
            url += "&" + SnsUtil.bundle2QueryString(mBundle) + "&";
        }

        SnsHttpRequest req = new SnsHttpRequest(mReqID, method, url, header, body);
        return req;
    }

    @Override
    protected SnsSpResponse parse(String strResp) {
        Log.secV("SNS", "Facebook  SnsFbReqGetLikeDone response SUCCESS!!");

        SnsSpResponse resp = super.parse(strResp);
        if (resp == null) {
            // Only a null from the base parse leads to the like-done parser, whose boolean
            // response is what respond casts below.
            resp = SnsFbParserLikeDone.parse(strResp);
        }

        return resp;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
                result.getErrorCode(), result.getReason(),
                (SnsFbResponseBoolean) result.getResponse());

        return true;
    }

}

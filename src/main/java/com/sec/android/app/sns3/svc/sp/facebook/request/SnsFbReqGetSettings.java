/*
 * Requests the settings of one object from the Graph API, using either a caller-supplied access
 * token or the stored facebook one, and reports the parsed result. compose picks the token and
 * builds the GET, parse tries the base parser first, and respond casts the result and passes it to
 * the callback.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbSettings;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserSettings;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseSettings;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsFbReqGetSettings extends SnsFbReqBase
        implements ISnsFbReqCbSettings {

    private String mObjectID;

    /**
     * Null means use the stored token; compose then writes that token here, so later compose calls
     * reuse it instead of reading the store again.
     */
    private String mAccessToken;

    /**
     * Initializes a newly created {@link SnsFbReqGetSettings} object
     *
     * @param objectID
     *            id of the object whose settings are requested
     * @param accessToken
     *            token to use, or null for the stored facebook token
     *
     */
    public SnsFbReqGetSettings(SnsSvcMgr svcMgr, String objectID, String accessToken) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mObjectID = objectID;
        mAccessToken = accessToken;
    }

    @Override
    protected SnsHttpRequest compose() {

        // Read even when a token was supplied, because the expiry below always comes from it; a
        // missing "facebook" token throws NullPointerException there.
        SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken(
                "facebook");
        String method = "GET";
        String url = null;
        Bundle header = null;
        Bundle body = null;

        if (mAccessToken == null) {
            mAccessToken = token.getAccessToken();
        }

        // For id "9" and token "abc" the URL is .../v2.1/9/settings?access_token=abc&expires_in=
        // followed by the stored expiry, both values encoded.
        url = "https://graph.facebook.com/v2.1/" + mObjectID
                + "/settings?access_token="
                + SnsUtil.encodeUrl(mAccessToken)
                + "&expires_in=" + SnsUtil.encodeUrl(token.getExpires());

        return new SnsHttpRequest(mReqID, method, url, header, body);
    }

    @Override
    protected SnsSpResponse parse(String response) {
        Log.secV("SNS", "Facebook  SnsFbReqGetSettings response SUCCESS!!");

        // Settings parsing runs only on a null base result.
        SnsSpResponse snsSpResponse = super.parse(response);

        if (snsSpResponse == null) {
            snsSpResponse = SnsFbParserSettings.parse(response);
        }

        return snsSpResponse;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        // Null responses reach the callback as null; true is returned regardless of success.
        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
                result.getErrorCode(), result.getReason(),
                (SnsFbResponseSettings) result.getResponse());
        return true;
    }

}

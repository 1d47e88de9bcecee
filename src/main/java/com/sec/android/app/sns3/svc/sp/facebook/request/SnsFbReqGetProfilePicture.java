/*
 * Requests a user's id and a 960 by 960 picture from the Graph API and passes the parsed result to
 * the callback. compose builds the GET from the stored facebook token, parse tries the base parser
 * before the profile picture parser, and respond casts the result and reports it.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbProfilePicture;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserProfilePicture;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseProfilePicture;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsFbReqGetProfilePicture extends SnsFbReqBase
        implements ISnsFbReqCbProfilePicture {

    /**
     * Set by the constructor and put into the path unencoded; the null initializer is always
     * replaced.
     */
    private String mUserID = null;

    /**
     * Initializes a newly created {@link SnsFbReqGetProfilePicture} object
     *
     */
    public SnsFbReqGetProfilePicture(SnsSvcMgr svcMgr, String userId) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mUserID = userId;
    }

    @Override
    protected SnsHttpRequest compose() {

        // Needs a token stored under "facebook"; the access token and the expiry are both read
        // from it.
        SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken(
                "facebook");
        String method = "GET";
        String url = null;
        Bundle header = null;
        Bundle body = null;

        // Only the token values are encoded; for user "42" the URL starts
        // .../v2.1/42?fields=id,picture.width(960).height(960)&access_token=... and ends with
        // format=json.
        url = "https://graph.facebook.com/v2.1/" + mUserID
                + "?fields=id,picture.width(960).height(960)&access_token="
                + SnsUtil.encodeUrl(token.getAccessToken())
                + "&expires_in=" + SnsUtil.encodeUrl(token.getExpires())
                + "&format=json";

        return new SnsHttpRequest(mReqID, method, url, header, body);
    }

    @Override
    protected SnsSpResponse parse(String response) {
        Log.secV("SNS", "Facebook  SnsFbReqGetProfilePicture response SUCCESS!!");

        // A non-null base result is returned untouched, and the picture parser is skipped.
        SnsSpResponse snsSpResponse = super.parse(response);

        if (snsSpResponse == null) {
            snsSpResponse = SnsFbParserProfilePicture.parse(response);
        }

        return snsSpResponse;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        // Reports under this request's own id; the method returns true whatever the result.
        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
                result.getErrorCode(), result.getReason(),
                (SnsFbResponseProfilePicture) result.getResponse());
        return true;
    }
}

/*
 * Sends a Graph API POST that creates a checkin on an object and hands back the new ID through
 * onReqRespond. compose puts the caller's bundle and the stored facebook token into the URL query
 * with no body, parse reads the reply as an ID response, and respond passes the stored result on.
 * It follows the same flow as the album post, but with the /checkins edge.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbID;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserID;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseID;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsFbReqPostCheckin extends SnsFbReqBase implements ISnsFbReqCbID {

    private String mObjectID;
    /**
     * Checkin parameters from the caller; held by reference and turned into the query string only
     * when compose runs.
     */
    private Bundle mBundle;

    public SnsFbReqPostCheckin(SnsSvcMgr svcMgr, String objectID, Bundle bundle) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mObjectID = objectID;
        mBundle = bundle;
    }

    @Override
    protected SnsHttpRequest compose() {
        SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken(
                "facebook");

        String method = "POST";
        Bundle header = null;
        Bundle body = null;
        String url;

        url = "https://graph.facebook.com/" + mObjectID + "/checkins?" + SnsUtil.bundle2QueryString(mBundle)
                + "&access_token=" + SnsUtil.encodeUrl(token.getAccessToken()) + "&expires_in="
                + SnsUtil.encodeUrl(token.getExpires());

        return new SnsHttpRequest(mReqID, method, url, header, body);
    }

    @Override
    protected SnsSpResponse parse(String responseBody) {
        Log.secV("SNS", "Facebook  SnsFbReqPostCheckin response SUCCESS!!");
        // A non-null result from the base parse is returned unchanged; SnsFbParserID runs only
        // when the base returns null.
        SnsSpResponse parsedResponse = super.parse(responseBody);
        if (parsedResponse == null) {
            parsedResponse = SnsFbParserID.parse(responseBody);
        }
        return parsedResponse;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        // Casts the stored response to SnsFbResponseID and returns true whether or not the post
        // succeeded.
        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(), result.getErrorCode(),
                result.getReason(), (SnsFbResponseID) result.getResponse());
        return true;
    }
}

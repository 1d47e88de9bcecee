/*
 * Lists the events of a user, or of "me", through the events edge of the Facebook Graph API, with
 * optional filter parameters. compose builds the GET URL from the object ID and the optional
 * filter bundle, then appends the current token. parse chains the base parser and
 * SnsFbParserEvents. respond forwards the outcome to onReqRespond using the request ID carried in
 * the result.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbEvents;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserEvents;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseEvents;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/**
 * Request class for getting events informations
 */
public abstract class SnsFbReqGetEvents extends SnsFbReqBase implements
        ISnsFbReqCbEvents {

    /**
     * Optional filter parameters turned into query text. When it is null, the token parameters
     * follow the question mark directly.
     */
    private Bundle mBundle;
    /**
     * Target whose events are listed: a user ID or "me", inserted unencoded into the path.
     */
    private String mObjectID;

    /**
     * @param svcMgr
     *            [in] Service manager.
     * @param objectID
     *            [in] user  ID or me
     * @param bundle
     *            [in] event filter bundle
     *
     */
    public SnsFbReqGetEvents(SnsSvcMgr svcMgr, String objectID, Bundle bundle) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mObjectID = objectID;
        mBundle = bundle;
    }

    @Override
    protected SnsHttpRequest compose() {
        SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken("facebook");
        String method = "GET";
        Bundle headers = null;
        Bundle body = null;
        // The URL ends in "?" here so that either the filter query or the token parameters can
        // follow without a separator check.
        String url = "https://graph.facebook.com/v2.1/" + mObjectID + "/"
                + "events" + "?";

        // With a filter bundle, its query string plus a trailing "&" comes before the token. For
        // "me", the result looks like
        // /me/events?<filters>&access_token=<encoded>&expires_in=<encoded>.
        if (mBundle != null) {
            url = url + SnsUtil.bundle2QueryString(mBundle) + "&";
        }
        url = url + "access_token" + "="
                + SnsUtil.encodeUrl(token.getAccessToken()) + "&"
                + "expires_in" + "="
                + SnsUtil.encodeUrl(token.getExpires());
        return new SnsHttpRequest(mReqID, method, url, headers, body);
    }

    /**
     * A non-null base parse result is returned unchanged. Otherwise SnsFbParserEvents builds the
     * events response from the text.
     */
    @Override
    protected SnsSpResponse parse(String respond) {
        Log.secV("SNS",
                "Facebook  SnsFbReqGetEvents response SUCCESS!!");
        SnsSpResponse response = super.parse(respond);
        if(response == null) {
            response = SnsFbParserEvents.parse(respond);
        }
        return response;
    }

    /**
     * Unlike the single-event request, this takes the request ID from result.getReqID() rather
     * than mReqID. The response is cast to SnsFbResponseEvents, and the method always returns
     * true.
     */
    @Override
    protected boolean respond(SnsRequestResult result) {
        onReqRespond(result.getReqID(), result.isSuccess(), result.getHttpstatus(),
                result.getErrorCode(), result.getReason(),
                (SnsFbResponseEvents) result.getResponse());
        return true;
    }
}

/*
 * Requests the members who answered "maybe" to a Facebook event, through the maybe edge of the
 * Graph API. compose builds the GET URL from the object ID and the current token. parse chains the
 * base parser and the event-members parser. respond delivers the result to onReqRespond. It has
 * the same structure as the attending, declined, invited and noreply requests, with only the edge
 * changed.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbEventMembers;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserEventMembers;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseEventMembers;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/**
 * Request class for getting the "maybe" members of an Event
 */
public abstract class SnsFbReqGetEventMemberMaybe extends SnsFbReqBase
        implements ISnsFbReqCbEventMembers {

    /**
     * Event ID used unencoded as a path segment before the maybe edge.
     */
    private String mOjbectID;

    /**
     * @param svcMgr
     *            [in] Service manager.
     * @param objectID
     *            [in] object ID
     */
    public SnsFbReqGetEventMemberMaybe(SnsSvcMgr svcMgr, String objectID) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mOjbectID = objectID;
    }

    /**
     * The token is looked up at compose time, so the request uses the token current when it is
     * sent, not when it was created. ID 42 yields /v2.1/42/maybe with the encoded access_token and
     * expires_in in the query.
     */
    @Override
    protected SnsHttpRequest compose() {
        SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken("facebook");
        String method = "GET";
        Bundle headers = null;
        Bundle body = null;
        String url = "https://graph.facebook.com/v2.1/" + mOjbectID + "/"
                + "maybe" + "?" + "access_token" + "="
                + SnsUtil.encodeUrl(token.getAccessToken()) + "&"
                + "expires_in" + "="
                + SnsUtil.encodeUrl(token.getExpires());
        return new SnsHttpRequest(mReqID, method, url, headers, body);
    }

    /**
     * The fallback to SnsFbParserEventMembers happens only when the base parse returns null. A
     * non-null base result is passed on untouched.
     */
    @Override
    protected SnsSpResponse parse(String respond) {
        Log.secV("SNS",
                "Facebook  SnsFbReqGetEventMemberMaybe response SUCCESS!!");
        SnsSpResponse response = super.parse(respond);
        if(response == null) {
            response = SnsFbParserEventMembers.parse(respond);
        }
        return response;
    }

    /**
     * Passes mReqID and the result fields to onReqRespond, casting the response to the
     * event-members type. It always returns true.
     */
    @Override
    protected boolean respond(SnsRequestResult result) {
        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
                result.getErrorCode(), result.getReason(),
                (SnsFbResponseEventMembers) result.getResponse());
        return true;
    }
}

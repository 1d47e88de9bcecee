/*
 * Requests the people invited to a Facebook event through the invited edge of the Graph API.
 * compose reads the current Facebook token and joins it with the object ID into a GET URL. parse
 * falls back to the shared event-members parser when the base parse returns null. respond passes
 * the result to onReqRespond. It mirrors the attending, declined, maybe and noreply requests apart
 * from the edge.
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
 * Request class for getting the invited members of an Event
 */
public abstract class SnsFbReqGetEventMemberInvited extends SnsFbReqBase
        implements ISnsFbReqCbEventMembers {

    /**
     * Event object ID, inserted as given between the version prefix and the invited edge.
     */
    private String mOjbectID;

    /**
     * @param svcMgr
     *            [in] Service manager.
     * @param objectID
     *            [in] object ID
     */
    public SnsFbReqGetEventMemberInvited(SnsSvcMgr svcMgr, String objectID) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mOjbectID = objectID;
    }

    /**
     * Gives a URL ending in /<id>/invited?access_token=<encoded>&expires_in=<encoded>, so ID 7
     * gives /7/invited. The token manager is queried on every compose, not once per object.
     */
    @Override
    protected SnsHttpRequest compose() {
        SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken("facebook");
        String method = "GET";
        Bundle headers = null;
        Bundle body = null;
        String url = "https://graph.facebook.com/v2.1/" + mOjbectID + "/"
                + "invited" + "?" + "access_token" + "="
                + SnsUtil.encodeUrl(token.getAccessToken()) + "&"
                + "expires_in" + "="
                + SnsUtil.encodeUrl(token.getExpires());
        return new SnsHttpRequest(mReqID, method, url, headers, body);
    }

    /**
     * Returns the base parse result when it is non-null. Otherwise it returns whatever
     * SnsFbParserEventMembers makes of the same text.
     */
    @Override
    protected SnsSpResponse parse(String respond) {
        Log.secV("SNS",
                "Facebook  SnsFbReqGetEventMemberInvited response SUCCESS!!");
        SnsSpResponse response = super.parse(respond);
        if(response == null) {
            response = SnsFbParserEventMembers.parse(respond);
        }
        return response;
    }

    /**
     * Reports to onReqRespond with mReqID and the response cast to SnsFbResponseEventMembers. It
     * always returns true.
     */
    @Override
    protected boolean respond(SnsRequestResult result) {
        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
                result.getErrorCode(), result.getReason(),
                (SnsFbResponseEventMembers) result.getResponse());
        return true;
    }
}

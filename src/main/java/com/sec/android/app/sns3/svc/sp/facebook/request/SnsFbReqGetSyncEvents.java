/*
 * Builds a Graph API GET for the current user's events of a given type, asking for a fixed field
 * list plus optional filter, limit and paging parts from a bundle, then reports the parsed events.
 * compose assembles the URL piece by piece, ending each optional part with &, and finishes with
 * the stored facebook token. parse tries the base parser before the events parser, and respond
 * reports under the result's request id.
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

public abstract class SnsFbReqGetSyncEvents extends SnsFbReqBase
        implements ISnsFbReqCbEvents {

    /**
     * May be null; every lookup in compose checks it first.
     */
    private Bundle mBundle;

    /**
     * Appended unencoded after /me/events/ to form the path.
     */
    private String mEventType;

    protected SnsFbReqGetSyncEvents(SnsSvcMgr svcMgr, Bundle bundle,
            String eventType) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mBundle = bundle;
        mEventType = eventType;
    }

    @Override
    protected SnsHttpRequest compose() {

        SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken(
                "facebook");
        String method = "GET";
        String url = null;
        Bundle header = null;
        Bundle body = null;
        url = "https://graph.facebook.com/v2.1/me/events/" + mEventType;
        // The trailing & lets each later part start its own parameter without checking what came
        // before.
        url += "?fields=id,name,owner,description,start_time,end_time,rsvp_status,updated_time,privacy,picture,location,venue&";

        // Optional query parts are appended as given in the bundle
        if (mBundle != null && mBundle.getString("where") != null) {
            // where and limit are added verbatim, so they must hold whole key=value text; with
            // limit "limit=25" the query gains limit=25&.
            url += mBundle.getString("where") + "&";
        }
        if (mBundle != null && mBundle.getString("limit") != null) {
            url += mBundle.getString("limit") + "&";
        }
        if (mBundle != null && mBundle.getString("after") != null) {
            // Only after gets a key prefix here; its value is not encoded, so a paging cursor must
            // already be URL-safe.
            url += "after="
                    + mBundle.getString("after") + "&";
        }

        url += "access_token="
                + SnsUtil.encodeUrl(token.getAccessToken())
                + "&expires_in="
                + SnsUtil.encodeUrl(token.getExpires());

        SnsHttpRequest request = new SnsHttpRequest(mReqID, method, url,
                header, body);
        return request;
    }

    @Override
    protected SnsSpResponse parse(String response) {
        Log.secV("SNS", "Facebook  SnsFbReqGetSyncEvents response SUCCESS!!");

        SnsSpResponse snsSpResponse = super.parse(response);

        if (snsSpResponse == null) {
            snsSpResponse = SnsFbParserEvents.parse(response);
        }

        return snsSpResponse;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        // Unlike the other getters, the request id comes from the result rather than mReqID; true
        // is always returned.
        onReqRespond(result.getReqID(), result.isSuccess(),
                result.getHttpstatus(), result.getErrorCode(),
                result.getReason(), (SnsFbResponseEvents) result.getResponse());
        return true;
    }
}

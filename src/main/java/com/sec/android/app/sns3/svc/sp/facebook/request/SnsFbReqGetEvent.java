/*
 * Fetches a single event from the Facebook Graph API by its ID. The framework calls compose to
 * build a GET URL from the stored ID and the current Facebook token. The raw reply goes to parse,
 * which tries the base parser first and the event parser second. respond then hands the outcome to
 * onReqRespond, with the response cast to an event response.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbEvent;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserEvent;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseEvent;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/**
 * Request class for getting single Event informations
 */
public abstract class SnsFbReqGetEvent extends SnsFbReqBase implements
        ISnsFbReqCbEvent {

    /**
     * Event ID that is placed as given into the URL path, right after the v2.1 Graph prefix. It is
     * not passed through SnsUtil.encodeUrl.
     */
    private String mEventID;

    /**
     * @param svcMgr
     *            [in] Service manager.
     * @param eventID
     *            [in] event ID
     *
     */
    public SnsFbReqGetEvent(SnsSvcMgr svcMgr, String eventID) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mEventID = eventID;
    }

    /**
     * Reads the token at compose time rather than at construction, so the URL carries whatever
     * token the token manager holds now. With ID 123 the path ends in /123, followed by
     * ?access_token= and the encoded token, then &expires_in= and the encoded expiry. Headers and
     * body stay null because everything travels in the query string.
     */
    @Override
    protected SnsHttpRequest compose() {
        SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken("facebook");
        String method = "GET";
        Bundle headers = null;
        Bundle body = null;
        String url = "https://graph.facebook.com/v2.1/" + mEventID + "?"
                + "access_token" + "="
                + SnsUtil.encodeUrl(token.getAccessToken()) + "&"
                + "expires_in" + "="
                + SnsUtil.encodeUrl(token.getExpires());
        return new SnsHttpRequest(mReqID, method, url, headers, body);
    }

    /**
     * The base parse sees the reply first. Only when it returns null is the text given to
     * SnsFbParserEvent, so any non-null object from the base class is returned unchanged.
     */
    @Override
    protected SnsSpResponse parse(String respond) {
        Log.secV("SNS", "Facebook  SnsFbReqGetEvent response SUCCESS!!");
        SnsSpResponse response = super.parse(respond);
        if (response == null) {
            response = SnsFbParserEvent.parse(respond);
        }
        return response;
    }

    /**
     * Reports under this request's own mReqID and passes the success flag, HTTP status, error code
     * and reason straight through. It always returns true.
     */
    @Override
    protected boolean respond(SnsRequestResult result) {
        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
                result.getErrorCode(), result.getReason(),
                (SnsFbResponseEvent) result.getResponse());
        return true;
    }
}

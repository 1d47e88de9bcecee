/*
 * Requests the members, name and list type of one object and delivers them as a members response
 * through onReqRespond. compose builds a single GET with those three fields and the token, parse
 * tries the base parser before the members parser, and respond forwards the result with the
 * request id carried by the result object.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbMembers;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserMembers;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseMembers;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/**
 * This class requests the members of a Facebook object.
 */
public abstract class SnsFbReqGetMembers extends SnsFbReqBase implements ISnsFbReqCbMembers {
    /**
     * Object id placed into the URL path as given, without encoding.
     */
    private String mOjbectID = null;

    public SnsFbReqGetMembers(SnsSvcMgr svcMgr, String object_id) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mOjbectID = object_id;
    }

    @Override
    protected SnsHttpRequest compose() {
        // The token is looked up at compose time; its access token and expiry are URL-encoded into
        // the query.
        SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken("facebook");
        String method = "GET";
        Bundle header = null;

        // Unlike the other requests here, the URL has no version segment, and it asks for fields
        // of the object itself rather than one of its edges.
        Bundle body = null;

        // https://graph.facebook.com/<object_id>?fields=members,name,list_type&access_token=<token>&expires_in=<expires>
        String url = "https://graph.facebook.com/" + mOjbectID + "?fields=members,name,list_type&access_token=" + SnsUtil.encodeUrl(token.getAccessToken())
                + "&expires_in=" + SnsUtil.encodeUrl(token.getExpires());

        SnsHttpRequest req = new SnsHttpRequest(mReqID, method, url, header, body);
        return req;
    }

    @Override
    protected SnsSpResponse parse(String strResp) {
        Log.secV("SNS", "Facebook  SnsFbReqGetMembers response SUCCESS!!");

        // A non-null base parse result is returned as is; only null reaches SnsFbParserMembers.
        SnsSpResponse resp = super.parse(strResp);
        if (resp == null) {
            resp = SnsFbParserMembers.parse(strResp);
        }

        return resp;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        // Uses result.getReqID() rather than mReqID, and casts the response to the members type; a
        // null response stays null.
        onReqRespond(result.getReqID(), result.isSuccess(), result.getHttpstatus(),
                result.getErrorCode(), result.getReason(), 
                (SnsFbResponseMembers) result.getResponse());

        return true;
    }

}

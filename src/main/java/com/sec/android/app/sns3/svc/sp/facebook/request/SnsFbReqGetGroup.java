/*
 * Reads a single group by id with a GET request, parses the reply into a group response and hands
 * it to the subclass callback. compose appends the stored token and its expiry straight after the
 * group id, with no sub-path. parse keeps the base class result when it is not null and otherwise
 * uses the group parser. respond forwards the status, error data and cast response under this
 * request's own id.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbGroup;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserGroup;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseGroup;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsFbReqGetGroup extends SnsFbReqBase implements ISnsFbReqCbGroup {

    /**
     * Group id used as the whole path segment; for "123" the URL is
     * ".../123?access_token=...&expires_in=...".
     */
    private String mGroupID;

    public SnsFbReqGetGroup(SnsSvcMgr svcMgr, String groupID) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mGroupID = groupID;
    }

    @Override
    protected SnsHttpRequest compose() {

        // The token is read when the request is composed, not when it is constructed.
        SnsFbToken token = (SnsFbToken)mSvcMgr.getTokenMgr().getToken("facebook");
        final String method = "GET";
        final Bundle header = null;
        final Bundle body = null;

        String url = "https://graph.facebook.com/v2.1/" + mGroupID + "?access_token="
                   + SnsUtil.encodeUrl(token.getAccessToken())
                   + "&expires_in=" + SnsUtil.encodeUrl(token.getExpires());

        return new SnsHttpRequest (mReqID, method, url, header, body);
    }

    @Override
    protected SnsSpResponse parse(String response) {
        Log.secV("SNS","Facebook  SnsFbReqGetGroup response SUCCESS!!");
        // Only a null base result leads to the group parser.
        SnsSpResponse parsed_response = super.parse(response);

        if(parsed_response == null){
           parsed_response = SnsFbParserGroup.parse(response);
        }

        return parsed_response;
    }

    @Override
    protected boolean respond(SnsRequestResult result){
        // mReqID is this request's own id field, used here instead of the id carried by the
        // result.
        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
                     result.getErrorCode(), result.getReason(),
                     (SnsFbResponseGroup)result.getResponse());
        return true;
    }

}

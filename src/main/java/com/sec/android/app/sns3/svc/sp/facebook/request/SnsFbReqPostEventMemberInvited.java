/*
 * Invites people to an event by POSTing to the object's /invited edge on the unversioned path,
 * with the invitee data taken from the caller's Bundle as query parameters. Unlike the ID
 * requests, its reply is read as a yes/no result: when the base parse returns null, the Boolean
 * parser builds the response. respond then casts that response to SnsFbResponseBoolean and hands
 * it to onReqRespond from the Boolean callback interface, returning true.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbBoolean;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserBoolean;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseBoolean;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsFbReqPostEventMemberInvited extends SnsFbReqBase implements ISnsFbReqCbBoolean {
    private String mObjectID;
    private Bundle mBundle;

    public SnsFbReqPostEventMemberInvited(SnsSvcMgr svcMgr, String objectID, Bundle bundle) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mObjectID = objectID;
        mBundle = bundle;
    }

    @Override
    protected SnsHttpRequest compose() {
        String uri = null;
        SnsHttpRequest snshttprequest = null;

        String method = "POST";
        Bundle header = null;
        Bundle body = null;
        
        // Fetched at compose time, so the token current at sending is used.
        SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken("facebook");
        uri = "https://graph.facebook.com/" + mObjectID + "/invited?" 
                + SnsUtil.bundle2QueryString(mBundle) + "&access_token=" + SnsUtil.encodeUrl(token.getAccessToken()) 
                + "&expires_in=" + SnsUtil.encodeUrl(token.getExpires());

        snshttprequest = new SnsHttpRequest(mReqID, method, uri, header, body);

        return snshttprequest;
    }

    @Override
    protected SnsSpResponse parse(String contents) {
        Log.secV("SNS", "Facebook  SnsFbReqPostEventMemberInvited response SUCCESS!!");

        // A non-null result from the base parse is returned unchanged and skips the Boolean
        // parser.
        SnsSpResponse response = super.parse(contents);
        if(response == null){
            response = SnsFbParserBoolean.parse(contents);
        }
        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        // Only an SnsFbResponseBoolean or null can pass this cast; a response of another type
        // throws ClassCastException.
        onReqRespond(mReqID,result.isSuccess(), result.getHttpstatus(), result.getErrorCode(), 
                result.getReason(), (SnsFbResponseBoolean)result.getResponse());
        return true;
    }

}

/*
 * Adds members to a friend list by POSTing to the list object's members edge on the unversioned
 * path, with member data from the caller's Bundle in the query. It is the only request here whose
 * path has a slash before the "?". The response is read as a Boolean: base parse first, Boolean
 * parser when that returns null. respond casts the result's response to SnsFbResponseBoolean and
 * passes it to onReqRespond.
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

public abstract class SnsFbReqPostFriendListMember extends SnsFbReqBase implements ISnsFbReqCbBoolean {
    /**
     * Holds the friend list's ID, which is used as the first path segment.
     */
    private String mObjectID;
    private Bundle mBundle;

    public SnsFbReqPostFriendListMember(SnsSvcMgr svcMgr, String objectID, Bundle bundle) {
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
        
        // The token is looked up per compose call rather than stored, so a later compose picks up
        // a newer token.
        SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken("facebook");
        // The path ends in "/members/?", followed by the bundle's query string and the
        // "&access_token" pair.
        uri = "https://graph.facebook.com/" + mObjectID + "/members/?" 
                + SnsUtil.bundle2QueryString(mBundle) + "&access_token=" 
                        + SnsUtil.encodeUrl(token.getAccessToken()) + "&expires_in=" + SnsUtil.encodeUrl(token.getExpires());

        snshttprequest = new SnsHttpRequest(mReqID, method, uri, header, body);

        return snshttprequest;
    }

    @Override
    protected SnsSpResponse parse(String contents) {
        Log.secV("SNS", "Facebook  SnsFbReqPostFriendListMember response SUCCESS!!");

        // Falls back to the Boolean parser only when the base parse produces nothing.
        SnsSpResponse response = super.parse(contents);
        if(response == null){
            response = SnsFbParserBoolean.parse(contents);
        }
        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        // A null response is forwarded as null; any non-Boolean response type fails the cast with
        // ClassCastException.
        onReqRespond(mReqID,result.isSuccess(), result.getHttpstatus(), result.getErrorCode(), 
                result.getReason(), (SnsFbResponseBoolean)result.getResponse());
        return true;
    }

}

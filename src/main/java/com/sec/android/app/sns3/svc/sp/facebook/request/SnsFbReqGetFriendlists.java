/*
 * Builds a GET request for the friend lists of one object, turns the reply body into a friend-list
 * response and passes it to the subclass callback. compose reads the stored "facebook" token each
 * time it runs. parse keeps a non-null result from the base class parse and uses the friend-list
 * parser only when that result is null. respond forwards the result fields to onReqRespond. The
 * class is abstract, so a subclass supplies onReqRespond from the callback interface.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbFriendlists;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserFriendlists;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseFriendlists;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsFbReqGetFriendlists extends SnsFbReqBase implements ISnsFbReqCbFriendlists{

    /**
     * Object id set once in the constructor and put into the URL path without encoding.
     */
    private String mOjbectID; 

    public SnsFbReqGetFriendlists (SnsSvcMgr svcMgr, String objectID) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mOjbectID = objectID;
    }

    @Override
    protected SnsHttpRequest compose() {

        // Fetching the token here, not in the constructor, means a token stored after construction
        // is still picked up.
        SnsFbToken token = (SnsFbToken)mSvcMgr.getTokenMgr().getToken("facebook");
        final String method = "GET";
        final Bundle header = null;
        final Bundle body = null;

        // Only the token and expiry go through encodeUrl. For id "me" the URL is
        // ".../me/friendlists?access_token=<encoded>&expires_in=<encoded>".
        String url = "https://graph.facebook.com/v2.1/" + mOjbectID + "/friendlists?access_token="
                   + SnsUtil.encodeUrl(token.getAccessToken()) + "&expires_in="
                   + SnsUtil.encodeUrl(token.getExpires());
      
        return new SnsHttpRequest (mReqID, method, url, header, body);
    }

    @Override
    protected SnsSpResponse parse(String response) {
        Log.secV("SNS","Facebook  SnsFbReqGetFriendlists response SUCCESS!!");
        // A non-null base result is returned as is, and the friend-list parser is never reached in
        // that case.
        SnsSpResponse parsed_response = super.parse(response);

        if(parsed_response == null){
           parsed_response = SnsFbParserFriendlists.parse(response);
        }

        return parsed_response;
    }

    @Override
    protected boolean respond(SnsRequestResult result){
        // A null response casts without error, and the method returns true after handing over the
        // fields.
        onReqRespond(result.getReqID(), result.isSuccess(), result.getHttpstatus(),
                     result.getErrorCode(), result.getReason(),
                     (SnsFbResponseFriendlists)result.getResponse());
        return true;
    }
    
}

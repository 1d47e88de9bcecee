/*
 * Requests the friends of one object as a GET, parses the reply into a friends response and
 * delivers it through the subclass callback. compose builds the URL from the stored "facebook"
 * token and the object id. parse falls back to the friends parser only when the base class parse
 * yields null. respond passes the result's id, status, error code, reason and response on to
 * onReqRespond. The subclass, which must exist because the class is abstract, implements
 * onReqRespond.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbFriends;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserFriends;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseFriends;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsFbReqGetFriends extends SnsFbReqBase implements ISnsFbReqCbFriends{

    /**
     * Object id placed into the URL path as given, with no encoding applied.
     */
    private String mOjbectID; 

    public SnsFbReqGetFriends (SnsSvcMgr svcMgr, String objectID) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mOjbectID = objectID;
    }

    @Override
    protected SnsHttpRequest compose() {

        // The token is looked up on each compose call, so the current stored token is the one
        // sent.
        SnsFbToken token = (SnsFbToken)mSvcMgr.getTokenMgr().getToken("facebook");
        final String method = "GET";
        final Bundle header = null;
        final Bundle body = null;

        // This path has no version segment, unlike the other Graph paths built by these requests;
        // for id "me" it becomes "/me/friends?access_token=...&expires_in=...".
        String url = "https://graph.facebook.com/" + mOjbectID + "/friends?access_token="
                   + SnsUtil.encodeUrl(token.getAccessToken()) + "&expires_in="
                   + SnsUtil.encodeUrl(token.getExpires());
      
        return new SnsHttpRequest (mReqID, method, url, header, body);
    }

    @Override
    protected SnsSpResponse parse(String response) {
        Log.secV("SNS","Facebook  SnsFbReqGetFriends response SUCCESS!!");
        // A non-null base result short-circuits the friends parser.
        SnsSpResponse parsed_response = super.parse(response);

        if(parsed_response == null){
           parsed_response = SnsFbParserFriends.parse(response);
        }

        return parsed_response;
    }

    @Override
    protected boolean respond(SnsRequestResult result){
        // The request id comes from the result object, and true is returned once the callback has
        // run.
        onReqRespond(result.getReqID(), result.isSuccess(), result.getHttpstatus(),
                     result.getErrorCode(), result.getReason(),
                     (SnsFbResponseFriends)result.getResponse());
        return true;
    }
 }

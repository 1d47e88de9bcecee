/*
 * Reads the home feed of one object with a GET request, parses it as a list of posts and passes
 * the result to the subclass callback. compose fills the URL from the object id and the stored
 * token and expiry. parse prefers the base class result and otherwise uses the posts parser, whose
 * response type the callback also receives. respond forwards the fields under this request's own
 * mReqID.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbPosts;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserPosts;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePosts;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsFbReqGetHome extends SnsFbReqBase implements ISnsFbReqCbPosts{

    /**
     * Object id inserted into the "/home" path without encoding.
     */
    private String mObjectID;

    public SnsFbReqGetHome (SnsSvcMgr svcMgr, String objectID) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mObjectID = objectID;
    }

    @Override
    protected SnsHttpRequest compose() {

        SnsFbToken token = (SnsFbToken)mSvcMgr.getTokenMgr().getToken("facebook");
        final String method = "GET";
        final Bundle header = null;
        final Bundle body = null;

        // For id "me" the URL is ".../me/home?access_token=<encoded>&expires_in=<encoded>".
        String url = "https://graph.facebook.com/v2.1/" + mObjectID + "/home?access_token="
                   + SnsUtil.encodeUrl(token.getAccessToken()) + "&expires_in="
                   + SnsUtil.encodeUrl(token.getExpires());

        return new SnsHttpRequest (mReqID, method, url, header, body);
    }

    @Override
    protected SnsSpResponse parse(String response) {
        Log.secV("SNS","Facebook  SnsFbReqGetHome response SUCCESS!!");
        // The posts parser runs only when the base parse returns null.
        SnsSpResponse parsed_response = super.parse(response);

        if(parsed_response == null){
           parsed_response = SnsFbParserPosts.parse(response);
        }

        return parsed_response;
    }

    @Override
    protected boolean respond(SnsRequestResult result){
        // The cast expects a posts response or null; true is returned after forwarding.
        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
                     result.getErrorCode(), result.getReason(),
                     (SnsFbResponsePosts)result.getResponse());
        return true;
    }
}

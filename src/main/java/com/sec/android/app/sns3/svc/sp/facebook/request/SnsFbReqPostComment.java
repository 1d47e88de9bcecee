/*
 * Posts a comment to a Graph API object by sending a POST to the object's /comments edge under the
 * /v2.1/ path, with every value in the URL query and no header or body. The constructor only
 * stores the object ID and the caller's Bundle, and compose joins them with the current token.
 * parse keeps the base class result when it is non-null and otherwise runs the ID parser. respond
 * reads the response back from the result as SnsFbResponseID and forwards it, with the status
 * fields, to onReqRespond from the ID callback interface.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbID;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserID;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseID;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsFbReqPostComment extends SnsFbReqBase implements ISnsFbReqCbID {
    private String mObjectID;
    private Bundle mBundle;

    public SnsFbReqPostComment(SnsSvcMgr svcMgr, String objectID, Bundle bundle) {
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
        
        // The token is read when compose runs, not in the constructor, so a token replaced between
        // construction and sending is the one used.
        SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken("facebook");
        uri = "https://graph.facebook.com/v2.1/" + mObjectID + "/comments?" 
                + SnsUtil.bundle2QueryString(mBundle) + "&access_token=" + SnsUtil.encodeUrl(token.getAccessToken()) 
                + "&expires_in=" + SnsUtil.encodeUrl(token.getExpires());

        snshttprequest = new SnsHttpRequest(mReqID, method, uri, header, body);

        return snshttprequest;
    }

    @Override
    protected SnsSpResponse parse(String contents) {
        Log.secV("SNS", "Facebook  SnsFbReqPostComment response SUCCESS!!");

        SnsSpResponse response = super.parse(contents);
        if(response == null){
            response = SnsFbParserID.parse(contents);
        }
        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        // A null response passes the cast as null, while a response of any other type would throw
        // ClassCastException; true is returned whatever the outcome.
        onReqRespond(mReqID,result.isSuccess(), result.getHttpstatus(),
                 result.getErrorCode(), result.getReason(),
                (SnsFbResponseID)result.getResponse());
        return true;
    }

}

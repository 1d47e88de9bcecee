/*
 * Creates a note under an object by POSTing to its /notes edge on the unversioned path, with the
 * note fields from the caller's Bundle sent as URL query parameters and neither header nor body.
 * compose reads the current token when it builds the URL. parse keeps a non-null base result or
 * falls back to the ID parser, and respond forwards the resulting SnsFbResponseID with the status
 * fields to onReqRespond.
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

public abstract class SnsFbReqPostNote extends SnsFbReqBase implements ISnsFbReqCbID {
    private String mObjectID;
    private Bundle mBundle;

    public SnsFbReqPostNote(SnsSvcMgr svcMgr, String objectID, Bundle bundle) {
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
        
        // Read at compose time, so the token current at sending is used rather than one captured
        // at construction.
        SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken("facebook");
        uri = "https://graph.facebook.com/" + mObjectID + "/notes?" 
                + SnsUtil.bundle2QueryString(mBundle) + "&access_token=" + SnsUtil.encodeUrl(token.getAccessToken()) 
                + "&expires_in=" + SnsUtil.encodeUrl(token.getExpires());

        snshttprequest = new SnsHttpRequest(mReqID, method, uri, header, body);

        return snshttprequest;
    }

    @Override
    protected SnsSpResponse parse(String contents) {
        Log.secV("SNS", "Facebook  SnsFbReqPostNote response SUCCESS!!");

        // The ID parser is a fallback, run only when the base parse returns null.
        SnsSpResponse response = super.parse(contents);
        if(response == null){
            response = SnsFbParserID.parse(contents);
        }
        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        // Returns true whether or not the request succeeded; a response of another type would fail
        // the cast.
        onReqRespond(mReqID,result.isSuccess(), result.getHttpstatus(), result.getErrorCode(), 
                result.getReason(), (SnsFbResponseID)result.getResponse());
        return true;
    }

}

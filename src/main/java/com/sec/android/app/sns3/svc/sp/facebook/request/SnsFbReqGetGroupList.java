/*
 * Lists the groups of one object with a GET request that names the wanted group fields, then
 * parses the reply and passes it to the subclass callback. compose builds the path and field list
 * first and then appends the stored token and its expiry. parse uses the group-list parser only
 * when the base class parse returns null. respond forwards the result under this request's own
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbGroupList;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserGroupList;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseGroupList;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsFbReqGetGroupList extends SnsFbReqBase implements ISnsFbReqCbGroupList {

    /**
     * Object id placed into the path as given, with no encoding.
     */
    private String mOjbectID;

    public SnsFbReqGetGroupList(SnsSvcMgr svcMgr, String objectID) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mOjbectID = objectID;
    }

    @Override
    protected SnsHttpRequest compose() {

        SnsFbToken token = (SnsFbToken)mSvcMgr.getTokenMgr().getToken("facebook");
        final String method = "GET";
        final Bundle header = null;
        final Bundle body = null;

        // The field list already opens the query string with "?", so the token parameters below
        // must begin with "&".
        String url = "https://graph.facebook.com/v2.1/" + mOjbectID + "/groups?fields=id,name,description,owner,link,privacy,updated_time,icon,administrator";

        // For id "me" the final URL ends
        // "/me/groups?fields=...,administrator&access_token=...&expires_in=...".
        url += "&access_token=" + SnsUtil.encodeUrl(token.getAccessToken())
            + "&expires_in=" + SnsUtil.encodeUrl(token.getExpires());

        return new SnsHttpRequest (mReqID, method, url, header, body);
    }

    @Override
    protected SnsSpResponse parse(String response) {
        Log.secV("SNS","Facebook  SnsFbReqGetGroupList response SUCCESS!!");
        // A non-null base result is returned without running the group-list parser.
        SnsSpResponse parsed_response = super.parse(response);

        if(parsed_response == null){
           parsed_response = SnsFbParserGroupList.parse(response);
        }

        return parsed_response;
    }

    @Override
    protected boolean respond(SnsRequestResult result){
        // Uses the request's own id field rather than the result's, and returns true after the
        // callback.
        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
                     result.getErrorCode(), result.getReason(),
                     (SnsFbResponseGroupList)result.getResponse());
        return true;
    }

}

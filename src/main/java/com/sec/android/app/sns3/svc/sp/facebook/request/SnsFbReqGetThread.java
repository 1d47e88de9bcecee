/*
 * Sends a Graph API GET for a single thread object and hands the result back through onReqRespond.
 * compose asks for a fixed field list using the stored facebook token, parse either keeps the base
 * class's result or reads the body as a thread, and respond passes the stored result on.
 */
package com.sec.android.app.sns3.svc.sp.facebook.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.http.SnsHttpRequest;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.SnsSpResponseError;
import com.sec.android.app.sns3.svc.sp.facebook.SnsFbToken;
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbThread;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserThread;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseThread;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsFbReqGetThread extends SnsFbReqBase implements
        ISnsFbReqCbThread {

    /**
     * Thread ID from the constructor, used as the path of the URL.
     */
    private String mOjbectID;

    public SnsFbReqGetThread(SnsSvcMgr svcMgr, String threadID) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mOjbectID = threadID;
    }

    @Override
    protected SnsHttpRequest compose() {
        SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken(
                "facebook");

        String method = "GET";
        Bundle header = null;
        Bundle body = null;
        String url;

        // Limits the reply to id, comments, updated_time, from and to, and adds format=json.
        // Example: thread ID 5 gives
        // .../v2.1/5?fields=id,comments,updated_time,from,to&access_token=...&expires_in=...&format=json.
        url = "https://graph.facebook.com/v2.1/" + mOjbectID + "?fields=id,comments,updated_time,from,to"
                + "&access_token=" + SnsUtil.encodeUrl(token.getAccessToken())
                + "&expires_in=" + SnsUtil.encodeUrl(token.getExpires())
                + "&format=json";

        return new SnsHttpRequest(mReqID, method, url, header, body);

    }

    @Override
    protected SnsSpResponse parse(String responseBody) {
        // The cast means the base parse must return either null or an SnsSpResponseError here; any
        // other type would throw ClassCastException.
        SnsSpResponseError error = (SnsSpResponseError) super.parse(responseBody);

        Log.secV("SNS", "Facebook  SnsFbReqGetThread response SUCCESS!!");
        // A non-null error from the base is returned as is; otherwise SnsFbParserThread reads the
        // body.
        return error != null ? error : SnsFbParserThread.parse(responseBody);
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        // Casts the stored response to SnsFbResponseThread and returns true whether or not the
        // request succeeded.
        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
                result.getErrorCode(), result.getReason(),
                (SnsFbResponseThread) result.getResponse());
        return true;
    }
}

/*
 * Reads a user's home feed from the Graph API with one GET that names the fields to return.
 * compose builds the /home URL with a fixed field list, the stored token and format=json. parse
 * tries the base class and then a new SnsFbParserPhotoStream instance. respond forwards the
 * outcome to onReqRespond with the response cast to SnsFbResponsePhotoStream.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbPhotoStream;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserPhotoStream;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePhotoStream;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/** Graph API requests - Get the user's home feed */

public abstract class SnsFbReqGetPhotoStream extends SnsFbReqBase implements ISnsFbReqCbPhotoStream {

    /**
     * User whose /home edge is read, placed in the path without encoding.
     */
    private String mUserId;

    public SnsFbReqGetPhotoStream(SnsSvcMgr svmgr, String userID) {
        super(svmgr, SnsRequestCategory.CATEGORY_NORMAL);
        mUserId = userID;
    }

    @Override
    protected SnsHttpRequest compose() {

        final SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken(
                "facebook");

        String method = "GET";
        // %7B and %7D are percent-encoded braces, so the fields value is
        // id,from{id,name,picture},message,created_time,updated_time,attachments,likes,comments,
        // which nests the author's id, name and picture inside from.
        String uri = "https://graph.facebook.com/v2.1/" + mUserId + "/home?fields=id,from%7Bid,name,picture%7D"
                + ",message,created_time,updated_time,attachments,likes,comments&"
                + "access_token" + "=" + SnsUtil.encodeUrl(token.getAccessToken())
                + "&" + "expires_in" + "=" + SnsUtil.encodeUrl(token.getExpires())
                + "&" + "format" + "=" + "json";
        // Both null, since the field list and credentials are already in the URI.
        Bundle param = null;
        Bundle body = null;

        final SnsHttpRequest req =
                new SnsHttpRequest(mReqID, method, uri, param, body);

        return req;
    }

    @Override
    protected SnsSpResponse parse(String body) {
        Log.secV("SNS", "Facebook " +
                " SnsFbReqGetPhotoStream response SUCCESS!!");

        SnsSpResponse response = super.parse(body);

        // A fresh parser instance is made for each call, and only when the base parse returns
        // null.
        if (null == response)
            response = new SnsFbParserPhotoStream().parse(body);

        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {

        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
                result.getErrorCode(), result.getReason(),
                (SnsFbResponsePhotoStream) result.getResponse());
        return true;

    }

}

/*
 * Builds and handles a GET request for one user's profile on the Qzone graph service. The
 * constructor reads the stored "qzone" token once and fixes the user ID and access token, and
 * compose later places both in the query string. When a reply arrives, parse lets the base class
 * check for an error first and otherwise hands the JSON to the user-info parser. respond then
 * passes the outcome to onReqRespond, which a subclass must implement.
 */
package com.sec.android.app.sns3.svc.sp.qzone.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.http.SnsHttpRequest;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.qzone.SnsQzToken;
import com.sec.android.app.sns3.svc.sp.qzone.callback.ISnsQzReqCbUserInfo;
import com.sec.android.app.sns3.svc.sp.qzone.parser.SnsQzParserUserInfo;
import com.sec.android.app.sns3.svc.sp.qzone.response.SnsQzResponseUserInfo;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/**
 * Abstract because onReqRespond, from the callback interface, is left for the caller's subclass to
 * implement.
 */
public abstract class SnsQzReqGetUserInfo extends SnsQzReqBase implements ISnsQzReqCbUserInfo {
    private final String mUserID;
    private final String mAccessToken;

    public SnsQzReqGetUserInfo(SnsSvcMgr svcMgr, String userID) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);

        //get token
        SnsQzToken token = (SnsQzToken) mSvcMgr.getTokenMgr().getToken("qzone");

        //get useID
        if (userID == null) {
            // user information of me will be gained
            mUserID = SnsUtil.encodeUrl(token.getUserID());
        } else {
            mUserID = userID;
        }

        // Encoded here so the token can be appended directly into the query string in compose.
        mAccessToken = SnsUtil.encodeUrl(token.getAccessToken());
    }

    @Override
    protected SnsHttpRequest compose() {
        String httpmethod = "GET";
        String url = null;
        Bundle header = null;
        Bundle body = null;

        url = "https://graph.qq.com/user/get_user_info?oauth_consumer_key=YOUR_QZONE_APP_ID" +
        "&access_token=" + mAccessToken +
        "&openid=" + mUserID;

        return new SnsHttpRequest(mReqID, httpmethod, url, header, body);
    }

    @Override
    protected SnsSpResponse parse(String jsonStr) {
        Log.secV("SNS", "Qzone  SnsQzReqGetUserInfo response SUCCESS!!");

        // A non-null result from the base parse marks an error reply and is returned as is, so the
        // user-info parser only sees replies that passed that check.
        SnsSpResponse resp = super.parse(jsonStr);
        if (resp != null) { // error
            return resp;
        }
        resp = SnsQzParserUserInfo.parse(jsonStr);
        return resp;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
       Log.secV("SNS", "<SnsQzReqGetUserInfo> respond()");
        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
                                 result.getErrorCode(), result.getReason(),
                                 (SnsQzResponseUserInfo)result.getResponse());
       // Always reports the result as handled.
       return true;
    }
};

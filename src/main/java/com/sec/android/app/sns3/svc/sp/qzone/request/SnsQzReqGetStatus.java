/*
 * Fetches a friend's latest Qzone status. openid is always the signed-in user from the token, and
 * fri_openid names the friend, which defaults to that same user. The base parser catches error
 * bodies first, otherwise SnsQzParserStatus builds the result for onReqRespond.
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
import com.sec.android.app.sns3.svc.sp.qzone.callback.ISnsQzReqCbStatus;
import com.sec.android.app.sns3.svc.sp.qzone.parser.SnsQzParserStatus;
import com.sec.android.app.sns3.svc.sp.qzone.response.SnsQzResponseStatus;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsQzReqGetStatus extends SnsQzReqBase implements
        ISnsQzReqCbStatus {

    private final String mAccessToken;
    private final String mMyUserID;
    private final String mFriendUserID;

    /**
     * A null prUserID asks for the signed-in user's own latest status. A given ID is sent
     * unencoded as fri_openid.
     */
    public SnsQzReqGetStatus(SnsSvcMgr prSvcMgr, String prUserID) {
        super(prSvcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        SnsQzToken token = (SnsQzToken) mSvcMgr.getTokenMgr().getToken(
                "qzone");

        if (prUserID == null) {
            mFriendUserID = SnsUtil.encodeUrl(token.getUserID());
        } else {
            mFriendUserID = prUserID;
        }
        // Always taken from the token whatever prUserID is, so the caller identity and the target
        // stay separate.
        mMyUserID = SnsUtil.encodeUrl(token.getUserID());
        mAccessToken = SnsUtil.encodeUrl(token.getAccessToken());
    }


    @Override
    protected SnsHttpRequest compose() {
        final String method = "GET";
        final Bundle header = null;
        // An empty body bundle goes with the GET, while every parameter travels in the query.
        final Bundle body = new Bundle();

        final String uri = "https://openmobile.qq.com/qzone/mobile/get_friends_latest_status?"
                + "oauth_consumer_key=YOUR_QZONE_APP_ID"
                + "&access_token="
                + mAccessToken
                + "&openid="
                + mMyUserID
                + "&fri_openid=" + mFriendUserID;

        return new SnsHttpRequest(mReqID, method, uri, header, body);
    }

    @Override
    protected SnsSpResponse parse(String content) {
        Log.secV("SNS", "Qzone SnsQzReqGetStatus response SUCCESS!!");
        // SnsQzParserStatus runs only when the base finds no error.
        SnsSpResponse snsSpResponse = super.parse(content);
        if (snsSpResponse == null)
            snsSpResponse = SnsQzParserStatus.parse(content);
        return snsSpResponse;
    }

    @Override
    protected boolean respond(SnsRequestResult prResult) {
        Log.secV("SNS", "<SnsQzReqGetStatus> respond()");
        // Passes the result on as a SnsQzResponseStatus and always reports it handled.
        onReqRespond(mReqID, prResult.isSuccess(), prResult.getHttpstatus(),
                prResult.getErrorCode(), prResult.getReason(),
                (SnsQzResponseStatus) prResult.getResponse());
        return true;
    }
}

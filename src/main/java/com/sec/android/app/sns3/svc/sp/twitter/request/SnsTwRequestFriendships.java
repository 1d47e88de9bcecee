/*
 * Builds Twitter friendship requests: a SnsTwFriendshipsAPI value gives the endpoint path and HTTP
 * method, the request is signed with the user's access token, and each result goes to the
 * ISnsTwReqCbUser callback as a user response. Bodies that are not errors are parsed by
 * SnsTwParserUser.
 */
package com.sec.android.app.sns3.svc.sp.twitter.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.twitter.SnsTwitter;
import com.sec.android.app.sns3.svc.sp.twitter.callback.ISnsTwReqCbUser;
import com.sec.android.app.sns3.svc.sp.twitter.parser.SnsTwParserUser;
import com.sec.android.app.sns3.svc.sp.twitter.request.composer.SnsTwComposerUtils;
import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseUser;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsTwRequestFriendships extends SnsTwRequestBase implements ISnsTwReqCbUser {
    public SnsTwRequestFriendships(SnsSvcMgr svcMgr, SnsTwFriendshipsAPI friendships, Bundle reqParams) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mUrl = friendships.getUrl();
        mHttpMethod = friendships.getHttpMethod();
        mReqParams = reqParams;
    }
    
    @Override
    protected void composeMore() {
        // The token is added here so that it is among the signed parameters; the signing key is
        // the consumer secret and the token secret joined by "&".
        mParams.putString("oauth_token", SnsUtil.encodeUrlEx(mToken.getAccessToken()));
        mSig = SnsTwComposerUtils.generateSignature(mHttpMethod, mReqUri, mParams, mSubParams,
                SnsTwitter.CONSUMER_SECRET + "&" + mToken.getAccessTokenSecret());
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        Log.secV("SNS", "<SnsTwRequestFriendships> respond()");
        // The response is cast to the user type the callback takes, and the method returns true
        // after forwarding.
        onReqRespond(result.getReqID(), result.isSuccess(), result.getHttpstatus(), result.getErrorCode(),
                result.getReason(), (SnsTwResponseUser) result.getResponse());

        return true;
    }  

    protected SnsSpResponse parse(String result) {
        Log.secV("SNS", "<SnsTwRequestFriendships> parse()");

        SnsSpResponse resp = super.parse(result);
        // Null from the base means no error was detected, so the body is parsed as user data.
        if (resp == null) {
            resp = SnsTwParserUser.parse(result);
        }
        return resp;
    }
    
    @Override
    protected String setUrl() {
        StringBuilder sb = new StringBuilder();
        // Any id stays in the query, since the path is "1.1" followed by mUrl unchanged.
        sb.append("1.1");
        sb.append(mUrl);
        return sb.toString();
    }
}

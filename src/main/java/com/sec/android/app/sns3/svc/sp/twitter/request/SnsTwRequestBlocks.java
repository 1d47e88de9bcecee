/*
 * Builds Twitter block requests: a SnsTwBlocksAPI value gives the endpoint path and HTTP method,
 * the base class builds and signs the request with the user's access token, and each result goes
 * to the ISnsTwReqCbUser callback as a user response. The base parser looks for errors first, and
 * any other body goes to SnsTwParserUser.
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

public abstract class SnsTwRequestBlocks extends SnsTwRequestBase implements ISnsTwReqCbUser {
    public SnsTwRequestBlocks(SnsSvcMgr svcMgr, SnsTwBlocksAPI blocks, Bundle reqParams) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mUrl = blocks.getUrl();
        mHttpMethod = blocks.getHttpMethod();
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
        Log.secV("SNS", "<SnsTwRequestBlocks> respond()");
        // The response is cast to the user type the callback takes, and the method returns true
        // after forwarding.
        onReqRespond(result.getReqID(), result.isSuccess(), result.getHttpstatus(), result.getErrorCode(),
                result.getReason(), (SnsTwResponseUser) result.getResponse());

        return true;
    }  

    protected SnsSpResponse parse(String result) {
        Log.secV("SNS", "<SnsTwRequestBlocks> parse()");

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
        // No id substitution here: the path is "1.1" followed by mUrl unchanged.
        sb.append("1.1");
        sb.append(mUrl);
        return sb.toString();
    }    
}

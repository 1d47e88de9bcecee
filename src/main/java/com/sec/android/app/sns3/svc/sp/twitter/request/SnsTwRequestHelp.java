/*
 * Builds Twitter help requests: a SnsTwHelpAPI value gives the endpoint path and HTTP method, the
 * request is signed with the user's access token, and each result goes to the ISnsTwReqCbStatus
 * callback. Only error bodies produce a response object; a successful body reaches the callback as
 * a null response.
 */
package com.sec.android.app.sns3.svc.sp.twitter.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.twitter.SnsTwitter;
import com.sec.android.app.sns3.svc.sp.twitter.callback.ISnsTwReqCbStatus;
import com.sec.android.app.sns3.svc.sp.twitter.request.composer.SnsTwComposerUtils;
import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseStatus;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsTwRequestHelp extends SnsTwRequestBase implements ISnsTwReqCbStatus {
    public SnsTwRequestHelp(SnsSvcMgr svcMgr, SnsTwHelpAPI help, Bundle reqParams) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mUrl = help.getUrl();
        mHttpMethod = help.getHttpMethod();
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
        Log.secV("SNS", "<SnsTwRequestHelp> respond()");
        // The response, null on success, is cast to the status type the callback takes.
        onReqRespond(result.getReqID(), result.isSuccess(), result.getHttpstatus(), result.getErrorCode(),
                result.getReason(), (SnsTwResponseStatus) result.getResponse());

        return true;
    }  

    protected SnsSpResponse parse(String result) {
        Log.secV("SNS", "<SnsTwRequestHelp> parse()");

        // Only the base error check runs, so a body that is not an error leaves resp null.
        SnsSpResponse resp = super.parse(result);
        if (resp == null) {
            // no parser for help responses
            resp = null;
        }
        return resp;
    }
    
    @Override
    protected String setUrl() {
        StringBuilder sb = new StringBuilder();
        // All parameters stay in the query, since the path is "1.1" followed by mUrl unchanged.
        sb.append("1.1");
        sb.append(mUrl);
        return sb.toString();
    }    
}

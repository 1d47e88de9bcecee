/*
 * Sends a signed trends request whose body is parsed into a trend availability response and handed
 * to a matching callback. The constructor copies the URL and HTTP method from the trends api
 * object and stores the caller's bundle by reference. composeMore adds the URL-encoded access
 * token and signs the request with the consumer secret and access token secret. parse gives the
 * base parser the first chance. respond casts the stored response and forwards it with the status
 * fields to onReqRespond, which is not defined in this class.
 */
package com.sec.android.app.sns3.svc.sp.twitter.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.twitter.SnsTwitter;
import com.sec.android.app.sns3.svc.sp.twitter.callback.ISnsTwReqCbTrendAvailable;
import com.sec.android.app.sns3.svc.sp.twitter.parser.SnsTwParserTrendAvailable;
import com.sec.android.app.sns3.svc.sp.twitter.request.composer.SnsTwComposerUtils;
import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseTrendAvailable;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsTwReqGetLocalTrendsAvailable extends SnsTwRequestBase implements
        ISnsTwReqCbTrendAvailable {

    public SnsTwReqGetLocalTrendsAvailable(SnsSvcMgr serviceMgr, SnsTwTrendsAPI api, Bundle params) {
        super(serviceMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mUrl = api.getUrl();
        mHttpMethod = api.getHttpMethod();
        mReqParams = params;

    }

    /**
     * oauth_token has to be in mParams before generateSignature runs, or it would not be covered
     * by the signature; mReqUri and mSubParams must also already be set.
     */
    @Override
    protected void composeMore() {
        // Authentication parameters
        mParams.putString("oauth_token", SnsUtil.encodeUrlEx(mToken.getAccessToken()));

        // Generate Signature
        mSig = SnsTwComposerUtils.generateSignature(mHttpMethod, mReqUri, mParams, mSubParams,
                SnsTwitter.CONSUMER_SECRET + "&" + mToken.getAccessTokenSecret());
    }

    @Override
    protected SnsSpResponse parse(String content) {
        Log.secV("SNS", "<SnsTwReqGetLocalTrendsAvailable> parse()");

        // The trend parser handles the body only when the base parse returns null.
        SnsSpResponse response = super.parse(content);
        if (response == null) {
            response = SnsTwParserTrendAvailable.parse(content);
        }

        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        Log.secV("SNS", "<SnsTwReqGetLocalTrendsAvailable> respond()");

        // The cast requires a SnsTwResponseTrendAvailable or null from getResponse.
        onReqRespond(result.getReqID(), result.isSuccess(), result.getHttpstatus(), result
                .getErrorCode(), result.getReason(), (SnsTwResponseTrendAvailable)result.getResponse());

        return true;
    }

    @Override
    protected String setUrl() {
        // The api path is used unchanged apart from the "1.1" put in front of it.
        return "1.1"+mUrl;
    }

}

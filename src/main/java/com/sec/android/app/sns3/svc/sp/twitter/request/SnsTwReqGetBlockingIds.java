/*
 * Sends an OAuth-signed request to the Twitter 1.1 blocks endpoint named by the given blocks_api,
 * and passes the result to onReqRespond as a string-array response. The class is abstract, so a
 * subclass must supply onReqRespond from ISnsTwReqCbStringArray. The constructor fixes the path,
 * the HTTP method and the caller's params. composeMore adds the access token and signs the
 * request. parse turns the reply body into a response, and respond casts that response and hands
 * it to the callback.
 */
package com.sec.android.app.sns3.svc.sp.twitter.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.twitter.SnsTwitter;
import com.sec.android.app.sns3.svc.sp.twitter.callback.ISnsTwReqCbStringArray;
import com.sec.android.app.sns3.svc.sp.twitter.parser.SnsTwParserStringArray;
import com.sec.android.app.sns3.svc.sp.twitter.request.composer.SnsTwComposerUtils;
import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseStringArray;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsTwReqGetBlockingIds extends SnsTwRequestBase
                 implements ISnsTwReqCbStringArray {

    /**
     * Both mUrl and mHttpMethod come from blocks_api, so this one class serves whichever blocks
     * endpoint and method that object names. The params reference is stored as mReqParams without
     * copying.
     */
    public SnsTwReqGetBlockingIds(SnsSvcMgr mgr, SnsTwBlocksAPI blocks_api,
                                 Bundle params) {
        super(mgr, SnsRequestCategory.CATEGORY_NORMAL);

        mUrl = blocks_api.getUrl();
        mHttpMethod = blocks_api.getHttpMethod();
        mReqParams = params;
    }

    /*
     * Twitter OAuth request header params and query parameters
     */
    @Override
    protected void composeMore() {
        // The token must be put into mParams before the signature is computed, because
        // generateSignature reads mParams. The key is the consumer secret and the access-token
        // secret joined by "&", which is the OAuth 1.0 signing-key form.
        mParams.putString("oauth_token",
                          SnsUtil.encodeUrlEx(mToken.getAccessToken()));

        // Generate signature
        mSig = SnsTwComposerUtils.generateSignature(mHttpMethod, mReqUri,
                                                    mParams, mSubParams,
                                                    SnsTwitter.CONSUMER_SECRET +
                                                    "&" +
                                                    mToken.getAccessTokenSecret());
    }

    @Override
    protected SnsSpResponse parse(String respObj) {
        Log.secV("SNS", "<SnsTwReqGetBlockingIds> parse()");
        SnsSpResponse response = null;

        // The base parser gets the first try. Only when it returns null does the body go to
        // SnsTwParserStringArray, so a non-null base result is returned unchanged.
        response = super.parse(respObj);
        if (response == null) {
            //try to parse class specific or derived
            response = SnsTwParserStringArray.parse(respObj);
        }

        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult rslt) {
        Log.secV("SNS", "<SnsTwReqGetBlockingIds> respond()");

        // The stored response is cast to SnsTwResponseStringArray for the callback. True is
        // returned once onReqRespond returns, whatever rslt.isSuccess() reports.
        onReqRespond(rslt.getReqID(), rslt.isSuccess(), rslt.getHttpstatus(), 
        		rslt.getErrorCode(), rslt.getReason(),
                (SnsTwResponseStringArray)rslt.getResponse());
        return true;
    }

    @Override
    protected String setUrl() {
        // Adds the API version in front of the path, so a path "/path.json" becomes
        // "1.1/path.json".
        return "1.1"+mUrl;
    }
}

package com.sec.android.app.sns3.svc.sp.twitter.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.twitter.SnsTwitter;
import com.sec.android.app.sns3.svc.sp.twitter.callback.ISnsTwReqCbTrend;
import com.sec.android.app.sns3.svc.sp.twitter.parser.SnsTwParserTrend;
import com.sec.android.app.sns3.svc.sp.twitter.request.composer.SnsTwComposerUtils;
import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseTrend;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/**
 * Sends signed requests to trend endpoints and reports results parsed as trend data. The path and
 * method come from the API value, and the access token is added before signing with the consumer
 * and access secrets. The body goes to the base parser first and to the trend parser only when
 * that returns null. The cast result is passed to onReqRespond.
 */
public abstract class SnsTwRequestTrends extends SnsTwRequestBase implements ISnsTwReqCbTrend {

    public SnsTwRequestTrends(SnsSvcMgr svcMgr, SnsTwTrendsAPI Trends,  Bundle param){
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mUrl = Trends.getUrl();
        mHttpMethod = Trends.getHttpMethod();
        mReqParams = param;
    }

    @Override
    protected void composeMore(){
        // Placed in mParams before signing so the token is part of the signed parameter set.
        mParams.putString("oauth_token", SnsUtil.encodeUrlEx(mToken.getAccessToken()));
        // The key has the OAuth 1.0 form: consumer secret '&' access token secret.
        mSig = SnsTwComposerUtils.generateSignature(mHttpMethod, mReqUri, mParams, mSubParams,
                SnsTwitter.CONSUMER_SECRET + "&" + mToken.getAccessTokenSecret());
    }

    @Override
    protected SnsSpResponse parse(String responseBody) {
        Log.secV("SNS", "<SnsTwRequestTrends> parse()");

        SnsSpResponse response = super.parse(responseBody);

        if(null == response){
            // Reached only on a null base result; a non-null one is returned unchanged.
            response = SnsTwParserTrend.parse(responseBody);
        }
        
        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult reqResult) {
        Log.secV("SNS", "<SnsTwRequestTrends> respond()");
        
        // The response is cast to the trend type, and null casts without error.
        onReqRespond(reqResult.getReqID(), reqResult.isSuccess(), reqResult.getHttpstatus(), 
                reqResult.getErrorCode(), reqResult.getReason(), (SnsTwResponseTrend)reqResult.getResponse());

        // Always true, so a failed request is still reported as handled.
        return true;
    }

    @Override
    protected String setUrl(){
        // An mUrl of '/t.json' yields '1.1/t.json'.
        return ("1.1" + mUrl);
    }
}

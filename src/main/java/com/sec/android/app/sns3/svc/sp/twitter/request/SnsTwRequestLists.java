/*
 * Sends signed requests to list endpoints and hands the parsed result to the list callback. The
 * constructor takes the endpoint path and HTTP method from the API value and keeps the caller's
 * Bundle. composeMore adds the access token and signs the request. parse lets the base class
 * handle the body first and only falls back to the list parser. respond forwards every field of
 * the result to onReqRespond.
 */
package com.sec.android.app.sns3.svc.sp.twitter.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.twitter.SnsTwitter;
import com.sec.android.app.sns3.svc.sp.twitter.callback.ISnsTwReqCbList;
import com.sec.android.app.sns3.svc.sp.twitter.parser.SnsTwParserList;
import com.sec.android.app.sns3.svc.sp.twitter.request.composer.SnsTwComposerUtils;
import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseList;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsTwRequestLists extends SnsTwRequestBase implements ISnsTwReqCbList {

    public SnsTwRequestLists(SnsSvcMgr svcMgr, SnsTwListsAPI Lists,  Bundle param){
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mUrl = Lists.getUrl();
        mHttpMethod = Lists.getHttpMethod();
        mReqParams = param;
    }

    @Override
    protected void composeMore(){
        // The token is URL-encoded into mParams before the next line runs, because
        // generateSignature signs the contents of mParams and would otherwise leave the token out.
        mParams.putString("oauth_token", SnsUtil.encodeUrlEx(mToken.getAccessToken()));
        // The signing key is the consumer secret, then '&', then the access token secret, which is
        // the key form OAuth 1.0 uses for requests made with an access token.
        mSig = SnsTwComposerUtils.generateSignature(mHttpMethod, mReqUri, mParams, mSubParams,
                SnsTwitter.CONSUMER_SECRET + "&" + mToken.getAccessTokenSecret());
    }

    @Override
    protected SnsSpResponse parse(String responseBody) {
        Log.secV("SNS", "<SnsTwRequestLists> parse()");

        SnsSpResponse response = super.parse(responseBody);

        // A non-null result from the base parse is returned unchanged, and only a null result
        // sends the body to the list parser.
        if(null == response){
            response = SnsTwParserList.parse(responseBody);
        }
        
        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult reqResult) {
        Log.secV("SNS", "<SnsTwRequestLists> respond()");
        
        // A null response passes through the cast without error.
        onReqRespond(reqResult.getReqID(), reqResult.isSuccess(), reqResult.getHttpstatus(), 
                reqResult.getErrorCode(), reqResult.getReason(), (SnsTwResponseList)reqResult.getResponse());

        // Returns true whether or not reqResult.isSuccess() holds.
        return true;
    }

    @Override
    protected String setUrl(){
        // Prefixes the API version with no separator, so an mUrl of '/a.json' gives '1.1/a.json'.
        return ("1.1" + mUrl);
    }
}

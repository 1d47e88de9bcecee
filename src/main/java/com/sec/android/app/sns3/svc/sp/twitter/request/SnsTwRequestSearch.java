/*
 * Sends signed search requests to a separate search host and reports results parsed as search
 * data. composeMore first rebuilds the request URI from that host and setUrl, then adds the access
 * token and signs with the consumer and access secrets. parse tries the base parser and falls back
 * to the search parser. respond passes the cast result to onReqRespond.
 */
package com.sec.android.app.sns3.svc.sp.twitter.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.twitter.SnsTwitter;
import com.sec.android.app.sns3.svc.sp.twitter.callback.ISnsTwReqCbSearch;
import com.sec.android.app.sns3.svc.sp.twitter.parser.SnsTwParserSearch;
import com.sec.android.app.sns3.svc.sp.twitter.request.composer.SnsTwComposerUtils;
import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseSearch;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsTwRequestSearch extends SnsTwRequestBase implements ISnsTwReqCbSearch {
    public SnsTwRequestSearch(SnsSvcMgr svcMgr, SnsTwSearchAPI Search,  Bundle param){
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mUrl = Search.getUrl();
        mHttpMethod = Search.getHttpMethod();
        mReqParams = param;
    }

    @Override
    protected void composeMore(){
        // The URI is replaced before signing because generateSignature takes mReqUri, and the
        // signed URI must be the one requested. setUrl adds no version prefix here, so an mUrl of
        // 'q.json' gives the host followed by 'q.json'.
        mReqUri = "https://search.twitter.com/" + setUrl();
        // Added after the URI is set and before the signature, so both are covered by it.
        mParams.putString("oauth_token", SnsUtil.encodeUrlEx(mToken.getAccessToken()));
        mSig = SnsTwComposerUtils.generateSignature(mHttpMethod, mReqUri, mParams, mSubParams,
                SnsTwitter.CONSUMER_SECRET + "&" + mToken.getAccessTokenSecret());
    }

    @Override
    protected SnsSpResponse parse(String responseBody) {
        Log.secV("SNS", "<SnsTwRequestSearch> parse()");

        SnsSpResponse response = super.parse(responseBody);

        if(null == response){
            // Used only when the base parse returns null.
            response = SnsTwParserSearch.parse(responseBody);
        }
        
        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult reqResult) {
        Log.secV("SNS", "<SnsTwRequestSearch> respond()");
        
        onReqRespond(reqResult.getReqID(), reqResult.isSuccess(), reqResult.getHttpstatus(), 
                reqResult.getErrorCode(), reqResult.getReason(), (SnsTwResponseSearch)reqResult.getResponse());

        // Returns true whatever the outcome of the request.
        return true;
    }

    @Override
    protected String setUrl(){
        // No '1.1' prefix, unlike most other request classes; the path is used as given.
        return ("" + mUrl);
    }
}

/*
 * Sends signed requests to saved-search endpoints and reports results parsed as saved-search data.
 * Signing and parsing follow the same pattern as the other request classes: access token plus a
 * signature over the method, URI and parameters, then the base parse with a fallback parser. The
 * API value is kept so that setUrl can move an 'id' sub-parameter into the path for the show and
 * destroy endpoints.
 */
package com.sec.android.app.sns3.svc.sp.twitter.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.twitter.SnsTwitter;
import com.sec.android.app.sns3.svc.sp.twitter.callback.ISnsTwReqCbSavedSearch;
import com.sec.android.app.sns3.svc.sp.twitter.parser.SnsTwParserSavedSearch;
import com.sec.android.app.sns3.svc.sp.twitter.request.composer.SnsTwComposerUtils;
import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseSavedSearch;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsTwRequestSavedSearches extends SnsTwRequestBase implements ISnsTwReqCbSavedSearch {
    
    /**
     * Used only by setUrl, to decide whether 'id' belongs in the path.
     */
    private SnsTwSavedSearchesAPI mSearches;

    public SnsTwRequestSavedSearches(SnsSvcMgr svcMgr, SnsTwSavedSearchesAPI Searches,  Bundle param){
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mUrl = Searches.getUrl();
        mHttpMethod = Searches.getHttpMethod();
        mSearches = Searches;
        mReqParams = param;
    }

    @Override
    protected void composeMore(){
        // The access token goes into mParams ahead of signing so that the signature covers it.
        mParams.putString("oauth_token", SnsUtil.encodeUrlEx(mToken.getAccessToken()));
        mSig = SnsTwComposerUtils.generateSignature(mHttpMethod, mReqUri, mParams, mSubParams,
                SnsTwitter.CONSUMER_SECRET + "&" + mToken.getAccessTokenSecret());
    }

    @Override
    protected SnsSpResponse parse(String responseBody) {
        Log.secV("SNS", "<SnsTwRequestSavedSearches> parse()");

        SnsSpResponse response = super.parse(responseBody);

        if(null == response){
            // Reached only when the base parse returned null.
            response = SnsTwParserSavedSearch.parse(responseBody);
        }
        
        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult reqResult) {
        Log.secV("SNS", "<SnsTwRequestSavedSearches> respond()");
        
        // A null response passes through the cast to the saved-search type.
        onReqRespond(reqResult.getReqID(), reqResult.isSuccess(), reqResult.getHttpstatus(), 
                reqResult.getErrorCode(), reqResult.getReason(), (SnsTwResponseSavedSearch)reqResult.getResponse());

        return true;
    }

    @Override
    protected String setUrl(){
        StringBuilder builder = new StringBuilder();

        // The id is read from mSubParams, not from the Bundle given to the constructor.
        String postfix_id = mSubParams.getString("id");

        builder.append("1.1");

        if(postfix_id != null){
            if ((mSearches == SnsTwSavedSearchesAPI.SAVED_SEARCHES_SHOW)
                    ||(mSearches == SnsTwSavedSearchesAPI.SAVED_SEARCHES_DESTROY)) {
                // For example, an mUrl of '/s/show/' with id '9' gives '1.1/s/show/9.json'. The id
                // is then removed so it is not also carried in mSubParams, and a later call no
                // longer sees it and returns the bare path.
                builder.append(mUrl + postfix_id + ".json");
                mSubParams.remove("id");
            } else {
                // Other saved-search endpoints keep 'id' as a parameter and use the path
                // unchanged.
                builder.append(mUrl);
            }
        } else {
            builder.append(mUrl);
        }

        return builder.toString();
    }    
}

/*
 * Looks up friendship status in Twitter API 1.1 with an OAuth-signed GET to
 * /friendships/lookup.json. The reply is delivered as a friendship-lookup response through
 * onReqRespond, which a concrete subclass implements for ISnsTwReqCbFriendshipLookup. The
 * constructor fixes the path and method and keeps the caller's params. composeMore adds the token
 * and signs, parse falls back to SnsTwParserFriendshipLookup, and respond casts the result and
 * passes it on.
 */
package com.sec.android.app.sns3.svc.sp.twitter.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.twitter.SnsTwitter;
import com.sec.android.app.sns3.svc.sp.twitter.callback.ISnsTwReqCbFriendshipLookup;
import com.sec.android.app.sns3.svc.sp.twitter.parser.SnsTwParserFriendshipLookup;
import com.sec.android.app.sns3.svc.sp.twitter.request.composer.SnsTwComposerUtils;
import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseFriendshipLookup;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsTwReqGetFriendshipLookup extends SnsTwRequestBase
                                              implements ISnsTwReqCbFriendshipLookup{
    /**
     * Uses CATEGORY_NORMAL, a fixed path and GET. The caller's Bundle, which carries the query
     * parameters, is stored as mReqParams without copying.
     */
    public SnsTwReqGetFriendshipLookup(SnsSvcMgr mgr, Bundle params) {
        super(mgr, SnsRequestCategory.CATEGORY_NORMAL);
        mUrl = "/friendships/lookup.json";
        mHttpMethod = "GET";
        mReqParams = params;
    }
	
    /*
     * Twitter OAuth request header params and query parameters
     */
    @Override
    protected void composeMore() {
        // The access token is encoded and placed in mParams before the signature is computed over
        // mParams. The signing key is the consumer secret joined to the access-token secret by
        // "&".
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
        Log.secV("SNS", "<SnsTwRequestFriendships> parse()");
        SnsSpResponse response = null;

        // If the base parser returns a response, that response is used. On null,
        // SnsTwParserFriendshipLookup parses the body instead.
        response = super.parse(respObj);
        if (response == null) {
            //try to parse class specific or derived
            response = SnsTwParserFriendshipLookup.parse(respObj);
        }

        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult rslt) {
        Log.secV("SNS", "<SnsTwRequestFriendships> respond()");
        // The result is cast to SnsTwResponseFriendshipLookup for onReqRespond. The method returns
        // true after the callback, whatever the success flag says.
        onReqRespond(rslt.getReqID(), rslt.isSuccess(), rslt.getHttpstatus(),
        		rslt.getErrorCode(), rslt.getReason(),
        		(SnsTwResponseFriendshipLookup)rslt.getResponse());
        return true;
    }

    @Override
    protected String setUrl() {
        // The resulting path is "1.1/friendships/lookup.json".
        return "1.1"+mUrl;
    }
	
}

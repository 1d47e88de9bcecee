/*
 * Fetches the relationship between two accounts from Twitter API 1.1 with an OAuth-signed GET to
 * /friendships/show.json. The reply is parsed into a relationship response and passed to
 * onReqRespond, which a concrete subclass implements for ISnsTwReqCbRelationship. The constructor
 * fixes the path and method and stores the caller's params. composeMore adds the access token and
 * then signs, parse falls back to SnsTwParserRelationship, and respond casts the result for the
 * callback.
 */
package com.sec.android.app.sns3.svc.sp.twitter.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.twitter.SnsTwitter;
import com.sec.android.app.sns3.svc.sp.twitter.callback.ISnsTwReqCbRelationship;
import com.sec.android.app.sns3.svc.sp.twitter.parser.SnsTwParserRelationship;
import com.sec.android.app.sns3.svc.sp.twitter.request.composer.SnsTwComposerUtils;
import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseRelationship;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsTwReqGetFriendsShow extends SnsTwRequestBase
                                              implements ISnsTwReqCbRelationship{
    /**
     * The path and GET method are fixed here. Which accounts are compared is decided only by the
     * params Bundle, which is kept as mReqParams without copying.
     */
    public SnsTwReqGetFriendsShow(SnsSvcMgr mgr, Bundle params) {
        super(mgr, SnsRequestCategory.CATEGORY_NORMAL);
        mUrl = "/friendships/show.json";
        mHttpMethod = "GET";
        mReqParams = params;
    }
	
    /*
     * Twitter OAuth request header params and query parameters
     */
    @Override
    protected void composeMore() {
        // Adding the token to mParams must come before signing, because generateSignature takes
        // mParams as input. The key is the consumer secret, "&", and the access-token secret.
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

        // The base parser runs first. SnsTwParserRelationship is used only when it returns null.
        response = super.parse(respObj);
        if (response == null) {
            //try to parse class specific or derived
            response = SnsTwParserRelationship.parse(respObj);
        }

        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult rslt) {
        Log.secV("SNS", "<SnsTwRequestFriendships> respond()");
        // The response is cast to SnsTwResponseRelationship before onReqRespond. True is returned
        // after the callback, whether the request succeeded or failed.
        onReqRespond(rslt.getReqID(), rslt.isSuccess(), rslt.getHttpstatus(),
        		rslt.getErrorCode(), rslt.getReason(),
        		(SnsTwResponseRelationship)rslt.getResponse());
        return true;
    }

    @Override
    protected String setUrl() {
        // The resulting path is "1.1/friendships/show.json".
        return "1.1"+mUrl;
    }
}

/*
 * Retrieves pending incoming follow requests from Twitter API 1.1 with an OAuth-signed GET to
 * /friendships/incoming.json. The reply comes back as a cursor response through onReqRespond,
 * which a concrete subclass implements for ISnsTwReqCbCursor. The constructor fixes the path and
 * method and stores the caller's params. composeMore adds the access token and then computes the
 * signature, parse falls back to the cursor parser, and respond casts the result and forwards it.
 */
package com.sec.android.app.sns3.svc.sp.twitter.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.twitter.SnsTwitter;
import com.sec.android.app.sns3.svc.sp.twitter.callback.ISnsTwReqCbCursor;
import com.sec.android.app.sns3.svc.sp.twitter.parser.SnsTwParserCursor;
import com.sec.android.app.sns3.svc.sp.twitter.request.composer.SnsTwComposerUtils;
import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseCursor;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsTwReqGetFriendsIncoming extends SnsTwRequestBase
                                              implements ISnsTwReqCbCursor{
    /**
     * The path and GET method are fixed here. The params Bundle is kept as mReqParams without
     * copying.
     */
    public SnsTwReqGetFriendsIncoming(SnsSvcMgr mgr, Bundle params) {
        super(mgr, SnsRequestCategory.CATEGORY_NORMAL);
        mUrl = "/friendships/incoming.json";
        mHttpMethod = "GET";
        mReqParams = params;
    }
	
    /*
     * Twitter OAuth request header params and query parameters
     */
    @Override
    protected void composeMore() {
        // The token goes into mParams first, because generateSignature reads mParams and the
        // signature must cover the token. The signing key is the consumer secret and the
        // access-token secret joined by "&".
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

        // The base parser is tried first. SnsTwParserCursor is used only when super.parse returns
        // null.
        response = super.parse(respObj);
        if (response == null) {
            //try to parse class specific or derived
            response = SnsTwParserCursor.parse(respObj);
        }

        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult rslt) {
        Log.secV("SNS", "<SnsTwRequestFriendships> respond()");
        // The result is cast to SnsTwResponseCursor for onReqRespond. The method then returns true
        // even when rslt reports failure.
        onReqRespond(rslt.getReqID(), rslt.isSuccess(), rslt.getHttpstatus(),
        		rslt.getErrorCode(), rslt.getReason(),
        		(SnsTwResponseCursor)rslt.getResponse());
        return true;
    }

    @Override
    protected String setUrl() {
        // The resulting path is "1.1/friendships/incoming.json".
        return "1.1"+mUrl;
    }
}

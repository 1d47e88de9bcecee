/*
 * Asks Twitter API 1.1 whether a friendship exists, using an OAuth-signed GET to
 * /friendships/exists.json. The answer is delivered as a boolean response through onReqRespond,
 * which a concrete subclass implements for ISnsTwReqCbBoolean. The constructor sets the path,
 * method and caller params. composeMore adds the token and signs, parse falls back to
 * SnsTwParserBoolean, and respond casts the result and hands it on.
 */
package com.sec.android.app.sns3.svc.sp.twitter.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.twitter.SnsTwitter;
import com.sec.android.app.sns3.svc.sp.twitter.callback.ISnsTwReqCbBoolean;
import com.sec.android.app.sns3.svc.sp.twitter.parser.SnsTwParserBoolean;
import com.sec.android.app.sns3.svc.sp.twitter.request.composer.SnsTwComposerUtils;
import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseBoolean;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsTwReqGetFriendsExists extends SnsTwRequestBase implements
		ISnsTwReqCbBoolean {	

    /**
     * The request category is CATEGORY_NORMAL, the path and method are fixed, and params is stored
     * as mReqParams without copying.
     */
    public SnsTwReqGetFriendsExists(SnsSvcMgr mgr, Bundle params) {
    	super(mgr, SnsRequestCategory.CATEGORY_NORMAL);
        mUrl = "/friendships/exists.json";
        mHttpMethod = "GET";
        mReqParams = params;
    }
	
    /*
     * Twitter OAuth request header params and query parameters
     */
    @Override
    protected void composeMore() {
        // The token has to be in mParams before signing, because generateSignature takes mParams
        // as input. The key joins the consumer secret and the access-token secret with "&".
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

        // The base parser is tried first. SnsTwParserBoolean runs only when that returns null.
        response = super.parse(respObj);
        if (response == null) {
            //try to parse class specific or derived
            response = SnsTwParserBoolean.parse(respObj);
        }

        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult rslt) {
        Log.secV("SNS", "<SnsTwRequestFriendships> respond()");
        // The response is cast to SnsTwResponseBoolean for the callback. This method returns true
        // regardless of rslt.isSuccess().
        onReqRespond(rslt.getReqID(), rslt.isSuccess(), rslt.getHttpstatus(),
        		rslt.getErrorCode(), rslt.getReason(),
        		(SnsTwResponseBoolean)rslt.getResponse());
        return true;
    }

    @Override
    protected String setUrl() {
        // The resulting path is "1.1/friendships/exists.json".
        return "1.1"+mUrl;
    }
}

/*
 * Issues an OAuth-signed GET to the Twitter API 1.1 no_retweets ids endpoint and delivers the
 * reply as a string-array response. onReqRespond is declared through ISnsTwReqCbIds and must be
 * implemented by a concrete subclass. The constructor fixes the path and method and stores the
 * caller's params. composeMore adds the token and then signs. parse tries the base parser before
 * SnsTwParserStringArray, and respond casts the outcome and passes it to the callback.
 */
package com.sec.android.app.sns3.svc.sp.twitter.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.twitter.SnsTwitter;
import com.sec.android.app.sns3.svc.sp.twitter.callback.ISnsTwReqCbIds;
import com.sec.android.app.sns3.svc.sp.twitter.parser.SnsTwParserStringArray;
import com.sec.android.app.sns3.svc.sp.twitter.request.composer.SnsTwComposerUtils;
import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseStringArray;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsTwReqGetFriendsNoReweetIds extends SnsTwRequestBase 
    		             implements ISnsTwReqCbIds {

    /**
     * Uses CATEGORY_NORMAL and GET. The caller's params Bundle is stored as mReqParams without
     * copying.
     */
    public SnsTwReqGetFriendsNoReweetIds(SnsSvcMgr mgr, Bundle params) {
        super(mgr, SnsRequestCategory.CATEGORY_NORMAL);
        // Requests the ids of users whose retweets the account has turned off.
        mUrl = "/friendships/no_retweets/ids.json";
        mHttpMethod = "GET";
        mReqParams = params;   			
    }
	
    /*
     * Twitter OAuth request header params and query parameters
     */
    @Override
    protected void composeMore() {
        // The access token must be in mParams before generateSignature runs, since the signature
        // is computed over mParams. The key is the consumer secret, "&", and the access-token
        // secret.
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

        // A null result from the base parser means the body was not handled there. In that case
        // SnsTwParserStringArray reads it as a list of ids.
        response = super.parse(respObj);
        if (response == null) {
            //try to parse class specific or derived
            response = SnsTwParserStringArray.parse(respObj);
        }

        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult rslt) {
        Log.secV("SNS", "<SnsTwRequestFriendships> respond()");
        // The callback type is ISnsTwReqCbIds, but the value passed is cast to
        // SnsTwResponseStringArray. The method returns true after the callback whatever the
        // success flag.
        onReqRespond(rslt.getReqID(), rslt.isSuccess(), rslt.getHttpstatus(),
        		rslt.getErrorCode(), rslt.getReason(),
        		(SnsTwResponseStringArray)rslt.getResponse());
        return true;
    }

    /**
     * Only the version prefix is added; the path itself stays as set in the constructor.
     */
    @Override
    protected String setUrl() {
        // Yields "1.1/friendships/no_retweets/ids.json".
        return "1.1"+mUrl;
    }	
}

/*
 * Fetches the ids of the accounts the user follows from Twitter API 1.1 with an OAuth-signed GET
 * to /friends/ids.json. The reply is parsed as a cursor response and passed to onReqRespond, which
 * a concrete subclass implements for ISnsTwReqCbCursor. The constructor fixes the path and method
 * and keeps the caller's params. composeMore adds the token and then signs, and parse and respond
 * turn the reply body into the typed callback argument.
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

public abstract class SnsTwReqGetFriendsIds extends SnsTwRequestBase implements
		ISnsTwReqCbCursor {
	
    /**
     * Uses CATEGORY_NORMAL, a fixed path and GET. The caller's params Bundle is stored as
     * mReqParams without copying.
     */
    public SnsTwReqGetFriendsIds(SnsSvcMgr mgr, Bundle params) {
        super(mgr, SnsRequestCategory.CATEGORY_NORMAL);
        mUrl = "/friends/ids.json";
        mHttpMethod = "GET";
        mReqParams = params;
    }
	
    /*
     * Twitter OAuth request header params and query parameters
     */
    @Override
    protected void composeMore() {
        // The access token is URL-encoded and added to mParams before signing, because the
        // signature covers mParams. The key is the consumer secret, "&", and the access-token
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

    /**
     * Parse the response.
     */
    @Override
    protected SnsSpResponse parse(String respObj) {
        Log.secV("SNS", "<SnsTwReqGetFriendsIds> parse()");
        SnsSpResponse response = null;

        // A non-null result from the base parser is returned as is. Only a null result sends the
        // body on to SnsTwParserCursor.
        response = super.parse(respObj);
        if (response == null) {
            //try to parse class specific or derived
            response = SnsTwParserCursor.parse(respObj);
        }

        return response;
    }

    /**
     * Callback from request to notify result.
     */
    @Override
    protected boolean respond(SnsRequestResult rslt) {
        Log.secV("SNS", "<SnsTwReqGetFriendsIds> respond()");
        // The response is cast to SnsTwResponseCursor before onReqRespond is called. Afterwards
        // true is returned whether or not the request succeeded.
        onReqRespond(rslt.getReqID(), rslt.isSuccess(), rslt.getHttpstatus(),
        		rslt.getErrorCode(), rslt.getReason(),
        		(SnsTwResponseCursor)rslt.getResponse());
        return true;
    }
 
    @Override
    protected String setUrl() {
        // The resulting path is "1.1/friends/ids.json".
        return "1.1"+mUrl;
    }	
}

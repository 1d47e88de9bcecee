/*
 * Requests the ids of the account's followers from Twitter API 1.1 with an OAuth-signed GET. The
 * reply is delivered as a string array through onReqRespond, which a concrete subclass implements
 * for ISnsTwReqCbIds. The constructor fixes the path and method and keeps the caller's params.
 * composeMore adds the access token and then signs, parse falls back to the string-array parser,
 * and respond casts the result for the callback.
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

public abstract class SnsTwReqGetFollowersIds extends SnsTwRequestBase implements
		ISnsTwReqCbIds {

    /**
     * The path and the GET method are fixed here. The caller's Bundle is stored as mReqParams
     * without copying.
     */
    public SnsTwReqGetFollowersIds(SnsSvcMgr mgr, Bundle params) {
        super(mgr, SnsRequestCategory.CATEGORY_NORMAL);

        mUrl = "/followers/ids.json";
        mHttpMethod = "GET";
        mReqParams = params;
    }

    /*
     * Twitter OAuth request header params and query parameters
     */
    @Override
    protected void composeMore() {
        // The access token is URL-encoded and added to mParams first, because the signature
        // computed next covers mParams. The signing key is the consumer secret, "&", and the
        // access-token secret.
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

        // If super.parse recognises the body, its result wins. Otherwise SnsTwParserStringArray
        // reads the body as an id list.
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
        // The callback is typed for ids, but the response is cast to SnsTwResponseStringArray. The
        // method returns true after the callback, on success and failure alike.
        onReqRespond(rslt.getReqID(), rslt.isSuccess(), rslt.getHttpstatus(),
        		rslt.getErrorCode(), rslt.getReason(),
        		(SnsTwResponseStringArray)rslt.getResponse());
        return true;
    }

    @Override
    protected String setUrl() {
        // The resulting path is "1.1/followers/ids.json".
        return "1.1"+mUrl;
    }
}

/*
 * Sends a signed lists request and hands back a cursor response through a callback. Construction
 * copies the endpoint URL and HTTP method from the lists api object and stores the caller's
 * parameter bundle by reference. composeMore then adds the URL-encoded access token and computes
 * the signature from the method, request URI, parameters and sub-parameters. parse prefers
 * whatever the base class parses and falls back to the cursor parser. respond casts the result to
 * a cursor response for onReqRespond, which is not defined in this class.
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

public abstract class SnsTwReqGetLists extends SnsTwRequestBase implements ISnsTwReqCbCursor {

    public SnsTwReqGetLists(SnsSvcMgr serviceMgr, SnsTwListsAPI api, Bundle params) {
        super(serviceMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mUrl = api.getUrl();
        mHttpMethod = api.getHttpMethod();
        mReqParams = params;
    }

    /**
     * Signing reads mReqUri, mParams and mSubParams, so they must already hold their final values
     * when this runs; adding oauth_token first makes the token part of the signed set.
     */
    @Override
    protected void composeMore() {
        // Authentication parameters
        mParams.putString("oauth_token", SnsUtil.encodeUrlEx(mToken.getAccessToken()));

        // Generate Signature
        mSig = SnsTwComposerUtils.generateSignature(mHttpMethod, mReqUri, mParams, mSubParams,
                SnsTwitter.CONSUMER_SECRET + "&" + mToken.getAccessTokenSecret());
    }

    @Override
    protected SnsSpResponse parse(String content) {
        Log.secV("SNS", "<SnsTwReqGetLists> parse()");

        // The cursor parser is used only when the base parse returns null.
        SnsSpResponse response = super.parse(content);
        if (response == null) {
            response = SnsTwParserCursor.parse(content);
        }

        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        Log.secV("SNS", "<SnsTwReqGetLists> respond()");

        onReqRespond(result.getReqID(), result.isSuccess(), result.getHttpstatus(), result
                .getErrorCode(), result.getReason(), (SnsTwResponseCursor)result.getResponse());
        return true;
    }

    @Override
    protected String setUrl() {
        // The endpoint path is used as given, with only "1.1" put in front and no sub-parameter
        // spliced into it.
        return "1.1"+mUrl;
    }

}

/*
 * Runs a signed lists request and reports the result through a cursor callback. At construction
 * the api object supplies the URL and HTTP method, and the caller's bundle is kept as mReqParams.
 * composeMore attaches the encoded access token and then signs. parse tries the base parser before
 * the cursor parser. respond passes the request id, success flag, HTTP status, error code, reason
 * and cursor response on to onReqRespond.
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

public abstract class SnsTwReqGetListsMembers extends SnsTwRequestBase implements ISnsTwReqCbCursor {

    public SnsTwReqGetListsMembers(SnsSvcMgr serviceMgr, SnsTwListsAPI api, Bundle params) {
        super(serviceMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mUrl = api.getUrl();
        mHttpMethod = api.getHttpMethod();
        mReqParams = params;
    }

    /**
     * The token must be in mParams before generateSignature reads it, or it would be left out of
     * the signature; the key joins the consumer secret and the token secret with "&".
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
        Log.secV("SNS", "<SnsTwReqGetListsMembers> parse()");

        // Only a null from the base parser lets the cursor parser handle the body.
        SnsSpResponse response = super.parse(content);
        if (response == null) {
            response = SnsTwParserCursor.parse(content);
        }

        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        Log.secV("SNS", "<SnsTwReqGetListsMembers> respond()");

        // A null response survives the cast; any other value must be a SnsTwResponseCursor.
        onReqRespond(result.getReqID(), result.isSuccess(), result.getHttpstatus(), result
                .getErrorCode(), result.getReason(), (SnsTwResponseCursor)result.getResponse());

        return true;
    }

    @Override
    protected String setUrl() {
        // For an endpoint path such as "/lists/x.json", the result is "1.1/lists/x.json".
        return "1.1"+mUrl;
    }

}

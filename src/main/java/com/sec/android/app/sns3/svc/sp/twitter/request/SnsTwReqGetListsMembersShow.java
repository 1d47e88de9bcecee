/*
 * Sends a signed lists request whose response body is parsed as a single user and handed to a user
 * callback. The constructor takes the URL and HTTP method from the lists api object and stores the
 * caller's bundle. composeMore adds the URL-encoded access token and then computes the signature.
 * parse gives the base parser the first try. respond casts the response to a user response before
 * calling onReqRespond, which this class does not define.
 */
package com.sec.android.app.sns3.svc.sp.twitter.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.twitter.SnsTwitter;
import com.sec.android.app.sns3.svc.sp.twitter.callback.ISnsTwReqCbUser;
import com.sec.android.app.sns3.svc.sp.twitter.parser.SnsTwParserUser;
import com.sec.android.app.sns3.svc.sp.twitter.request.composer.SnsTwComposerUtils;
import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseUser;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsTwReqGetListsMembersShow extends SnsTwRequestBase implements
        ISnsTwReqCbUser {

    public SnsTwReqGetListsMembersShow(SnsSvcMgr serviceMgr, SnsTwListsAPI api, Bundle params) {
        super(serviceMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mUrl = api.getUrl();
        mHttpMethod = api.getHttpMethod();
        mReqParams = params;
    }

    /**
     * Putting oauth_token in mParams before signing keeps it inside the signed parameter set; the
     * signing key is the consumer secret, "&", then the access token secret.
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
        Log.secV("SNS", "<SnsTwReqGetListsMembersShow> parse()");

        // The user parser only sees the body when the base parse returns null.
        SnsSpResponse response = super.parse(content);
        if (response == null) {
            response = SnsTwParserUser.parse(content);
        }

        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        Log.secV("SNS", "<SnsTwReqGetListsMembersShow> respond()");

        // The cast needs a SnsTwResponseUser or null; a response from the base parser of another
        // type would not fit it.
        onReqRespond(result.getReqID(), result.isSuccess(), result.getHttpstatus(), result
                .getErrorCode(), result.getReason(), (SnsTwResponseUser)result.getResponse());

        return true;
    }

    @Override
    protected String setUrl() {
        // The api path is prefixed with "1.1" and otherwise left unchanged.
        return "1.1"+mUrl;
    }

}

/*
 * Runs the two token-exchange steps of a three-legged OAuth 1.0 login and writes each reply into
 * the token object the token manager holds for 'twitter'. The request-token step signs with the
 * consumer secret alone and stores the unauthorized token and its secret. The access-token step
 * sends the user's authorized token and verifier and signs with the unauthorized secret stored by
 * the first step. It then stores the access token, its secret, the user id and the screen name, so
 * the steps must run in that order. No parsed response is passed on; callers learn only the status
 * through onReqRespond.
 */
package com.sec.android.app.sns3.svc.sp.twitter.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.twitter.SnsTwToken;
import com.sec.android.app.sns3.svc.sp.twitter.SnsTwitter;
import com.sec.android.app.sns3.svc.sp.twitter.callback.ISnsTwReqCb;
import com.sec.android.app.sns3.svc.sp.twitter.request.composer.SnsTwComposerUtils;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsTwRequestOauth extends SnsTwRequestBase implements ISnsTwReqCb {

    /**
     * Selects which exchange step composeMore and parse perform. Any other API value adds no
     * parameters, sets no signature and writes no token.
     */
    private SnsTwOauthAPI mOAuth;

    public SnsTwRequestOauth(SnsSvcMgr svcMgr, SnsTwOauthAPI OAuth) {
        super(svcMgr, SnsRequestCategory.CATEGORY_AUTH);
        mUrl = OAuth.getUrl();
        mHttpMethod = OAuth.getHttpMethod();
        mOAuth = OAuth;
    }

    @Override
    protected void composeMore() {
        if (mOAuth == SnsTwOauthAPI.OAUTH_REQUEST_TOKEN) {
            mParams.putString("oauth_callback",
                    SnsUtil.encodeUrlEx("http://www.facebook.com/ExampleVendor"));
            // No token secret exists yet at this step, so the key is the consumer secret followed
            // by '&' and an empty token-secret part.
            mSig = SnsTwComposerUtils.generateSignature(mHttpMethod, mReqUri, mParams, mSubParams,
                    SnsTwitter.CONSUMER_SECRET + "&");
        } else if (mOAuth == SnsTwOauthAPI.OAUTH_ACCESS_TOKEN) {
            // The user-authorized token and verifier are read from mToken, so they must be set on
            // it before this request is composed.
            mParams.putString("oauth_token",
                    SnsUtil.encodeUrlEx(mToken.getUserAuthToken()));
            mParams.putString("oauth_verifier",
                    SnsUtil.encodeUrlEx(mToken.getUserAuthVerifier()));
            // The key ends with the unauthorized token secret, which the request-token step's
            // parse stored, so this step depends on that one having completed.
            mSig = SnsTwComposerUtils.generateSignature(mHttpMethod, mReqUri, mParams, mSubParams,
                    SnsTwitter.CONSUMER_SECRET + "&" + mToken.getUnauthTokenSecret());
        }
    }

    @Override
    protected SnsSpResponse parse(String responseBody) {
        Log.secV("SNS", "<SnsTwRequestOauth> parse()");

        SnsSpResponse response = super.parse(responseBody);

        if (null == response) {
            // The values below are written into the shared token object from the token manager,
            // not into a response, which is how later steps and requests see them.
            SnsTwToken token = (SnsTwToken)mSvcMgr.getTokenMgr().getToken("twitter");
            // The token reply is form-encoded key=value pairs, not JSON, so it is decoded into a
            // Bundle; the body is trimmed first, as it ends in the line break the HTTP client adds.
            Bundle TokenBundle = SnsUtil.decodeUrl2Bundle(responseBody == null ? null : responseBody.trim());

            if (mOAuth == SnsTwOauthAPI.OAUTH_REQUEST_TOKEN) {
                // Bundle.getString returns null for a key the reply lacks, and that null is stored
                // as is.
                token.setUnauthToken(TokenBundle.getString("oauth_token"));
                token.setUnauthTokenSecret(TokenBundle.getString("oauth_token_secret"));
            } else if (mOAuth == SnsTwOauthAPI.OAUTH_ACCESS_TOKEN) {
                // A single call stores the access token and its secret together with the user id
                // and screen name taken from the same reply.
                token.setTokenInfo(TokenBundle.getString("oauth_token"),
                                   TokenBundle.getString("oauth_token_secret"),
                                   TokenBundle.getString("user_id"),
                                   TokenBundle.getString("screen_name"));
            }

            // there is no 'response' to be reported for token requests
            response = null;
        }

        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult reqResult) {
        Log.secV("SNS", "<SnsTwRequestOauth> respond()");

        // getResponse() is null when the body was handled as a token reply, so only the status,
        // error code and reason carry information.
        onReqRespond(reqResult.getReqID(), reqResult.isSuccess(), reqResult.getHttpstatus(),
                reqResult.getErrorCode(), reqResult.getReason(), reqResult.getResponse());

        return true;
    }

    @Override
    protected String setUrl() {
        // Token endpoints take no version prefix, so mUrl is used unchanged.
        return ("" + mUrl);
    }
}

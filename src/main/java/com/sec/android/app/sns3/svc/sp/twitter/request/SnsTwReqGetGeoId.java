/*
 * Sends a signed request that fetches one place by id and hands the parsed place to a callback.
 * The constructor copies the endpoint path and HTTP method from the api object and keeps the
 * caller's bundle. composeMore adds the access token and signs the request. parse turns the body
 * into a place response unless the base parser already produced one, and respond forwards the
 * outcome to onReqRespond, which this class does not define. setUrl moves the place_id
 * sub-parameter into the path.
 */
package com.sec.android.app.sns3.svc.sp.twitter.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.twitter.SnsTwitter;
import com.sec.android.app.sns3.svc.sp.twitter.callback.ISnsTwReqCbGeoPlace;
import com.sec.android.app.sns3.svc.sp.twitter.parser.SnsTwParserPlace;
import com.sec.android.app.sns3.svc.sp.twitter.request.composer.SnsTwComposerUtils;
import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponsePlace;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsTwReqGetGeoId extends SnsTwRequestBase implements ISnsTwReqCbGeoPlace {

    public SnsTwReqGetGeoId(SnsSvcMgr serviceMgr, SnsTwGeoAPI api, Bundle params) {
        super(serviceMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mUrl = api.getUrl();
        mHttpMethod = api.getHttpMethod();
        mReqParams = params;

    }

    /**
     * oauth_token is put into mParams before the signature is computed, so the token is one of the
     * signed parameters; the signing key is the consumer secret and the access token secret joined
     * by "&", the OAuth 1.0 HMAC key form.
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
        Log.secV("SNS", "<SnsTwReqGetGeoId> parse()");

        // A non-null result from the base parser wins, and the place parser runs only when it
        // returns null.
        SnsSpResponse response = super.parse(content);
        if (response == null) {
            response = SnsTwParserPlace.parse(content);
        }

        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        Log.secV("SNS", "<SnsTwReqGetGeoId> respond()");

        // The cast needs the stored response to be a SnsTwResponsePlace; a null response passes
        // through unchanged.
        onReqRespond(result.getReqID(), result.isSuccess(), result.getHttpstatus(),
                result.getErrorCode(), result.getReason(), (SnsTwResponsePlace)result.getResponse());
        return true;
    }

    @Override
    protected String setUrl() {
        String appendix = ".json";
        // A missing place_id gives null here, and string concatenation then writes the text "null"
        // into the path.
        String placeId = this.mSubParams.getString("place_id");
        // For example, an mUrl of "/geo/id/" and a place_id of "abc" give "/geo/id/abc.json",
        // which is returned as "1.1/geo/id/abc.json".
        String url = mUrl+placeId+appendix;
        // Once removed, the id is carried only in the path, so code that reads mSubParams after
        // this call no longer sees it.
        mSubParams.remove("place_id");
        return "1.1"+url;
    }

}

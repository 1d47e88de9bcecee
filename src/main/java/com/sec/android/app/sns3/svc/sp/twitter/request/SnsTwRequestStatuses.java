/*
 * Sends signed requests to status endpoints and reports results parsed as status data. The API
 * value decides two things. Media updates are sent to an upload host, and for the retweet,
 * retweets, show and destroy endpoints an 'id' sub-parameter is moved into the path. Signing
 * covers the final URI together with the access token, and parsing falls back to the status parser
 * when the base parse returns null.
 */
package com.sec.android.app.sns3.svc.sp.twitter.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.twitter.SnsTwitter;
import com.sec.android.app.sns3.svc.sp.twitter.callback.ISnsTwReqCbStatus;
import com.sec.android.app.sns3.svc.sp.twitter.parser.SnsTwParserStatus;
import com.sec.android.app.sns3.svc.sp.twitter.request.composer.SnsTwComposerUtils;
import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseStatus;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsTwRequestStatuses extends SnsTwRequestBase implements ISnsTwReqCbStatus {

    /**
     * Read by composeMore to pick the host and by setUrl to pick the path form.
     */
    private SnsTwStatusesAPI mStatuses;
    
    public SnsTwRequestStatuses(SnsSvcMgr svcMgr, SnsTwStatusesAPI Statuses,  Bundle param){
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mUrl = Statuses.getUrl();
        mHttpMethod = Statuses.getHttpMethod();
        mReqParams = param;
        mStatuses = Statuses;
    }

    @Override
    protected void composeMore(){
        if(mStatuses == SnsTwStatusesAPI.STATUSES_UPDATE_WITH_MEDIA){
            // Only media updates change host, and the change must come before generateSignature
            // below because the signature covers mReqUri; all other endpoints keep mReqUri as it
            // was. Because STATUSES_UPDATE_WITH_MEDIA is not an id-in-path endpoint, this setUrl
            // call does not consume 'id'.
            mReqUri = "https://upload.twitter.com/" + setUrl();
        }
        mParams.putString("oauth_token", SnsUtil.encodeUrlEx(mToken.getAccessToken()));
        // The signing key is the consumer secret, then '&', then the access token secret.
        mSig = SnsTwComposerUtils.generateSignature(mHttpMethod, mReqUri, mParams, mSubParams,
                SnsTwitter.CONSUMER_SECRET + "&" + mToken.getAccessTokenSecret());

    }

    @Override
    protected SnsSpResponse parse(String responseBody) {
        Log.secV("SNS", "<SnsTwRequestStatuses> parse()");

        SnsSpResponse response = super.parse(responseBody);

        if(null == response){
            // The status parser runs only on a null result from the base parse.
            response = SnsTwParserStatus.parse(responseBody);
        }
        
        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult reqResult) {
        Log.secV("SNS", "<SnsTwRequestStatuses> respond()");

        // A null response survives the cast to the status type.
        onReqRespond(reqResult.getReqID(), reqResult.isSuccess(), reqResult.getHttpstatus(), reqResult.getErrorCode(),
                reqResult.getReason(), (SnsTwResponseStatus) reqResult.getResponse());

        return true;
    }

    @Override
    protected String setUrl(){
        StringBuilder builder = new StringBuilder();

        // 'id' is taken from mSubParams, and it only affects the path for the four endpoints
        // checked below.
        String postfix_id = mSubParams.getString("id");

        builder.append("1.1");

        if(postfix_id != null){
            if ((mStatuses == SnsTwStatusesAPI.STATUSES_RETWEET)
                    ||(mStatuses == SnsTwStatusesAPI.STATUSES_RETWEETS)
                    ||(mStatuses == SnsTwStatusesAPI.STATUSES_SHOW)
                    ||(mStatuses == SnsTwStatusesAPI.STATUSES_DESTROY)) {
                // For example, an mUrl of '/st/show/' with id '5' gives '1.1/st/show/5.json'. The
                // id is removed afterwards, so a second call of setUrl returns the bare path.
                builder.append(mUrl + postfix_id + ".json");
                mSubParams.remove("id");
            } else {
                // Endpoints outside these four keep 'id' as a parameter.
                builder.append(mUrl);
            }
        } else {
            builder.append(mUrl);
        }

        return builder.toString();
    }
}

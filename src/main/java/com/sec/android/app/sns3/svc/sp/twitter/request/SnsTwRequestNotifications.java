/*
 * Sends signed requests to notification endpoints, with results parsed and reported as user data.
 * It takes the path and method from the API value, adds the access token, and signs with the
 * consumer and access secrets. The body goes first to the base parser and, only when that yields
 * null, to the user parser. The result is then passed to the user callback through onReqRespond.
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

public abstract class SnsTwRequestNotifications extends SnsTwRequestBase implements ISnsTwReqCbUser {

    public SnsTwRequestNotifications(SnsSvcMgr svcMgr, SnsTwNotificationsAPI Notifications,  Bundle param){
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mUrl = Notifications.getUrl();
        mHttpMethod = Notifications.getHttpMethod();
        mReqParams = param;
    }

    @Override
    protected void composeMore(){
        // The token must be in mParams before the signature below is computed, because the
        // signature covers mParams.
        mParams.putString("oauth_token", SnsUtil.encodeUrlEx(mToken.getAccessToken()));
        // The signing key joins the consumer secret and the access token secret with '&'.
        mSig = SnsTwComposerUtils.generateSignature(mHttpMethod, mReqUri, mParams, mSubParams,
                SnsTwitter.CONSUMER_SECRET + "&" + mToken.getAccessTokenSecret());
    }

    @Override
    protected SnsSpResponse parse(String responseBody) {
        Log.secV("SNS", "<SnsTwRequestNotifications> parse()");

        SnsSpResponse response = super.parse(responseBody);

        // The user parser is reached only when the base parse returns null, and any non-null base
        // result is returned as is.
        if(null == response){
            response = SnsTwParserUser.parse(responseBody);
        }
        
        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult reqResult) {
        Log.secV("SNS", "<SnsTwRequestNotifications> respond()");
        
        // The response is cast to the user type, and a null response passes through the cast.
        onReqRespond(reqResult.getReqID(), reqResult.isSuccess(), reqResult.getHttpstatus(), 
                reqResult.getErrorCode(), reqResult.getReason(), (SnsTwResponseUser)reqResult.getResponse());

        // Always reports the result as handled, even when the request failed.
        return true;
    }

    @Override
    protected String setUrl(){
        // An mUrl of '/n.json' becomes '1.1/n.json'.
        return ("1.1" + mUrl);
    }
}

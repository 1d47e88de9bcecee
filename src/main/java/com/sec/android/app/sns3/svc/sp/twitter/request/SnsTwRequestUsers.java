/*
 * Sends signed requests to user endpoints and reports results parsed as user data. Signing and
 * parsing follow the shared pattern: access token in mParams, a signature with the consumer and
 * access secrets, then the base parse with the user parser as fallback. setUrl can also move a
 * 'screen_name' or 'slug' sub-parameter into the path, depending on which users API the request
 * was built with.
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

public abstract class SnsTwRequestUsers extends SnsTwRequestBase implements ISnsTwReqCbUser {
    
    /**
     * Read only by setUrl, to decide which sub-parameter, if any, goes into the path.
     */
    private SnsTwUsersAPI mUsers;

    public SnsTwRequestUsers(SnsSvcMgr svcMgr, SnsTwUsersAPI Users,  Bundle param){
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mUrl = Users.getUrl();
        mHttpMethod = Users.getHttpMethod();
        mUsers = Users;
        mReqParams = param;
    }

    @Override
    protected void composeMore(){
        // The token has to be in mParams before the signature is computed over it.
        mParams.putString("oauth_token", SnsUtil.encodeUrlEx(mToken.getAccessToken()));
        mSig = SnsTwComposerUtils.generateSignature(mHttpMethod, mReqUri, mParams, mSubParams,
                SnsTwitter.CONSUMER_SECRET + "&" + mToken.getAccessTokenSecret());
    }

   @Override
    protected SnsSpResponse parse(String responseBody) {
        Log.secV("SNS", "<SnsTwRequestUsers> parse()");

        SnsSpResponse response = super.parse(responseBody);

        if(null == response){
            // Used only when the base parse returns null.
            response = SnsTwParserUser.parse(responseBody);
        }
        
        return response;
    }

    @Override
    protected boolean respond(SnsRequestResult reqResult) {
        Log.secV("SNS", "<SnsTwRequestUsers> respond()");
        
        // A null response passes through the cast to the user type.
        onReqRespond(reqResult.getReqID(), reqResult.isSuccess(), reqResult.getHttpstatus(), 
                reqResult.getErrorCode(), reqResult.getReason(), (SnsTwResponseUser)reqResult.getResponse());

        return true;
    }

    @Override
    protected String setUrl(){
        StringBuilder builder = new StringBuilder();

        // Both values are read up front, but screen_name is tested first.
        String postfix_screen_name = mSubParams.getString("screen_name");
        String postfix_slug = mSubParams.getString("slug");

        builder.append("1.1");

        // When screen_name is present, slug is never examined, so a request that carries both
        // under a slug API gets the bare path.
        if(postfix_screen_name != null){
            if (mUsers == SnsTwUsersAPI.USERS_PROFILEIMAGE) {
                // For example, an mUrl of '/u/img/' with screen_name 'ann' gives
                // '1.1/u/img/ann.json', and screen_name is then removed from mSubParams.
                builder.append(mUrl + postfix_screen_name + ".json");
                mSubParams.remove("screen_name");
            } else {
                builder.append(mUrl);
            }                
        } else if(postfix_slug != null){
            if (mUsers == SnsTwUsersAPI.USERS_SUGGESTIONS_SLUG) {
                // An mUrl of '/u/sug/' with slug 'x' gives '1.1/u/sug/x.json'.
                builder.append(mUrl + postfix_slug + ".json");
                mSubParams.remove("slug");
            } else if (mUsers == SnsTwUsersAPI.USERS_SUGGESTIONS_SLUG_MEMBERS) {
                // The same slug gives '1.1/u/sug/x/members.json' for the members endpoint. The
                // slug is removed in both cases, so a second call returns the bare path.
                builder.append(mUrl + postfix_slug + "/members.json");
                mSubParams.remove("slug");
            } else {
                // Other users APIs leave slug as a parameter and use the path unchanged.
                builder.append(mUrl);
            }                                
        } else {
            builder.append(mUrl);
        }

        return builder.toString();
    }
}

/*
 * Builds Twitter favorites requests: a SnsTwFavoritesAPI value gives the path and HTTP method, the
 * request is signed with the user's access token, and results go to the ISnsTwReqCbStatus callback
 * as status responses. Bodies that are not errors are parsed by SnsTwParserStatus. For the create
 * and destroy endpoints, setUrl() moves the id parameter out of the query and into the path.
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

public abstract class SnsTwRequestFavorites extends SnsTwRequestBase implements ISnsTwReqCbStatus {
    /**
     * Kept so that setUrl() can pick out the create and destroy endpoints, which carry the id in
     * their path.
     */
    private SnsTwFavoritesAPI mFavorites;

    public SnsTwRequestFavorites(SnsSvcMgr svcMgr, SnsTwFavoritesAPI favorites, Bundle reqParams) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mUrl = favorites.getUrl();
        mHttpMethod = favorites.getHttpMethod();
        mFavorites = favorites;
        mReqParams = reqParams;
    }

    @Override
    protected void composeMore() {
        // Signed with the consumer secret and the token secret joined by "&", over mSubParams as
        // setUrl() left it.
        mParams.putString("oauth_token", SnsUtil.encodeUrlEx(mToken.getAccessToken()));
        mSig = SnsTwComposerUtils.generateSignature(mHttpMethod, mReqUri, mParams, mSubParams,
                SnsTwitter.CONSUMER_SECRET + "&" + mToken.getAccessTokenSecret());
    }

    @Override
    protected boolean respond(SnsRequestResult result) {
        Log.secV("SNS", "<SnsTwRequestFavorites> respond()");
        // Forwards the result to the callback, with the response cast to the status type.
        onReqRespond(result.getReqID(), result.isSuccess(), result.getHttpstatus(), result.getErrorCode(),
                result.getReason(), (SnsTwResponseStatus) result.getResponse());

        return true;
    }  

    protected SnsSpResponse parse(String result) {
        Log.secV("SNS", "<SnsTwRequestFavorites> parse()");

        SnsSpResponse resp = super.parse(result);
        // Null from the base means no error was found, so the body is parsed as status data.
        if (resp == null) {
            resp = SnsTwParserStatus.parse(result);
        }
        return resp;
    }
    
    @Override
    protected String setUrl() {
        StringBuilder sb = new StringBuilder();
        String id = mSubParams.getString("id");
        sb.append("1.1");
        if (id != null) {
            if (mFavorites == SnsTwFavoritesAPI.FAVORITES_CREATE ||
                    mFavorites == SnsTwFavoritesAPI.FAVORITES_DESTROY) {
                // Example: with mUrl "/x/" and id "7", the path becomes "1.1/x/7.json".
                sb.append(mUrl + id + ".json");
                // Because setUrl() runs before the query string is built and before signing,
                // removing id here keeps it out of both.
                mSubParams.remove("id");
            } else {
                sb.append(mUrl);
            }
        } else {
            // Without an id, every endpoint, create and destroy included, uses mUrl as it is.
            sb.append(mUrl);
        }
        return sb.toString();
    }    
}

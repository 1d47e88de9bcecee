/*
 * Fetches the most recent post from a user's or page's feed through the feed edge of the Facebook
 * Graph API. compose limits the query to one item and appends the current token. parse reads the
 * reply with the base parser, or with SnsFbParserPosts when the base returns null. respond hands
 * the posts response to onReqRespond.
 */
package com.sec.android.app.sns3.svc.sp.facebook.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.http.SnsHttpRequest;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.facebook.SnsFbToken;
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbPosts;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserPosts;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePosts;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/**
 * Request class for getting latest feed informations
 */
public abstract class SnsFbReqGetFeed extends SnsFbReqBase implements ISnsFbReqCbPosts {

    /**
     * User or page ID used unencoded as the path segment before the feed edge.
     */
    private String mUserID;

    /**
     * @param svcMgr
     *            [in] Service manager.
     * @param userID
     *            [in] user or page ID
     */
    public SnsFbReqGetFeed(SnsSvcMgr svcMgr, String userID) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mUserID = userID;
    }

    @Override
    protected SnsHttpRequest compose() {
        SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken("facebook");
        String method = "GET";
        Bundle headers = null;
        Bundle body = null;

        String url = "https://graph.facebook.com/v2.1/" + mUserID + "/"
                + "feed";
        // limit=1 asks the Graph API for a single post, which is what makes this the latest-post
        // request rather than a full feed page. Because of it the token parameters are joined with
        // "&" instead of "?".
        url = url + "?limit=1";
        url = url + "&" + "access_token" + "="
                + SnsUtil.encodeUrl(token.getAccessToken()) + "&"
                + "expires_in" + "=" + SnsUtil.encodeUrl(token.getExpires());
        return new SnsHttpRequest(mReqID, method, url, headers, body);
    }

    /**
     * The fallback to SnsFbParserPosts happens only when the base parse yields null.
     */
    @Override
    protected SnsSpResponse parse(String respond) {
        Log.secV("SNS",
                "Facebook  SnsFbReqGetFeed response SUCCESS!!");
        SnsSpResponse response = super.parse(respond);
        if(response == null) {
            response = SnsFbParserPosts.parse(respond);
        }
        return response;
    }

    /**
     * Reports under mReqID, casting the response to SnsFbResponsePosts. It always returns true.
     */
    @Override
    protected boolean respond(SnsRequestResult result) {
        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
                result.getErrorCode(), result.getReason(),
                (SnsFbResponsePosts) result.getResponse());
        return true;
    }
}

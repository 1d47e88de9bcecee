/*
 * Fetches a user's or page's feed through the feed edge of the Facebook Graph API, without the
 * one-item limit used by the latest-post request. compose builds the GET URL from the ID and the
 * current token. parse applies the base parser and then SnsFbParserFeed. respond forwards a feed
 * response to onReqRespond.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbFeed;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserFeed;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseFeed;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/**
 * Request class for getting a feed informations
 */
public abstract class SnsFbReqGetFeeds extends SnsFbReqBase implements ISnsFbReqCbFeed {

    /**
     * User or page ID inserted unencoded before the feed edge.
     */
    private String mUserID;

    /**
     * @param svcMgr
     *            [in] Service manager.
     * @param userID
     *            [in] user or page ID
     */
    public SnsFbReqGetFeeds(SnsSvcMgr svcMgr, String userID) {
        super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
        mUserID = userID;
    }

    /**
     * For ID 99 the URL path is /v2.1/99/feed, followed by ?access_token= and the encoded token,
     * then &expires_in= and the encoded expiry. No paging or limit parameter is added, so the page
     * size is whatever the Graph API returns by default.
     */
    @Override
    protected SnsHttpRequest compose() {
        SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken("facebook");
        String method = "GET";
        Bundle headers = null;
        Bundle body = null;
        String url = "https://graph.facebook.com/v2.1/" + mUserID + "/"
                + "feed" + "?" + "access_token" + "="
                + SnsUtil.encodeUrl(token.getAccessToken()) + "&"
                + "expires_in" + "="
                + SnsUtil.encodeUrl(token.getExpires());
        return new SnsHttpRequest(mReqID, method, url, headers, body);
    }

    /**
     * SnsFbParserFeed, not the posts parser, builds the result here. It is used only when the base
     * parse returns null.
     */
    @Override
    protected SnsSpResponse parse(String respond) {
        Log.secV("SNS",
                "Facebook  SnsFbReqGetFeeds response SUCCESS!!");
        SnsSpResponse response = super.parse(respond);
        if(response == null) {
            response = SnsFbParserFeed.parse(respond);
        }
        return response;
    }

    /**
     * Passes mReqID and the result fields to onReqRespond, with the response cast to
     * SnsFbResponseFeed. It always returns true.
     */
    @Override
    protected boolean respond(SnsRequestResult result) {
        onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
                result.getErrorCode(), result.getReason(),
                (SnsFbResponseFeed) result.getResponse());
        return true;
    }
}

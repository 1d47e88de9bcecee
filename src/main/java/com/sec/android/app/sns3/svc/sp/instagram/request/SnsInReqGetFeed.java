/*
 * Fetches recent media posted by one user, "self" by default, and delivers it as a feed list. The
 * constructor fixes the user id and any extra query parameters. compose builds the GET URL from
 * them and the stored Instagram access token. parse checks the shared meta error first and
 * otherwise runs the feed parser, and respond forwards the result to the abstract onReqRespond
 * callback.
 */
package com.sec.android.app.sns3.svc.sp.instagram.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.http.SnsHttpRequest;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.instagram.SnsInToken;
import com.sec.android.app.sns3.svc.sp.instagram.callback.ISnsInReqCbFeed;
import com.sec.android.app.sns3.svc.sp.instagram.parser.SnsInParserFeed;
import com.sec.android.app.sns3.svc.sp.instagram.response.SnsInResponseFeedList;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsInReqGetFeed extends SnsInReqBase implements ISnsInReqCbFeed {

    /**
     * Key "count" for the caller's params bundle; it reaches the URL only through
     * mAdditionalPrams.
     */
    public static final String PARAM_LIMIT = "count";
	/**
	 * Slots: 1 is the user id, 2 the encoded access token, 3 the extra query string. Slot 3 must
	 * start with "&" because access_token comes before it.
	 */
	public static final String REST_URL_PEOPLE = "https://api.instagram.com/v1/users/%1$s/media/recent/?access_token=%2$s%3$s";
    private String mObjectId = "self";
	/**
	 * Stays empty when no params are given, so slot 3 adds nothing to the URL.
	 */
	private String mAdditionalPrams = "";
	

	public SnsInReqGetFeed(SnsSvcMgr svcmgr, String objectId, Bundle params) {
		super(svcmgr, SnsRequestCategory.CATEGORY_NORMAL);	
		if (objectId != null) {
			mObjectId = objectId;
		}
		if (params != null) {
			// The leading "&" joins the bundle's query string after access_token in the URL.
			mAdditionalPrams = "&" + SnsUtil.bundle2QueryString(params);
		}
	}

	@Override
	protected SnsHttpRequest compose() {
		SnsInToken token = (SnsInToken)mSvcMgr.getTokenMgr()
				.getToken("instagram");
		final String method = "GET";
		Bundle bundle = null;
		Bundle validation = new Bundle();
		final String uri = String.format(REST_URL_PEOPLE, mObjectId,
				SnsUtil.encodeUrl(token.getAccessToken()), mAdditionalPrams);
		validation.putString("x-li-format", "json");
		return new SnsHttpRequest(mReqID, method, uri, validation, bundle);	
	}
	
	@Override
	protected SnsSpResponse parse(String resp) {
	    Log.secV("SNS", "Instagram  SnsInReqGetFeed response SUCCESS!!");	    	    
		// Only a null from the base, meaning no meta error, lets the body go on to the feed
		// parser.
		SnsSpResponse spresp = super.parse(resp);
		if (spresp == null) {
			spresp = SnsInParserFeed.parse(resp);
		}
		return spresp;
	}

	@Override
	protected boolean respond(SnsRequestResult result) {
		onReqRespond(mReqID, result.isSuccess(),
				result.getHttpstatus(), result.getErrorCode(),
				result.getReason(), (SnsInResponseFeedList) result.getResponse());
		return true;
	}
}

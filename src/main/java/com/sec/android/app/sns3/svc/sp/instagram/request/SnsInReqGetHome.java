/*
 * Fetches the feed for the signed-in account, using the same feed parser and callback type as
 * SnsInReqGetFeed. The user id stays "self" because the constructor never changes it. compose
 * formats the feed URL with the encoded access token. parse checks the shared meta error first,
 * and respond forwards the typed result.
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

public abstract class SnsInReqGetHome extends SnsInReqBase implements ISnsInReqCbFeed {

    /**
     * This template targets the users/{id}/feed endpoint. Slot 1 is the user id and slot 2 the
     * encoded access token.
     */
    public static final String REST_URL_PEOPLE = "https://api.instagram.com/v1/users/%1$s/feed/?access_token=%2$s";
    private String mObjectId = "self";


	/**
	 * Only the service manager is passed on; the params bundle is not stored.
	 */
	public SnsInReqGetHome(SnsSvcMgr svcmgr, Bundle params) {
		super(svcmgr, SnsRequestCategory.CATEGORY_NORMAL);	
	}	

	@Override
	protected SnsHttpRequest compose() {
		SnsInToken token = (SnsInToken)mSvcMgr.getTokenMgr()
				.getToken("instagram");
		final String method = "GET";
		Bundle bundle = null;
		Bundle validation = new Bundle();
		final String uri = String.format(REST_URL_PEOPLE, mObjectId,
				SnsUtil.encodeUrl(token.getAccessToken()));
		// The validation bundle carries x-li-format=json along with the request, as in the profile
		// and user-media requests.
		validation.putString("x-li-format", "json");
		return new SnsHttpRequest(mReqID, method, uri, validation, bundle);	
	}

	@Override
	protected SnsSpResponse parse(String resp) {
		Log.secV("SNS", "Instagram  SnsInReqGetHome response SUCCESS!!");	    	    
		// A null from the base, meaning no meta error, sends the body to the shared feed parser.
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

/*
 * Requests the signed-in user's own check-ins. compose appends the stored access token and the API
 * version to a fixed endpoint. parse lets the shared meta-code check in SnsFsReqBase produce an
 * error response first and otherwise uses the feed parser, and respond forwards the result to the
 * feed callback.
 */
package com.sec.android.app.sns3.svc.sp.foursquare.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.http.SnsHttpRequest;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.foursquare.SnsFsToken;
import com.sec.android.app.sns3.svc.sp.foursquare.callback.ISnsFsReqCbFeed;
import com.sec.android.app.sns3.svc.sp.foursquare.parser.SnsFsParserFeed;
import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseFeed;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsFsReqGetFeed extends SnsFsReqBase implements ISnsFsReqCbFeed {
	/**
	 * Ends with "oauth_token=" so the encoded token can be appended directly, followed by
	 * "&v=<version>".
	 */
	public static final String REST_URL_FEED = "https://api.foursquare.com/v2/users/self/checkins?oauth_token=";
	
	public SnsFsReqGetFeed(SnsSvcMgr mSnsSvcMgr, String objectID, Bundle params) {
		// The objectID and params arguments are not used; every request targets the same endpoint.
		super(mSnsSvcMgr, SnsRequestCategory.CATEGORY_NORMAL);
	}
	
	@Override
	protected SnsHttpRequest compose() {
		
		String method = "GET";
		String uri = null;
		Bundle header = null;
		Bundle body = null;

		// The token is used without a null check, so a foursquare token must already be stored
		// when compose runs.
		SnsFsToken token = (SnsFsToken) mSvcMgr.getTokenMgr().getToken("foursquare");

		uri = REST_URL_FEED + SnsUtil.encodeUrl(token.getAccessToken())+"&v=" + "20140731";
		SnsHttpRequest request = new SnsHttpRequest(mReqID, method, uri, header, body);
		return request;
	}

	@Override
	protected SnsSpResponse parse(String content) {
		Log.secV("SNS", "Foursquare  SnsFsReqGetFeed response SUCCESS!!");
		SnsSpResponse response = super.parse(content);
		
		// A null result from the base parser means no error meta, so SnsFsParserFeed.parse reads
		// the check-ins.
		if (response == null){
			response = SnsFsParserFeed.parse(content);
		}
		return response;
	}

	@Override
	protected boolean respond(SnsRequestResult result) {
		// The result is cast to SnsFsResponseFeed, the type ISnsFsReqCbFeed expects.
		onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
				result.getErrorCode(), result.getReason(),
				(SnsFsResponseFeed) result.getResponse());
		return true;
	}

}

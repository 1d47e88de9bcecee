/*
 * Requests the checkins/recent endpoint with the stored access token. The flow is the same as in
 * the other token-based requests: compose builds a GET with the token and version in the query,
 * and parse runs the shared error check first. This request differs in that it parses with
 * SnsFsParserFeed.parseCheckins and reports through the feed callback and response type.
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

public abstract class SnsFsReqGetHome extends SnsFsReqBase implements ISnsFsReqCbFeed {
	/**
	 * The URL ends with "oauth_token=" so the encoded token follows it directly, followed by
	 * "&v=<version>".
	 */
	public static final String REST_URL_HOME = "https://api.foursquare.com/v2/checkins/recent?oauth_token=";
	
	/**
	 * The params Bundle is ignored; the query holds only the token and the version.
	 */
	public SnsFsReqGetHome(SnsSvcMgr svcMgr, Bundle params) {
		super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
	}
	
	@Override
	protected SnsHttpRequest compose() {
		
		String method = "GET";
		String uri = null;
		Bundle header = null;
		Bundle body = null;

		// There is no null check here, so a stored foursquare token is a precondition of compose.
		SnsFsToken token = (SnsFsToken) mSvcMgr.getTokenMgr().getToken("foursquare");

		uri = REST_URL_HOME + SnsUtil.encodeUrl(token.getAccessToken()) + "&v=" + "20140731";
		
		SnsHttpRequest request = new SnsHttpRequest(mReqID, method, uri, header, body);
		return request;
	}

	@Override
	protected SnsSpResponse parse(String content) {
		Log.secV("SNS", "Foursquare  SnsFsReqGetHome response SUCCESS!!");
		SnsSpResponse response = super.parse(content);
		
		if (response == null){
		// This calls parseCheckins rather than the parse used by SnsFsReqGetFeed, but it still
		// yields the SnsFsResponseFeed type cast in respond.
		response = SnsFsParserFeed.parseCheckins(content);
		}
		return response;
	}

	@Override
	protected boolean respond(SnsRequestResult result) {
		// The result goes to the same ISnsFsReqCbFeed callback type that SnsFsReqGetFeed uses.
		onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
				result.getErrorCode(), result.getReason(),
				(SnsFsResponseFeed) result.getResponse());
		return true;
	}

}

/*
 * Requests the signed-in user's friend list. compose joins the stored access token and the API
 * version onto a fixed endpoint. parse first lets SnsFsReqBase turn a non-200 meta code into an
 * error response and otherwise uses the friends parser. respond forwards the typed result to the
 * friends callback.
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
import com.sec.android.app.sns3.svc.sp.foursquare.callback.ISnsFsReqCbFriends;
import com.sec.android.app.sns3.svc.sp.foursquare.parser.SnsFsParserFriends;
import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseFriends;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsFsReqGetFriends extends SnsFsReqBase implements ISnsFsReqCbFriends {
	/**
	 * The encoded access token is appended straight after "oauth_token=", and then "&v=<version>".
	 */
	public static final String REST_URL_FRIENDS = "https://api.foursquare.com/v2/users/self/friends?oauth_token=";
	
	/**
	 * accountID and param are accepted but not read; the endpoint is always the user's own friend
	 * list.
	 */
	public SnsFsReqGetFriends(SnsSvcMgr svcMgr, String accountID, Bundle param) {
		super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
	}
	
	@Override
	protected SnsHttpRequest compose() {
		
		String method = "GET";
		String uri = null;
		Bundle header = null;
		Bundle body = null;

		// The token is dereferenced without a null check, so a foursquare token must be stored
		// before compose is called.
		SnsFsToken token = (SnsFsToken) mSvcMgr.getTokenMgr().getToken("foursquare");

		uri = REST_URL_FRIENDS + SnsUtil.encodeUrl(token.getAccessToken())+"&v=" + "20140731";
		SnsHttpRequest request = new SnsHttpRequest(mReqID, method, uri, header, body);
		return request;
	}

	@Override
	protected SnsSpResponse parse(String content) {
		Log.secV("SNS", "Foursquare  SnsFsReqGetFriends response SUCCESS!!");
		SnsSpResponse response = super.parse(content);
		
		// When the base parser finds no error meta, SnsFsParserFriends parses the same body.
		if (response == null){
			response = SnsFsParserFriends.parse(content);
		}
		return response;
	}

	@Override
	protected boolean respond(SnsRequestResult result) {
		// The response is cast to SnsFsResponseFriends for ISnsFsReqCbFriends.
		onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
				result.getErrorCode(), result.getReason(),
				(SnsFsResponseFriends) result.getResponse());
		return false;
	}

}

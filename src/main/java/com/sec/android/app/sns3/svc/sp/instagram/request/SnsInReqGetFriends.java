/*
 * Fetches the accounts a given user follows and delivers them as an SnsInResponseFriends. compose
 * puts the user id and the encoded access token into the follows URL. parse tries the shared meta
 * error check and otherwise runs the friends parser, and respond hands the outcome, typed as
 * SnsInResponseFriends, to onReqRespond.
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
import com.sec.android.app.sns3.svc.sp.instagram.callback.ISnsInReqCbFriends;
import com.sec.android.app.sns3.svc.sp.instagram.parser.SnsInParserFriends;
import com.sec.android.app.sns3.svc.sp.instagram.response.SnsInResponseFriends;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsInReqGetFriends extends SnsInReqBase implements
		ISnsInReqCbFriends {

	/**
	 * Slots: 1 is the user id, 2 the URL-encoded access token. This template has no slot for extra
	 * query parameters.
	 */
	public static final String REST_URL_FRIENDS = "https://api.instagram.com/v1/users/%1$s/follows?access_token=%2$s";
	/**
	 * This request has no "self" default; the id comes only from the constructor argument.
	 */
	private String mObjectId = null;
	
	public SnsInReqGetFriends(SnsSvcMgr svcmgr, String objectId, Bundle params) {
		super(svcmgr, SnsRequestCategory.CATEGORY_NORMAL);
		if (objectId != null) {
			mObjectId = objectId;
		}
	}
	
	@Override
	protected SnsHttpRequest compose() {
		SnsInToken token = (SnsInToken)mSvcMgr.getTokenMgr()
				.getToken("instagram");
		final String method = "GET";	
		Bundle bundle = null;
		// No validation bundle is passed here. GetFeed, GetHome and GetProfile pass one with
		// x-li-format set to json.
		Bundle validation = null;
		final String uri = String.format(REST_URL_FRIENDS, mObjectId,
				SnsUtil.encodeUrl(token.getAccessToken()));
		Log.v("sid", "Instagram friends request for user " + mObjectId);
		return new SnsHttpRequest(mReqID, method, uri, validation, bundle);
	}
	
	@Override
	protected SnsSpResponse parse(String resp) {
		Log.secV("SNS", "Instagram  SnsInReqGetFriends response SUCCESS!!");	    	    
		// A null from the base means no meta error was found, and only then is the body parsed as
		// a friends list.
		SnsSpResponse spresp = super.parse(resp);
		if (spresp == null) {
			spresp = SnsInParserFriends.parse(resp);
		}
		return spresp;
	}
	
	@Override
	protected boolean respond(SnsRequestResult result) {
		onReqRespond(mReqID, result.isSuccess(),
				result.getHttpstatus(), result.getErrorCode(),
				result.getReason(), (SnsInResponseFriends) result.getResponse());
		return true;
	}
}

/*
 * Fetches the Qzone friends' birthday list for one user with a GET whose query carries the app
 * key, the stored access token and an open ID. The base parser catches error bodies, otherwise
 * SnsQzParserBirthday builds the result, and respond passes it to onReqRespond together with the
 * request ID and status.
 */
package com.sec.android.app.sns3.svc.sp.qzone.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.http.SnsHttpRequest;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.qzone.SnsQzToken;
import com.sec.android.app.sns3.svc.sp.qzone.callback.ISnsQzReqCbBirthday;
import com.sec.android.app.sns3.svc.sp.qzone.parser.SnsQzParserBirthday;
import com.sec.android.app.sns3.svc.sp.qzone.response.SnsQzResponseBirthday;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsQzReqGetBirthday extends SnsQzReqBase
	implements ISnsQzReqCbBirthday {

	private final String mAccessToken;
	private final String mUserID;

	/**
	 * When prUserID is null, the token's own user ID is used, URL-encoded. A given ID goes into
	 * the query unchanged, so callers must pass it already encoded.
	 */
	public SnsQzReqGetBirthday(SnsSvcMgr prSvcMgr, String prUserID) {
		super(prSvcMgr, SnsRequestCategory.CATEGORY_NORMAL);
		SnsQzToken token = (SnsQzToken) mSvcMgr.getTokenMgr().getToken("qzone");
		if(prUserID == null) {
			mUserID = SnsUtil.encodeUrl(token.getUserID());
		} else {
			mUserID = prUserID;
		}
		// Token values are read once at construction, so this request does not see a token
		// refreshed later.
		mAccessToken = SnsUtil.encodeUrl(token.getAccessToken());
	}

	@Override
	protected SnsHttpRequest compose() {
		final String method = "GET";
		final Bundle header = null;
		final Bundle body = null;
		final String uri = "https://openmobile.qq.com/qzone/mobile/get_friends_birthday?" +
				"oauth_consumer_key=YOUR_QZONE_APP_ID" +
				"&access_token=" + mAccessToken +
				"&openid=" + mUserID;
		return new SnsHttpRequest(mReqID, method, uri, header, body);
	}

	@Override
	protected SnsSpResponse parse(String content) {
		Log.secV("SNS", "Qzone  SnsQzReqGetBirthday response SUCCESS!!");
		// The birthday parser runs only when the base finds no error, so an error response reaches
		// respond instead of a birthday response.
		SnsSpResponse snsSpResponse = super.parse(content);
		if (snsSpResponse == null) {
			snsSpResponse = SnsQzParserBirthday.parse(content);
		}
		return snsSpResponse;
	}


	@Override
	protected boolean respond(SnsRequestResult prResult) {
		Log.secV("SNS", "<SnsQzReqGetBirthday> respond()");
		// Forwards success, HTTP status, error code and reason straight from prResult, then always
		// reports the result as handled.
		onReqRespond(mReqID, prResult.isSuccess(), prResult.getHttpstatus(),
				prResult.getErrorCode(), prResult.getReason(), (SnsQzResponseBirthday) prResult.getResponse());
		return true;
	}
}

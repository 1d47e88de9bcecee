/*
 * Fetches a single check-in node by its ID with a GET request that has no header or body. compose
 * builds the URL from the stored check-in ID and the "facebook" token. parse decodes the reply
 * with the check-in parser as a fallback, and respond forwards the typed result.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbCheckin;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserCheckin;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseCheckin;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsFbReqGetCheckin extends SnsFbReqBase implements
ISnsFbReqCbCheckin {

	private String mCheckinID;

	public SnsFbReqGetCheckin(SnsSvcMgr svcMgr, String checkinID) {
		super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);

		mCheckinID = checkinID;
	}

	@Override
	protected SnsHttpRequest compose() {
		final SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken("facebook");
		String method = "GET";
		Bundle header = null;
		Bundle body = null;
		// No edge name follows the ID, so the query string starts right after it. For example,
		// check-in ID "7" gives 7?access_token=<encoded token>&expires_in=<encoded expiry>.
		String url = "https://graph.facebook.com/v2.1/" + mCheckinID
				+ "?access_token="
				+ SnsUtil.encodeUrl(token.getAccessToken())
				+ "&expires_in="
				+ SnsUtil.encodeUrl(token.getExpires());

		return new SnsHttpRequest(mReqID, method, url, header, body);
	}

	@Override
	protected SnsSpResponse parse(String body) {
		Log.secV("SNS", "Facebook  SnsFbReqGetCheckin response SUCCESS!!");
		// A non-null base parse result is returned unchanged, and SnsFbParserCheckin runs only on
		// null.
		SnsSpResponse resp = super.parse(body);

		if (resp == null) {
			resp = SnsFbParserCheckin.parse(body);
		}
		return resp;
	}

	@Override
	protected boolean respond(SnsRequestResult result) {
		// The request ID handed to the callback is read from the result, not from mReqID. The
		// response is cast to SnsFbResponseCheckin, and the method always returns true.
		onReqRespond(result.getReqID(), result.isSuccess(),
				result.getHttpstatus(), result.getErrorCode(),
				result.getReason(), (SnsFbResponseCheckin) result.getResponse());

		return true;
	}
}

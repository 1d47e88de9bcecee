/*
 * Requests the books edge of a Graph object. It reuses the profile-activities parser, response
 * type and callback interface, so a books reply is decoded and delivered the same way as an
 * activities reply. The object ID is stored once in the constructor and read by compose.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbProfileActivities;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserProfileActivities;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseProfileActivities;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsFbReqGetBooks extends SnsFbReqBase
		implements ISnsFbReqCbProfileActivities {

	private String mOjbectID;

	public SnsFbReqGetBooks(SnsSvcMgr svcMgr, String objectID) {
		super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);

		mOjbectID = objectID;
	}

	@Override
	protected SnsHttpRequest compose() {
		SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken("facebook");
		String method = "GET";
		Bundle header = null;
		Bundle body = null;
		// For example, object ID "123" gives 123/books?access_token=<encoded
		// token>&expires_in=<encoded expiry>, with both token values URL-encoded.
		String url = "https://graph.facebook.com/v2.1/" + mOjbectID + "/books?access_token="
				+ SnsUtil.encodeUrl(token.getAccessToken())
				+ "&expires_in="
				+ SnsUtil.encodeUrl(token.getExpires());

		return new SnsHttpRequest(mReqID, method, url, header, body);
	}

	@Override
	protected SnsSpResponse parse(String body) {
		Log.secV("SNS", "Facebook  SnsFbReqGetBooks response SUCCESS!!");
		// The base parse runs first, and SnsFbParserProfileActivities decodes the body only when
		// that returns null.
		SnsSpResponse resp = super.parse(body);

		if (resp == null) {
			resp = SnsFbParserProfileActivities.parse(body);
		}
		return resp;
	}

	@Override
	protected boolean respond(SnsRequestResult result) {
		// The response is cast to SnsFbResponseProfileActivities, so the parse path must yield
		// that type or null. The method returns true in every case.
		onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
				result.getErrorCode(), result.getReason(),
				(SnsFbResponseProfileActivities) result.getResponse());

		return true;
	}
}

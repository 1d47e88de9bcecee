/*
 * Builds and handles a GET request for the activities edge of one Graph object. compose turns the
 * stored object ID and the "facebook" token into a URL, parse turns the reply body into a response
 * object, and respond hands the outcome to onReqRespond. The object ID is set once in the
 * constructor and read only by compose.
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

public abstract class SnsFbReqGetActivities extends SnsFbReqBase
		implements ISnsFbReqCbProfileActivities {

	private String mOjbectID;

	public SnsFbReqGetActivities(SnsSvcMgr svcMgr, String objectID) {
		super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
		mOjbectID = objectID;
	}

	@Override
	protected SnsHttpRequest compose() {
		SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken("facebook");
		String method = "GET";
		Bundle header = null;
		Bundle body = null;
		// Both token values are URL-encoded before they are appended after the path. For example,
		// object ID "123" gives 123/activities?access_token=<encoded token>&expires_in=<encoded
		// expiry>.
		String url = "https://graph.facebook.com/v2.1/" + mOjbectID + "/activities?access_token="
				+ SnsUtil.encodeUrl(token.getAccessToken())
				+ "&expires_in="
				+ SnsUtil.encodeUrl(token.getExpires());
		return new SnsHttpRequest(mReqID, method, url, header, body);
	}

	@Override
	protected SnsSpResponse parse(String body) {
		Log.secV("SNS", "Facebook  SnsFbReqGetActivities response SUCCESS!!");
		// A non-null result from the base parse is returned unchanged, and
		// SnsFbParserProfileActivities runs only when the base parse returns null.
		SnsSpResponse resp = super.parse(body);
		if (resp == null) {
			resp = SnsFbParserProfileActivities.parse(body);
		}
		return resp;
	}

	@Override
	protected boolean respond(SnsRequestResult result) {
		// The callback gets this request's mReqID. A null response casts to null, while a response
		// of another type would throw ClassCastException. The method returns true in every case.
		onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
				result.getErrorCode(), result.getReason(),
				(SnsFbResponseProfileActivities) result.getResponse());
		return true;
	}
}

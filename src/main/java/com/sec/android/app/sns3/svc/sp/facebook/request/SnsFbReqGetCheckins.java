/*
 * Lists the places a Graph object is tagged in by requesting its tagged_places edge with GET. The
 * reply goes through the check-ins parser and response type. compose uses the object ID stored at
 * construction and the "facebook" token; parse and respond then deliver the decoded result to
 * onReqRespond.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbCheckins;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserCheckins;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseCheckins;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsFbReqGetCheckins extends SnsFbReqBase implements
ISnsFbReqCbCheckins {

	private String mObjectID;

	public SnsFbReqGetCheckins(SnsSvcMgr svcMgr, String objectID) {
		super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);

		mObjectID = objectID;
	}

	@Override
	protected SnsHttpRequest compose() {
		final SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken("facebook");
		final String method = "GET";
		final Bundle header = null;
		final Bundle body = null;
		// For example, object ID "123" gives 123/tagged_places?access_token=<encoded
		// token>&expires_in=<encoded expiry>. Both token values are URL-encoded.
		final String url = "https://graph.facebook.com/v2.1/" + mObjectID
				+ "/tagged_places?access_token="
				+ SnsUtil.encodeUrl(token.getAccessToken())
				+ "&expires_in="
				+ SnsUtil.encodeUrl(token.getExpires());

		return new SnsHttpRequest(mReqID, method, url, header, body);
	}

	@Override
	protected SnsSpResponse parse(String body) {
		Log.secV("SNS", "Facebook  SnsFbReqGetCheckins response SUCCESS!!");
		// SnsFbParserCheckins decodes the body only when the base parse returns null.
		SnsSpResponse resp = super.parse(body);

		if (resp == null) {
			resp = SnsFbParserCheckins.parse(body);
		}
		return resp;
	}

	@Override
	protected boolean respond(SnsRequestResult result) {
		// The callback gets this request's mReqID and the response cast to SnsFbResponseCheckins.
		// The method returns true whether the request succeeded or failed.
		onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
				result.getErrorCode(), result.getReason(),
				(SnsFbResponseCheckins) result.getResponse());

		return true;
	}
}

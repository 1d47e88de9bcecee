/*
 * Lists the comments on a Graph object with a summary requested, plus optional extra parameters
 * from a Bundle. compose assembles the GET URL from the object ID, those parameters and the
 * "facebook" token. parse falls back to the comments parser, and respond forwards the typed
 * result. Both fields are fixed in the constructor.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbComments;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserComments;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseComments;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsFbReqGetComments extends SnsFbReqBase
implements ISnsFbReqCbComments {

	private String mOjbectID;
	private Bundle mBundle;

	public SnsFbReqGetComments(SnsSvcMgr svcMgr, String objectID, Bundle bundle) {
		super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);

		mOjbectID = objectID;
		mBundle = bundle;
	}

	@Override
	protected SnsHttpRequest compose() {
		final SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken("facebook");
		final String method = "GET";
		final Bundle header = null;
		final Bundle body = null;

		// summary=true is always sent, and the trailing "&" lets the next parameter append
		// directly.
		String url = "https://graph.facebook.com/v2.1/" + mOjbectID
				+ "/comments?summary=true&";
		// A null Bundle adds nothing. Otherwise its query string and an "&" go before the token;
		// for example, after=abc gives comments?summary=true&after=abc&access_token=<encoded
		// token>&expires_in=<encoded expiry>.
		if(mBundle!=null) {
			url += SnsUtil.bundle2QueryString(mBundle)+"&";
		}
		url += "access_token=" + SnsUtil.encodeUrl(token.getAccessToken())
				+ "&expires_in=" + SnsUtil.encodeUrl(token.getExpires());

		return new SnsHttpRequest(mReqID, method, url, header, body);
	}

	@Override
	protected SnsSpResponse parse(String body) {
		Log.secV("SNS", "Facebook  SnsFbReqGetComments response SUCCESS!!");
		// The base parse result is kept when it is non-null, and SnsFbParserComments runs only on
		// null.
		SnsSpResponse resp = super.parse(body);

		if (resp == null) {
			resp = SnsFbParserComments.parse(body);
		}

		return resp;
	}

	@Override
	protected boolean respond(SnsRequestResult result) {
		// The request ID comes from the result rather than mReqID, and the response is cast to
		// SnsFbResponseComments. The method always returns true.
		onReqRespond(result.getReqID(), result.isSuccess(), result.getHttpstatus(),
				result.getErrorCode(), result.getReason(),
				(SnsFbResponseComments) result.getResponse());

		return true;
	}
}

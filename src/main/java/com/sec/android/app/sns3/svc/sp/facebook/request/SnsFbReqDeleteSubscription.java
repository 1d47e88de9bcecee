/*
 * Sends a DELETE to an object's subscription edge, with query parameters taken from a
 * caller-supplied Bundle, and reports a boolean result. The constructor only stores the id and the
 * Bundle. compose reads the Bundle, chooses which access token to send and builds the URL. parse
 * and respond follow the same steps as the other boolean requests: error detection in
 * SnsFbReqBase.parse, then SnsFbParserBoolean, then onReqRespond.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbBoolean;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserBoolean;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseBoolean;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/**
 * @see ISnsFbReqCbBoolean
 */
public abstract class SnsFbReqDeleteSubscription extends SnsFbReqBase implements ISnsFbReqCbBoolean {
	/**
	 * The access token.
	 */
	private String mAccessToken;

	/**
	 * The object id.
	 */
	private String mObjectID;

	/**
	 * The bundle.
	 */
	private Bundle mBundle;

	/**
	 * Instantiates a request.
	 *
	 * @param svcMgr
	 *            the svc mgr
	 * @param objectId
	 *            the object id
	 */
	public SnsFbReqDeleteSubscription(SnsSvcMgr svcMgr, String objectId, Bundle bundle) {
		super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);

		mObjectID = objectId;
		// The Bundle is read only in compose. It must not be null there, because getString and
		// bundle2QueryString are called on it directly.
		mBundle = bundle;
	}

	/**
	 * @see com.sec.android.app.sns3.svc.request.AbstractSnsRequest#compose()
	 */
	@Override
	protected SnsHttpRequest compose() {
		SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken("facebook");

		String method = "DELETE";
		Bundle header = null;
		Bundle body = null;

		// An access_token entry in the Bundle takes priority. The token manager's token is used
		// only when that entry is missing. The expiry sent always comes from the stored token.
		mAccessToken = mBundle.getString("access_token");
		if (mAccessToken == null) {
			mAccessToken = token.getAccessToken();
		}

		String uri = "https://graph.facebook.com/" + mObjectID + "/subscription" + "?"
				+ SnsUtil.bundle2QueryString(mBundle)
				+ "&" + "access_token"
				+ "=" + SnsUtil.encodeUrl(mAccessToken)
				+ "&" + "expires_in"
				+ "=" + SnsUtil.encodeUrl(token.getExpires());

		return new SnsHttpRequest(mReqID, method, uri, header, body);
	}

	/**
	 * @see com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqBase#parse(java.lang.String)
	 */
	@Override
	protected SnsSpResponse parse(String response) {
		Log.secV("SNS", "Facebook  SnsFbReqDeleteSubscription response SUCCESS!!");
		SnsSpResponse result = super.parse(response);

		if (result == null) {
			// A null from the base means no Graph error was found, so the body is read as a
			// boolean result.
			result = SnsFbParserBoolean.parse(response);
		}
		return result;
	}

	/**
	 * @see com.sec.android.app.sns3.svc.request.AbstractSnsRequest#respond(com.sec.android.app.sns3.svc.request.SnsRequestResult)
	 */
	@Override
	protected boolean respond(SnsRequestResult result) {
		onReqRespond(mReqID,
				result.isSuccess(),
				result.getHttpstatus(),
				result.getErrorCode(),
				result.getReason(),
				(SnsFbResponseBoolean) result.getResponse());
		return true;
	}
}

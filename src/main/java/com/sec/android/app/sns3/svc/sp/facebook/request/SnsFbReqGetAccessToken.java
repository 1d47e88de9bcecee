/*
 * Exchanges a code for an access token through a GET to an object's access_token edge in Graph API
 * v2.1. No stored token is used. compose builds the query from the app id and client secret held
 * by SnsFbAppIdManager, a fixed redirect_uri and the code given to the constructor. parse passes
 * the reply to SnsFbReqBase.parse for error detection and otherwise to SnsFbParserAccessToken.
 * respond casts the result to SnsFbResponseAccessToken and hands it to onReqRespond.
 */
package com.sec.android.app.sns3.svc.sp.facebook.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.http.SnsHttpRequest;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.facebook.SnsFbAppIdManager;
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbAccessToken;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserAccessToken;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseAccessToken;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/**
 * @see ISnsFbReqCbAccessToken
 */
public abstract class SnsFbReqGetAccessToken extends SnsFbReqBase implements ISnsFbReqCbAccessToken {
	/**
	 * The ojbect id.
	 */
	private String mOjbectID;

	/**
	 * the code for request.
	 */
	private String mCode;

	/**
	 * Instantiates a request.
	 *
	 * @param svcMgr
	 *            the svc mgr
	 * @param objectId
	 *            the object id
	 * @param code
	 *            the request code
	 * */
	public SnsFbReqGetAccessToken(SnsSvcMgr svcMgr, String objectId, String code) {
		// CATEGORY_AUTH, not CATEGORY_NORMAL, because this request obtains a token instead of using one.
		super(svcMgr, SnsRequestCategory.CATEGORY_AUTH);

		mOjbectID = objectId;
		// The code is URL-encoded in compose, but the object id goes into the path unencoded.
		mCode = code;
	}

	/**
	 * @see com.sec.android.app.sns3.svc.request.AbstractSnsRequest#compose()
	 */
	@Override
	protected SnsHttpRequest compose() {
		// Unlike the other requests here, compose reads nothing from the token manager, so it can
		// run before any Facebook token exists.
		String method = "GET";
		Bundle header = null;
		Bundle body = null;

		String uri = "https://graph.facebook.com/v2.1/" + mOjbectID + "/access_token"
				+ "?"
				+ "client_id"
				+ "=" + SnsUtil.encodeUrl(SnsFbAppIdManager.getInstance().getAppId())
				+ "&" + "redirect_uri"
				+ "=" + SnsUtil.encodeUrl("fbconnect://success")
				+ "&" + "client_secret"
				+ "=" + SnsUtil.encodeUrl(SnsFbAppIdManager.getInstance().getSecretKey())
				+ "&" + "code"
				+ "=" + SnsUtil.encodeUrl(mCode);

		return new SnsHttpRequest(mReqID, method, uri, header, body);
	}

	/**
	 * @see com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqBase#parse(java.lang.String)
	 */
	@Override
	protected SnsSpResponse parse(String response) {
		Log.secV("SNS", "Facebook  SnsFbReqGetAccessToken response SUCCESS!!");
		SnsSpResponse result = super.parse(response);

		if (result == null) {
			// An error body with a nested error object or a flat error_code field becomes an
			// SnsSpResponseError in the base and skips the token parser.
			result = SnsFbParserAccessToken.parse(response);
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
				(SnsFbResponseAccessToken) result.getResponse());
		return true;
	}
}

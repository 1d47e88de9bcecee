/*
 * Sends a DELETE for one tab of an object. The tab id and an optional access token come from a
 * caller-supplied Bundle, and a boolean result is reported. The constructor keeps the object id
 * and the Bundle. compose pulls tab_id and access_token out of the Bundle, falls back to the
 * stored Facebook token and builds an unversioned Graph URL. Error bodies are caught by
 * SnsFbReqBase.parse before SnsFbParserBoolean runs. The outcome reaches onReqRespond.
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
public abstract class SnsFbReqDeleteTab extends SnsFbReqBase implements ISnsFbReqCbBoolean {
	/**
	 * The tab ID.
	 */
	private String mTabID;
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
	public SnsFbReqDeleteTab(SnsSvcMgr svcMgr, String objectId, Bundle bundle) {
		super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);

		mObjectID = objectId;
		// The Bundle must be non-null by the time compose runs, because compose reads from it
		// without a check.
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

		// The tab id is read fresh on each compose. If the Bundle lacks tab_id, string
		// concatenation puts the text null into the path.
		mTabID = mBundle.getString("tab_id");
		// An access token in the Bundle overrides the token manager's one. In either case the
		// expiry comes from the stored token.
		mAccessToken = mBundle.getString("access_token");
		if (mAccessToken == null) {
			mAccessToken = token.getAccessToken();
		}

		String uri = "https://graph.facebook.com/" + mObjectID + "/tabs" + "/" + mTabID + "?"
				+ "access_token"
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
		Log.secV("SNS", "Facebook  SnsFbReqDeleteTab response SUCCESS!!");
		SnsSpResponse result = super.parse(response);

		if (result == null) {
			// Bodies of true or false pass through the base as null and are read here as the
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

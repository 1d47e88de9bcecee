/*
 * Fetches the accounts edge of one Graph object through a v2.1 GET and returns the parsed accounts
 * response. The constructor stores only the object id. compose adds the token manager's Facebook
 * access token and expiry, both URL-encoded. parse checks for Graph error JSON through
 * SnsFbReqBase.parse before handing the body to SnsFbParserAccounts. respond delivers the outcome
 * to onReqRespond and always returns true.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbAccounts;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserAccounts;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseAccounts;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/**
 * @see ISnsFbReqCbAccounts
 */
public abstract class SnsFbReqGetAccounts extends SnsFbReqBase implements ISnsFbReqCbAccounts {
	/**
	 * The ojbect id.
	 */
	private String mOjbectID;

	/**
	 * Instantiates a request.
	 *
	 * @param svcMgr
	 *            the svc mgr
	 * @param objectId
	 *            the object id
	 * */
	public SnsFbReqGetAccounts(SnsSvcMgr svcMgr, String objectId) {
		super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);

		// The id is placed into the path as given, with no encoding.
		mOjbectID = objectId;
	}

	/**
	 * @see com.sec.android.app.sns3.svc.request.AbstractSnsRequest#compose()
	 */
	@Override
	protected SnsHttpRequest compose() {
		SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken("facebook");

		String method = "GET";
		Bundle header = null;
		Bundle body = null;

		String uri = "https://graph.facebook.com/v2.1/" + mOjbectID + "/accounts" + "?"
				+ "access_token"
				+ "=" + SnsUtil.encodeUrl(token.getAccessToken())
				+ "&" + "expires_in"
				+ "=" + SnsUtil.encodeUrl(token.getExpires());

		return new SnsHttpRequest(mReqID, method, uri, header, body);
	}

	/**
	 * @see com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqBase#parse(java.lang.String)
	 */
	@Override
	protected SnsSpResponse parse(String response) {
		Log.secV("SNS", "Facebook  SnsFbReqGetAccounts response SUCCESS!!");
		SnsSpResponse result = super.parse(response);

		// A JSON array body also makes the base return null, so SnsFbParserAccounts receives it
		// unchanged along with ordinary objects.
		if (result == null) {
			result = SnsFbParserAccounts.parse(response);
		}
		return result;
	}

	/**
	 * @see com.sec.android.app.sns3.svc.request.AbstractSnsRequest#respond(com.sec.android.app.sns3.svc.request.SnsRequestResult)
	 */
	@Override
	protected boolean respond(SnsRequestResult result) {
		// The response is cast to SnsFbResponseAccounts, the type this request's parser produces.
		onReqRespond(mReqID,
				result.isSuccess(),
				result.getHttpstatus(),
				result.getErrorCode(),
				result.getReason(),
				(SnsFbResponseAccounts) result.getResponse());
		return true;
	}
}

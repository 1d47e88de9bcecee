/*
 * Deletes one Graph object by id through a v2.1 DELETE and reports the boolean reply. compose uses
 * the Facebook token held by the token manager; the request carries no header and no body. The
 * reply goes first through SnsFbReqBase.parse, which turns Graph error JSON into an
 * SnsSpResponseError. Only if that yields nothing does SnsFbParserBoolean run. respond hands every
 * field of the result to onReqRespond.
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
public abstract class SnsFbReqDeleteObject extends SnsFbReqBase implements ISnsFbReqCbBoolean {

	/**
	 * The object ID.
	 */
	private String mObjectID;

	/**
	 * Instantiates a new object request.
	 *
	 * @param svcMgr
	 *            the svc mgr
	 * @param object_id
	 *            the object id
	 */
	public SnsFbReqDeleteObject(SnsSvcMgr svcMgr, String object_id) {
		super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);

		// This id is the whole path after the version segment and is not URL-encoded.
		mObjectID = object_id;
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

		String uri = "https://graph.facebook.com/v2.1/" + mObjectID + "?access_token="
				+ SnsUtil.encodeUrl(token.getAccessToken()) + "&expires_in="
				+ SnsUtil.encodeUrl(token.getExpires());

		return new SnsHttpRequest(mReqID, method, uri, header, body);
	}

	/**
	 * @see com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqBase#parse(java.lang.String)
	 */
	@Override
	protected SnsSpResponse parse(String response) {
		Log.secV("SNS", "Facebook  SnsFbReqDeleteObject response SUCCESS!!");
		SnsSpResponse result = super.parse(response);

		// An SnsSpResponseError from the base is returned as is, and SnsFbReqBase.check later
		// reads its error code. A Graph code of 190 there becomes EC_REQ_SESSION_ERROR.
		if (result == null) {
			result = SnsFbParserBoolean.parse(response);
		}
		return result;
	}

	/**
	 * @see com.sec.android.app.sns3.svc.request.AbstractSnsRequest#respond(com.sec.android.app.sns3.svc.request.SnsRequestResult)
	 */
	@Override
	protected boolean respond(SnsRequestResult result) {
		// The same mReqID that compose passed to SnsHttpRequest ties this reply to its request in
		// the callback.
		onReqRespond(mReqID,
				result.isSuccess(),
				result.getHttpstatus(),
				result.getErrorCode(),
				result.getReason(),
				(SnsFbResponseBoolean) result.getResponse());
		return true;
	}
}

/*
 * Sends a DELETE that removes one member from a friend list and reports a boolean outcome. The
 * list id and friend id given to the constructor make up the path. compose appends the token
 * manager's Facebook access token and expiry, both URL-encoded. parse leaves error bodies to
 * SnsFbReqBase.parse and otherwise uses SnsFbParserBoolean. respond casts the response to
 * SnsFbResponseBoolean, hands it to onReqRespond and returns true.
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
public abstract class SnsFbReqDeleteFriendlistMember extends SnsFbReqBase implements ISnsFbReqCbBoolean {
	/**
	 * The friend list id.
	 */
	private String mObjectID;

	/**
	 * The friend id.
	 */
	private String mFriendID;

	/**
	 * Instantiates a new object request.
	 *
	 * @param svcMgr
	 *            the svc mgr
	 * @param objectID
	 *            the object id
	 * @param friendID
	 *            the friend id
	 */
	public SnsFbReqDeleteFriendlistMember(SnsSvcMgr svcMgr, String objectID, String friendID) {
		super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);

		mObjectID = objectID;
		// Both ids are put into the path without encoding.
		mFriendID = friendID;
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
		String uri = "https://graph.facebook.com/" + mObjectID + "/members"
				+ "/" + mFriendID +"?access_token=" + SnsUtil.encodeUrl(token.getAccessToken())
				+ "&expires_in=" + SnsUtil.encodeUrl(token.getExpires());

		return new SnsHttpRequest(mReqID, method, uri, header, body);
	}

	/**
	 * @see com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqBase#parse(java.lang.String)
	 */
	@Override
	protected SnsSpResponse parse(String response) {
		Log.secV("SNS", "Facebook  SnsFbReqDeleteFriendlistMember response SUCCESS!!");
		SnsSpResponse result = super.parse(response);

		// Trace: a body of {"error":{"code":"100"}} makes the base return an SnsSpResponseError,
		// so the boolean parser is skipped. A body of true makes the base return null, so
		// SnsFbParserBoolean parses it.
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
		onReqRespond(mReqID,
				result.isSuccess(),
				result.getHttpstatus(),
				result.getErrorCode(),
				result.getReason(),
				(SnsFbResponseBoolean) result.getResponse());
		return true;
	}
}

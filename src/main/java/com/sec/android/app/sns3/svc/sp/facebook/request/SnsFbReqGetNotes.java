/*
 * Reads the feed edge of a given Graph object and reports it through the notes callback. The
 * constructor stores the object ID. compose builds a GET URL of the form .../v2.1/<id>/feed with
 * the current access token and expiry. parse returns the base class result when it is non-null and
 * otherwise SnsFbParserNotes.parse of the body. respond forwards the success flag, status, error
 * code, reason and response, cast to SnsFbResponseNotes, to onReqRespond.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbNotes;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserNotes;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseNotes;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsFbReqGetNotes extends SnsFbReqBase implements
		ISnsFbReqCbNotes {

	/**
	 * ID of the object whose feed is read; it is inserted unencoded into the path.
	 */
	private String mObjectID;

	public SnsFbReqGetNotes(SnsSvcMgr svcMgr, String id) {
		super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
		this.mObjectID = id;
	}

	@Override
	protected SnsHttpRequest compose() {
		SnsFbToken mAuth_token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken(
				"facebook");

		String httpMethod = "GET";

		Bundle headers = null;
		Bundle reqs = null;

		// For example, ID 321 gives .../v2.1/321/feed?access_token=...&expires_in=...
		String url = "https://graph.facebook.com/v2.1/" + mObjectID + "/feed";

		url += "?access_token="
				+ SnsUtil.encodeUrl(mAuth_token.getAccessToken());
		url += "&expires_in="
				+ SnsUtil.encodeUrl(mAuth_token.getExpires());

		SnsHttpRequest req = new SnsHttpRequest(mReqID, httpMethod, url,
				headers, reqs);

		return req;
	}

	@Override
	protected SnsSpResponse parse(String reponse) {
		Log.secV("SNS", "Facebook  SnsFbReqGetPosts response SUCCESS!!");
		SnsSpResponse resp = super.parse(reponse);

		// The notes parser runs only when the base parse returns null.
		if (resp == null)
			resp = SnsFbParserNotes.parse(reponse);

		return resp;
	}

	@Override
	protected boolean respond(SnsRequestResult result) {
		// The cast expects the parsed response to be a SnsFbResponseNotes or null.
		this.onReqRespond(this.mReqID, result.isSuccess(),
				result.getHttpstatus(), result.getErrorCode(),
				result.getReason(), (SnsFbResponseNotes) result.getResponse());
		return true;
	}

}

/*
 * Reads one note by ID from the Graph API and reports it through the note callback. compose uses
 * the note ID as the whole path, adds the current access token and expiry, and builds a GET
 * request. parse returns the base class result when it is non-null and otherwise
 * SnsFbParserNote.parse of the body. respond passes the outcome, cast to SnsFbResponseNote, to
 * onReqRespond under this request's ID.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbNote;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserNote;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseNote;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsFbReqGetNote extends SnsFbReqBase implements
		ISnsFbReqCbNote {
	/**
	 * Forms the entire path after the version prefix, unencoded; for example, ID 555 gives
	 * .../v2.1/555?access_token=...&expires_in=...
	 */
	private String mNoteID;

	public SnsFbReqGetNote(SnsSvcMgr svcMgr, String noteid) {
		super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
		mNoteID = noteid;
	}

	@Override
	protected SnsHttpRequest compose() {
		SnsFbToken mAuth_token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken(
				"facebook");
		String httpMethod = "GET";

		Bundle headers = null;
		Bundle reqs = null;

		String url = "https://graph.facebook.com/v2.1/" + mNoteID;

		// Nothing else precedes it in the query string, so the token parameter opens with '?'.
		url += "?access_token=" + 
		SnsUtil.encodeUrl(mAuth_token.getAccessToken());
		url += "&expires_in=" +
		SnsUtil.encodeUrl(mAuth_token.getExpires());

		SnsHttpRequest req = new SnsHttpRequest(mReqID, httpMethod, url, headers,
				reqs);

		return req;
	}

	@Override
	protected SnsSpResponse parse(String reponse) {

		Log.secV("SNS", "Facebook  SnsFbReqGetNote response SUCCESS!!");
		SnsSpResponse resp = super.parse(reponse);

		// The static note parser is reached only when the base parse yields null.
		if (resp == null)
			resp = SnsFbParserNote.parse(reponse);

		return resp;
	}

	@Override
	protected boolean respond(SnsRequestResult result) {
		this.onReqRespond(this.mReqID, result.isSuccess(),
				result.getHttpstatus(), result.getErrorCode(),
				result.getReason(), (SnsFbResponseNote) result.getResponse());
		return true;
	}

}

/*
 * Fetches the music entries of a given Graph object and delivers them through the
 * profile-activities callback. The constructor stores the object ID. compose reads the current
 * Facebook token and builds a GET URL from the ID and token. parse lets the base class try the
 * body first and falls back to the profile-activities parser. respond passes the outcome to
 * onReqRespond, with the parsed response cast to SnsFbResponseProfileActivities.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbProfileActivities;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserProfileActivities;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseProfileActivities;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsFbReqGetMusic extends SnsFbReqBase implements
		ISnsFbReqCbProfileActivities {

	/**
	 * ID of the Graph object whose music edge is read; it is concatenated into the URL path
	 * without encoding.
	 */
	private String mOjbectID;

	public SnsFbReqGetMusic(SnsSvcMgr svcMgr, String objectId) {
		super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
		mOjbectID = objectId;
	}

	@Override
	protected SnsHttpRequest compose() {
		// The token is looked up on every compose, so a token replaced after construction is still
		// the one sent.
		SnsFbToken mAuth_token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken(
				"facebook");
		String httpMethod = "GET";

		Bundle headers = null;
		Bundle reqs = null;

		String url = "https://graph.facebook.com/v2.1/" + mOjbectID + "/music";
		// The first query parameter opens with '?' and later ones join with '&'; for example, ID
		// 123 gives .../v2.1/123/music?access_token=...&expires_in=...
		url += "?access_token=" + SnsUtil.encodeUrl(mAuth_token.getAccessToken());
		url += "&expires_in=" + SnsUtil.encodeUrl(mAuth_token.getExpires());

		SnsHttpRequest req = new SnsHttpRequest(mReqID, httpMethod, url, headers,
				reqs);

		return req;
	}

	@Override
	protected SnsSpResponse parse(String reponse) {

		Log.secV("SNS", "Facebook  SnsFbReqGetMusic response SUCCESS!!");
		SnsSpResponse resp = super.parse(reponse);

		// A non-null base result is returned as is; only a null result sends the body to
		// SnsFbParserProfileActivities.
		if (resp == null)
			resp = SnsFbParserProfileActivities.parse(reponse);

		return resp;
	}

	@Override
	protected boolean respond(SnsRequestResult result) {
		this.onReqRespond(this.mReqID, result.isSuccess(),
				result.getHttpstatus(), result.getErrorCode(),
				result.getReason(),
				(SnsFbResponseProfileActivities) result.getResponse());
		return true;
	}

}

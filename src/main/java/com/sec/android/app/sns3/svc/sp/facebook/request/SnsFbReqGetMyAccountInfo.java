/*
 * Requests the signed-in user's basic account fields from the Graph API and reports them through
 * the my-profile callback. compose builds one GET URL on the 'me' alias with a fixed field list
 * and the current token. parse tries the base class parse first and only on null uses a new
 * SnsFbParserMyAccountInfo. respond forwards the success flag, HTTP status, error code, reason and
 * parsed response to onReqRespond under this request's ID.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbMyProfile;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserMyAccountInfo;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseMyProfile;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsFbReqGetMyAccountInfo extends SnsFbReqBase implements
		ISnsFbReqCbMyProfile {

	public SnsFbReqGetMyAccountInfo(SnsSvcMgr svcMgr) {
		super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
	}

	@Override
	protected SnsHttpRequest compose() {
		// The token is fetched on each compose, so the latest stored Facebook token is used.
		SnsFbToken mAuth_token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken(
				"facebook");
		String httpMethod = "GET";

		Bundle headers = null;
		Bundle reqs = null;

		// The Graph response carries only the fields named here, so getting another field means
		// adding it to this comma-separated list.
		String mParamofGraphURl = "id,name,picture,email";
		String url = "https://graph.facebook.com/v2.1/" + "me" + "?fields="
				+ mParamofGraphURl;
		// Because '?fields=' already opened the query string, the token parameters join with '&'.
		url += "&access_token=" + SnsUtil.encodeUrl(mAuth_token.getAccessToken());
		url += "&expires_in=" + SnsUtil.encodeUrl(mAuth_token.getExpires());
		url += "&format=json";
	
		SnsHttpRequest req = new SnsHttpRequest(mReqID, httpMethod, url, headers,
				reqs);
		return req;
	}

	@Override
	protected SnsSpResponse parse(String reponse) {
		Log.secV("SNS", "Facebook  SnsFbParserMyAccountInfo response SUCCESS!!");
		SnsSpResponse resp = super.parse(reponse);
		// The account parser is used only when the base class parse returns null.
		if (resp == null)
			resp = new SnsFbParserMyAccountInfo().parse(reponse);
		return resp;
	}

	@Override
	protected boolean respond(SnsRequestResult result) {
		// The cast expects a SnsFbResponseMyProfile or null in the result.
		this.onReqRespond(this.mReqID, result.isSuccess(),
				result.getHttpstatus(), result.getErrorCode(),
				result.getReason(),
				(SnsFbResponseMyProfile) result.getResponse());
		return true;
	}
	
	

}

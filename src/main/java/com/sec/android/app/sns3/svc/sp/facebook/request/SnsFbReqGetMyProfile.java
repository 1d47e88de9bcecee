/*
 * Fetches a user's profile with a fixed set of fields from the Graph API and reports it through
 * the my-profile callback. The constructor keeps the user ID. compose builds a GET URL from that
 * ID, the field list and the current token. parse returns the base class result when it is
 * non-null and otherwise a new SnsFbParserMyProfile's result. respond passes everything to
 * onReqRespond with the response cast to SnsFbResponseMyProfile.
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
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserMyProfile;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseMyProfile;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsFbReqGetMyProfile extends SnsFbReqBase implements
		ISnsFbReqCbMyProfile {
	/**
	 * Used unencoded as the Graph path segment right after the version prefix.
	 */
	private String mUserId;

	public SnsFbReqGetMyProfile(SnsSvcMgr svcMgr, String id) {
		super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
		mUserId = id;
	}

	@Override
	protected SnsHttpRequest compose() {
		SnsFbToken mAuth_token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken(
				"facebook");

		String httpMethod = "GET";

		Bundle headers = null;
		Bundle reqs = null;
		// Only these fields come back, so the profile response holds no others. For example, ID 42
		// gives .../v2.1/42?fields=id,name,...&access_token=...&expires_in=...
		String fields = "id,name,email,picture,birthday,relationship_status,gender,location,hometown,updated_time,locale,interests,statuses";
		String url = "https://graph.facebook.com/v2.1/" + mUserId + "?fields="
				+ fields;

		url += "&access_token=" + SnsUtil.encodeUrl(mAuth_token.getAccessToken());
		url += "&expires_in=" + SnsUtil.encodeUrl(mAuth_token.getExpires());

		SnsHttpRequest req = new SnsHttpRequest(mReqID, httpMethod, url, headers,
				reqs);

		return req;
	}

	@Override
	protected SnsSpResponse parse(String reponse) {
		Log.secV("SNS", "Facebook  SnsFbReqGetMyProfile response SUCCESS!!");
	
		SnsSpResponse resp = super.parse(reponse);
		// A fresh parser instance is made for each response that the base parse leaves as null.
		if (resp == null)
			resp = new SnsFbParserMyProfile().parse(reponse);
		
		return resp;
	}

	@Override
	protected boolean respond(SnsRequestResult result) {
		this.onReqRespond(this.mReqID, result.isSuccess(),
				result.getHttpstatus(), result.getErrorCode(),
				result.getReason(),
				(SnsFbResponseMyProfile) result.getResponse());
		return true;
	}

}

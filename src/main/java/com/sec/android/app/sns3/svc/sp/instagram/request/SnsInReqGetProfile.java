/*
 * Fetches one user's profile, using "self" when no id is given, and delivers it as an
 * SnsInResponseProfile. compose fills the user URL with the id and the encoded access token. parse
 * returns the shared meta error if there is one and otherwise runs the profile parser. respond
 * passes the typed result to onReqRespond.
 */
package com.sec.android.app.sns3.svc.sp.instagram.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.http.SnsHttpRequest;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.instagram.SnsInToken;
import com.sec.android.app.sns3.svc.sp.instagram.callback.ISnsInReqCbProfile;
import com.sec.android.app.sns3.svc.sp.instagram.parser.SnsInParserProfile;
import com.sec.android.app.sns3.svc.sp.instagram.response.SnsInResponseProfile;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsInReqGetProfile extends SnsInReqBase implements ISnsInReqCbProfile{

    /**
     * Slot 1 is the user id and slot 2 the encoded access token. SnsInReqGetUser uses the same
     * endpoint.
     */
    public static final String REST_URL_USER = "https://api.instagram.com/v1/users/%1$s/?access_token=%2$s";
    private String mObjectId = "self";
	
	public SnsInReqGetProfile(SnsSvcMgr svcmgr, String objectId,
			Bundle params) {
		super(svcmgr, SnsRequestCategory.CATEGORY_NORMAL);
		// A null objectId keeps the "self" default, so the request then targets the signed-in
		// account.
		if (objectId != null) {
			mObjectId = objectId;
		}
	}

	@Override
	protected SnsHttpRequest compose() {
		SnsInToken token = (SnsInToken) mSvcMgr.getTokenMgr()
				.getToken("instagram");
		final String method = "GET";
		Bundle bundle = null;
		Bundle validation = new Bundle();
		final String uri = String.format(REST_URL_USER, mObjectId,
				SnsUtil.encodeUrl(token.getAccessToken()));
		// Marks the expected format as json in the validation bundle handed to SnsHttpRequest.
		validation.putString("x-li-format", "json");
		return new SnsHttpRequest(mReqID, method, uri, validation, bundle);	
	}
	
	@Override
	protected SnsSpResponse parse(String resp) {
		Log.secV("SNS", "Instagram  SnsInReqGetProfile response SUCCESS!!");	    	    
		// A meta error from the base is returned as is; only a null result reaches the profile
		// parser.
		SnsSpResponse spresp = super.parse(resp);
		if (spresp == null) {
			spresp = SnsInParserProfile.parse(resp);
		}
		return spresp;
	}
	
	@Override
	protected boolean respond(SnsRequestResult result) {
		onReqRespond(mReqID, result.isSuccess(),
				result.getHttpstatus(), result.getErrorCode(),
				result.getReason(), (SnsInResponseProfile) result.getResponse());
		return true;
	}
}

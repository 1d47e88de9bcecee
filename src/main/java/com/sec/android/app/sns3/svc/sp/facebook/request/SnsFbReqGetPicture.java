/*
 * Asks the Graph API for only the picture field of an object, by ID, with a single GET. compose
 * builds the URL with fields=picture and the stored token. parse tries the base class and then
 * SnsFbParserPicture. respond passes the outcome to onReqRespond with mReqID and the response cast
 * to SnsFbResponsePicture.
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
import com.sec.android.app.sns3.svc.sp.facebook.callback.ISnsFbReqCbPicture;
import com.sec.android.app.sns3.svc.sp.facebook.parser.SnsFbParserPicture;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePicture;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsFbReqGetPicture extends SnsFbReqBase implements ISnsFbReqCbPicture {

	/**
	 * Object ID used as a path segment without encoding.
	 */
	private String mOjbectID;
	
	public SnsFbReqGetPicture(SnsSvcMgr svmgr, String objectID) {
		super(svmgr, SnsRequestCategory.CATEGORY_NORMAL);
		mOjbectID = objectID;
	}

	@Override
	protected SnsHttpRequest compose() {

		final SnsFbToken token = (SnsFbToken) mSvcMgr.getTokenMgr().getToken(
				"facebook");

		String method = "GET";
		// For object "55" this gives .../55?fields=picture&access_token=...&expires_in=..., so the
		// reply is limited to the picture field.
		String uri = "https://graph.facebook.com/v2.1/" + mOjbectID + "?fields=picture&"
				 + "access_token" + "=" + SnsUtil.encodeUrl(token.getAccessToken())
				 + "&" + "expires_in" + "=" + SnsUtil.encodeUrl(token.getExpires());
		// Null param and body leave the request entirely in the URI.
		Bundle param = null;
		Bundle body = null;
	
		final SnsHttpRequest req =
				new SnsHttpRequest(mReqID, method, uri, param, body);

		return req;
	}

	@Override
	protected SnsSpResponse parse(String body) {
		Log.secV("SNS", "Facebook " + 
				" SnsFbReqGetComments response SUCCESS!!");

		SnsSpResponse response = super.parse(body);
		
		// A null base result is the only case in which SnsFbParserPicture parses the body.
		if (null == response)
			response = SnsFbParserPicture.parse(body);

		return response;
	}

	@Override
    protected boolean respond(SnsRequestResult result) {
		
		onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(), 
				result.getErrorCode(), result.getReason(), 
				(SnsFbResponsePicture)result.getResponse());
		return true;
		
	}
}

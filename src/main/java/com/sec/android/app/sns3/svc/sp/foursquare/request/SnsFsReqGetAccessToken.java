/*
 * Exchanges an OAuth authorization code for a Foursquare access token. compose builds a POST whose
 * parameters all travel in the query string. parse lets SnsFsReqBase turn a non-200 meta code into
 * an error response before the token parser runs. respond then hands the outcome to the callback
 * that a concrete subclass implements.
 */
package com.sec.android.app.sns3.svc.sp.foursquare.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.http.SnsHttpRequest;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.foursquare.SnsFourSquare;
import com.sec.android.app.sns3.svc.sp.foursquare.callback.ISnsFsReqCbAccessToken;
import com.sec.android.app.sns3.svc.sp.foursquare.parser.SnsFsParserAccessToken;
import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseAccessToken;

public abstract class SnsFsReqGetAccessToken extends SnsFsReqBase implements ISnsFsReqCbAccessToken
{
	/**
	 * Authorization code given to the constructor; it is the only per-request value in the
	 * composed URI.
	 */
	private String mCode;	
	
	public SnsFsReqGetAccessToken(SnsSvcMgr svcMgr, String objectID, String code) {
		// CATEGORY_AUTH marks this as part of authentication rather than a call made with an
		// existing token.
		super(svcMgr, SnsRequestCategory.CATEGORY_AUTH);
		mCode = code;
	}
	
	@Override
	protected SnsHttpRequest compose() {

		String method = "POST";
		String uri = null;
		Bundle header = null;
		Bundle body = null;

		// Header and body stay null, so client credentials, grant type, redirect URI and code all
		// go in the URI even though the method is POST.
		uri = "https://foursquare.com/oauth2/access_token"
			 +"?client_id=" + SnsFourSquare.CLIENT_ID
			 +"&client_secret=" + SnsFourSquare.CLIENT_SECRET
			 +"&grant_type=authorization_code"
			 +"&redirect_uri=x-oauthflow-foursquare://callback"
			 +"&code=" + mCode;
		
		SnsHttpRequest request = new SnsHttpRequest(mReqID, method, uri, header, body);
		return request;
	}

	@Override
	protected SnsSpResponse parse(String content) {

		Log.secV("SNS", "LinkedIn  SnsLiReqGetAccessToken response SUCCESS!! ");
		SnsSpResponse response = super.parse(content);
		// A null result from the base parser means the body had no error meta, so the access-token
		// parser reads the same content.
		if (response == null) {
			response = SnsFsParserAccessToken.parse(content);
		}
		return response;
	}

	@Override
	protected boolean respond(SnsRequestResult result) {

		// The response is cast to SnsFsResponseAccessToken before it reaches the callback along
		// with the request id, success flag, HTTP status, error code and reason.
		onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
				result.getErrorCode(), result.getReason(),
				(SnsFsResponseAccessToken) result.getResponse());
		return true;
	}
}

/*
 * Fetches the Foursquare venue category list. The constructor fixes the query to the API version
 * parameter and ignores the Bundle it receives. compose chooses between the user's access token
 * and the app's client credentials, depending on the state of the stored token. parse runs the
 * shared error check before the categories parser, and respond passes the typed result to the
 * callback.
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
import com.sec.android.app.sns3.svc.sp.foursquare.SnsFsToken;
import com.sec.android.app.sns3.svc.sp.foursquare.callback.ISnsFsReqCbCategories;
import com.sec.android.app.sns3.svc.sp.foursquare.parser.SnsFsParserCategories;
import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseCategories;
import com.sec.android.app.sns3.svc.token.SnsTokenBase;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsFsReqGetCategories extends SnsFsReqBase implements
		ISnsFsReqCbCategories {

	public static final String REST_URL_CATEGORIES_DETAILS = "https://api.foursquare.com/v2/venues/categories?";
	/**
	 * Starts with '&' so it can follow the '?' that ends REST_URL_CATEGORIES_DETAILS, giving for
	 * example "categories?&v=<version>".
	 */
	public StringBuilder mQueryString = null;

	public SnsFsReqGetCategories(SnsSvcMgr svcMgr, Bundle params) {
		// The WITHOUT_AUTH category matches compose, which can still build a request when no valid
		// user token exists.
		super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL_WITHOUT_AUTH);
		mQueryString = new StringBuilder();

		// API version, given as a date
		mQueryString.append("&v=").append("20140731");

	}

	@Override
	protected SnsHttpRequest compose() {

		String method = "GET";
		String uri = null;
		Bundle header = null;
		Bundle body = null;

		// The token may be null when none is stored; the check below routes that case to the
		// client-credential branch.
		SnsFsToken token = (SnsFsToken) mSvcMgr.getTokenMgr().getToken(
				"foursquare");

		// use the stored token if it is still valid
		if (token != null && token.getTokenState() != SnsTokenBase.STATE_INVALID) {
			// Example with a valid token:
			// "…/venues/categories?&v=<version>&oauth_token=<url-encoded token>". The token is
			// URL-encoded, while the client id and secret in the other branch are appended as they
			// are.
			uri = REST_URL_CATEGORIES_DETAILS + mQueryString.toString()
					+ "&oauth_token="
					+ SnsUtil.encodeUrl(token.getAccessToken());
		}else
		{
			// otherwise authenticate with the client credentials
			uri = REST_URL_CATEGORIES_DETAILS + mQueryString.toString()
					+ "&client_id="+ SnsFourSquare.CLIENT_ID
					+ "&client_secret=" + SnsFourSquare.CLIENT_SECRET;
		}

		SnsHttpRequest request = new SnsHttpRequest(mReqID, method, uri,
				header, body);

		return request;
	}

	@Override
	protected SnsSpResponse parse(String content) {
		Log.secV("SNS", "foursquare  SnsFsReqGetCategories response SUCCESS!!");
		SnsSpResponse response = super.parse(content);

		// Only a body without a non-200 meta code reaches SnsFsParserCategories.
		if (response == null) {
			response = SnsFsParserCategories.parse(content);
		}
		return response;
	}

	@Override
	protected boolean respond(SnsRequestResult result) {
		// The result is cast to SnsFsResponseCategories for the callback.
		onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
				result.getErrorCode(), result.getReason(),
				(SnsFsResponseCategories) result.getResponse());
		return true;
	}
}

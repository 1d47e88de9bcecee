/*
 * Asks the venues/explore endpoint for recommended venues near a location. The constructor turns
 * the caller's Bundle into a query string once: version, then location, then any other keys.
 * compose uses that query with either the user's token or the app's client credentials. parse runs
 * the shared meta-code check before SnsFsParserRecommendedVenues, and respond hands the typed
 * result to the callback.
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
import com.sec.android.app.sns3.svc.sp.foursquare.callback.ISnsFsReqCbRecommendedVenues;
import com.sec.android.app.sns3.svc.sp.foursquare.parser.SnsFsParserRecommendedVenues;
import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseRecommendedVenues;
import com.sec.android.app.sns3.svc.token.SnsTokenBase;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public abstract class SnsFsReqGetRecommendedVenues extends SnsFsReqBase implements
		ISnsFsReqCbRecommendedVenues {

	/**
	 * This endpoint form is used when a valid token exists; the query, which starts with '&',
	 * follows the encoded token.
	 */
	public static final String REST_URL_VENUES = "https://api.foursquare.com/v2/venues/explore?oauth_token=";
	/**
	 * This endpoint form is used without a token; it ends with '?' so the query gives
	 * "explore?&v=…".
	 */
	public static final String REST_URL_VENUES_NO_OAUTH = "https://api.foursquare.com/v2/venues/explore?";
	/**
	 * Built only when params is non-null; compose reads it on both branches.
	 */
	public StringBuilder mQueryString = null;
	private String mNear = null;
	private String mLatitude = null;
	private String mLongitude = null;

	public SnsFsReqGetRecommendedVenues(SnsSvcMgr svcMgr, Bundle params) {
		super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL_WITHOUT_AUTH);
		
		// When params is null, no query is built and no location check is made.
		if (params != null) {
			mQueryString = new StringBuilder();
			// API version, given as a date
			mQueryString.append("&v=").append("20140731");

			// location is taken out of the bundle so it is not added again below
			if (params.get("latitude") != null) {
				// toString lets the values be stored as numbers or strings; they are appended
				// later without URL-encoding.
				mLatitude = params.get("latitude").toString();
			}

			if (params.get("longitude") != null) {
				mLongitude = params.get("longitude").toString();
			}

			mNear = params.getString("near");

			// Both coordinates are needed for "ll". If only one is given, the code falls through
			// to "near", and if neither is usable it throws. Example: latitude 37.5 and longitude
			// 127.0 give "&ll=37.5,127.0".
			if (mLatitude != null && mLongitude != null) {
				mQueryString.append("&ll=").append(mLatitude).append(",")
						.append(mLongitude);

				// These keys are removed from the caller's Bundle so the loop below does not
				// append them a second time. If "near" was also given, it stays in the Bundle and
				// the loop appends it.
				params.remove("latitude");
				params.remove("longitude");
			} else if (mNear != null) {
				mQueryString.append("&near=").append(SnsUtil.encodeUrl(mNear));
				params.remove("near");
			} else {
				// The exception leaves the object unconstructed, so a request without any location
				// never reaches compose.
				throw new IllegalArgumentException(
						"Must provide parameter (latitude & longitude) or near");
			}

			// Every key still left is appended as "&key=value" with the value URL-encoded. For
			// example, limit=10 adds "&limit=10". Keys are not encoded.
			for (String key : params.keySet()) {
				mQueryString.append("&").append(key).append("=")
							.append(SnsUtil.encodeUrl(params.get(key).toString()));
			}

		}
	}

	@Override
	protected SnsHttpRequest compose() {

		String method = "GET";
		String uri = null;
		Bundle header = null;
		Bundle body = null;

		SnsFsToken token = (SnsFsToken) mSvcMgr.getTokenMgr().getToken("foursquare");

		// use the stored token if it is still valid
		if (token != null
				&& token.getTokenState() != SnsTokenBase.STATE_INVALID) {
			// Example: "…explore?oauth_token=<encoded token>&v=<version>&ll=37.5,127.0".
			uri = REST_URL_VENUES 
					+ SnsUtil.encodeUrl(token.getAccessToken())
					+ mQueryString.toString();
		} else {
			// otherwise authenticate with the client credentials
			uri = REST_URL_VENUES_NO_OAUTH
					+ mQueryString.toString()
					+ "&client_id="
					+ SnsFourSquare.CLIENT_ID 
					+ "&client_secret=" 
					+ SnsFourSquare.CLIENT_SECRET ;
		}

		// Header and body are null; everything is carried in the GET URI.
		SnsHttpRequest request = new SnsHttpRequest(mReqID, method, uri,
				header, body);

		return request;
	}

	@Override
	protected SnsSpResponse parse(String content) {
		Log.secV("SNS", "foursquare  SnsFsReqGetRecommendedVenues response SUCCESS!!");
		SnsSpResponse response = super.parse(content);
		// Only when the base check finds no error meta is the body parsed as recommended venues.
		if (response == null) {
			response = SnsFsParserRecommendedVenues.parse(content);
		}
		return response;
	}

	@Override
	protected boolean respond(SnsRequestResult result) {
		// The result is cast to SnsFsResponseRecommendedVenues for ISnsFsReqCbRecommendedVenues.
		onReqRespond(mReqID, result.isSuccess(), result.getHttpstatus(),
				result.getErrorCode(), result.getReason(),
				(SnsFsResponseRecommendedVenues) result.getResponse());
		return true;
	}

}

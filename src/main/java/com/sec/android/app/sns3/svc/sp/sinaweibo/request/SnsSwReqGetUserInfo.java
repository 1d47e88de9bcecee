package com.sec.android.app.sns3.svc.sp.sinaweibo.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.http.SnsHttpRequest;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.sinaweibo.SnsSwToken;
import com.sec.android.app.sns3.svc.sp.sinaweibo.callback.ISnsSwReqCbUserInfo;
import com.sec.android.app.sns3.svc.sp.sinaweibo.parser.SnsSwParserUserInfo;
import com.sec.android.app.sns3.svc.sp.sinaweibo.response.SnsSwResponseUserInfo;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/**
 * This class represents a Sinaweibo request to be posted to server using
 * Sinaweibo API for getting user information
 */

public abstract class SnsSwReqGetUserInfo extends SnsSwReqBase implements ISnsSwReqCbUserInfo {
	
	private final String mUserID;

	/**
	 * Creates a request for user information from the Sinaweibo server
	 * 
	 * @param svcMgr
	 *            SnsSvcMgr caller SnsSvcMgr instance
	 * @param userID
	 *            String user to query, or null for the logged-in user
	 */
	public SnsSwReqGetUserInfo(SnsSvcMgr svcMgr, String userID) {
		super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
		
		// A null userID means the logged-in user. Its uid is read from the token once, here, and
		// URL-encoded. A caller-supplied userID is used exactly as given, so it must already be
		// safe inside a query string.
		if (userID == null) {
			// To get token
			SnsSwToken sToken = (SnsSwToken) mSvcMgr.getTokenMgr().getToken("sinaweibo");
			mUserID = SnsUtil.encodeUrl(sToken.getUserID());
		} else {
			mUserID = userID;
		}

	}

	/**
	 * This method should be overridden by the derived classes so as to form the
	 * request to be consumed by HTTP services to be posted to server for
	 * further processing
	 * 
	 */
	@Override
	protected SnsHttpRequest compose() {
		// To get token
		SnsSwToken sToken = (SnsSwToken) mSvcMgr.getTokenMgr().getToken("sinaweibo");

		String methodStr = "GET";
		String urlStr = null;
		Bundle header = null;
		Bundle body = null;

		urlStr = "https://api.weibo.com/2/users/show.json" + "?source=" + 
				"YOUR_APP_KEY" + "&access_token=" + SnsUtil.encodeUrl(sToken.getAccessToken())
				+ "&uid=" + mUserID;
		
		SnsHttpRequest req = new SnsHttpRequest(mReqID, methodStr, urlStr, header,
				body);
		return req;
	}

	/**
	 * This method should be override by the derived classes so as to provide
	 * the service provider specific parse
	 * 
	 * @param resp
	 *            raw result from the server
	 * @return SnsSpResponse containing the finally parsed result
	 */
	@Override
	protected SnsSpResponse parse(String resp) {
		Log.secV("SNS", "Sinaweibo  SnsSwReqGetUserInfo response SUCCESS!!");
		
		// The base parse runs first. A non-null result is an error response and is returned
		// without parsing user info.
		SnsSpResponse response = super.parse(resp);

		if (response == null) {
			// SnsSwParserUserInfo never returns null, so a body without an error always yields a
			// user object, even when its fields failed to parse.
			response = SnsSwParserUserInfo.parse(resp);
		}

		return response;
	}

	/**
	 * This method should be overridden by the derived classes so as to process
	 * the SnsResposne into suitable 'result' structure like SnsSpFeed,
	 * SnsSpUserInfoetc and then deliver the same back to application(s)
	 * 
	 * @param reqResult
	 *            SnsRequestResult resulting after cumulating all information
	 *            including how the request was handled, how was the result etc
	 */
	@Override
	protected boolean respond(SnsRequestResult reqResult) {
		// The return value of onReqRespond is ignored, and this always reports true.
		onReqRespond(mReqID, reqResult.isSuccess(), reqResult.getHttpstatus(),
				reqResult.getErrorCode(), reqResult.getReason(),
				(SnsSwResponseUserInfo) reqResult.getResponse());

		return true;
	}

}

package com.sec.android.app.sns3.svc.sp.sinaweibo.request;

import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.http.SnsHttpRequest;
import com.sec.android.app.sns3.svc.request.SnsRequestCategory;
import com.sec.android.app.sns3.svc.request.SnsRequestResult;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.sinaweibo.SnsSwToken;
import com.sec.android.app.sns3.svc.sp.sinaweibo.callback.ISnsSwReqCbStatus;
import com.sec.android.app.sns3.svc.sp.sinaweibo.parser.SnsSwParserStatus;
import com.sec.android.app.sns3.svc.sp.sinaweibo.response.SnsSwResponseStatus;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/**
 * This class represents a Sinaweibo request to be posted to server using
 * Sinaweibo API for getting statuses
 */

public abstract class SnsSwReqGetStatuses extends SnsSwReqBase implements ISnsSwReqCbStatus {
	
	private final String mUserID;
	private final SnsSwStatusesAPI mStatuses;

	/**
	 * Creates a request for statuses from the Sinaweibo server
	 * 
	 * @param svcMgr
	 *            SnsSvcMgr caller SnsSvcMgr instance
	 * @param statuses
	 *            SnsSwStatusesAPI timeline to query
	 * @param userID
	 *            String
	 */
	public SnsSwReqGetStatuses(SnsSvcMgr svcMgr, SnsSwStatusesAPI statuses, String userID) {
		super(svcMgr, SnsRequestCategory.CATEGORY_NORMAL);
		
		mUserID = userID;
		mStatuses = statuses;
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

		// A Sinaweibo token must already be registered, because getAccessToken is called on it
		// directly. The method is always GET, whatever getHttpMethod() returns.
		String methodStr = "GET";
		String urlStr = null;
		Bundle header = null;
		Bundle body = null;
		
		urlStr = "https://api.weibo.com/2/" + mStatuses.getUrl() + "?source=" +
				"YOUR_APP_KEY" + "&access_token=" + SnsUtil.encodeUrl(sToken.getAccessToken());
		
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
		Log.secV("SNS", "Sinaweibo  SnsSwReqGetStatuses response SUCCESS!!");

		// The base parse runs first. A non-null result is an error response and is returned as it
		// is, so status parsing is skipped.
		SnsSpResponse response = super.parse(resp);

		if (response == null) {
			// Null here can also mean an empty or unparseable statuses list.
			response = SnsSwParserStatus.parse(resp);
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
				(SnsSwResponseStatus) reqResult.getResponse());

		return true;
	}

}

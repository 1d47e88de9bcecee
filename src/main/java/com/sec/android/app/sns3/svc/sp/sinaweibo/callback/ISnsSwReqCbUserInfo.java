package com.sec.android.app.sns3.svc.sp.sinaweibo.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.sinaweibo.response.SnsSwResponseUserInfo;

/**
 * This class defines Sinaweibo API response callback for GetUserInfo 
 */
public interface ISnsSwReqCbUserInfo {

	/**
	 * This method will be called whenever the service is ready to deliver
	 * response from server for execution of current request
	 *
	 * @param reqID
	 *            int unique request ID of request the response for which is
	 *            received
	 * @param isSuccess
	 *            boolean Whether the request completed successfully
	 * @param statusCode
	 *            int HTTP status code of the server's response if available
	 * @param exception int SnsSpException code
	 * @param reason Bundle containing the details in case the request failed
	 * @param resp
	 *            {@link SnsSwResponseUserInfo} containing the response from
	 *            server
	 * @return boolean Whether the request was required to complete...
	 *         <code>true</code> whether request is discarded, otherwise
	 *         accept...
	 */
	public boolean onReqRespond(int reqID, boolean isSuccess, int statusCode, int exception,
			Bundle reason, SnsSwResponseUserInfo resp);
}

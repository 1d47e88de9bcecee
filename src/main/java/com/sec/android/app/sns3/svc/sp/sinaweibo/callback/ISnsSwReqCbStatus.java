package com.sec.android.app.sns3.svc.sp.sinaweibo.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.sinaweibo.response.SnsSwResponseStatus;

/**
 * This class defines Sinaweibo API response callback for GetStatuses 
 */
public interface ISnsSwReqCbStatus {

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
	 *            {@link SnsSwResponseStatus} containing the response from
	 *            server
	 * @return boolean Whether the request was required to complete...
	 *         <code>true</code> whether request is discarded, otherwise
	 *         accept...
	 */
	public boolean onReqRespond(int reqID, boolean isSuccess, int statusCode, int exception,
			Bundle reason, SnsSwResponseStatus resp);
}

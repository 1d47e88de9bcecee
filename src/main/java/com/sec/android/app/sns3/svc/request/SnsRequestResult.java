/*
 * Carries one request's outcome from the HTTP callback to the manager and then to respond(). All
 * fields are set in the constructor; only the error code can change later, as when the manager
 * replaces it with EC_REQ_OVER_RETRY. On failure process() fills the reason bundle under
 * ERROR_MESSAGE and HTTP_STATUS.
 */
package com.sec.android.app.sns3.svc.request;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;

/**
 *
 * this represents SNS request result for response callback
 *
 */
public class SnsRequestResult {

	/**
	 * Keys in the reason bundle; the message may be null when no error body was parsed.
	 */
	public final static String ERROR_MESSAGE = "error_message"; 
	public final static String HTTP_STATUS = "status"; 

	private int mReqID;
	private boolean mbSuccess;
	private int mHttpstatus;
	private int mErrorCode;
	private Bundle mReason;
	private SnsSpResponse mResponse;

	public SnsRequestResult(int reqID, boolean bSuccess, int httpStatus, int errorCode, Bundle reason, SnsSpResponse response) {
		mReqID = reqID;
		mbSuccess = bSuccess;
		mHttpstatus = httpStatus;
		mErrorCode = errorCode;
		mReason = reason;
		mResponse = response;
	}

	public int getReqID() {
		return mReqID;
	}

	public boolean isSuccess() {
		return mbSuccess;
	}

	public int getHttpstatus() {
		return mHttpstatus;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public Bundle getReason() {
		return mReason;
	}

	public SnsSpResponse getResponse() {
		return mResponse;
	}

	public void setErrorCode(int errorCode){
		mErrorCode = errorCode;
	}
}

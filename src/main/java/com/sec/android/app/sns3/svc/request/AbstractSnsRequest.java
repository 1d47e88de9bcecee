/*
 * Implements one SNS request as it passes through the request manager's handler thread. The
 * constructor takes an id from a counter shared by all requests. request() checks token state,
 * arms a timeout timer and posts the request to the manager, which later calls process() to send
 * compose()'s HTTP request on its own SnsHttpThread. That thread's callback parses the body, folds
 * status and error into an SnsRequestResult and posts it back, where the manager calls respond(),
 * retries or fails it. mState, the timer and mSendingThread are touched from the manager thread,
 * the timer thread and the HTTP callback.
 */
package com.sec.android.app.sns3.svc.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.http.ISnsHttpCallback;
import com.sec.android.app.sns3.svc.http.SnsHttpClient;
import com.sec.android.app.sns3.svc.http.SnsHttpMgr;
import com.sec.android.app.sns3.svc.http.SnsHttpRequest;
import com.sec.android.app.sns3.svc.http.SnsHttpThread;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.SnsSpResponseError;
import com.sec.android.app.sns3.svc.token.SnsTokenBase;
import com.sec.android.app.sns3.svc.token.SnsTokenMgr;
import com.sec.android.app.sns3.svc.util.SnsErrorCode;
import com.sec.android.app.sns3.svc.util.SnsUtil;
import com.sec.android.app.sns3.svc.util.logging.SnsLogging;

import java.net.URISyntaxException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

/**
 *
 * Abstract class for SNS request
 *
 */
public abstract class AbstractSnsRequest {
	public static final int 		INVALID_ID 							= -1;
	/**
	 * Shared id counter; it starts at INVALID_ID, so the first request gets 0, the next 1, and so
	 * on.
	 */
	private static int 				mReqID_Base							= INVALID_ID;
	
	protected int					mCategory 							= SnsRequestCategory.CATEGORY_NORMAL;
	protected SnsSvcMgr				mSvcMgr;

	protected int					mReqID 								= INVALID_ID;
	protected int 					mState 								= SnsRequestState.STATE_INIT;
	protected String				mSpType;	

	/**
	 * With the manager incrementing before each retry and stopping at equality, a failing request
	 * is tried at most three times: count 0 and 1 lead to retries, count 2 gives
	 * EC_REQ_OVER_RETRY.
	 */
	private static final int		REQUEST_RETRY_MAX					= 2;
	private int 					mRetryCnt;

	/**
	 * Timeouts in milliseconds for Timer.schedule: 40 seconds for most categories, 600 seconds for
	 * CATEGORY_MEDIA.
	 */
	private static final long		REQUEST_TIMEOUT_NOTMAL_DURATION		= 40000;
	private static final long 		REQUEST_TIMEOUT_MEDIA_DURATION 		= 600000;

	private Timer 					mRequestTimer;
	private SnsHttpThread 			mSendingThread;

	protected AbstractSnsRequest(SnsSvcMgr svcMgr, String spType, int reqCategory) {
		// The class lock keeps two requests built on different threads from reading the same
		// counter value.
		synchronized (AbstractSnsRequest.class) {
			mReqID_Base++;
			mReqID = mReqID_Base;
		}

		mSpType = spType;
		mCategory = reqCategory;
		mSvcMgr = svcMgr;
	}

	/**
	 * Returns false without queueing when the category is invalid, or when the token is invalid
	 * for a category that needs auth. Otherwise it arms the timeout and posts the request to the
	 * manager thread.
	 */
	public boolean request() {
		boolean result = true;

		// Auth and without-auth categories skip the token check, so only other categories fail on
		// an invalid token; CATEGORY_INVALID fails whatever the token state.
		if(((mCategory !=  SnsRequestCategory.CATEGORY_AUTH) && (mCategory !=  SnsRequestCategory.CATEGORY_NORMAL_WITHOUT_AUTH) 
				&& (mSvcMgr.getTokenMgr().getTokenState(mSpType) ==  SnsTokenBase.STATE_INVALID))
				||(mCategory ==  SnsRequestCategory.CATEGORY_INVALID)){
			Log.secE("SNS", "AbstractSnsRequest : request() FAIL!!! : mSpType = [" + mSpType
					+ "], mCategory = [" + mCategory + "]");
			result = false;
		} else {
			long timeout = REQUEST_TIMEOUT_NOTMAL_DURATION;
			if(mCategory == SnsRequestCategory.CATEGORY_MEDIA){
				timeout = REQUEST_TIMEOUT_MEDIA_DURATION;
			}
			// One timer per request, firing once; it reports MESSAGE_REQUEST_TIMEOUT with the id
			// in arg1 unless cancelRequestTimer() runs first on response or abort.
			mRequestTimer = new Timer();
			mRequestTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					Log.secW("SNS", "TimerTask : run() : mReqID = [" + mReqID + "] TIMEOUT!!");
					Handler reqMgrHandler = mSvcMgr.getRequestMgrHandler();
					Message msg = reqMgrHandler.obtainMessage(SnsRequestMessage.MESSAGE_REQUEST_TIMEOUT);
					msg.arg1 = mReqID;
					reqMgrHandler.sendMessage(msg);
				}
			}, timeout);

			// The state must be READY before posting, because the manager only dispatches requests
			// in that state.
			setState(SnsRequestState.STATE_READY);
			Handler reqMgrHandler = mSvcMgr.getRequestMgrHandler();
			Message msg = reqMgrHandler.obtainMessage(SnsRequestMessage.MESSAGE_REQUEST, this);
			reqMgrHandler.sendMessage(msg);
		}

		return result;
	}

	/**
	 * Runs on the manager thread after it marks the request SENT. The token is checked again
	 * because it may have changed since request(); on failure an EC_REQ_SESSION_INVALID result is
	 * posted and false returned. On success it returns true at once and the outcome arrives later
	 * through the HTTP callback.
	 */
	public boolean process(Handler reqMgrHandler) {
		boolean result = false;
		if (mReqID == INVALID_ID) {
			throw new RuntimeException("reqID is invalid or callback is not registered.");
		}

		SnsTokenMgr tokenMgr = mSvcMgr.getTokenMgr();

		if(tokenMgr.getTokenState(mSpType) == SnsTokenBase.STATE_INVALID && 
				(mCategory != SnsRequestCategory.CATEGORY_AUTH && mCategory != SnsRequestCategory.CATEGORY_NORMAL_WITHOUT_AUTH)){
			Log.secE("SNS", "process return false due to invalid token state");
			cancelRequestTimer();

			SnsRequestResult reqResult = new SnsRequestResult(mReqID, false, 0, SnsErrorCode.EC_REQ_SESSION_INVALID, null, null);
			Message msg = reqMgrHandler.obtainMessage(SnsRequestMessage.MESSAGE_RESPONSE, reqResult);
			reqMgrHandler.sendMessage(msg);

		} else {
			send(compose(), new ISnsHttpCallback() {
				@Override
				public void onResponse(int httpStatus, int errorCode,
						String content) {

					// compose() is invoked again, up to twice, only to get the URI for logging,
					// and the URI is passed only while the access token is valid.
					SnsTokenBase token = mSvcMgr.getTokenMgr().getToken(mSpType);
					boolean bValidity = token.isValidAccessTokenNExpires();

					// LOGGING SYSTEM
					SnsLogging logs;
					try {
						logs = new SnsLogging(mReqID, mCategory, mSpType, httpStatus, 
								(bValidity && compose() != null)?compose().getURL().toURI():null, content);
						logs.start();
					} catch (URISyntaxException e) {
						e.printStackTrace();
					}

					printResponseLog(httpStatus, errorCode, content);

					// A request already finished, for example by timeout or an earlier error,
					// ignores this late response.
					if(mState == SnsRequestState.STATE_FINISHED) {
						Log.secI("SNS", "onResponse : mReqID(" + mReqID + ") is finished!!");
						return;
					}

					int curErrorCode = errorCode;
					boolean bSuccess = true;
					SnsSpResponse response = null;
					SnsSpResponseError errorResp = null;
					Bundle reason = new Bundle();

					// Cancelling here stops the timer from also reporting a timeout for a request
					// that has answered.
					setState(SnsRequestState.STATE_RECEIVED);
					cancelRequestTimer();
					
					// With null content the response stays null, so only the HTTP status decides
					// success below.
					if (content != null) {
						response = parse(content);
					}

					// EC_OK means no error, EC_REQ_ERROR is used as the generic error
					if(response != null && response instanceof SnsSpResponseError){
						bSuccess = false;

						errorResp = (SnsSpResponseError) response;
						// A subclass's check() may give EC_OK even for an error body; it is then
						// forced to EC_REQ_ERROR so the result is never counted as a success.
						curErrorCode = check(httpStatus, errorCode, errorResp);
						
						if(curErrorCode == SnsErrorCode.EC_OK) {
							curErrorCode = SnsErrorCode.EC_REQ_ERROR;
						}
					} else {
						// A body that is not an error still fails on a non-200 status; e.g. status
						// 404 with errorCode EC_OK gives bSuccess false and EC_REQ_ERROR.
						if(httpStatus != 200){
							bSuccess = false;
							if(curErrorCode == SnsErrorCode.EC_OK) {
								curErrorCode = SnsErrorCode.EC_REQ_ERROR;
							}

						}
					}

					// On failure the parsed response is dropped, so the result carries only the
					// reason bundle with the error message and HTTP status.
					if(!bSuccess) {
						reason.putString(SnsRequestResult.ERROR_MESSAGE, (errorResp != null)?errorResp.getErrorMessage():null);
						reason.putInt(SnsRequestResult.HTTP_STATUS, httpStatus);
						response = null;
					}

					// push response
					SnsRequestResult reqResult = new SnsRequestResult(mReqID, (curErrorCode == SnsErrorCode.EC_OK), 
							httpStatus, curErrorCode, reason, response);
					Message msg = reqMgrHandler.obtainMessage(SnsRequestMessage.MESSAGE_RESPONSE, reqResult);
					reqMgrHandler.sendMessage(msg);
				}
			});
			result = true;
		}

		return result;
	}

	/**
	 * Builds the HTTP request; a null result is reported to the manager by send().
	 */
	protected abstract SnsHttpRequest compose();

	/**
	 * Turns the body into a response; returning an SnsSpResponseError marks the call as failed.
	 */
	protected abstract SnsSpResponse parse(String content);

	/**
	 * Maps an error body to an SnsErrorCode; the manager's handling depends on the code returned.
	 */
	protected abstract int check(int status, int errorCode, SnsSpResponse response);

	/**
	 * Called by the manager on its thread to deliver the final result, success or failure.
	 */
	protected abstract boolean respond(SnsRequestResult result);

	/**
	 * Called by the manager on session errors, before a recoverable retry or final failure.
	 */
	protected abstract void restoreToken();

	public void send(SnsHttpRequest req, ISnsHttpCallback callback) {
		// A null compose() result is reported as MESSAGE_REQUEST_NULL, which the manager turns
		// into EC_REQ_ACCOUNT_ERROR, instead of throwing.
		if (req == null) {
			Handler reqMgrHandler = mSvcMgr.getRequestMgrHandler();
			Message msg = reqMgrHandler.obtainMessage(SnsRequestMessage.MESSAGE_REQUEST_NULL);
			msg.arg1 = mReqID;
			reqMgrHandler.sendMessage(msg);
		} else {
			if(SnsUtil.isLoggable()) {
				Log.secI("SNS", req.toString());
			}

			SnsHttpMgr httpMgr = mSvcMgr.getHttpMgr();
			URL uri = req.getURL();

			// Only a null request is reported by message; a null manager or URL throws on the
			// manager thread.
			if (httpMgr == null || uri == null) {
				throw new RuntimeException("httpMgr or uri is null.");
			}

			// The HTTP client is chosen by the URL's host.
			SnsHttpClient httpClient = httpMgr.getHttpClient(uri.getHost());
			mSendingThread = new SnsHttpThread(httpClient, req, callback);
			mSendingThread.start();
		}
	}

	/**
	 * Stops both the timeout and any HTTP thread; always returns true.
	 */
	public boolean abort() {

		cancelRequestTimer();
		if(mSendingThread != null)
			mSendingThread.abort();
		return true;
	}

	/**
	 * Re-queues the same object as READY; no new timeout timer is armed here.
	 */
	public void retryRequest() {
		Log.secV("SNS", "Retry Request : reqID = " + mReqID);
		setState(SnsRequestState.STATE_READY);
		Handler reqMgrHandler = mSvcMgr.getRequestMgrHandler();
		Message msg = reqMgrHandler.obtainMessage(SnsRequestMessage.MESSAGE_REQUEST, this);
		reqMgrHandler.sendMessage(msg);
	}

	public int getReqID() {
		return mReqID;
	}

	public void setReqID(int reqID) {
		mReqID = reqID;
	}

	public int getState() {
		return mState;
	}
	
	public void setState(int state) {
		mState = state;
		Log.secV("SNS", "Request state is changed. : reqID = " + mReqID + ", state = " + mState);
	}

	public int getCategory() {
		return mCategory;
	}

	public String getSpType() {
		return mSpType;
	}

	public void cancelRequestTimer() {
		if (mRequestTimer != null) {
			Log.secV("SNS", "cancelRequestTimer() : reqID = [" + mReqID + "] Timer CANCELED!");
			mRequestTimer.cancel();
		}
	}

	/**
	 * Equality, not greater-or-equal, so the count must reach exactly REQUEST_RETRY_MAX.
	 */
	public boolean isMaxRetry(){
		Log.secI("SNS", "********************* isMaxRetry : " + mRetryCnt + " *********************");
		return (mRetryCnt == REQUEST_RETRY_MAX) ? true : false;
	}

	/**
	 * Clamped so the count never goes below zero.
	 */
	public void decreaseRetryCnt(){
		mRetryCnt--;
		if(mRetryCnt < 0)
			mRetryCnt = 0;
		Log.secI("SNS", "********************* decreaseRetryCnt : " + mRetryCnt + " *********************");
	}

	public void increaseRetryCnt(){
		mRetryCnt++;
		Log.secI("SNS", "********************* increaseRetryCnt : " + mRetryCnt + " *********************");
	}

	/**
	 * Writes the body in 400-character slices while logging is enabled, up to about 30400
	 * characters; e.g. length 900 logs 0–400, 400–800 and 800–900. Otherwise only the length is
	 * written, and error codes are written only when positive.
	 */
	public void printResponseLog(int httpStatus, int errorCode, String content){
		Log.secI("SNS", "##########################################################################################");
		Log.secI("SNS", "<< RESPONSE >>");
		Log.secI("SNS", "reqID = " + mReqID);
		Log.secI("SNS", "HTTP status = " + httpStatus);
		if(errorCode > 0)
			Log.secI("SNS", "Error Code = " + errorCode);
		int length;
		if(content != null && (length = content.length()) > 0) {
			if(SnsUtil.isLoggable()) {
				Log.secI("SNS", "content = ");
				for(int i = 0 ; i <= 30000 ; i+=400){
					if((i + 400) >= length){
						Log.secI("SNS", content.substring(i, length));
						break;
					} else {
						Log.secI("SNS", content.substring(i, i + 400));
					}
				}
			} else {
				Log.secI("SNS", "content length = " + length);
			}
		}
		Log.secI("SNS", "##########################################################################################");
	}
}

/*
 * Runs a Looper thread whose handler alone adds, dispatches and removes requests, kept in three
 * insertion-ordered maps for auth, polling and other categories. Each message first queues a
 * request or settles a result, then the handler decides whether sending is allowed and sends at
 * most one READY request. Results come back as responses, timeouts or null-request messages;
 * processError maps each error code to a retry, a token-state change or completion through
 * processResponse, which calls respond() and removes the request. initialize() must run before
 * getRequestMgrHandle() can return a handler.
 */
package com.sec.android.app.sns3.svc.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.token.SnsTokenBase;
import com.sec.android.app.sns3.svc.token.SnsTokenMgr;
import com.sec.android.app.sns3.svc.util.SnsErrorCode;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 *
 * SNS request manager class that manages request queue
 *
 */

public class SnsRequestMgr extends Thread {
	public static final int 				STATE_FREE 						= 0;
	public static final int 				STATE_LOCK 						= 1;	

	/**
	 * The cap covers all three maps together; a request over it is still inserted, then at once
	 * failed with EC_REQ_FULL_ERROR.
	 */
	private static final int REQUEST_MAX_COUNT = 50; 

	private SnsTokenMgr 			mTokenMgr;

	private Handler 				mHandler;

	private int						mState;

	private Map<Integer, AbstractSnsRequest>	mRequestMap;
	private Map<Integer, AbstractSnsRequest>	mAuthRequestMap;
	private Map<Integer, AbstractSnsRequest>	mPollingRequestMap;
	
	/**
	 * Requests dispatched and not yet settled; at 30 or more, dispatch locks unless an auth
	 * request is queued.
	 */
	private int mSentReqCnt;

	public void initialize(SnsTokenMgr tokenMgr) {
		mTokenMgr = tokenMgr;
		mRequestMap = new LinkedHashMap<Integer, AbstractSnsRequest>();
		mAuthRequestMap = new LinkedHashMap<Integer, AbstractSnsRequest>();		
		mPollingRequestMap = new LinkedHashMap<Integer, AbstractSnsRequest>();
		// start() runs run() on the new thread, so mHandler is set only later; callers wait in
		// getRequestMgrHandle().
		start();
	}

	@Override
	public void run() {
		Looper.prepare();

		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case SnsRequestMessage.MESSAGE_REQUEST:
					Log.secV("SNS", "SnsRequestMgr : handleMessage() : MESSAGE_REQUEST");
					
					if (msg.obj != null && msg.obj instanceof AbstractSnsRequest) {						
						AbstractSnsRequest req = (AbstractSnsRequest) msg.obj;
						
						if(req.getCategory() == SnsRequestCategory.CATEGORY_AUTH) {
							mAuthRequestMap.put(req.getReqID(), req);
						} else if(req.getCategory() == SnsRequestCategory.CATEGORY_POLLING) {
							mPollingRequestMap.put(req.getReqID(), req);
						} else {
							mRequestMap.put(req.getReqID(), req);	
						}			
						Log.secI("SNS","SnsRequestMgr : handleMessage() - Insert request - mRequestMap [" + req.getCategory() + "] count is " + mRequestMap.size());

						// The return skips the dispatch step below for this message.
						if(getCurrentRequestCount() > REQUEST_MAX_COUNT){
							processError(req.getReqID(), false, 0, SnsErrorCode.EC_REQ_FULL_ERROR, null, null);
							return;
						} 
					} 
					break;
					
				case SnsRequestMessage.MESSAGE_RESPONSE:
					Log.secI("SNS","SnsRequestMgr : handleMessage() : MESSAGE_RESPONSE");
					if (msg.obj != null && msg.obj instanceof SnsRequestResult) {
						SnsRequestResult result = (SnsRequestResult) msg.obj;

						// A response for an id no longer queued, e.g. one already timed out, is
						// dropped without touching the sent count.
						if(getRequest(result.getReqID()) != null){
							mSentReqCnt--;
							if(result.getErrorCode() == SnsErrorCode.EC_OK) {
								processResponse(result);
							} else {
								processError(result.getReqID(), false, result.getHttpstatus(), 
										result.getErrorCode(), result.getReason(), result.getResponse());
							}
						}
					}
					break;
					
				case SnsRequestMessage.MESSAGE_REQUEST_TIMEOUT:
					Log.secI("SNS","SnsRequestMgr : handleMessage() : MESSAGE_REQUEST_TIMEOUT");
					mSentReqCnt--;
					processError(msg.arg1, false, 0, SnsErrorCode.EC_REQ_TIMEOUT, null, null);
					
					break;
					
				case SnsRequestMessage.MESSAGE_REQUEST_NULL:
					Log.secI("SNS","SnsRequestMgr : handleMessage() : MESSAGE_REQUEST_NULL");	
					mSentReqCnt--;
					processError(msg.arg1, false, 0, SnsErrorCode.EC_REQ_ACCOUNT_ERROR, null, null);
					
					break;	
				default:
					break;
				}

				// Dispatch is checked after every message, so each message can start at most one
				// request.
				mState = getCurrentHttpClientState();

				switch (mState) {
				case STATE_FREE: {					
					Log.secI("SNS","SnsRequestMgr : handleMessage() : STATE_FREE");
					AbstractSnsRequest curReq = getReservedRequest();
					if(curReq != null) {
						// Marking SENT before process() keeps getReservedRequest() from choosing
						// this request again.
						curReq.setState(SnsRequestState.STATE_SENT);
						curReq.process(mHandler);
						mSentReqCnt++;
					}
				}
				break;

				case STATE_LOCK: {
					Log.secI("SNS","SnsRequestMgr : handleMessage() : STATE_LOCK");
				}
				break;
				}
			}
		};

		Looper.loop();
	}

	/**
	 * Polls every 100 ms and gives up after about 10 seconds, in which case it returns null.
	 */
	public Handler getRequestMgrHandle() {
		int times = 0;
		
		while (mHandler == null) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if(++times > 100) {
				Log.secE("SNS", "waiting timeout!");
				break;
			}
			Log.secD("SNS", "wait thread running... " + times);
		}
		return mHandler;
	}

	/**
	 * Any queued auth request forces FREE. Otherwise LOCK is returned at 30 in-flight requests, or
	 * when the next READY request needs a token whose state is STATE_EXPIRED.
	 */
	private int getCurrentHttpClientState() {
		if(mAuthRequestMap.size()  > 0){
			return STATE_FREE;
		} else {
			int result = STATE_FREE;
			if(mSentReqCnt >= 30){
				result = STATE_LOCK;
			} else {
				AbstractSnsRequest curReq = getReservedRequest();
				if(curReq != null){
					SnsTokenBase token = mTokenMgr.getToken(curReq.getSpType());
					if(curReq.getCategory() != SnsRequestCategory.CATEGORY_AUTH && 
							curReq.getCategory() != SnsRequestCategory.CATEGORY_NORMAL_WITHOUT_AUTH && 
							token.getTokenState() == SnsTokenBase.STATE_EXPIRED){
						Log.secE("SNS", curReq.getSpType() + " token expired");
						result = STATE_LOCK;
					}
				}
			}
			return result;
		}
	}

	private int getCurrentRequestCount(){
		return (mAuthRequestMap.size() + mRequestMap.size() + mPollingRequestMap.size());
	}

	/**
	 * Searches auth, then normal, then polling, returning the first READY request in insertion
	 * order.
	 */
	public AbstractSnsRequest getReservedRequest() {

		Iterator<Integer> authIter = mAuthRequestMap.keySet().iterator();
		Iterator<Integer> iter = mRequestMap.keySet().iterator();
		Iterator<Integer> pollingIter = mPollingRequestMap.keySet().iterator();
		
		AbstractSnsRequest req = null;
		
		while(authIter != null && authIter.hasNext()) {
			req = mAuthRequestMap.get(authIter.next());
			 
			if (req.getState() == SnsRequestState.STATE_READY) {				
				return req;
			}
		}
		
		if(req == null) {
			while (iter != null && iter.hasNext()) {
				req = mRequestMap.get(iter.next());
				 
				if (req.getState() == SnsRequestState.STATE_READY) {				
					return req;
				}
			}
		}
		
		if(req == null) {
			while (pollingIter != null && pollingIter.hasNext()) {
				req = mPollingRequestMap.get(pollingIter.next());
				
				if (req.getState() == SnsRequestState.STATE_READY) {
					return req;
				}
			}
		}
		
		return null;		
	}

	/**
	 * Aborts READY requests of the given provider but leaves them in the maps; returns false only
	 * for a null provider.
	 */
	public boolean clearReservedRequestsBySp(String sp) {

		if (sp == null) {
			return false;
		}

		Iterator<Integer> authIter = mAuthRequestMap.keySet().iterator();
		Iterator<Integer> iter = mRequestMap.keySet().iterator();
		Iterator<Integer> pollingIter = mPollingRequestMap.keySet().iterator();
		
		AbstractSnsRequest req = null;
			

		while(authIter != null && authIter.hasNext()) {
			req = mAuthRequestMap.get(authIter.next());
			
			if (req!= null && req.getState() == SnsRequestState.STATE_READY) {
				if (req.getSpType() != null && sp.equals(req.getSpType())) {
					req.abort();
				}
			}
		}
		
		while (iter != null && iter.hasNext()) {
			req = mRequestMap.get(iter.next());
			
			if (req!= null && req.getState() == SnsRequestState.STATE_READY) {
				if (req.getSpType() != null && sp.equals(req.getSpType())) {
					req.abort();
				}
			}
		}
		
		while(pollingIter != null && pollingIter.hasNext()) {
			req = mPollingRequestMap.get(pollingIter.next());
			
			if (req != null && req.getState() == SnsRequestState.STATE_READY) {
				if (req.getSpType() != null && sp.equals(req.getSpType())) {
					req.abort();
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Looks up the id in auth, normal and polling order, returning null if absent.
	 */
	private AbstractSnsRequest getRequest(int reqID){
		AbstractSnsRequest req = null;
		
		req = mAuthRequestMap.get(reqID);
		 
		if(req == null) {

			req = mRequestMap.get(reqID);
		}
		
		if(req == null){
			req = mPollingRequestMap.get(reqID);
		} 
		
		return req;
	}

	/**
	 * The category picks the same map that MESSAGE_REQUEST inserted into.
	 */
	private void removeRequest(int reqID, int category){
		
		if(category == SnsRequestCategory.CATEGORY_AUTH) {
			mAuthRequestMap.remove(reqID);		
		} else if(category == SnsRequestCategory.CATEGORY_POLLING) {
			mPollingRequestMap.remove(reqID);
		} else {
			mRequestMap.remove(reqID);
		}
		
		Log.secI("SNS","removeRequest : mRequestMap[" + category + "]=" + reqID + " count is " + mRequestMap.size());
	}

	private void processResponse(SnsRequestResult result) {
		AbstractSnsRequest req = getRequest(result.getReqID());
		// FINISHED is set before respond(), so a later HTTP callback for this request returns
		// early.
		req.setState(SnsRequestState.STATE_FINISHED);
		req.respond(result);		
		removeRequest(req.getReqID(), req.getCategory());		
	}

	private void processError(int reqID, boolean bSuccess, int httpStatus, int errorCode, Bundle reason, SnsSpResponse response) {
		
		// An id no longer in any map is ignored.
		AbstractSnsRequest req = getRequest(reqID);

		if (req != null) {
			SnsRequestResult result = new SnsRequestResult(reqID, bSuccess, httpStatus, errorCode, reason, response);
			
			Log.secI("SNS", "processError : errorCode[reqID(" + reqID + "):" + errorCode + "]");
			
			switch (errorCode) {
			case SnsErrorCode.EC_REQ_SESSION_ERROR:{
					// A session error sets STATE_EXPIRED, which locks requests that are not
					// auth until the token is restored.
					mTokenMgr.getToken(req.getSpType()).setTokenState(SnsTokenBase.STATE_EXPIRED);
					req.restoreToken();
					req.abort();
					processResponse(result);					
				}
				break;

			// Transient failures are retried until isMaxRetry(), then finished with
			// EC_REQ_OVER_RETRY.
			case SnsErrorCode.EC_REQ_TEMPORARY_ERROR:
			case SnsErrorCode.EC_HTTP_ABORTED:
			case SnsErrorCode.EC_HTTP_NETWORK_UNREACHABLE: {
					if(req.isMaxRetry()){
						req.abort();
						result.setErrorCode(SnsErrorCode.EC_REQ_OVER_RETRY);
						processResponse(result);
					} else {
						req.increaseRetryCnt();
						req.retryRequest();
					}					
				}
				break;

			// The token is marked recoverable and the request set READY without being re-posted;
			// restoreToken() runs while retries remain.
			case SnsErrorCode.EC_REQ_SESSION_ERROR_RECOVERABLE:{
					mTokenMgr.getToken(req.getSpType()).setTokenState(SnsTokenBase.STATE_EXPIRED_RECOVERABLE);
					req.setState(SnsRequestState.STATE_READY);
					if(req.isMaxRetry()) {
						req.abort();
						result.setErrorCode(SnsErrorCode.EC_REQ_OVER_RETRY);
						processResponse(result);
					} else {
						req.increaseRetryCnt();
						req.restoreToken();
					}
				}
				break;

			// Timeout and queue-full stop the request and deliver the error at once.
			case SnsErrorCode.EC_REQ_TIMEOUT:
			case SnsErrorCode.EC_REQ_FULL_ERROR: {
					req.abort();
					processResponse(result);
				}
				break;
				
			// Marking the token INVALID makes later request() and process() calls for this
			// provider fail unless their category skips the token check.
			case SnsErrorCode.EC_REQ_ACCOUNT_ERROR: {
				mTokenMgr.getToken(req.getSpType()).setTokenState(SnsTokenBase.STATE_INVALID);
				req.abort();
				processResponse(result);
				}
				break;
				
			// All other codes, including EC_REQ_ERROR, are delivered to respond() unchanged.
			default: {
					processResponse(result);					
				}
				break;
			}

		}
	}
}

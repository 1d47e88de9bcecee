package com.sec.android.app.sns3.agent.command;

import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * SnsCommandUnit is the bundle of SnsRequests.
 *
 * @instancevariable  STATE_INIT, STATE_WAIT, STATE_FINISHED - Command executing status.
 *                    mFinishedRequests - number of requests that have received a response
 *                    mUnitState - state of command executing.
 *                    mRequests - requests of this unit keyed by request ID
 *                    mIndex - position of this unit in its command
 * @ownerfunction receiveReqResponse() - after get the response of a request, it updates the state
 *				  addRequest() - add a new request to executing command unit
 *				  getRequestMap() - return the request Map
 *				  isEmpty() - check whether the unit has no requests
 *				  setIndex() - set the index
 *				  getIndex() - return the index
 *				  getState() - return the state
 *				  setState() - set State by the value from param
*/

public class SnsCommandUnit {
	
	/**
	 * Unit lifecycle: INIT (not sent), WAIT (requests out), FINISHED (all answered or cancelled).
	 */
	public static final int STATE_INIT = 0;
	public static final int STATE_WAIT = 1;
	public static final int STATE_FINISHED = 2;
	
	private int mFinishedRequests = 0;
	private Map<Integer,AbstractSnsRequest> mRequests;
	private int mUnitState = STATE_INIT;
	private int mIndex;
	
	public SnsCommandUnit() {
		
		mRequests = new LinkedHashMap<Integer,AbstractSnsRequest>();
	}
	
	public void addRequest(AbstractSnsRequest req) {
		// Keyed by request ID. A request with an ID already present replaces the earlier one, so
		// the unit expects one response fewer.
		mRequests.put(req.getReqID(),req);
	}
	
	/**
	 * This method counts a finished request and marks the unit finished once all its requests are done.
	 */
	public void receiveReqResponse() {
		// The unit finishes only when the count equals the request count exactly. For example,
		// with 3 requests it finishes on the third response. An empty unit never reaches this, and
		// a count that passes the size never matches again.
		mFinishedRequests++;
		if (mRequests.size() == mFinishedRequests) {
			setState(STATE_FINISHED);
		}
	}
	
	Map<Integer,AbstractSnsRequest> getRequestMap() {
		return mRequests;
	}
	
	boolean isEmpty() {
		return mRequests.isEmpty();
	}
	
	void setIndex(int index) {
		mIndex = index;
	}
	
	int getIndex() {
		return mIndex;
	}
	
	int getState() {
		return mUnitState;
	}

	void setState(int unitState) {
		mUnitState = unitState;
	}
}

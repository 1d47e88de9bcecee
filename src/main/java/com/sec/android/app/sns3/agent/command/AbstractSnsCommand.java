package com.sec.android.app.sns3.agent.command;

import android.os.Handler;
import android.os.Message;

import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * AbstractSnsCommand is abstract class that encapsulates some business logics to Application layer.
 * Thus, people who want to implement some business before sending http request to web server must inherit this class.
 */
public abstract class AbstractSnsCommand {
	
	/**
	 * INVALID_ID is used to check Command ID
	 */
	public static final int INVALID_ID = -1;
	/**
	 * This is shared by every command subclass. The first command created gets ID 0, and each new
	 * instance gets the next integer.
	 */
	private static int mCommandID_Base = -1;
	
	private boolean mbSuccess;
	private ISnsCommandCallback mCommandCallback;
	private int mCommandID = INVALID_ID;
	private Handler mCommandHandler;
	private String mUri;
	private Map<Integer, SnsCommandUnit> mUnitList;
	private SnsCommandUnit mCurrentUnit; 
	private List<SnsCommandResponse> mResponseList;
	
	public AbstractSnsCommand(Handler cmdHandler) {
		mCommandID_Base++;
		mCommandID = mCommandID_Base;
		mCommandHandler = cmdHandler;
		mUnitList = new LinkedHashMap<Integer, SnsCommandUnit>();
		mResponseList = new ArrayList<SnsCommandResponse>();
		
	}
	
	/**
	 * This method hands this Command to the Command Manager, which sends its Request instances to Network layers.
	 * @return command ID used to track this Command.
	 */
	public int send() {
		
		// A callback must be set before sending. Without one, the command is rejected here.
		if (this.mCommandCallback == null) {
			throw new RuntimeException("mCommandCallback is NULL.");
		}
		// Every send starts again from unit 0. At least one unit must have been added, or the
		// current unit stays null.
		mCurrentUnit = mUnitList.get(0);
		
		Message msg = mCommandHandler.obtainMessage(SnsCommandMgr.MESSAGE_SEND,this);
		mCommandHandler.sendMessage(msg);
		
		return mCommandID;
		
	}
	
	/**
	 * This method notifies the Command Manager that a Request of this Command has received its response.
	 * @param req the Request that has finished
	 */
	public void receive(AbstractSnsRequest req) {
		
		// Posts to the manager thread, so the unit bookkeeping runs only there.
		Message msg = mCommandHandler.obtainMessage(SnsCommandMgr.MESSAGE_RECEIVE,req);
		mCommandHandler.sendMessage(msg);
		
	}
	
	protected abstract boolean respond();
	
	public void checkCurrentUnitState() {
		mCurrentUnit.receiveReqResponse();
	}
	
	/**
	 * This method is used for cancelling current command that bundles a number of requests.
	 * @return true if cancelling command is do well.
	 */
	public boolean cancel() {
        // Aborts each request of the current unit and posts a receive for each one, so the manager
        // counts them as answered.
        Iterator<Integer> iter = mCurrentUnit.getRequestMap().keySet().iterator();
        while (iter != null && iter.hasNext()){
            AbstractSnsRequest req = mCurrentUnit.getRequestMap().get(iter.next());
            req.abort();
            
            Message msg = mCommandHandler.obtainMessage(SnsCommandMgr.MESSAGE_RECEIVE,req);
            mCommandHandler.sendMessage(msg);
        }
		
		mCurrentUnit.setState(SnsCommandUnit.STATE_FINISHED);
		// Drops the unit right after the current one, so the manager does not move on to it. Units
		// beyond index+1 stay in the map.
		mUnitList.remove(mCurrentUnit.getIndex()+1);
		
		return true;
	}
	
	protected void addCommandUnit(SnsCommandUnit unit) {
		// Indices run 0..n-1 in the order units are added. The key equals the index, so unit i's
		// successor is found at key i+1.
		int index = mUnitList.size();
		unit.setIndex(index);
		mUnitList.put(index, unit);
	}
    
    protected SnsCommandUnit getCurrentCommandUnit() {
    	
    	// With no unit selected yet, unit 0 is used.
    	if (mCurrentUnit == null) {
    		mCurrentUnit = mUnitList.get(0);
    	}
    	
    	return mCurrentUnit;
    }
    
    protected void setCurrentCommandUnit(SnsCommandUnit curUnit) {
    	this.mCurrentUnit = curUnit;
    }
    
    protected SnsCommandUnit getNextCommandUnit(int unitIndex) {
    	// Returns null after the last unit, which ends the command.
    	return mUnitList.get(unitIndex+1);
    }
	
	public int getCommandID() {
		return mCommandID;
	}
	
	/**
	 * This method set success for provide information whether this Command have succeed or not regarding
	 * Http reponse from server.
	 * e.g., You have sent 3 Requests because your Comand bundle has 3 requests.
	 *       So you hope this Command succeed.
	 *       Thus, when all 3 Requests you have created receive responses from server by function receive(),
	 *       the callback of SnsCommandMgr call back your callback you have set to create Command.
	 *       Then, in your Callback function (onRespond), it passed AbstractSnsCommand. You can get the result
	 *       like this, mSnsCommand.isSuccess().
	 * @param bSuccess true if you want to set this AbstractSns as succeed.
	 */
	public void setSuccess(boolean bSuccess) {
		mbSuccess = bSuccess;
	}
	
	/**
	 * This method can query whether this Command have succeeded or not.
	 * @return true if this Command has succeeded.
	 */
	public boolean isSuccess() {
		return mbSuccess;
	}
	
	public void setUri(String uri) {
		mUri = uri;
	}
	
	public String getUri() {
		return mUri;
	}
	
	public boolean setResponseList(SnsCommandResponse cmdResponse) {
		return mResponseList.add(cmdResponse);
	}
	
	public List<SnsCommandResponse> getResponseList() {
		return mResponseList;
	}
	
	public ISnsCommandCallback getCommandCallback() {
		return mCommandCallback;
	}
	
	public AbstractSnsCommand setCommandCallback(ISnsCommandCallback callback) {
		this.mCommandCallback = callback;
		return this;
	}
}

/*
 * Runs a looper thread that takes commands and request responses as handler messages and moves
 * each command through its units in index order. A MESSAGE_SEND registers the command, and a
 * MESSAGE_RECEIVE counts a response against the current unit of the command that owns the request.
 * After either message, the current unit's state decides whether to send the unit, keep waiting,
 * move to the next unit, or report the result and drop the command. After initialize, the command
 * map is touched only from the handler.
 */
package com.sec.android.app.sns3.agent.command;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.secutil.Log;

import com.sec.android.app.sns3.agent.SnsAgentMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * SnsCommandMgr is a looper thread that tracks commands and sends the requests
 * of their units one unit after another.
 */
public class SnsCommandMgr extends Thread {

	private static final String TAG = "SnsCommandMgr";

	public static final int MESSAGE_SEND = 10;
	public static final int MESSAGE_RECEIVE = 11;

	/**
	 * Tracked commands keyed by command ID; insertion order decides which command the two lookups
	 * below find first.
	 */
	private Map<Integer, AbstractSnsCommand> mCommandMap;
	private Handler mHandler;

	public void initialize() {
		 
		// The map is created before start() so it exists when the looper thread begins handling
		// messages; a second call would start the same Thread twice, which Thread rejects with an
		// exception.
		this.mCommandMap = new LinkedHashMap<Integer, AbstractSnsCommand>();
		this.start();
	}

	@Override
	public void run() {
		Looper.prepare();
		// Built after Looper.prepare() on this thread, so all messages are handled here one at a
		// time.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				AbstractSnsCommand curComm = null;

				switch (msg.what) {

				case MESSAGE_SEND:

					Log.secV(SnsAgentMgr.TAG,TAG+ " : MESSAGE_SEND");
					if (msg.obj != null && (msg.obj instanceof AbstractSnsCommand)) {
						AbstractSnsCommand newCommand = (AbstractSnsCommand) msg.obj;
						
						// Registering by ID lets later responses be matched to this command; the
						// dispatch below then sends its first unit, which is still STATE_INIT.
						mCommandMap.put(newCommand.getCommandID(), newCommand);
						Log.secD(SnsAgentMgr.TAG,TAG+" : handleMessage() - Insert command [ " + newCommand.getCommandID() 
								+ " ] - mCommandMap count is [ " + mCommandMap.size() + " ]");
						curComm = mCommandMap.get(newCommand.getCommandID());

					}
					break;

				case MESSAGE_RECEIVE:

					Log.secV(SnsAgentMgr.TAG,TAG+" : MESSAGE_RECEIVE");

					if (msg.obj != null && (msg.obj instanceof AbstractSnsRequest)) {
						
						AbstractSnsRequest curReq = (AbstractSnsRequest)msg.obj;
						curComm = getCurrentCommand(curReq);
						// A response whose request is not in the current unit of any tracked
						// command is ignored.
						if (curComm == null) return;
						// Counts one finished request; with two requests in the unit, the first
						// response leaves it in STATE_WAIT and the second moves it to
						// STATE_FINISHED.
						curComm.checkCurrentUnitState();
						
						Log.secD(SnsAgentMgr.TAG,TAG+" : handleMessage() - Receive command [ " + curComm.getCommandID()
								+ " ] - mCommandMap count is [ " + mCommandMap.size() + " ]");
					}
					break;

				default:
					break;
				}

				// Reached with no command when the message type is unknown or its object has the
				// wrong type, and thrown on the looper thread.
				if (curComm == null) throw new RuntimeException();
				
				SnsCommandUnit curCommUnit = curComm
						.getCurrentCommandUnit();
				
				Log.secV(SnsAgentMgr.TAG,TAG+" : CommandID = [ " + curComm.getCommandID() 
						+ " ] unitIndex = [ " + curCommUnit.getIndex() +" ]");

				switch (curCommUnit.getState()) {

				case SnsCommandUnit.STATE_INIT:

					Log.secD(SnsAgentMgr.TAG,TAG+" : STATE_INIT");
					sendCommnadUnit(curComm, curCommUnit);
					break;

				case SnsCommandUnit.STATE_WAIT:

					Log.secD(SnsAgentMgr.TAG,TAG+" : STATE_WAIT");
					break;

				case SnsCommandUnit.STATE_FINISHED:

					Log.secD(SnsAgentMgr.TAG,TAG+" : STATE_FINISH");
					
					// Units are indexed 0, 1, 2 in the order they were added, so index plus one is
					// the next unit, or null after the last.
					SnsCommandUnit nextCommUnit = curComm.getNextCommandUnit(curCommUnit.getIndex());
					
					//현재 Command에 reservation되어 있는 Unit이 있다.
					if (nextCommUnit != null) {
						
						Log.secD(SnsAgentMgr.TAG,TAG+" : NEXT UNIT - CommandID = [ " + curComm.getCommandID()
								+ " ] unitIndex = [ " + nextCommUnit.getIndex() +" ]");
						sendCommnadUnit(curComm, nextCommUnit);

					} else {
						
						//현재 Command에 reservation되어 있는 Unit이 없다. command의 isSuccess()가 결과를 나타낸다. 
						curComm.respond();
						
						//완료된 Command를 List에서 삭제한다.
						mCommandMap.remove(curComm.getCommandID());
						Log.secD(SnsAgentMgr.TAG,TAG+" : handleMessage() - Delete command [ " + curComm.getCommandID() 
								+ " ]- mCommandMap count is [ " + mCommandMap.size() + " ]");
						
						// After a command is done, the first remaining command whose current unit
						// is still STATE_INIT is started.
						AbstractSnsCommand nextComm = getReservedCommand();
						
						if (nextComm != null) {
							nextCommUnit = nextComm.getCurrentCommandUnit();
							
							if (nextCommUnit != null) {
								Log.secV(SnsAgentMgr.TAG,TAG+" : NEXT COMMAND - CommandID = [ " + nextComm.getCommandID() 
										+ " ] unitIndex = " + nextCommUnit.getIndex() +" ]");
								sendCommnadUnit(nextComm, nextCommUnit);
							}
						}
					}

					break;
				}
			}
		};

		Looper.loop();
	}

	/**
	 * Returns null until run() has created the handler.
	 */
	public Handler getCommandMgrHandle() {
		return mHandler;
	}
	
	private void sendCommnadUnit(AbstractSnsCommand curCmd, SnsCommandUnit cmdUnit) {
		
		Map<Integer,AbstractSnsRequest> requestMap = cmdUnit.getRequestMap();
		
		Iterator<Integer> iter = requestMap.keySet().iterator();
        // Current unit and STATE_WAIT are set before any request goes out, so responses are
        // matched against this unit's map and a later dispatch does not resend it.
        curCmd.setCurrentCommandUnit(cmdUnit);
        cmdUnit.setState(SnsCommandUnit.STATE_WAIT);
        
        // With an empty request map no request is sent and the unit stays in STATE_WAIT.
        while (iter != null && iter.hasNext()) {
            AbstractSnsRequest req = requestMap.get(iter.next());
            req.request();
        }
	}
	
	private AbstractSnsCommand getReservedCommand() {
		
		Iterator<Integer> iter = mCommandMap.keySet().iterator();
        
        while (iter != null && iter.hasNext()){
            AbstractSnsCommand command = mCommandMap.get(iter.next());
            SnsCommandUnit unit = command.getCurrentCommandUnit();
            if (unit.getState() == SnsCommandUnit.STATE_INIT) {
            	return command;
            }
        }
        return null;
        
	}
	
	private AbstractSnsCommand getCurrentCommand(AbstractSnsRequest req) {
		
		Iterator<Integer> iter = mCommandMap.keySet().iterator();
        
        while (iter != null && iter.hasNext()){
            AbstractSnsCommand command = mCommandMap.get(iter.next());
            SnsCommandUnit unit = command.getCurrentCommandUnit();
            // The request must be in the command's current unit, not in an earlier or later one.
            if (unit.getRequestMap().containsValue(req)) {
            	return command;
            }
        }
        return null;
        
	}
}

package com.sec.android.app.sns3.agent;

import android.content.Context;

import com.sec.android.app.sns3.agent.command.SnsCommandMgr;

/**
 * SnsAgentMgr owns the Command Manager and starts it on construction.
 *
 * @instancevariable  mCmdMgr - Command Manager instance
 *                    TAG - TAG is for log message.
 * @ownerfunction  getCommandMgr() - get the instance of current Command Manager.
*/

public class SnsAgentMgr {

    /**
     * Log tag for the agent layer.
     */

    public static final String TAG = "SnsAgent";

    /**
     * Built with the object, so the manager thread exists before the constructor body runs.
     */
    public SnsCommandMgr mCmdMgr = new SnsCommandMgr();
	
    public SnsAgentMgr(Context ctxt) {
		// This starts the looper thread. Its handler is assigned on that thread, so it can still
		// be null just after construction.
		mCmdMgr.initialize();
    }
    
    public SnsCommandMgr getCommandMgr() {
    	return mCmdMgr;
    }
}

package com.sec.android.app.sns3.agent.sp.facebook.command;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.SnsCommandUnit;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.sp.facebook.db.SnsFacebookDB;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetGroup;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseGroup;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public class SnsFbCmdGetGroup extends AbstractSnsCommand {

	// Group ID
	private String mGroupID = null;
	
	// Constructor
	public SnsFbCmdGetGroup(SnsSvcMgr svcMgr, Handler cmdHandler, String id) {
		// Call to super-class constructor (Mandatory)
        super(cmdHandler);
        
        // Create command unit
        SnsCommandUnit unit = new SnsCommandUnit();
        
        // Set group ID
        mGroupID = id;
        
        // Add command to the unit
        AbstractSnsRequest req = new SnsFbReqGetGroup(svcMgr, mGroupID) {
			// Only this group's row is replaced, and only by a successful reply.
			@Override
			public boolean onReqRespond(int clientRef, boolean bSucc, int httpStatusCode, int errCode, Bundle respBundle, SnsFbResponseGroup grouplist) {
				ContentValues contentValues = new ContentValues();
				ContentResolver cr = SnsApplication.getInstance().getContentResolver();
				if (bSucc) {
					if (grouplist != null) {
						SnsFbResponseGroup curGroup = grouplist;							
						cr.delete(SnsFacebookDB.Group.CONTENT_URI, "id = ?", new String[] { curGroup.mGroupID });
						contentValues.clear();
						
						contentValues.put("id", curGroup.mGroupID);
						// The column name is spelled "versioin" here as well as in the group list
						// command, and it has to match the table.
						contentValues.put("versioin", curGroup.mVersion);
						contentValues.put("icon", curGroup.mIcon);
						contentValues.put("owner_id", curGroup.mOwnerID);
						contentValues.put("owner_name", curGroup.mOwnerName);
						contentValues.put("name", curGroup.mGroupName);
						contentValues.put("description", curGroup.mDescription);
						contentValues.put("link", curGroup.mLink);
						contentValues.put("privacy", curGroup.mPrivacy);
						contentValues.put("updated_time", SnsUtil.toTimestamp(curGroup.mUpdatedTime));
						
						cr.insert(SnsFacebookDB.Group.CONTENT_URI, contentValues);
					}
					SnsFbCmdGetGroup.this.setUri(SnsFacebookDB.Group.CONTENT_URI.toString());
				} else {
					// On failure the stored groups stay and the URI is null.
					SnsFbCmdGetGroup.this.setResponseList(new SnsCommandResponse("facebook", httpStatusCode, errCode, respBundle));
					SnsFbCmdGetGroup.this.setUri(null);
				}
				
				// Set whether command is succeeded or not.
				SnsFbCmdGetGroup.this.setSuccess(bSucc);
				
				// notify the command response event
				SnsFbCmdGetGroup.this.receive(this);
				
				return true;
			}
        };
		
		unit.addRequest(req);
        
        // Add command unit.
        addCommandUnit(unit);
	}

	/**
	 * Despite its name, this returns the group ID given to the constructor.
	 */
	public String getUserID() {
		return mGroupID;
	}
	
	// Do response to a command caller
	@Override 
	protected boolean respond()	{ 
		Log.secV("SnsAgent","<SnsFbCmdGetGroup> respond()");
		
		// Set the result of SnsFbCmdGetGroup to command's caller
		getCommandCallback().onCmdRespond(getCommandID(), isSuccess(), getUri(), getResponseList());
		return true; 
		} 

}

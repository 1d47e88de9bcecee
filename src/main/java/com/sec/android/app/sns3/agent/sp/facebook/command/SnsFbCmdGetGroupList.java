/*
 * Fetches the list of groups for an object ID and replaces the whole Group table with it, then
 * reports to the caller. The constructor places one SnsFbReqGetGroupList request in a single
 * command unit. Its onReqRespond empties the table and inserts one row per entry of the mGroups
 * linked list. It then stores the URI, success flag and any error response, and calls receive;
 * respond() forwards those values to the callback.
 */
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
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetGroupList;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseGroup;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseGroupList;

public class SnsFbCmdGetGroupList extends AbstractSnsCommand {
		
		// Object ID
		private String mObjectID = null;
		
		// Constructor
		public SnsFbCmdGetGroupList(SnsSvcMgr svcMgr, Handler cmdHandler, String id) {
			// Call to super-class constructor (Mandatory)
	        super(cmdHandler);
	        
	        // Create command unit
	        SnsCommandUnit unit = new SnsCommandUnit();
	        
	        // Set object ID
	        mObjectID = id;
	        
	        // Add command to the unit
	        AbstractSnsRequest req = new SnsFbReqGetGroupList(svcMgr, mObjectID) {
				@Override
				public boolean onReqRespond(int clientRef, boolean bSucc, int httpStatusCode, int errCode, Bundle respBundle, SnsFbResponseGroupList grouplist) {
					ContentValues contentValues = new ContentValues();
					ContentResolver cr = SnsApplication.getInstance().getContentResolver();
				
					if (bSucc) {
						// Only a successful reply replaces the stored groups.
						cr.delete(SnsFacebookDB.Group.CONTENT_URI,null,null);
						// The delete runs before this null check, so a successful reply with no
						// list still leaves the Group table empty. The delete is not filtered by
						// object ID, so groups from any earlier fetch are dropped too.
						if (grouplist != null) {
									SnsFbResponseGroup curGroup = grouplist.mGroups;
									
									// Plain inserts with no lookup are enough here because the
									// table was just emptied. A group ID repeated within one reply
									// would still produce two rows.
									while(curGroup != null) {									
										// Only five columns are written per group; clearing first
										// stops values from the previous group leaking into this
										// row.
										contentValues.clear();
										contentValues.put("versioin", curGroup.mVersion);
										contentValues.put("name", curGroup.mGroupName);
										contentValues.put("id", curGroup.mGroupID);
										contentValues.put("administrator", curGroup.mAdministrator);
										contentValues.put("bookmark_order",curGroup.mBookmarkOrder);
										cr.insert(SnsFacebookDB.Group.CONTENT_URI, contentValues);
										
										curGroup = curGroup.mNext;
									}
						}
						SnsFbCmdGetGroupList.this.setUri(SnsFacebookDB.Group.CONTENT_URI.toString());
					} else {
						// A failed reply keeps whatever groups are already stored and reports a
						// null URI together with the error details.
						SnsFbCmdGetGroupList.this.setResponseList(new SnsCommandResponse("facebook", httpStatusCode, errCode, respBundle));
						SnsFbCmdGetGroupList.this.setUri(null);
					}
					
					// Set whether command is succeeded or not.
					SnsFbCmdGetGroupList.this.setSuccess(bSucc);
					
					// notify the command response event
					SnsFbCmdGetGroupList.this.receive(this);
					
					return true;
				}
	        };
			
			unit.addRequest(req);
	        
	        // Add command unit.
	        addCommandUnit(unit);
		}

		/**
		 * Returns the object ID given to the constructor.
		 */
		public String getUserID() {
			return mObjectID;
		}
		
		// Do response to a command caller
		@Override 
		protected boolean respond()	{ 
			// Passes the stored outcome unchanged to the command callback.
			Log.secV("SnsAgent","<SnsFbCmdGetGroupList> respond()");
			
			// Set the result of SnsFbCmdGetGroupList to command's caller
			getCommandCallback().onCmdRespond(getCommandID(), isSuccess(), getUri(), getResponseList());
			return true; 
			} 
}

/*
 * Fetches one event by ID, mirrors it into the Event table of the content provider, then reports
 * the outcome to the command's caller. The constructor puts a single SnsFbReqGetEvent request into
 * one command unit. Its onReqRespond override writes the row, stores the URI, success flag and any
 * error response on the command, and then calls receive. respond() later passes those stored
 * values to the command callback, so it relies on onReqRespond having set them first.
 */
package com.sec.android.app.sns3.agent.sp.facebook.command;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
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
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetEvent;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseEvent;
import com.sec.android.app.sns3.svc.util.SnsUtil;

// Event
public class SnsFbCmdGetEvent extends AbstractSnsCommand {
	// Event ID
	private String mEventID = null;
	
	// Constructor
	public SnsFbCmdGetEvent(SnsSvcMgr svcMgr, Handler cmdHandler, String id) {
		// Call to super-class constructor (Mandatory)
        super(cmdHandler);
        
        // Create command unit
        SnsCommandUnit unit = new SnsCommandUnit();
        
        // Set id
        mEventID = id;
        
        // Add command to the unit
        AbstractSnsRequest req = new SnsFbReqGetEvent(svcMgr, mEventID) {
			@Override
			public boolean onReqRespond(int clientRef, boolean bSucc, int httpStatusCode, int errCode, Bundle respBundle, SnsFbResponseEvent event) {
				ContentValues contentValues = new ContentValues();
				ContentResolver cr = SnsApplication.getInstance().getContentResolver();
				// On success with a null event nothing is written, but the URI is still set and
				// success is still reported.
				if (bSucc) {
    					if (event != null) {
    							contentValues.clear();
    							contentValues.put("event_id", event.mID);
    							// The owner columns, including a profile-picture URL built from
    							// the owner ID, are filled only when the reply names an owner;
    							// otherwise those keys are left out of the row altogether.
    							if (event.mOwner != null) {
    								contentValues.put("owner_id", event.mOwner.mFromID);
    								contentValues.put("owner_name", event.mOwner.mFromName);
    								contentValues.put("_actor_photo_url", "https://graph.facebook.com/" + event.mOwner.mFromID + "/picture?type=normal");
    							}
    							contentValues.put("name", event.mEventName);
    							contentValues.put("description", event.mDescription);
    							// Start, end and updated times all pass through
    							// SnsUtil.toTimestamp before they are stored, rather than being
    							// stored as the raw reply values.
    							contentValues.put("start_time", SnsUtil.toTimestamp(event.mStartTime));
    							contentValues.put("end_time", SnsUtil.toTimestamp(event.mEndTime));
    							contentValues.put("location", event.mLocation);
    							contentValues.put("venue_id", event.mVenueID);
    							contentValues.put("street", event.mStreet);
    							contentValues.put("city", event.mCity);
    							contentValues.put("state", event.mState);
    							contentValues.put("zip", event.mZip);
    							contentValues.put("country", event.mCountry);
    							contentValues.put("latitude", event.mLatitude);
    							contentValues.put("longitude", event.mLongitude);
    							contentValues.put("privacy", event.mPrivacy);
    							contentValues.put("updated_time", SnsUtil.toTimestamp(event.mUpdatedTime));
    							contentValues.put("type", event.mType);
    							
    							StringBuilder sqlWhere = new StringBuilder();
    							sqlWhere.append("event_id");
    							sqlWhere.append(" = ?");
    							String[] whereArgs = new String[] { String.valueOf(event.mID) };
    							// This is a manual upsert: a query on event_id chooses between
    							// update and insert, so fetching the same event twice leaves one
    							// row, not two. The ID is passed as a bound argument rather than
    							// spliced into the selection.
    							Cursor cursor = cr.query(SnsFacebookDB.Event.CONTENT_URI, null, sqlWhere.toString(), whereArgs, null);
    							if (cursor != null && cursor.getCount() > 0) {
    								cr.update(SnsFacebookDB.Event.CONTENT_URI, contentValues, sqlWhere.toString(), whereArgs);
    							} else {
    								cr.insert(SnsFacebookDB.Event.CONTENT_URI, contentValues);
    							}
    							// The cursor is closed whether or not it had rows; a null cursor
    							// from the query falls through to the insert branch.
    							if (cursor != null) {
    								cursor.close();
    							}
    					}
					SnsFbCmdGetEvent.this.setUri(SnsFacebookDB.Event.CONTENT_URI.toString());
				} else {
					// On failure the stored rows are left alone, the error details go into the
					// response list, and the URI is cleared to null, so the caller gets no table
					// to read.
					SnsFbCmdGetEvent.this.setResponseList(new SnsCommandResponse("facebook", httpStatusCode, errCode, respBundle));
					SnsFbCmdGetEvent.this.setUri(null);
				}
				
				// Set whether command is succeeded or not.
				SnsFbCmdGetEvent.this.setSuccess(bSucc);
				
				// notify the command response event
				SnsFbCmdGetEvent.this.receive(this);
				
				return true;
			}
        };
		
		unit.addRequest(req);
        
        // Add command unit.
        addCommandUnit(unit);
	}

	public String getEventID() {
		return mEventID;
	}
	
	// Do response to a command caller
	@Override 
	protected boolean respond()	{ 
		// Forwards the command ID, success flag, URI and response list exactly as onReqRespond
		// left them; nothing is recomputed here.
		Log.secV("SnsAgent","<SnsFbCmdGetEvent> respond()");
		
		// Set the result to command's caller
		getCommandCallback().onCmdRespond(getCommandID(), isSuccess(), getUri(), getResponseList());
		return true; 
		} 

}

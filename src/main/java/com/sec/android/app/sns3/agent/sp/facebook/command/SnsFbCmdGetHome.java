/*
 * Fetches a user's home posts and replaces the Post table with the posts that carry some text,
 * then reports the result. The constructor puts one SnsFbReqGetHome request into a single command
 * unit. Its onReqRespond walks the posts.mPosts linked list, inserts qualifying rows, stores the
 * URI, success flag and any error response, and then calls receive. respond() forwards those
 * values, and getCurrentTime supplies the updated_time stamp.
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
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetHome;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePost;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePosts;

import java.util.GregorianCalendar;

public class SnsFbCmdGetHome extends AbstractSnsCommand {
	
	// UserID
	private String mUserID = null;
	
	// Constructor
	public SnsFbCmdGetHome(SnsSvcMgr svcMgr, Handler cmdHandler, String userid) {
		// Call to super-class constructor (Mandatory)
        super(cmdHandler);
        
        // Create command unit
        SnsCommandUnit unit = new SnsCommandUnit();
        
        // Set user ID
        mUserID = userid;
        
        // Add command to the unit
        AbstractSnsRequest req = new SnsFbReqGetHome(svcMgr, mUserID) {	

			@Override
			public boolean onReqRespond(int clientRef, boolean bSucc, int httpStatusCode, int errCode, Bundle respBundle, SnsFbResponsePosts posts) {
				
				ContentValues contentValues = new ContentValues();
				ContentResolver cr = SnsApplication.getInstance().getContentResolver();
				
				
				if(bSucc){
					if(posts != null)
					{
						SnsFbResponsePost currPost;
						// The delete runs only when posts is non-null, so a success with no body
						// keeps the old posts. It is not filtered by user, so every stored post is
						// removed.
						cr.delete(SnsFacebookDB.Post.CONTENT_URI,null,null);
						currPost = posts.mPosts;
						while(currPost != null)
						{
							contentValues.clear();
							contentValues.put("post_id", currPost.mPostID);
							contentValues.put("from_name",currPost.mFrom.mFromName);
							contentValues.put("from_id",currPost.mFrom.mFromID);
							contentValues.put("create_time",currPost.mCreatedTime);
							// updated_time is the device clock in milliseconds at write time, not
							// a value from the reply, so all rows from one response get nearly the
							// same stamp.
							contentValues.put("updated_time",SnsFbCmdGetHome.this.getCurrentTime());
							contentValues.put("picture",currPost.mPicture);
							contentValues.put("_actor_photo_url","https://graph.facebook.com/"+currPost.mFrom.mFromID+"/picture?type=normal");

							// Use the first non-empty text as the message
							if(!currPost.mMessage.isEmpty())
								contentValues.put("message",currPost.mMessage);
							else{
								// The fallback order is description, then caption, then name. For
								// example, message "", description "" and caption "Trip" give a
								// message column of "Trip".
								if(!currPost.mDescription.isEmpty())
									contentValues.put("message",currPost.mDescription);								
								else if(!currPost.mCaption.isEmpty())
										contentValues.put("message",currPost.mCaption);
								else if(!currPost.mName.isEmpty())
										contentValues.put("message",currPost.mName);
							}
							// A post whose four text fields are all empty has no message key and
							// is not inserted. Because contentValues is cleared on every pass, a
							// message left from an earlier post cannot make this test pass.
							if(contentValues.get("message") != null)
								cr.insert(SnsFacebookDB.Post.CONTENT_URI,contentValues);
							
							currPost = currPost.mNext;
						}
					}
					SnsFbCmdGetHome.this.setUri(SnsFacebookDB.Post.CONTENT_URI.toString());
				}else{
					// On failure the Post table is untouched and the caller gets a null URI plus
					// the error response.
					SnsFbCmdGetHome.this.setResponseList(new SnsCommandResponse("facebook", httpStatusCode, errCode, respBundle));
					SnsFbCmdGetHome.this.setUri(null);
				}
				
				// Set whether command is succeeded or not.
				SnsFbCmdGetHome.this.setSuccess(bSucc);
				
				// notify the command response event
				SnsFbCmdGetHome.this.receive(this);
				
				return true;
			}
        };
		
		unit.addRequest(req);
        
        // Add command unit.
        addCommandUnit(unit);
	}
	
	public String getUserID() {
		return mUserID;
	}
	
	/**
	 * Returns the current time as milliseconds since the epoch, boxed as a Long for
	 * ContentValues.put.
	 */
	private Long getCurrentTime()
	{
		GregorianCalendar gc = new GregorianCalendar();
		return gc.getTimeInMillis();
	}
	
	// Do response to a command caller
	@Override 
	protected boolean respond()	{ 
		// Forwards the stored outcome to the command callback without changing it.
		Log.secV("SnsAgent","<SnsFbCmdGetHome> respond()");
		
		// Set the result of Get_Post Request to command's caller
		getCommandCallback().onCmdRespond(getCommandID(), isSuccess(), getUri(), getResponseList());
		return true; 
		} 
}

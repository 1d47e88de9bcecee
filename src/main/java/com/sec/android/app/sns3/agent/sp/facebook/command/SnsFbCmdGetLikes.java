/*
 * Fetches the likes on one post and replaces that post's rows in the Likes table, then reports the
 * result. The constructor puts one SnsFbReqGetLikes request, with null as its third argument, into
 * a single command unit. Its onReqRespond deletes rows whose target_id equals mPostID and inserts
 * one row per like from the mLike linked list, tagging each row with that ID. It then stores the
 * URI, success flag and any error response, and calls receive; respond() forwards them.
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
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetLikes;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseLike;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseLikes;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public class SnsFbCmdGetLikes extends AbstractSnsCommand {
	// Post ID
	private String mPostID = null;
	
	// Constructor
	public SnsFbCmdGetLikes(SnsSvcMgr svcMgr, Handler cmdHandler, String postID) {
		// Call to super-class constructor (Mandatory)
        super(cmdHandler);
        
        // Create command unit
        SnsCommandUnit unit = new SnsCommandUnit();
        
        // Set post ID
        mPostID = postID;
        
        // Add command to the unit
        AbstractSnsRequest req = new SnsFbReqGetLikes(svcMgr, mPostID, null) {
			@Override
			public boolean onReqRespond(int clientRef, boolean bSucc, int httpStatusCode, int errCode, Bundle respBundle, SnsFbResponseLikes likes) {
				ContentValues contentValues = new ContentValues();
				ContentResolver cr = SnsApplication.getInstance().getContentResolver();
				if (bSucc) {
					if (likes != null) {
						SnsFbResponseLike currLikes;
						currLikes = likes.mLike;
						final String target_id = SnsFbCmdGetLikes.this.mPostID;
						// The delete is limited to this post's target_id, so likes stored for
						// other posts survive. It runs only when likes is non-null, so a success
						// with no body keeps the old rows.
						cr.delete(SnsFacebookDB.Likes.CONTENT_URI,"target_id" + " = ?",new String[] { String.valueOf(target_id) });
						while (currLikes != null)
						{
							contentValues.clear();
							contentValues.put("likes_id",currLikes.mLikeID);
							contentValues.put("name",currLikes.mName);
							contentValues.put("category",currLikes.mCategory);
							// The created time goes through SnsUtil.toTimestamp before it is
							// stored.
							contentValues.put("create_time",SnsUtil.toTimestamp(currLikes.mCreatedTime));
							// target_id comes from the command's own mPostID, not from the reply,
							// and it is the value the scoped delete matches on the next fetch of
							// this post.
							contentValues.put("target_id",SnsFbCmdGetLikes.this.mPostID);
							// The photo URL is built from each like's ID rather than taken from
							// the reply.
							contentValues.put("photo_url","https://graph.facebook.com/"+currLikes.mLikeID+"/picture?type=normal");
							cr.insert(SnsFacebookDB.Likes.CONTENT_URI, contentValues);							
	
							currLikes = currLikes.mNext;
						}
					}
					SnsFbCmdGetLikes.this.setUri(SnsFacebookDB.Likes.CONTENT_URI.toString());
				} else {
					// On failure stored likes are kept; the error goes into the response list and
					// the URI is null.
					SnsFbCmdGetLikes.this.setResponseList(new SnsCommandResponse("facebook", httpStatusCode, errCode, respBundle));
					SnsFbCmdGetLikes.this.setUri(null);
				}
				
				// Set whether command is succeeded or not.
				SnsFbCmdGetLikes.this.setSuccess(bSucc);
				
				// notify the command response event
				SnsFbCmdGetLikes.this.receive(this);
				
				return true;
			}
        };
		
		unit.addRequest(req);
        
        // Add command unit.
        addCommandUnit(unit);
	}

	public String getPostID() {
		return mPostID;
	}
	
	// Do response to a command caller
	@Override 
	protected boolean respond()	{ 
		// Reports the stored success flag, URI and response list unchanged to the caller.
		Log.secV("SnsAgent","<SnsFbCmdGetLikes> respond()");
		
		// Set the result to command's caller
		getCommandCallback().onCmdRespond(getCommandID(), isSuccess(), getUri(), getResponseList());
		return true; 
		} 
}

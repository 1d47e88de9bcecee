/*
 * Fetches one Foursquare user's profile and stores it as a single row in the user info table. The
 * constructor wraps one user request in one command unit. The request's response callback writes
 * the row, sets the command's URI, response list and success flag, and calls receive. respond then
 * forwards those values to the command callback. On failure the URI is null and the status and
 * error codes are kept instead.
 */
package com.sec.android.app.sns3.agent.sp.foursquare.command;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.SnsCommandUnit;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.sp.foursquare.db.SnsFourSquareDB;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.foursquare.request.SnsFsReqGetUser;
import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseUser;

public class SnsFsCmdGetUser extends AbstractSnsCommand{

	/**
	 * User ID passed to the user request; this class keeps it but offers no getter for it.
	 */
	private String mUserID;
	
	public SnsFsCmdGetUser(SnsSvcMgr svcMgr, Handler cmdHandler, String userID)
	{
		super(cmdHandler);
		SnsCommandUnit unit = new SnsCommandUnit();
		mUserID = userID;
		AbstractSnsRequest req = new SnsFsReqGetUser(svcMgr, mUserID){

			public boolean onReqRespond(int requestID, boolean bSuccess, int statusCode,
			int errorCode, Bundle additional, SnsFsResponseUser response) {
				Uri uri = SnsFourSquareDB.UserInfo.CONTENT_URI;
				ContentValues values = new ContentValues();
				ContentResolver cr = SnsApplication.getInstance().getContentResolver();
				if(bSuccess)
				{
			        if( response != null ) {
			            SnsFsResponseUser current = response;

			            // Deletes only rows whose user_id equals the ID in the response and then
			            // inserts one fresh row, so the table is refreshed per user while other
			            // users' rows stay untouched.
			            cr.delete(SnsFourSquareDB.UserInfo.CONTENT_URI,
			                    "user_id=?",
			                    new String[]{current.mUserID});

			            values.clear();
			            values.put("user_id", current.mUserID);
			            values.put("formatted_name", current.mFormattedName);
			            values.put("first_name", current.mUserFirstName);
			            values.put("last_name", current.mUserLastName);
			            values.put("type", current.mType);
			            values.put("about_me", current.mAboutMe);
			            values.put("image_url", current.mPhotoUrl);

			            // Twitter and Facebook columns are put only when contact data is present;
			            // otherwise the insert leaves those columns out entirely.
			            if( current.mContact != null )
			            {
			                values.put("twitter", current.mContact.mTwitter);
			                values.put("facebook", current.mContact.mFacebook );
			            }
			            cr.insert(SnsFourSquareDB.UserInfo.CONTENT_URI, values);
			        }
					// The table URI is set on every success, including when response is null and
					// nothing was deleted or written.
					SnsFsCmdGetUser.this.setUri(uri.toString());
				}
				else
				{
					SnsFsCmdGetUser.this.setResponseList(new SnsCommandResponse("foursquare", statusCode, errorCode, additional));
					SnsFsCmdGetUser.this.setUri(null);
				}
				
				SnsFsCmdGetUser.this.setSuccess(bSuccess);
				SnsFsCmdGetUser.this.receive(this);
				return true;
			}
		};
		unit.addRequest(req);
		addCommandUnit(unit);
	}
	
	protected boolean respond() {
		Log.secV("SnsAgent", "<SnsFsCmdGetUser> respond()");
		this.getCommandCallback().onCmdRespond(this.getCommandID(), this.isSuccess(),
				this.getUri(), this.getResponseList());
		return true;
	}
}

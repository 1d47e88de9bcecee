/*
 * Fetches a user's profile and keeps it as the only row of the user profile table. The constructor
 * stores the user ID and queues one SnsFsReqGetProfile. On success with a body, the callback
 * clears the table, inserts the profile columns and sets the table URI. On failure it stores the
 * error as the response list with a null URI. Both paths record success and call receive(this),
 * and respond() forwards the outcome to the command callback.
 */
package com.sec.android.app.sns3.agent.sp.foursquare.command;

import android.content.ContentResolver;
import android.content.ContentValues;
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
import com.sec.android.app.sns3.svc.sp.foursquare.request.SnsFsReqGetProfile;
import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseUser;

/**
 * Foursquare get profile command - get user's profile
 */
public class SnsFsCmdGetProfile extends AbstractSnsCommand {

	/**
	 * The uid from the constructor; it is passed to the request and returned by getUserID().
	 */
	private String mUserID; // Owner

	/**
	 * Constructor
	 */
	public SnsFsCmdGetProfile(SnsSvcMgr mSvcMgr,
			Handler cmdCallback, String uid) {

		super(cmdCallback);
		
		SnsCommandUnit cmdUnit = new SnsCommandUnit();

		mUserID = uid;

		AbstractSnsRequest getUserReq = new SnsFsReqGetProfile(mSvcMgr, mUserID, null) {

					@Override
					public boolean onReqRespond(int reqID, boolean bSuccess,
							int statusCode, int restErrCode, Bundle extra,
							SnsFsResponseUser resp) {
						
						ContentValues values = new ContentValues();
						SnsFsResponseUser response;
						final ContentResolver cr = SnsApplication.getInstance().getContentResolver();
                        
						// A successful reply with a null body skips the delete and insert but
						// still returns the table URI.
						if (bSuccess) {
							// Insert the user info
							if (resp != null) {	
								// With no selection, every stored profile is removed, not only
								// this user's. The table ends up holding just the row inserted
								// below.
								cr.delete(SnsFourSquareDB.UserProfileInfo.CONTENT_URI, null, null);
								response = resp;
								
								values.clear();

								// Only identity and description columns are written here; this
								// command stores no contact or location fields.
								values.put("user_id", response.mUserID);
								values.put("formatted_name", response.mFormattedName);
								values.put("first_name", response.mUserFirstName);
								values.put("last_name", response.mUserLastName);
								values.put("type", response.mType);
								values.put("about_me", response.mAboutMe);
								values.put("image_url", response.mPhotoUrl);
								
								cr.insert(SnsFourSquareDB.UserProfileInfo.CONTENT_URI, values);

							}
							SnsFsCmdGetProfile.this.setUri(SnsFourSquareDB.UserProfileInfo.CONTENT_URI
									.toString());
						} else {
							// Set response lists
							SnsFsCmdGetProfile.this.setResponseList(new SnsCommandResponse(
									"foursquare",
									statusCode, restErrCode, extra));
							// On failure the URI is null and the error travels in the response
							// list set above.
							SnsFsCmdGetProfile.this.setUri(null);
						}
						SnsFsCmdGetProfile.this.setSuccess(bSuccess);
						SnsFsCmdGetProfile.this.receive(this);

						return true;
					}
				};
		cmdUnit.addRequest(getUserReq);

		addCommandUnit(cmdUnit);

	}
	
	public String getUserID() {
		// Returns the uid given to the constructor, unchanged.
		return mUserID;
	}

	@Override
	protected boolean respond() {

		Log.secV("SnsAgent", "<SnsFsCmdGetProfile> respond()");

		getCommandCallback().onCmdRespond(getCommandID(),
				isSuccess(), getUri(), getResponseList());

		return true;
	}


}

/*
 * Downloads a user's friend list and replaces the friends profile table with it. The constructor
 * queues one SnsFsReqGetFriends. Its callback walks the reply's linked list of users, starting at
 * mUsers, turns each user into a row and bulk-inserts the rows after clearing the table. It then
 * sets the table URI, or on failure an error response list. Finally it records success and calls
 * receive(this), and respond() passes the results to the command callback.
 */
package com.sec.android.app.sns3.agent.sp.foursquare.command;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.SnsCommandUnit;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.sp.foursquare.db.SnsFourSquareDB;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.foursquare.request.SnsFsReqGetFriends;
import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseFriends;
import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseUser;

import java.util.ArrayList;

public class SnsFsCmdGetFriends extends AbstractSnsCommand {

    /**
     * The uid from the constructor, used only to build the request.
     */
    private String mUserID; // Owner

	/**
	 * Constructor
	 */
	public SnsFsCmdGetFriends(SnsSvcMgr mSvcMgr, Handler cmdCallback, String uid)  {

		super(cmdCallback);
		SnsCommandUnit command = new SnsCommandUnit();
		mUserID = uid;
		AbstractSnsRequest req = new SnsFsReqGetFriends(mSvcMgr, mUserID, null) {

			@Override
			public boolean onReqRespond(int reqID, boolean bSuccess,
					int statusCode, int restErrCode, Bundle extra,
					SnsFsResponseFriends response) {
				
				final ContentResolver cr = SnsApplication.getInstance().getContentResolver();
				 SnsFsResponseUser curUser;
				 // Rows are collected first so every friend goes in through one bulkInsert call
				 // rather than one insert per friend.
				 ArrayList<ContentValues> friendsList = new ArrayList<ContentValues>();

				if (bSuccess) {
				    if (response != null) {
	                    // The stored friends are replaced by this reply, even an empty one.
	                    cr.delete(SnsFourSquareDB.FriendsProfileInfo.CONTENT_URI, null,
									null);
	                    curUser = response.mUsers;
	                    // Follows mNext until it is null. For example, three linked users produce
	                    // three rows in list order.
	                    while (curUser != null) {
	                    	// A fresh ContentValues per user is needed because each object stays
	                    	// referenced in friendsList until the bulk insert.
	                    	ContentValues values = new ContentValues();

							values.clear();
							
							values.put("user_id", curUser.mUserID);
							values.put("formatted_name", curUser.mFormattedName);
							values.put("first_name", curUser.mUserFirstName);
							values.put("last_name", curUser.mUserLastName);
							values.put("type", curUser.mType);
							values.put("about_me", curUser.mAboutMe);
							values.put("image_url", curUser.mPhotoUrl);
							values.put("relationship", curUser.mRelationship);
							values.put("friends", curUser.mFriends);
							values.put("homeCity", curUser.mHomeCity);
							values.put("gender", curUser.mGender);
							
							// Without a contact block the phone, email, twitter and facebook keys
							// are left out of the row entirely.
							if (curUser.mContact != null) {
							values.put("phone", curUser.mContact.mPhone);
							values.put("email", curUser.mContact.mEmail);
							values.put("twitter", curUser.mContact.mTwitter);
							values.put("facebook", curUser.mContact.mFacebook);
							}
							
							friendsList.add(values);
							curUser = curUser.mNext;
	                    }
	                    // Runs even for an empty list, which leaves the table empty.
	                    cr.bulkInsert(SnsFourSquareDB.FriendsProfileInfo.CONTENT_URI, friendsList
								.toArray(new ContentValues[friendsList.size()]));
				    }	
                    // The URI is set on every success, including a null body that left the table
                    // as it was.
                    SnsFsCmdGetFriends.this.setUri(SnsFourSquareDB.FriendsProfileInfo.CONTENT_URI.toString());
				} else {
                    // Set response lists
                    SnsFsCmdGetFriends.this.setResponseList(new SnsCommandResponse("foursquare", statusCode,
                            restErrCode, extra));
                    // Failures carry no URI; the caller reads the status codes and extra from the
                    // response list instead.
                    SnsFsCmdGetFriends.this.setUri(null);
                }
				SnsFsCmdGetFriends.this.setSuccess(bSuccess);
				
				SnsFsCmdGetFriends.this.receive(this);

				return true;
			}
		};

		command.addRequest(req);
		addCommandUnit(command);
	}

	@Override
	protected boolean respond() {

		getCommandCallback().onCmdRespond(getCommandID(),
				isSuccess(), getUri(), getResponseList());

		return true;
	}
}

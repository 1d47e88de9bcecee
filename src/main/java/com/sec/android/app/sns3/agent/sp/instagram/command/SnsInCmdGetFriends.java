/*
 * Fetches a user's friends list and stores it as profile rows in the friends table. The
 * constructor builds a single-request unit. On success the callback empties the table, inserts one
 * row per friend and records the table URI. On failure it records the HTTP status, error code and
 * error bundle instead. It then sets the success flag before receive(), and respond() forwards the
 * stored values.
 */
package com.sec.android.app.sns3.agent.sp.instagram.command;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.SnsCommandUnit;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.sp.instagram.db.SnsInstagramDB;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.instagram.request.SnsInReqGetFriends;
import com.sec.android.app.sns3.svc.sp.instagram.response.SnsInResponseFriends;
import com.sec.android.app.sns3.svc.sp.instagram.response.SnsInResponseProfile;

public class SnsInCmdGetFriends extends AbstractSnsCommand {

	/**
	 * User whose friends are requested, also returned by getUserID().
	 */
	private String mUserID;

    public SnsInCmdGetFriends(SnsSvcMgr svcMgr, Handler cmdHandler, String userID, Bundle params) {
        super(cmdHandler);

        SnsCommandUnit commandUnit = new SnsCommandUnit();
        AbstractSnsRequest request;
		mUserID = userID;

        // get friends
        request = new SnsInReqGetFriends(svcMgr, mUserID, params) {
            @Override
            public boolean onReqRespond(int requestID, boolean isSuccess, int httpStatus,
                    int errorCode, Bundle errorMessage, SnsInResponseFriends friendList) {
				ContentValues contentValues = new ContentValues();
				ContentResolver mContentResolver = SnsApplication.getInstance().getContentResolver();

                if (isSuccess) {
					
					// A null list leaves the table untouched. A list whose mFriends is null still
					// clears the table and inserts nothing.
					if (friendList != null) {
						// The whole table is cleared, not just this user's rows, so it only holds
						// the most recent fetch.
						mContentResolver.delete(SnsInstagramDB.FriendsProfileInfo.CONTENT_URI, null, null);
						
						// Friends arrive as a linked chain through mNext, and the loop stops at
						// the first null link.
						for (SnsInResponseProfile curfriend = friendList.mFriends; curfriend != null; curfriend = curfriend.mNext) {
							// The shared ContentValues is cleared on each pass so no column
							// carries over from the previous friend.
							contentValues.clear();
							
							contentValues.put("profile_id", curfriend.mUserID);
							contentValues.put("profile_name", curfriend.mUserName);
							contentValues.put("profile_image", curfriend.mImageUrl);
							contentValues.put("profile_bio", curfriend.mBio);
							contentValues.put("full_name", curfriend.mFullName);
							contentValues.put("profile_website", curfriend.mWebsite);
							
							mContentResolver.insert(SnsInstagramDB.FriendsProfileInfo.CONTENT_URI, contentValues);
						}
					}
					// On success callers get the friends table URI to query.
					SnsInCmdGetFriends.this.setUri(SnsInstagramDB.FriendsProfileInfo.CONTENT_URI.toString());
                } else {
                    SnsInCmdGetFriends.this.setResponseList(new SnsCommandResponse(
                            "instagram", httpStatus, errorCode, errorMessage));
					SnsInCmdGetFriends.this.setUri(null);

                }

				SnsInCmdGetFriends.this.setSuccess(isSuccess);
				SnsInCmdGetFriends.this.receive(this);

                return true;
            }
        };
        commandUnit.addRequest(request);

        addCommandUnit(commandUnit);
    }

	public String getUserID() {
		return mUserID;
	}
	
    @Override
    protected boolean respond() {
    	Log.secV("SnsAgent", "<SnsInCmdGetFriends> respond()");
        getCommandCallback().onCmdRespond(getCommandID(), isSuccess(), getUri(), getResponseList());
        return true;
    }
}

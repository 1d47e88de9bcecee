/*
 * Fetches one user's profile and keeps it as the only row of the user profile table. The
 * constructor builds a single-request unit. On success the callback replaces the table contents
 * with the new profile and records the table URI. On failure it records the HTTP status, error
 * code and error bundle. The success flag is set before receive(), and respond() forwards the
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
import com.sec.android.app.sns3.svc.sp.instagram.request.SnsInReqGetProfile;
import com.sec.android.app.sns3.svc.sp.instagram.response.SnsInResponseProfile;

public class SnsInCmdGetProfile extends AbstractSnsCommand {

	/**
	 * User whose profile is requested, also returned by getUserID().
	 */
	private String mUserID;

    public SnsInCmdGetProfile(SnsSvcMgr svcMgr, Handler cmdHandler, String userID) {
        super(cmdHandler);

        SnsCommandUnit commandUnit = new SnsCommandUnit();
        AbstractSnsRequest request;
		mUserID = userID;

        // get profile
        request = new SnsInReqGetProfile(svcMgr, mUserID, null) {
            @Override
            public boolean onReqRespond(int requestID, boolean isSuccess, int httpStatus,
                    int errorCode, Bundle errorMessage, SnsInResponseProfile profile) {
				ContentValues contentValues = new ContentValues();
				ContentResolver mContentResolver = SnsApplication.getInstance().getContentResolver();

                if (isSuccess) {
					
					// A null profile leaves the table untouched, but the URI is still set as a
					// success.
					if (profile != null) {
						// The table is cleared before the single insert, so it holds one row: the
						// last profile fetched, whichever user it belongs to.
						mContentResolver.delete(SnsInstagramDB.UserProfileInfo.CONTENT_URI, null, null);
						
						SnsInResponseProfile curFeed = profile;
						contentValues.clear();
						
						contentValues.put("profile_id", curFeed.mUserID);
						contentValues.put("profile_name", curFeed.mUserName);
						contentValues.put("profile_image", curFeed.mImageUrl);
						contentValues.put("profile_bio", curFeed.mBio);
						contentValues.put("full_name", curFeed.mFullName);
						contentValues.put("profile_website", curFeed.mWebsite);
						
						mContentResolver.insert(SnsInstagramDB.UserProfileInfo.CONTENT_URI, contentValues);
					}
					SnsInCmdGetProfile.this.setUri(SnsInstagramDB.UserProfileInfo.CONTENT_URI.toString());
                } else {
                    // Only failures fill the response list.
                    SnsInCmdGetProfile.this.setResponseList(new SnsCommandResponse(
                            "instagram", httpStatus, errorCode, errorMessage));
					SnsInCmdGetProfile.this.setUri(null);

                }

				SnsInCmdGetProfile.this.setSuccess(isSuccess);
				SnsInCmdGetProfile.this.receive(this);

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
    	Log.secV("SnsAgent", "<SnsInCmdGetProfile> respond()");
        getCommandCallback().onCmdRespond(getCommandID(), isSuccess(), getUri(), getResponseList());
        return true;
    }
}

/*
 * Fetches a user's own posts and stores them in the profile feed table, using the same request
 * type as the user feed command but a different table and a different clearing rule. The
 * constructor builds a single-request unit. On success the callback clears the table, inserts one
 * row per post and records the table URI. On failure it stores the HTTP status, error code and
 * error bundle. The success flag is set before receive().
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
import com.sec.android.app.sns3.svc.sp.instagram.request.SnsInReqGetFeed;
import com.sec.android.app.sns3.svc.sp.instagram.response.SnsInResponseFeed;
import com.sec.android.app.sns3.svc.sp.instagram.response.SnsInResponseFeedList;

public class SnsInCmdGetProfileFeed extends AbstractSnsCommand {

	/**
	 * User whose posts are requested, also returned by getUserID().
	 */
	private String mUserID;

    public SnsInCmdGetProfileFeed(SnsSvcMgr svcMgr, Handler cmdHandler, String userID) {
        super(cmdHandler);

        SnsCommandUnit commandUnit = new SnsCommandUnit();
        AbstractSnsRequest request;
		mUserID = userID;

        // get profile feed
        request = new SnsInReqGetFeed(svcMgr, mUserID, null) {
            @Override
            public boolean onReqRespond(int requestID, boolean isSuccess, int httpStatus,
                    int errorCode, Bundle errorMessage, SnsInResponseFeedList feedList) {
				ContentValues contentValues = new ContentValues();
				ContentResolver mContentResolver = SnsApplication.getInstance().getContentResolver();

                if (isSuccess) {
					
					// The full table is cleared only when a feed list was parsed, so a successful
					// reply with a null list keeps the stored posts.
					if (feedList != null) {
					// Unlike the user feed command, this deletes every row rather than only the
					// author's, so the table holds one user's posts at a time.
					mContentResolver.delete(SnsInstagramDB.UserInFeedInfo.CONTENT_URI, null, null);

					// An empty list still clears the table and leaves it empty.
					for (SnsInResponseFeed curFeed : feedList.getFeeds()) {
						contentValues.clear();
						
						contentValues.put("post_id", curFeed.mPostId);
						contentValues.put("message", curFeed.mCaption);

						// The raw creation time is stored, with no conversion to milliseconds.
						contentValues.put("timestamp_utc", curFeed.mCreatedTime);
						contentValues.put("object_type", curFeed.mType);
						contentValues.put("media_url", curFeed.mUrl);
						contentValues.put("link", curFeed.mLink);
						contentValues.put("width", curFeed.mWidth);
						contentValues.put("height", curFeed.mHeight);
						contentValues.put("location_name", curFeed.mLocName);
						contentValues.put("latitude", curFeed.mLatitude);
						contentValues.put("longitude", curFeed.mLongitude);

						mContentResolver.insert(SnsInstagramDB.UserInFeedInfo.CONTENT_URI, contentValues);
						}
					}

					// Callers get the table URI, not the rows.
					SnsInCmdGetProfileFeed.this.setUri(SnsInstagramDB.UserInFeedInfo.CONTENT_URI.toString());
                } else {
                    // Only failures carry a response list, so a successful callback receives only
                    // the URI and flag.
                    SnsInCmdGetProfileFeed.this.setResponseList(new SnsCommandResponse(
                            "instagram", httpStatus, errorCode, errorMessage));
					SnsInCmdGetProfileFeed.this.setUri(null);
                }

				// The flag is set before receive() so the hand-back sees the final outcome.
				SnsInCmdGetProfileFeed.this.setSuccess(isSuccess);
				SnsInCmdGetProfileFeed.this.receive(this);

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
    	Log.secV("SnsAgent", "<SnsInCmdGetFeed> respond()");
        getCommandCallback().onCmdRespond(getCommandID(), isSuccess(), getUri(), getResponseList());
        return true;
    }
}

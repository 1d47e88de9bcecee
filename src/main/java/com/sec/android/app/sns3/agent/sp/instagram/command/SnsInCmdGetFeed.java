/*
 * Fetches one user's feed and mirrors it into the local status stream table. The constructor
 * builds a single-request unit for the given user. On success the callback replaces that user's
 * stored posts with the new ones and records the table URI. On failure it records the status,
 * error code and error bundle instead. Either way it sets the success flag before receive(), and
 * respond() forwards the stored values.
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
import com.sec.android.app.sns3.svc.util.SnsUtil;

public class SnsInCmdGetFeed extends AbstractSnsCommand {

	/**
	 * User whose feed is requested, also returned by getUserID().
	 */
	private String mUserID;

    public SnsInCmdGetFeed(SnsSvcMgr svcMgr, Handler cmdHandler, String userID, Bundle params) {
        super(cmdHandler);

        SnsCommandUnit commandUnit = new SnsCommandUnit();
        AbstractSnsRequest request;
		// Assigned before the request is built, because the request constructor reads mUserID.
		mUserID = userID;

        // get feed
        request = new SnsInReqGetFeed(svcMgr, mUserID, params) {
            @Override
            public boolean onReqRespond(int requestID, boolean isSuccess, int httpStatus,
                    int errorCode, Bundle errorMessage, SnsInResponseFeedList feedList) {
				ContentValues contentValues = new ContentValues();
				ContentResolver mContentResolver = SnsApplication.getInstance().getContentResolver();

                if (isSuccess) {
					
					// A null or empty list skips both the delete and the inserts, so existing rows
					// stay, yet the URI is still set as on any success.
					if (feedList != null && !feedList.getFeeds().isEmpty()) {
						// Only rows whose from_id matches the first post's user ID are replaced.
						// For example, if the first post has mUserId 42, earlier rows from 42 are
						// deleted and rows from other users are kept.
						mContentResolver.delete(SnsInstagramDB.StatusStream.CONTENT_URI, "from_id=?", 
							new String[]{feedList.getFeeds().get(0).mUserId});
						
						for (SnsInResponseFeed curFeed : feedList.getFeeds()) {
							// One ContentValues is reused for every post, so it is cleared each
							// pass to hold only the current post's columns.
							contentValues.clear();
							
							contentValues.put("post_id", curFeed.mPostId);
							contentValues.put("message", curFeed.mCaption);
							contentValues.put("from_id", curFeed.mUserId);
							contentValues.put("from_name", curFeed.mUserName);
							contentValues.put("likes_count", curFeed.mLikesCount);
							contentValues.put("comments_count", curFeed.mCommentsCount);
							// The creation time is stored as milliseconds via
							// SnsUtil.toTimestampMillies, not as received.
							contentValues.put("timestamp_utc", SnsUtil.toTimestampMillies(curFeed.mCreatedTime));
							contentValues.put("object_type", curFeed.mType);
							contentValues.put("media_url", curFeed.mUrl);
							contentValues.put("link", curFeed.mLink);
							contentValues.put("width", curFeed.mWidth);
							contentValues.put("height", curFeed.mHeight);
							contentValues.put("location_name", curFeed.mLocName);
							contentValues.put("latitude", curFeed.mLatitude);
							contentValues.put("longitude", curFeed.mLongitude);

							mContentResolver.insert(SnsInstagramDB.StatusStream.CONTENT_URI, contentValues);
						}
					}
					// Callers receive the table URI to query, not the rows themselves.
					SnsInCmdGetFeed.this.setUri(SnsInstagramDB.StatusStream.CONTENT_URI.toString());
                } else {
                    // The response list is filled only on failure, carrying the HTTP status, error
                    // code and error bundle.
                    SnsInCmdGetFeed.this.setResponseList(new SnsCommandResponse(
                            "instagram", httpStatus, errorCode, errorMessage));
					SnsInCmdGetFeed.this.setUri(null);

                }

				SnsInCmdGetFeed.this.setSuccess(isSuccess);
				SnsInCmdGetFeed.this.receive(this);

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
    	Log.secV("SnsAgent", "<SnsInCmdGetUser> respond()");
        getCommandCallback().onCmdRespond(getCommandID(), isSuccess(), getUri(), getResponseList());
        return true;
    }
}

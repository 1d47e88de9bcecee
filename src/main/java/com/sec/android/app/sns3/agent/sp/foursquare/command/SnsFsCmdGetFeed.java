/*
 * Fetches one user's record with its latest check-in and stores it as that user's row in the
 * status stream table. The constructor saves the user ID and queues one SnsFsReqGetUser. On
 * success the callback deletes that user's existing status-stream rows, inserts one row built from
 * the reply and sets the table URI. On failure it stores the error as the response list and clears
 * the URI. Both paths record success and call receive(this). respond() then delivers the flag, URI
 * and response list to the command callback.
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
import com.sec.android.app.sns3.svc.sp.foursquare.request.SnsFsReqGetUser;
import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseUser;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/**
 * Foursquare get feed command get user_id, user_name, checkin id, object type, timestamp_utc, time_zone, location id, location name, latitude, longitude, category ID, icon, category name
 */
public class SnsFsCmdGetFeed extends AbstractSnsCommand {

	/**
	 * The uid given to the constructor, used only to build the request.
	 */
	private String mUserID; // Owner

	/**
	 * Constructor
	 */
	public SnsFsCmdGetFeed(SnsSvcMgr mSvcMgr,
			Handler cmdCallback, String uid) {

		super(cmdCallback);
		
		SnsCommandUnit cmdUnit = new SnsCommandUnit();

		mUserID = uid;
		
		// Get the user's latest check-in
        final AbstractSnsRequest getUserReq = new SnsFsReqGetUser(mSvcMgr, mUserID) {

            @Override
            public boolean onReqRespond(int reqID, boolean bSuccess,
                    int statusCode, int restErrCode, Bundle extra,
                    SnsFsResponseUser resp) {
                
                ContentValues values = new ContentValues();
	            SnsFsResponseUser response;
	            
                final ContentResolver cr = SnsApplication.getInstance().getContentResolver();
                
                // A successful reply with a null body leaves the table untouched but still reports
                // the table URI.
                if (bSuccess) {
                    
                    if (resp != null) {
                    	response = resp;
                        // The delete matches the ID carried in the reply, not mUserID. It replaces
                        // rows of the user the reply actually names.
                        final String deleteWhere = "user_id=?";

                        // delete existing data of this user
                        cr.delete(SnsFourSquareDB.StatusStream.CONTENT_URI, deleteWhere, new String[] {
                            response.mUserID
                        });

                		values.clear();

	                	values.put("user_id", response.mUserID);
	                	values.put("user_name", response.mFormattedName);
	                	values.put("checkin_id", response.mCheckIn_Id);
	                	values.put("object_type", response.mCheckinType);
	                	// A null creation time is stored as null. Otherwise
	                	// SnsUtil.toTimestampMillies converts it before it goes into
	                	// timestamp_utc.
	                	values.put("timestamp_utc", response.mCreatedAt == null ? null : SnsUtil.toTimestampMillies(response.mCreatedAt));
	                	values.put("time_zone", response.mTimeZoneOffset);
	                	values.put("location_id", response.mLocId);
	                	values.put("location_name", response.mLocName);
	                	values.put("latitude", response.mLocLatitude);
	                	values.put("longitude", response.mLocLongitude);
	                	values.put("category_id", response.mCategoryId);
	                	values.put("category_name", response.mCategoryName);
	                	values.put("category_icon", response.mCategoryIcon);
	                	values.put("likes_count", response.mLikesCount);
	                	values.put("comments_count", response.mCommentsCount);

                		// Deleting first and then inserting leaves this user with just the row
                		// written here, so repeated runs do not pile up check-ins.
                		cr.insert(SnsFourSquareDB.StatusStream.CONTENT_URI, values);
                		
                    }
	                // On this path the caller gets the table to query, and no response list is
	                // set.
	                SnsFsCmdGetFeed.this.setUri(SnsFourSquareDB.StatusStream.CONTENT_URI.toString());
                } else {
                    // Set response lists
                    SnsFsCmdGetFeed.this.setResponseList(new SnsCommandResponse("foursquare", statusCode,
                            restErrCode, extra));
                    // A failed request reports no URI; the error details travel in the response
                    // list set just above.
                    SnsFsCmdGetFeed.this.setUri(null);
                }
                SnsFsCmdGetFeed.this.setSuccess(bSuccess);
                SnsFsCmdGetFeed.this.receive(this);

                return true;
            }
        };
        cmdUnit.addRequest(getUserReq);

        addCommandUnit(cmdUnit);
    }
            
	@Override
	protected boolean respond() {

		Log.secV("SnsAgent", "<SnsFsCmdGetFeed> respond()");

		getCommandCallback().onCmdRespond(getCommandID(),
				isSuccess(), getUri(), getResponseList());

		return true;
	}
}

/*
 * Downloads the check-in timeline and rebuilds the local timeline table from it. The constructor
 * queues one SnsFsReqGetHome built from params. On success with a feed, its callback clears the
 * table and inserts one row per entry, walking the linked list through mNext. On failure it stores
 * the error as the response list. Both paths set the URI, record success and call receive(this).
 * respond() then forwards the outcome to the command callback.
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
import com.sec.android.app.sns3.svc.sp.foursquare.request.SnsFsReqGetHome;
import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseFeed;

/**
 * Foursquare get home command - stores the check-in timeline
 */
public class SnsFsCmdGetHome extends AbstractSnsCommand {

	/**
	 * Constructor
	 */
	public SnsFsCmdGetHome(SnsSvcMgr mSvcMgr,
			Handler cmdCallback, String uid, Bundle params) {
		
		super(cmdCallback);
		
		SnsCommandUnit cmdUnit = new SnsCommandUnit();
	    // The request is built only from params. The callback receives the parsed feed as the head
	    // of a linked list.
	    final AbstractSnsRequest getUserReq = new SnsFsReqGetHome(mSvcMgr, params) {
                
            @Override
            public boolean onReqRespond(int reqID, boolean bSuccess,
                    int statusCode, int restErrCode, Bundle extra,
                    SnsFsResponseFeed feed) {
                
                // One ContentValues object is reused for every entry. It has to be cleared on each
                // pass so no column from one entry leaks into the next.
                ContentValues values = new ContentValues();
                final ContentResolver cr = SnsApplication.getInstance().getContentResolver();
                
                if (bSuccess) {
                    if (feed != null) {
                            // The delete has no selection, so the whole table goes. Afterwards it
                            // holds only the entries of this reply.
                            cr.delete(SnsFourSquareDB.Timeline.CONTENT_URI, null, null);
                            SnsFsResponseFeed curFeed = feed;
                			while (curFeed != null) {
                				
                				values.clear();

                				// Each entry's user columns are read through curFeed.mUser, so
                				// every entry in the list is expected to carry a user.
                				values.put("user_id", curFeed.mUser.mUserID);
                				values.put("formatted_name", curFeed.mUser.mFormattedName);
                				values.put("relationship", curFeed.mUser.mRelationship);
                				values.put("image_url", curFeed.mUser.mPhotoUrl);
                				
                				values.put("checkin_id", curFeed.mCheckIn_Id);
                				values.put("message", curFeed.mDescription);
                				// mCreatedAt is stored as received. The feed command instead
                				// converts its creation time with SnsUtil.toTimestampMillies.
                				values.put("timestamp_utc", curFeed.mCreatedAt);
                				values.put("time_zone", curFeed.mTimeZoneOffSet);
                				values.put("location_name", curFeed.mVenue);
                				values.put("latitude", curFeed.mLocLatitude);
                				values.put("longitude", curFeed.mLocLongitude);
                				// object_type is fixed to "CheckIn" for every row written from
                				// this feed.
                				values.put("object_type", "CheckIn");
                				values.put("category_icon", curFeed.mCategoryIcon);
                				values.put("category_id", curFeed.mCategoryId);
                				values.put("category_name", curFeed.mCategoryName);

                				// Rows go in one insert at a time, one provider call per entry.
                				// The reused values object is safe only because insert is done
                				// with it before the next clear().
                				cr.insert(SnsFourSquareDB.Timeline.CONTENT_URI, values);
                				curFeed = curFeed.mNext;
                			}
                    }
	                // Set on every success, including when feed was null and the table was not
	                // touched.
	                SnsFsCmdGetHome.this.setUri(SnsFourSquareDB.Timeline.CONTENT_URI.toString());
                } else {
                    // Set response lists
                    SnsFsCmdGetHome.this.setResponseList(new SnsCommandResponse("foursquare", statusCode,
                            restErrCode, extra));
                    SnsFsCmdGetHome.this.setUri(null);
                }
                SnsFsCmdGetHome.this.setSuccess(bSuccess);
                SnsFsCmdGetHome.this.receive(this);

                return true;
            }
        };
        cmdUnit.addRequest(getUserReq);

        addCommandUnit(cmdUnit);
    }
            
	@Override
	protected boolean respond() {

		Log.secV("SnsAgent", "<SnsFsCmdGetHome> respond()");

		getCommandCallback().onCmdRespond(getCommandID(),
				isSuccess(), getUri(), getResponseList());

		return true;
	}
}

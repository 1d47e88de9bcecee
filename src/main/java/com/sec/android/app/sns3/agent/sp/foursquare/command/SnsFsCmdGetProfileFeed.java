/*
 * Fetches a Foursquare feed for one user and caches it in the user feed table through the content
 * resolver. The constructor wraps a single feed request in one command unit. The request's
 * response callback fills in the command's URI, response list and success flag, then calls
 * receive. respond later passes those same values to the command callback. A successful run points
 * callers at the feed table URI, and a failed one leaves the URI null and carries the status and
 * error codes instead.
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
import com.sec.android.app.sns3.svc.sp.foursquare.request.SnsFsReqGetFeed;
import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseFeed;

public class SnsFsCmdGetProfileFeed extends AbstractSnsCommand{

	/**
	 * User ID given to the constructor; it is passed to the feed request and returned by
	 * getUserID.
	 */
	private String mUserID;

	public SnsFsCmdGetProfileFeed(SnsSvcMgr svcMgr, Handler cmdHandler, String userID)
	{
		super(cmdHandler);
		SnsCommandUnit unit = new SnsCommandUnit();
		mUserID = userID;
		AbstractSnsRequest req = new SnsFsReqGetFeed(svcMgr, mUserID, null){

			public boolean onReqRespond(int requestID, boolean bSuccess, int statusCode,
			int errorCode, Bundle additional, SnsFsResponseFeed response) {
				Uri uri = SnsFourSquareDB.UserFsFeedInfo.CONTENT_URI;
				ContentValues values = new ContentValues();
				ContentResolver cr = SnsApplication.getInstance().getContentResolver();
		        if(bSuccess)
				{
		            if ( response != null ) {
		                SnsFsResponseFeed current = response;
		                // Clears every row of the feed table, with no user filter, before the new
		                // entries go in, so afterwards the table holds only this response; if
		                // response is null the old rows stay but the URI below is still set.
		                cr.delete(SnsFourSquareDB.UserFsFeedInfo.CONTENT_URI, null, null);

		                // The response is a linked list through mNext and one row is inserted per
		                // node, e.g. a chain of three check-ins gives three rows, all tagged with
		                // object_type CheckIn.
		                while (current != null)
		                {
		                    // values is reused for each node, so it is cleared first to keep one
		                    // entry's columns from carrying into the next row.
		                    values.clear();
		                    values.put("post_id", current.mCheckIn_Id);
		                    values.put("message", current.mDescription);
		                    values.put("timestamp_utc", current.mCreatedAt);
		                    values.put("location_name", current.mVenue);
		                    values.put("latitude", current.mLocLatitude);
		                    values.put("longitude", current.mLocLongitude);
		                    values.put("object_type", "CheckIn");
		                    values.put("category_icon", current.mCategoryIcon);
		                    values.put("category_id", current.mCategoryId);
		                    values.put("category_name", current.mCategoryName);

		                    cr.insert(SnsFourSquareDB.UserFsFeedInfo.CONTENT_URI, values);
		                    current = current.mNext;
		                }
		            }
		            SnsFsCmdGetProfileFeed.this.setUri(uri.toString());
				}
				else
				{
					// This branch is the only place this class sets a response list, so status and
					// error codes reach the callback only on failure.
					SnsFsCmdGetProfileFeed.this.setResponseList(new SnsCommandResponse("foursquare", statusCode, errorCode, additional));
					SnsFsCmdGetProfileFeed.this.setUri(null);
				}

				SnsFsCmdGetProfileFeed.this.setSuccess(bSuccess);
				SnsFsCmdGetProfileFeed.this.receive(this);
				return true;
			}
		};
		unit.addRequest(req);
		addCommandUnit(unit);
	}

    public String getUserID(){
        return mUserID;
    }

	protected boolean respond() {
		Log.secV("SnsAgent", "<SnsFsCmdGetFeed> respond()");
		this.getCommandCallback().onCmdRespond(this.getCommandID(), this.isSuccess(),
				this.getUri(), this.getResponseList());
		return true;
	}
}

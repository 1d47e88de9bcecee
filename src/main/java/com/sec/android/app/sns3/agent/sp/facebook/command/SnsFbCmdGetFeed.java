/*
 * Fetches a user's feed and upserts each entry into the FeedList table keyed by feed_id, then
 * reports the result to the command's caller. The constructor puts one SnsFbReqGetFeeds request
 * into a single command unit. Its onReqRespond walks the linked list of SnsFbResponseFeed entries
 * through mNext, writes rows, stores the URI, success flag and any error response on the command,
 * and then calls receive. respond() hands those stored values to the callback.
 */
package com.sec.android.app.sns3.agent.sp.facebook.command;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.SnsCommandUnit;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.sp.facebook.db.SnsFacebookDB;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetFeeds;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseFeed;

public class SnsFbCmdGetFeed extends AbstractSnsCommand{
	
	// User ID
	private String mUserID = null;
	
	// Constructor
	public SnsFbCmdGetFeed(SnsSvcMgr svcMgr, Handler cmdHandler, String userid) {
		// Call to super-class constructor (Mandatory)
        super(cmdHandler);
        
        // Create command unit
        SnsCommandUnit unit = new SnsCommandUnit();
        
        // Set user ID
        mUserID = userid;
        
        // Add command to the unit
        AbstractSnsRequest req = new SnsFbReqGetFeeds(svcMgr, mUserID) {
			@Override
			public boolean onReqRespond(int clientRef, boolean bSucc, int httpStatusCode, int errCode, Bundle respBundle, SnsFbResponseFeed feed) {
				ContentValues contentValues = new ContentValues();
				ContentResolver cr = SnsApplication.getInstance().getContentResolver();
				int nRet;
				SnsFbResponseFeed curFeed;
				String str;
				String pictureStr;
				String locationStr;
				if (bSucc) {
					if (feed != null) {
						curFeed = feed;
						// Entries form a singly linked list, so every path through the loop body,
						// including the skip branch, must advance curFeed; otherwise the loop
						// would never end.
						while (curFeed != null) {
							str = curFeed.mMessage;
							pictureStr = curFeed.mLink;
							locationStr = curFeed.mLatitude;
							
							// One ContentValues object is reused for every entry, so clearing it
							// first keeps columns from the previous entry out of this row.
							contentValues.clear();
							contentValues.put("feed_id", curFeed.mFeedID);
							contentValues.put("type", curFeed.mType);
							contentValues.put("icon", curFeed.mIcon);
							contentValues.put("caption", curFeed.mCaption);
							// An entry is kept if it has a message, or failing that a link or a
							// latitude. For example, message "", link "x", latitude null is kept
							// with no message column, while message null, link "", latitude "" is
							// skipped.
							if (!TextUtils.isEmpty(str)) {
								contentValues.put("message", str);
							} else if (TextUtils.isEmpty(pictureStr) && TextUtils.isEmpty(locationStr)){
								// Skip feeds with no message, link or location
								curFeed = curFeed.mNext;
								continue;
							}
							contentValues.put("description", curFeed.mDescription);
							contentValues.put("picture", curFeed.mPicture);
							contentValues.put("link", curFeed.mLink);
							contentValues.put("name", curFeed.mName);
							contentValues.put("source", curFeed.mSource);
							contentValues.put("created_time", curFeed.mCreatedTime);
							contentValues.put("updated_time", curFeed.mUpdatedTime);
							contentValues.put("from_id", curFeed.mFrom.mFromID);
							contentValues.put("from_name", curFeed.mFrom.mFromName);
							contentValues.put("location_name", curFeed.mLocationName);
							contentValues.put("location_latitude", curFeed.mLatitude);
							contentValues.put("location_longitude", curFeed.mLongitude);
							contentValues.put("photo_id", curFeed.mPhotoId);
							
							
							// Update runs first, and insert runs only when no row matched (nRet is
							// 0), so a re-fetched entry refreshes its existing row instead of
							// adding a duplicate.
							nRet = cr.update(SnsFacebookDB.FeedList.CONTENT_URI,
									contentValues,
									"feed_id" + "=?", 
									new String[] { String.valueOf(curFeed.mFeedID) } );
							
							if(nRet == 0)
								cr.insert(SnsFacebookDB.FeedList.CONTENT_URI, contentValues);
							curFeed = curFeed.mNext;
						}
					}
					// The URI is set even when feed is null, which means success with no rows
					// written.
					SnsFbCmdGetFeed.this.setUri(SnsFacebookDB.FeedList.CONTENT_URI.toString());
				} else {
					// On failure no rows are touched; the error goes into the response list and
					// the URI is null.
					SnsFbCmdGetFeed.this.setResponseList(new SnsCommandResponse("facebook", httpStatusCode, errCode, respBundle));
					SnsFbCmdGetFeed.this.setUri(null);
				}
				
				// Set whether command is succeeded or not.
				SnsFbCmdGetFeed.this.setSuccess(bSucc);
				
				// notify the command response event
				SnsFbCmdGetFeed.this.receive(this);
				
				return true;
			}
        };
		
		unit.addRequest(req);
        
        // Add command unit.
        addCommandUnit(unit);
	}

	public String getUserID() {
		return mUserID;
	}
	
	// Do response to a command caller
	@Override 
	protected boolean respond()	{ 
		// Reports the values stored by onReqRespond unchanged to the command callback.
		Log.secV("SnsAgent","<SnsFbCmdGetFeed> respond()");
		
		// Set the result of SnsFbCmdGetFeed to command's caller
		getCommandCallback().onCmdRespond(getCommandID(), isSuccess(), getUri(), getResponseList());
		return true; 
		} 
}

/*
 * Fetches the home feed and mirrors it into the home feed table. The constructor builds a
 * single-request unit. On success the callback clears the table, inserts one row per post and
 * records the table URI. On failure it records the HTTP status, error code and error bundle
 * instead. The success flag is set before receive(), and respond() forwards the stored values.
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
import com.sec.android.app.sns3.svc.sp.instagram.request.SnsInReqGetHome;
import com.sec.android.app.sns3.svc.sp.instagram.response.SnsInResponseFeed;
import com.sec.android.app.sns3.svc.sp.instagram.response.SnsInResponseFeedList;

/**
 * Command that fetches the home feed into the home_feed table; the userID argument is not
 * passed on to the request.
 */
public class SnsInCmdGetHome extends AbstractSnsCommand {

    public SnsInCmdGetHome(SnsSvcMgr svcMgr, Handler cmdHandler, String userID, Bundle params) {
        super(cmdHandler);

        SnsCommandUnit commandUnit = new SnsCommandUnit();
        AbstractSnsRequest request;

		
        // get home feed
        request = new SnsInReqGetHome(svcMgr, params) {
            @Override
            public boolean onReqRespond(int requestID, boolean isSuccess, int httpStatus,
                    int errorCode, Bundle errorMessage, SnsInResponseFeedList feedList) {
				ContentValues contentValues = new ContentValues();
				ContentResolver mContentResolver = SnsApplication.getInstance().getContentResolver();

                if (isSuccess) {
					// The table is wiped and refilled only when a feed list was parsed.
					if (feedList != null) {
					mContentResolver.delete(SnsInstagramDB.HomeFeed.CONTENT_URI, null, null);
					
					// Unlike the user feed command, an empty list here still clears the table and
					// leaves it empty.
					for (SnsInResponseFeed curFeed : feedList.getFeeds()) {
						contentValues.clear();
						
						contentValues.put("post_id", curFeed.mPostId);
						contentValues.put("message", curFeed.mCaption);

						// timestamp_utc holds mCreatedTime as received, with no millisecond
						// conversion, and no from_id, from_name, likes or comments columns are
						// written for home rows.
						contentValues.put("timestamp_utc", curFeed.mCreatedTime);
						contentValues.put("object_type", curFeed.mType);
						contentValues.put("media_url", curFeed.mUrl);
						contentValues.put("link", curFeed.mLink);
						contentValues.put("width", curFeed.mWidth);
						contentValues.put("height", curFeed.mHeight);
						contentValues.put("location_name", curFeed.mLocName);
						contentValues.put("latitude", curFeed.mLatitude);
						contentValues.put("longitude", curFeed.mLongitude);

						mContentResolver.insert(SnsInstagramDB.HomeFeed.CONTENT_URI, contentValues);
						}
					}

					// The URI is set on every success, even when feedList was null and the table
					// was left as it was.
					SnsInCmdGetHome.this.setUri(SnsInstagramDB.HomeFeed.CONTENT_URI.toString());
                } else {
                    // Only failures fill the response list.
                    SnsInCmdGetHome.this.setResponseList(new SnsCommandResponse(
                            "instagram", httpStatus, errorCode, errorMessage));
					SnsInCmdGetHome.this.setUri(null);

                }

				SnsInCmdGetHome.this.setSuccess(isSuccess);
				SnsInCmdGetHome.this.receive(this);

                return true;
            }
        };
        commandUnit.addRequest(request);

        addCommandUnit(commandUnit);
    }

    @Override
    protected boolean respond() {
    	Log.secV("SnsAgent", "<SnsInCmdGetHome> respond()");
        getCommandCallback().onCmdRespond(getCommandID(), isSuccess(), getUri(), getResponseList());
        return true;
    }

}

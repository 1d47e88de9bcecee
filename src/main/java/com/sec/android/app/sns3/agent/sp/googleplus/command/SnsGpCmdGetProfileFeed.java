/*
 * Fetches a user's Google+ posts and merges them into the UserGpFeedInfo table, keyed by post ID.
 * The constructor queues one SnsGpReqGetFeed for the given user with no parameters. Its
 * onReqRespond walks the returned post list through mNext, updating the row whose post_id matches
 * each post and inserting a row only when none matched. No rows are deleted here, so posts that
 * are no longer returned stay cached. Afterwards it sets the uri, the success flag and, on
 * failure, the response list on the enclosing command and hands the request back through receive;
 * respond() forwards those values to the command callback.
 */
package com.sec.android.app.sns3.agent.sp.googleplus.command;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.SnsCommandUnit;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.sp.googleplus.db.SnsGooglePlusDB;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.googleplus.request.SnsGpReqGetFeed;
import com.sec.android.app.sns3.svc.sp.googleplus.response.SnsGpResponseFeed;

public class SnsGpCmdGetProfileFeed extends AbstractSnsCommand {
    private String mUserID;

    public SnsGpCmdGetProfileFeed(SnsSvcMgr svcMgr, Handler cmdHandler, String userID) {
        super(cmdHandler);
        SnsCommandUnit unit = new SnsCommandUnit();
        mUserID = userID;
        AbstractSnsRequest mReq = null;

        mReq = new SnsGpReqGetFeed(svcMgr, mUserID, null) {
            @Override
            public boolean onReqRespond(int mReqId, boolean bSuccess, int responseCode, int errorCode, Bundle data,
                    SnsGpResponseFeed feed) {
                SnsGpResponseFeed curFeed;
                ContentValues values = new ContentValues();
                ContentResolver cr = SnsApplication.getInstance().getContentResolver();
                if (bSuccess) {
                    if (feed != null) {
                        curFeed = feed;
                        // Take two posts, one already stored: the first update returns 1 and
                        // nothing is inserted; the second returns 0 and an insert follows.
                        while (curFeed != null) {
                            // The ContentValues is shared across posts, so it is cleared before
                            // each post is written.
                            values.clear();
                            values.put("post_id", curFeed.mPostId);
                            values.put("message", curFeed.mTitle);
                            // mUpdateTime goes into timestamp_utc as received, without a
                            // conversion helper.
                            values.put("timestamp_utc",
                                    curFeed.mUpdateTime);
                            values.put("object_type",
                                    curFeed.mObjectType);
                            values.put("media_url", curFeed.mMediaUrl);
                            values.put("link", curFeed.mContentUrl);
                            values.put("width", curFeed.mWidth);
                            values.put("height", curFeed.mHeight);
                            values.put("location_name",
                                    curFeed.mLocationName);
                            values.put("latitude", curFeed.mLatitude);
                            values.put("longitude", curFeed.mLongitude);
                            // Update the existing post first, insert it if none matched
                            int RowsUpdated = cr.update(SnsGooglePlusDB.UserGpFeedInfo.CONTENT_URI,
                                    values,
                                    "post_id=?", new String[] {
                                            String.valueOf(curFeed.mPostId)
                                    });
                            // A count of 0 means no row had this post_id. Any positive count means
                            // the row was refreshed in place, with post_id rewritten to the same
                            // value.
                            if (RowsUpdated == 0) {
                                cr.insert(SnsGooglePlusDB.UserGpFeedInfo.CONTENT_URI, values);
                            }
                            curFeed = curFeed.mNext;
                        }
                    }
                    // Set on success even when feed is null and no row changed.
                    SnsGpCmdGetProfileFeed.this.setUri(SnsGooglePlusDB.UserGpFeedInfo.CONTENT_URI.toString());
                } else {
                    // Only the failure path fills the response list, with the response code, error
                    // code and bundle.
                    SnsGpCmdGetProfileFeed.this.setResponseList(new SnsCommandResponse("googleplus",
                            responseCode, errorCode, data));
                    SnsGpCmdGetProfileFeed.this.setUri(null);
                }

                // Stored before receive(this), so the outcome is in place when the request is
                // handed back.
                SnsGpCmdGetProfileFeed.this.setSuccess(bSuccess);
                SnsGpCmdGetProfileFeed.this.receive(this);
                return true;
            }
        };
        unit.addRequest(mReq);
        addCommandUnit(unit);
    }

    public String getUserID() {
        return mUserID;
    }

    @Override
    protected boolean respond() {
        Log.secV("SnsAgent", "<SnsGpCmdGetFeed> respond()");
        getCommandCallback().onCmdRespond(getCommandID(), isSuccess(), getUri(), getResponseList());
        return true;
    }
}

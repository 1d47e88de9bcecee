/*
 * Fetches the Google+ feed for one user and replaces that author's cached posts in the
 * StatusStream table. The constructor queues one SnsGpReqGetFeed carrying the user ID and the
 * caller's parameters. Its onReqRespond walks the returned linked list of posts through mNext,
 * writing one row per post. It then sets the uri, the success flag and, on failure, the response
 * list on the enclosing command before handing the request back through receive. respond()
 * forwards those values to the command callback.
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
import com.sec.android.app.sns3.svc.util.SnsUtil;

public class SnsGpCmdGetFeed extends AbstractSnsCommand {
    /**
     * User ID given at construction; it is passed to the request and exposed through getUserID().
     */
    private String mUserID;

    public SnsGpCmdGetFeed(SnsSvcMgr mServiceMgr, Handler mCmdHandler, String userId, Bundle parameters) {
        super(mCmdHandler);
        SnsCommandUnit unit = new SnsCommandUnit();
        mUserID = userId;
        AbstractSnsRequest mReq = null;

        mReq = new SnsGpReqGetFeed(mServiceMgr, mUserID, parameters) {
            @Override
            public boolean onReqRespond(int reqID, boolean bSuccess, int responseCode, int errorCode, Bundle data, SnsGpResponseFeed feeds) {
                SnsGpResponseFeed curfeed;
                // One ContentValues is reused for every post, so it is cleared on each pass to
                // keep one post's fields from carrying into the next.
                ContentValues contentValues = new ContentValues();
                ContentResolver cr = SnsApplication.getInstance().getContentResolver();
                if (bSuccess) {
                    if (feeds != null) {
                        curfeed = feeds;
                        // The delete keys on the first post's mFromId only, so every cached row
                        // from that author is removed before the new list is written. With three
                        // posts returned, that is one delete followed by three inserts.
                        cr.delete(SnsGooglePlusDB.StatusStream.CONTENT_URI, "from_id=?", new String[] {
                            curfeed.mFromId
                        } );
                        while (curfeed != null) {
                            contentValues.clear();
                            contentValues.put("post_id", curfeed.mPostId);
                            contentValues.put("from_id", curfeed.mFromId);
                            contentValues.put("from_name", curfeed.mFromName);
                            contentValues.put("message", curfeed.mTitle);
                            contentValues.put("likes_count", curfeed.mLikesCount);
                            contentValues.put("comments_count", curfeed.mCommentsCount);
                            contentValues.put("reshares_count", curfeed.mResharesCount);
                            // The update time is converted with SnsUtil.toTimestampForGooglePlus
                            // before it is stored in timestamp_utc.
                            contentValues.put("timestamp_utc", SnsUtil.toTimestampForGooglePlus(curfeed.mUpdateTime));
                            contentValues.put("object_type", curfeed.mObjectType);
                            contentValues.put("media_url", curfeed.mMediaUrl);
                            contentValues.put("link", curfeed.mContentUrl);
                            contentValues.put("location_name", curfeed.mLocationName);
                            contentValues.put("latitude", curfeed.mLatitude);
                            contentValues.put("longitude", curfeed.mLongitude);
                            contentValues.put("width", curfeed.mWidth);
                            contentValues.put("height", curfeed.mHeight);
                            cr.insert(SnsGooglePlusDB.StatusStream.CONTENT_URI, contentValues);
                            curfeed = curfeed.mNext;
                        }
                    }
                    // On success the uri is set even when feeds is null, which points the caller
                    // at the table although nothing was deleted or inserted.
                    SnsGpCmdGetFeed.this.setUri(SnsGooglePlusDB.StatusStream.CONTENT_URI.toString());
                } else {
                    // Only the failure path fills the response list, carrying the response code,
                    // error code and bundle.
                    SnsGpCmdGetFeed.this.setResponseList(new SnsCommandResponse("googleplus", responseCode, errorCode, data));
                    SnsGpCmdGetFeed.this.setUri(null);
                }

                // The success flag is stored before receive(this), so the result is in place when
                // the request is handed back.
                SnsGpCmdGetFeed.this.setSuccess(bSuccess);
                SnsGpCmdGetFeed.this.receive(this);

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

/*
 * Fetches a user timeline and caches it in the UserTimeLine table. On success the request callback
 * clears the table. It then walks the linked list of statuses through mNext and inserts one row
 * per status with the author, text, profile image, optional media URL and link, and creation time.
 * It publishes the table URI, or on failure the error details, and calls receive(), so respond()
 * can deliver the outcome to the command callback.
 */
package com.sec.android.app.sns3.agent.sp.twitter.command;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.SnsCommandUnit;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.sp.twitter.db.SnsTwitterDB;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.sp.twitter.request.SnsTwRequestStatuses;
import com.sec.android.app.sns3.svc.sp.twitter.request.SnsTwStatusesAPI;
import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseStatus;

public class SnsTwCmdGetUserTimeline extends AbstractSnsCommand {

    public SnsTwCmdGetUserTimeline(SnsSvcMgr svcMgr, Handler cmdHandler,
            String userID, String sinceId, String maxId) {
        super(cmdHandler);

        SnsCommandUnit cmdUnit = new SnsCommandUnit();

        Bundle reqData = new Bundle();
 
        // Untrimmed user objects and entity data are requested; the callback reads user fields and
        // media entities from each status.
        reqData.putString(SnsTwStatusesAPI.Param.TRIM_USER.getParam(), "false");
        reqData.putString(SnsTwStatusesAPI.Param.INCLUDE_ENTITIES.getParam(),
                "true");

        SnsTwRequestStatuses req = new SnsTwRequestStatuses(svcMgr,
                SnsTwStatusesAPI.STATUSES_USER_TIMELINE, reqData) {

            @Override
            public boolean onReqRespond(int reqID, boolean bSuccess,
                    int httpStatus, int sp_statusCode, Bundle respBundle,
                    SnsTwResponseStatus spResp) {

                SnsTwResponseStatus curMsg = spResp;
                ContentValues initialValues = new ContentValues();
                ContentResolver cr = SnsApplication.getInstance()
                        .getContentResolver();

                if (bSuccess) {
                    // The whole table is cleared, not only one user's rows. After a successful
                    // reply it holds exactly the returned statuses, or nothing if spResp is null.
                    cr.delete(SnsTwitterDB.UserTimeLine.CONTENT_URI, null, null);

                    while (curMsg != null) {
                        // The ContentValues object is reused for every status. Clearing it stops
                        // media_url and link from a previous status leaking into a status that has
                        // no media.
                        initialValues.clear();
                        initialValues.put("tweet_id", curMsg.mId);
                        initialValues.put("user_name",
                                curMsg.mUser.mName);
                        initialValues.put("user_screen_name",
                                curMsg.mUser.mScreenName);
                        initialValues.put("message", curMsg.mText);
                        initialValues.put("picture",
                                curMsg.mUser.mProfileImageUrl);
                        // Both media columns are filled only when media is present; mEntities is
                        // read without a null check.
                        if (curMsg.mEntities.mMedia != null) {
                            initialValues.put("media_url",
                                    curMsg.mEntities.mMedia.mMediaUrl);
                            initialValues.put("link",
                                    curMsg.mEntities.mMedia.mExpandedUrl);
                        }
                        // The creation time is stored unconverted, unlike the feed timeline
                        // command, which converts it with SnsUtil.
                        initialValues.put("create_at",
                                curMsg.mCreatedAt);

                        cr.insert(SnsTwitterDB.UserTimeLine.CONTENT_URI,
                                initialValues);

                        // Iteration follows mNext until null, so N returned statuses give N
                        // inserts in response order.
                        curMsg = curMsg.mNext;
                    }
                    // Reported on every success, even when zero rows were inserted.
                    SnsTwCmdGetUserTimeline.this.setUri(SnsTwitterDB.UserTimeLine.CONTENT_URI.toString());
                } else {
                    SnsTwCmdGetUserTimeline.this.setUri(null);
                    // On failure the cached rows are kept, because the delete runs only in the
                    // success branch.
                    SnsTwCmdGetUserTimeline.this.setResponseList(new SnsCommandResponse(
                            "twitter", httpStatus,
                            sp_statusCode, respBundle));
                }

                SnsTwCmdGetUserTimeline.this.setSuccess(bSuccess);
                // State is set before receive(), since that call leads to respond() reading it.
                SnsTwCmdGetUserTimeline.this.receive(this);
                return false;

            }
        };

        cmdUnit.addRequest(req);
        addCommandUnit(cmdUnit);

    }

    @Override
    protected boolean respond() {
        Log.secV("SnsAgent", "<SnsTwCmdGetUserTimeline> respond()");
        // Passes the stored URI or the error list to the command callback.
        getCommandCallback().onCmdRespond(this.getCommandID(),
                this.isSuccess(), this.getUri(), this.getResponseList());
        return true;
    }

}

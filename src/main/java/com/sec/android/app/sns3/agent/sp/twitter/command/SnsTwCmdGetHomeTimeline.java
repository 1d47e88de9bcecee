/*
 * Fetches the home timeline and caches it in the TimeLine table. On success the request callback
 * deletes every existing row. It then walks the linked list of statuses through mNext and inserts
 * one row per status with the author, text, profile image, optional media URL and creation time.
 * It publishes the table URI, or on failure the error details, and calls receive(), so respond()
 * can pass the outcome to the command callback.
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

public class SnsTwCmdGetHomeTimeline extends AbstractSnsCommand {

    public SnsTwCmdGetHomeTimeline(SnsSvcMgr svcMgr, Handler cmdHandler,
            String sinceId, String maxId) {
        super(cmdHandler);

        SnsCommandUnit cmdUnit = new SnsCommandUnit();

        Bundle reqData = new Bundle();

        // The request asks for untrimmed user objects and for entity data; the callback reads user
        // names, the profile image and media entities from each status.
        reqData.putString(SnsTwStatusesAPI.Param.TRIM_USER.getParam(), "false");
        reqData.putString(SnsTwStatusesAPI.Param.INCLUDE_ENTITIES.getParam(),
                "true");

        SnsTwRequestStatuses req = new SnsTwRequestStatuses(svcMgr,
                SnsTwStatusesAPI.STATUESE_HOME_TIMELINE, reqData) {

            @Override
            public boolean onReqRespond(int reqID, boolean bSuccess,
                    int httpStatus, int sp_statusCode, Bundle respBundle,
                    SnsTwResponseStatus spResp) {

                SnsTwResponseStatus curMsg = spResp;
                ContentValues initialValues = new ContentValues();
                ContentResolver cr = SnsApplication.getInstance()
                        .getContentResolver();

                if (bSuccess) {
                    // Every row is removed, not just one user's. The table then holds only this
                    // response, and a successful empty reply (null spResp) leaves it empty.
                    cr.delete(SnsTwitterDB.TimeLine.CONTENT_URI, null, null);

                    while (curMsg != null) {
                        // The ContentValues object is shared across iterations. Without clearing
                        // it, a status without media would inherit media_url from an earlier
                        // status that had media.
                        initialValues.clear();
                        initialValues.put("tweet_id", curMsg.mId);
                        initialValues.put("user_name",
                                curMsg.mUser.mName);
                        initialValues.put("user_screen_name",
                                curMsg.mUser.mScreenName);
                        initialValues.put("message", curMsg.mText);
                        initialValues.put("picture",
                                curMsg.mUser.mProfileImageUrl);
                        // Only media_url is stored here; no link column is written for this table.
                        if (curMsg.mEntities.mMedia != null) {
                            initialValues.put("media_url",
                                    curMsg.mEntities.mMedia.mMediaUrl);
                        }
                        // The creation time is stored as received, with no timestamp conversion.
                        initialValues.put("create_at", curMsg.mCreatedAt);
                        cr.insert(SnsTwitterDB.TimeLine.CONTENT_URI, initialValues);
                        // The walk stops at the first null mNext, giving one insert per status in
                        // response order.
                        curMsg = curMsg.mNext;
                    }
                    // The URI is reported on every success, even when nothing was inserted.
                    SnsTwCmdGetHomeTimeline.this.setUri(SnsTwitterDB.TimeLine.CONTENT_URI.toString());
                } else {
                    SnsTwCmdGetHomeTimeline.this.setUri(null);
                    // Failure leaves the table untouched, since the delete runs only on success.
                    SnsTwCmdGetHomeTimeline.this.setResponseList(new SnsCommandResponse(
                            "twitter", httpStatus,
                            sp_statusCode, respBundle));
                }

                SnsTwCmdGetHomeTimeline.this.setSuccess(bSuccess);
                // Success and URI are set before receive(), which leads to respond() reading them.
                SnsTwCmdGetHomeTimeline.this.receive(this);
                return false;

            }
        };

        cmdUnit.addRequest(req);
        addCommandUnit(cmdUnit);
    }

    @Override
    protected boolean respond() {
        Log.secV("SnsAgent", "<SnsTwCmdGetHomeTimeline> respond()");
        // Passes the stored URI or the error list to the command callback.
        getCommandCallback().onCmdRespond(this.getCommandID(),
                this.isSuccess(), this.getUri(), this.getResponseList());

        return true;
    }

}

/*
 * Fetches the statuses of one user, capped by a count, from the user-timeline API and caches them
 * in the status stream table. On success the callback removes that user's earlier rows. It then
 * walks the returned linked list of statuses through mNext and inserts one row per status. Finally
 * it publishes the table URI, or on failure the error details, and calls receive(), so respond()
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
import com.sec.android.app.sns3.svc.util.SnsUtil;

public class SnsTwCmdGetFeedTimeline extends AbstractSnsCommand {

    public SnsTwCmdGetFeedTimeline(SnsSvcMgr svcMgr, Handler cmdHandler,
            String userID, String count) {
        super(cmdHandler);

        SnsCommandUnit cmdUnit = new SnsCommandUnit();

        Bundle reqData = new Bundle();
        // userID and count go into the request bundle as the caller gave them, with no validation.
        reqData.putString(SnsTwStatusesAPI.Param.USER_ID.getParam(), userID);
        reqData.putString(SnsTwStatusesAPI.Param.COUNT.getParam(), count);        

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

                // A successful reply with a null response deletes and inserts nothing, but the
                // table URI is still reported below.
                if (bSuccess) {
                    if (spResp != null) {
                        // Old rows are deleted by the user id of the first returned status, not by
                        // the userID argument. Only that user's rows are replaced, and rows of
                        // other users stay.
                        cr.delete(SnsTwitterDB.StatusStream.CONTENT_URI,
                                "user_id=?", new String[] {
                                    curMsg.mUser.mId
                                });

                        while (curMsg != null) {
                            // One ContentValues object is reused for every status. Without
                            // clearing it, a status that has no media would keep media_url and
                            // link from the previous status that had media.
                            initialValues.clear();
                            initialValues.put("tweet_id",
                                    curMsg.mId);
                            initialValues.put("user_id",
                                    curMsg.mUser.mId);
                            initialValues.put("user_name",
                                    curMsg.mUser.mName);
                            initialValues.put("user_screen_name",
                                    curMsg.mUser.mScreenName);
                            initialValues.put("retweet_count",
                                    curMsg.mRetweetCount);
                            initialValues.put("favourites_count",
                                    curMsg.mFavouritesCount);
                            initialValues.put("message",
                                    curMsg.mText);
                            initialValues.put("picture",
                                    curMsg.mUser.mProfileImageUrl);
                            // Media columns are filled only when the status carries media;
                            // mEntities itself is dereferenced without a check.
                            if (curMsg.mEntities.mMedia != null) {
                                initialValues.put("media_url",
                                        curMsg.mEntities.mMedia.mMediaUrl);
                                initialValues.put("link",
                                        curMsg.mEntities.mMedia.mExpandedUrl);
                            }
                            // The created time is converted with SnsUtil.toTimestampForTwitter
                            // before storing, whereas the home and user timeline commands store
                            // the raw string.
                            initialValues.put("create_at",
                                    SnsUtil.toTimestampForTwitter(curMsg.mCreatedAt));

                            cr.insert(SnsTwitterDB.StatusStream.CONTENT_URI,
                                    initialValues);

                            // The loop ends when mNext is null, so a single status gives exactly
                            // one insert.
                            curMsg = curMsg.mNext;
                        }

                    }
                    // On success the stream table URI is reported even when no rows were inserted.
                    SnsTwCmdGetFeedTimeline.this.setUri(SnsTwitterDB.StatusStream.CONTENT_URI.toString());
                } else {
                    SnsTwCmdGetFeedTimeline.this.setUri(null);
                    SnsTwCmdGetFeedTimeline.this.setResponseList(new SnsCommandResponse(
                            "twitter", httpStatus,
                            sp_statusCode, respBundle));
                }

                SnsTwCmdGetFeedTimeline.this.setSuccess(bSuccess);
                SnsTwCmdGetFeedTimeline.this.receive(this);
                return false;
            }
        };

        cmdUnit.addRequest(req);

        addCommandUnit(cmdUnit);

    }

    @Override
    protected boolean respond() {
        Log.secV("SnsAgent", "<SnsTwCmdGetFeedTimeline> respond()");
        // Passes the URI or the error list that the request callback stored.
        getCommandCallback().onCmdRespond(this.getCommandID(),
                this.isSuccess(), this.getUri(), this.getResponseList());

        return true;
    }

}

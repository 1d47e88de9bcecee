/*
 * Fetches one user's own posts from qzone and stores them in the local UserTimeLine table. When no
 * user ID is given, the logged-in user's ID is taken from the qzone token and URL-encoded. The
 * constructor puts a single request into one command unit, and its onReqRespond callback stores
 * the reply. On success it replaces the table with only those feeds whose author openID equals
 * mUserID. On failure it records the HTTP and error codes. In both cases it sets success and uri
 * before receive(this), after which respond() forwards the result to the command callback.
 */
package com.sec.android.app.sns3.agent.sp.qzone.command;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.SnsCommandUnit;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.sp.qzone.db.SnsQzoneDB;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.qzone.SnsQzToken;
import com.sec.android.app.sns3.svc.sp.qzone.request.SnsQzReqGetUserTimeline;
import com.sec.android.app.sns3.svc.sp.qzone.response.SnsQzResponseFeed;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.GregorianCalendar;

public class SnsQzCmdGetUserTimeline extends AbstractSnsCommand {

    /** openID of Host */
    private String mUserID;

    /** feed count */
    private int mFeedCount;

    public SnsQzCmdGetUserTimeline(SnsSvcMgr svcMgr, Handler cmdHandler,String userid, int feedCount) {
        super(cmdHandler);
        SnsCommandUnit unit = new SnsCommandUnit();

        if(userid == null)
        {
            final SnsQzToken QzToken = (SnsQzToken) SnsApplication.getInstance().getSvcMgr().getTokenMgr().getToken("qzone");
            // The encoded form is also what the author filter below compares against, so the
            // request and the filter use the same ID.
            mUserID = SnsUtil.encodeUrl(QzToken.getUserID());
        }
        else
            mUserID = userid;

        mFeedCount = feedCount;
        AbstractSnsRequest req = new SnsQzReqGetUserTimeline(svcMgr,mUserID,mFeedCount) {

            @Override
            public boolean onReqRespond(int reqId, boolean success, int httpStatusCode, int errorCode, Bundle errorDetail, SnsQzResponseFeed resp) {
                ContentValues values = new ContentValues();
                final ContentResolver cr = SnsApplication.getInstance().getContentResolver();
                if (success == true) {
                    SnsQzResponseFeed curFeed = resp;

                    if (curFeed != null) {
                        // The table is cleared whenever any feed comes back, even if none of the
                        // feeds is by this user, which leaves it empty.
                        cr.delete(SnsQzoneDB.UserTimeLine.CONTENT_URI, null, null);
                    }

                    while (curFeed != null) {
                        // Feeds posted by other authors appear in the reply but are skipped, so
                        // the table holds only this user's posts.
                        if(SnsQzCmdGetUserTimeline.this.mUserID.equals(curFeed.mOpenID))
                        {
                        values.clear();
                        values.put("feed_id", curFeed.mFeedID);
                        values.put("message", curFeed.mMessage);
                        values.put("picture", curFeed.mPicture);
                        values.put("author_name", curFeed.mAuthorName);
                        values.put("author_openid", curFeed.mOpenID);
                        values.put("link_uri", curFeed.mLinkUri);
                        // Appending "000" to the seconds string turns it into milliseconds, so
                        // "1400" is stored as "1400000".
                        values.put("create_at", curFeed.mCreatedTime + "000");
                        cr.insert(SnsQzoneDB.UserTimeLine.CONTENT_URI, values);
                        }
                        curFeed = curFeed.mNext;
                    }

                    // The uri is set on every success, including one where nothing was inserted.
                    SnsQzCmdGetUserTimeline.this.setUri(SnsQzoneDB.UserTimeLine.CONTENT_URI.toString());
                } else {
                    SnsQzCmdGetUserTimeline.this.setResponseList(new SnsCommandResponse("qzone",
                            httpStatusCode, errorCode, errorDetail));
                    SnsQzCmdGetUserTimeline.this.setUri(null);
                }
                // Success must be set before receive(this) because respond() reports isSuccess().
                SnsQzCmdGetUserTimeline.this.setSuccess(success);
                SnsQzCmdGetUserTimeline.this.receive(this);
                return true;
            }
        };
        unit.addRequest(req);

        this.addCommandUnit(unit);
    }

    public String getUserID() {
        return mUserID;
    }

    private Long getCurrentTime() {
        GregorianCalendar calendar = new GregorianCalendar();

        return calendar.getTimeInMillis();

    }

    @Override
    protected boolean respond() {
        Log.secV("SnsAgent", "<SnsQzCmdGetUserTimeline> respond()");
        this.getCommandCallback().onCmdRespond(this.getCommandID(), this.isSuccess(), this.getUri(), this.getResponseList());
        return true;
    }

}

/*
 * Fetches a user's photo stream and replaces the local PhotoStream table with it. A single request
 * is used. On success its callback deletes every stored row, inserts one row per entry of the
 * linked response, and sets the table URI as the result; on failure it records an error response
 * instead. It then calls receive, and respond() passes the outcome to the command callback.
 */
package com.sec.android.app.sns3.agent.sp.facebook.command;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.SnsCommandUnit;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.agent.sp.facebook.db.SnsFacebookDB;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetPhotoStream;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePhotoStream;

public class SnsFbCmdGetPhotoStream extends AbstractSnsCommand {

    /**
     * User ID whose stream is requested, also returned by getUserID.
     */
    private String mUserID;

    public SnsFbCmdGetPhotoStream(SnsSvcMgr svcMgr, Handler cmdHandler,
            String userID) {
        super(cmdHandler);
        SnsCommandUnit unit = new SnsCommandUnit();
        mUserID = userID;

        AbstractSnsRequest req = new SnsFbReqGetPhotoStream(svcMgr, mUserID) {

            @Override
            public boolean onReqRespond(int reqID, boolean bSuccess,
                    int httpStatus, int errorCode, Bundle reason,
                    SnsFbResponsePhotoStream photostream) {
                ContentValues values = new ContentValues();

                ContentResolver cr = SnsApplication.getInstance()
                        .getContentResolver();

                if (bSuccess) {
                    // The stored stream is replaced only by a successful reply.
                    cr.delete(SnsFacebookDB.PhotoStream.CONTENT_URI, null,
                            null);
                    // The delete above has no selection, so a successful reply with a null stream
                    // leaves the table empty.
                    if (photostream != null) {
                        SnsFbResponsePhotoStream curPhotoStream = photostream;

                        // Entries form a linked list followed through mNext. The values object is
                        // cleared on each pass, so no column carries over from the previous entry.
                        while (curPhotoStream != null) {
                            values.clear();

                            values.put("post_id",
                                    curPhotoStream.mPostID);
                            values.put("actor_id",
                                    curPhotoStream.mActorID);
                            values.put("message",
                                    curPhotoStream.mMessage);
                            values.put("likes_count",
                                    curPhotoStream.mLikeCount);
                            values.put("comments_count",
                                    curPhotoStream.mCommentCount);
                            values.put("created_time",
                                    curPhotoStream.mCreatedTime);
                            values.put("updated_time",
                                    curPhotoStream.mUpdatedTime);
                            values.put("photo_url",
                                    curPhotoStream.mPhotoURL);
                            values.put("user_name",
                                    curPhotoStream.mName);
                            values.put("profile_url",
                                    curPhotoStream.mPicSquare);

                            // Each entry becomes its own row, inserted in list order.
                            cr.insert(SnsFacebookDB.PhotoStream.CONTENT_URI, values);
                            curPhotoStream = curPhotoStream.mNext;
                        }
                    }
                    // On success the table URI is reported so the caller can read the new rows.
                    setUri(SnsFacebookDB.PhotoStream.CONTENT_URI.toString());
                } else {
                    // On failure the stored stream is kept, and the HTTP status, error code and
                    // reason are recorded for respond().
                    setResponseList(new SnsCommandResponse(
                            "facebook",
                            httpStatus, errorCode, reason));
                    setUri(null);
                }

                // The success flag is set before receive(this), so the outcome is recorded when
                // the request is handed back.
                setSuccess(bSuccess);

                receive(this);

                return true;
            }
        };
        unit.addRequest(req);
        addCommandUnit(unit);
    }

    public String getUserID() {
        return mUserID;
    }

    /**
     * Passes the success flag, URI and error responses to the command callback, and always returns
     * true.
     */
    @Override
    protected boolean respond() {
        Log.secV("SnsAgent",
                "<SnsFbCmdGetPhotoStream> respond()");

        getCommandCallback().onCmdRespond(getCommandID(), isSuccess(),
                getUri(), getResponseList());

        return true;
    }
}

/*
 * Fetches one photo by ID and caches it in the local content provider. It runs two requests in a
 * single command unit: a like-done query and the photo query. The like-done callback updates the
 * like_done column of any row already stored for the photo and keeps the value in mLikeDone. The
 * photo callback then replaces the photo row, its comments and its tags, and writes mLikeDone into
 * the new row. Each callback records success and either the result URI or an error response, then
 * calls receive; respond() hands the outcome to the command callback.
 */
package com.sec.android.app.sns3.agent.sp.facebook.command;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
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
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetLikeDone;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetPhoto;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseBoolean;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseComment;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePhoto;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseTags;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public class SnsFbCmdGetPhoto extends AbstractSnsCommand {
    /**
     * Passed as the bundle argument of the like-done request; nothing in this class assigns it, so
     * that request always gets null.
     */
    private Bundle mBundle = null;

    /**
     * Photo ID given to the constructor; it is sent with both requests and used in the "id= ?"
     * selections of the like-done callback.
     */
    private String mPhotoID;

    /**
     * Set in the like-done callback, and later written into the photo row's like_done column. It
     * stays null if that callback has not run.
     */
    private String mLikeDone;

    public SnsFbCmdGetPhoto(SnsSvcMgr svcMgr, Handler cmdHandler,
            String pID) {
        super(cmdHandler);

        // Both requests go into this one unit, the like-done request added first and the photo
        // request second.
        SnsCommandUnit unit = new SnsCommandUnit();
        mPhotoID = pID;

        AbstractSnsRequest likeDoneRequest = new SnsFbReqGetLikeDone(
                SnsApplication.getInstance().getSvcMgr(), mPhotoID, mBundle) {

            @Override
            public boolean onReqRespond(int reqID, boolean bSuccess,
                    int httpStatus, int errorCode, Bundle reason, SnsFbResponseBoolean bool) {
                if (bSuccess) {
                    ContentResolver cr = SnsApplication.getInstance()
                            .getContentResolver();
                    ContentValues values = new ContentValues();
                    // Looks up whether the photo is already cached, which decides between writing
                    // like_done now and only remembering the value.
                    Cursor c = cr.query(SnsFacebookDB.Photo.CONTENT_URI,
                            null, "id= ?", new String[] { mPhotoID },
                            null);
                    // Both branches store mBeSuccess in mLikeDone, but only an existing row is
                    // also updated at once. For example, with no cached row the value waits for
                    // the insert in the photo callback.
                    if (c != null && c.getCount() > 0) {
                        // This writes the value in this response, and keeps it for the later
                        // insert.
                        mLikeDone = bool.mBeSuccess;
                        values.put("like_done", mLikeDone);
                        cr.update(SnsFacebookDB.Photo.CONTENT_URI, values,
                                "id= ?", new String[] { mPhotoID });
                    } else {
                        mLikeDone = bool.mBeSuccess;
                    }
                    
                    // The cursor is used only for its row count, so it is closed here after either
                    // branch.
                    if (c != null) {
                        c.close();
                    }
                } else {
                    setResponseList(new SnsCommandResponse(
                            "facebook",
                            httpStatus, errorCode, reason));
                    setUri(null);
                }

                // The success flag is set before receive(this), so this request's outcome is
                // already recorded when it is handed back.
                setSuccess(bSuccess);

                receive(this);

                return true;
            }
        };

        unit.addRequest(likeDoneRequest);

        AbstractSnsRequest req = new SnsFbReqGetPhoto(
                SnsApplication.getInstance().getSvcMgr(), mPhotoID) {

            @Override
            public boolean onReqRespond(int reqID, boolean bSuccess,
                    int httpStatus, int errorCode, Bundle reason, SnsFbResponsePhoto photo) {

                ContentValues values = new ContentValues();
                ContentValues valuesComment = new ContentValues();
                ContentValues valuesTags = new ContentValues();
                ContentResolver cr = SnsApplication.getInstance()
                        .getContentResolver();

                if (bSuccess) {
                    if (photo != null) {
                        // Deletes any stored row for the ID in the response before the insert at
                        // the end, so the photo is not stored twice.
                        cr.delete(SnsFacebookDB.Photo.CONTENT_URI, "id= ?", new String[] { photo.mPhotoID });

                        values.clear();

                        values.put("id", photo.mPhotoID);
                        // If the response has no sender, from_id and from_name are left out of the
                        // row.
                        if(photo.mFrom != null) {
                            values.put("from_id", photo.mFrom.mFromID);
                            values.put("from_name", photo.mFrom.mFromName);
                        }
                        values.put("name", photo.mPhotoName);
                        values.put("picture", photo.mPicture);
                        values.put("source", photo.mSource);
                        values.put("height", photo.mHeight);
                        values.put("width", photo.mWidth);
                        values.put("link", photo.mLink);
                        values.put("icon", photo.mIcon);
                        values.put("position", photo.mPosition);
                        values.put("created_time", SnsUtil.toTimestamp(photo.mCreatedTime));
                        values.put("updated_time", SnsUtil.toTimestamp(photo.mUpdatedTime));
                        values.put("like_done", mLikeDone);
                        // Comments form a linked list walked through mNext. The old comment rows
                        // for this photo are deleted once, and only when the response has
                        // comments, so a reply without comments keeps the earlier rows.
                        if (photo.mComment != null) {
                            SnsFbResponseComment comm = photo.mComment;
                            cr.delete(SnsFacebookDB.Comments.CONTENT_URI, "target_id= ?",
                                    new String[] { photo.mPhotoID });

                            while (comm != null) {
                                valuesComment.clear();

                                valuesComment.put("comments_id", comm.mCommentID);
                                valuesComment.put("target_id", photo.mPhotoID);
                                valuesComment.put("target_type", "photo");
                                valuesComment.put("from_id", comm.mFrom.mFromID);
                                valuesComment.put("from_name", comm.mFrom.mFromName);
                                valuesComment.put("message", comm.mMessage);
                                valuesComment.put("created_time", SnsUtil.toTimestamp(comm.mCreatedTime));
                                valuesComment.put("can_remove", comm.mCanRemove);
                                valuesComment.put("likes", comm.mLikes);
                                valuesComment.put("user_likes", comm.mUserLikes);
                                valuesComment.put("message", comm.mMessage);
                                // Avatar URL for the commenter, built from the Graph API picture
                                // path for the commenter's ID with type=normal.
                                valuesComment.put("_actor_photo_url", "https://graph.facebook.com/"
                                        + comm.mFrom.mFromID + "/picture?type=normal");
                                cr.insert(SnsFacebookDB.Comments.CONTENT_URI, valuesComment);
                                comm = comm.mNext;
                            }
                        }

                        // Tags are walked the same way through mNext; if the response has no tags,
                        // the stored tag rows are left as they are.
                        if (photo.mTags != null) {
                            SnsFbResponseTags tags = photo.mTags;

                            // Clear the stored tags once, before inserting the new ones
                            cr.delete(SnsFacebookDB.Tags.CONTENT_URI, "target_id= ?", new String[] { photo.mPhotoID });

                            while (tags != null) {
                                valuesTags.clear();

                                valuesTags.put("profile_id", tags.mTagID);
                                valuesTags.put("target_id", photo.mPhotoID);
                                valuesTags.put("target_type", "photo");
                                valuesTags.put("tagged_name", tags.mTagName);
                                valuesTags.put("x", tags.mTagX);
                                valuesTags.put("y", tags.mTagY);
                                valuesTags.put("created_time", SnsUtil.toTimestamp(tags.mCreatedTime));

                                cr.insert(SnsFacebookDB.Tags.CONTENT_URI,
                                        valuesTags);
                                tags = tags.mNext;
                            }
                        }

                        // The photo row is inserted last, after its comments and tags, with the
                        // values built above, including whatever mLikeDone holds at this point.
                        cr.insert(SnsFacebookDB.Photo.CONTENT_URI, values);
                    }

                    // The photo table URI is reported on any success, even when photo is null and
                    // nothing was written.
                    setUri(SnsFacebookDB.Photo.CONTENT_URI.toString());
                } else {
                    setResponseList(new SnsCommandResponse(
                            "facebook",
                            httpStatus, errorCode, reason));
                    setUri(null);
                }

                setSuccess(bSuccess);

                receive(this);

                return true;
            }
        };
        unit.addRequest(req);
        addCommandUnit(unit);
    }

    public String getPhotoID() {
        return mPhotoID;
    }

    /**
     * Reports the command's success flag, URI and error responses to the registered command
     * callback, and always returns true.
     */
    @Override
    protected boolean respond() {
        Log.secV("SnsAgent", "<SnsFbCmdGetPhoto> respond()");

        getCommandCallback().onCmdRespond(getCommandID(), isSuccess(),
                getUri(), getResponseList());

        return true;
    }
}

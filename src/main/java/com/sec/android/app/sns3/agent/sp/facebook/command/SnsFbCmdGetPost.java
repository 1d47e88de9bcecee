/*
 * Fetches one post by ID and caches it, with its comments and tags, in the local content provider.
 * The request callback checks for a stored row with the same post_id and, if one exists, deletes
 * that post together with its tags and comments. It then inserts comment and tag rows from the
 * response's linked lists, and finally the post row, which also carries place, application and
 * first-like fields. The callback records success and either the result URI or an error response
 * before calling receive; respond() passes the outcome to the command callback.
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
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetPost;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseComment;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseLike;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePlace;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePost;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseTags;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public class SnsFbCmdGetPost extends AbstractSnsCommand {

    /**
     * Post ID given to the constructor and sent with the request; the database work below keys on
     * the ID in the response instead.
     */
    private String mPostID;

    public SnsFbCmdGetPost(SnsSvcMgr svcMgr, Handler cmdHandler, String postID) {
        super(cmdHandler);

        SnsCommandUnit unit = new SnsCommandUnit();
        mPostID = postID;

        AbstractSnsRequest req = new SnsFbReqGetPost(svcMgr, mPostID) {

            @Override
            public boolean onReqRespond(int reqID, boolean bSuccess,
                    int httpStatus, int errorCode, Bundle reason,
                    SnsFbResponsePost post) {
                ContentValues values = new ContentValues();
                ContentValues valuesComment = new ContentValues();
                ContentValues valuesTags = new ContentValues();
                ContentResolver cr = SnsApplication.getInstance()
                        .getContentResolver();
                if (bSuccess) {
                    if (post != null) {
                        // One selection argument shared by the post_id lookup and the three
                        // deletes, all keyed on the ID returned in the response.
                        String[] idArgs = new String[] { post.mPostID };

                        StringBuilder tmp = new StringBuilder();
                        tmp.append("post_id")
                            .append(" = ?");
                        
                        Cursor c = cr.query(SnsFacebookDB.Post.CONTENT_URI,
                                null, tmp.toString(), idArgs, null);
                        // Old post, tag and comment rows are removed only when a post row is
                        // already stored. With no stored post, the inserts below run without
                        // deleting anything.
                        if (c != null && c.getCount() > 0) {
                            // commentSelection and tagSelection both produce "target_id = ?", for the
                            // Comments and Tags tables.
                            StringBuilder commentSelection = new StringBuilder();
                            commentSelection.append("target_id")
                                .append(" = ?");
                            
                            StringBuilder tagSelection = new StringBuilder();
                            tagSelection.append("target_id")
                                .append(" = ?");
                            
                            cr.delete(SnsFacebookDB.Post.CONTENT_URI, tmp.toString(),
                                    idArgs);
                            cr.delete(SnsFacebookDB.Tags.CONTENT_URI,
                                    tagSelection.toString(), idArgs);
                            cr.delete(SnsFacebookDB.Comments.CONTENT_URI,
                                    commentSelection.toString(), idArgs);
                        }
                        // The cursor is used only for its row count, so it is closed here whether
                        // or not rows were deleted.
                        if (c != null) {
                            c.close();
                        }

                        values.clear();

                        values.put("post_id", post.mPostID);
                        values.put("from_id", post.mFrom.mFromID);
                        values.put("from_name", post.mFrom.mFromName);
                        values.put("to_id", post.mToID);
                        values.put("to_name", post.mToName);
                        values.put("message", post.mMessage);
                        values.put("picture", post.mPicture);
                        values.put("link", post.mLink);
                        values.put("name", post.mName);
                        values.put("caption", post.mCaption);
                        values.put("source", post.mSource);
                        values.put("properties", post.mProperties);
                        values.put("icon", post.mIcon);
                        values.put("privacy", post.mPrivacy);
                        values.put("type", post.mType);
                        values.put("actions", post.mActions);

                        // Only the head of the like list is read, so likes_name holds the first
                        // liker's name and later likes are not stored.
                        if (post.mLikeList != null) {

                            SnsFbResponseLike curLike = post.mLikeList;

                            if (curLike != null) {
                                values.put("likes_name", curLike.mName);
                            }

                        }

                        // Comments are walked through mNext. Each is inserted as its own row, with
                        // target_id set to the post ID so it is covered by the target_id delete
                        // above.
                        if (post.mCommentList != null) {
                            SnsFbResponseComment curComment = post.mCommentList;

                            while (curComment != null) {
                                valuesComment.clear();

                                valuesComment.put("target_id", post.mPostID);
                                valuesComment.put("comments_id", curComment.mCommentID);
                                valuesComment.put("from_id", curComment.mFrom.mFromID);
                                valuesComment.put("from_name", curComment.mFrom.mFromName);
                                valuesComment.put("message", curComment.mMessage);
                                valuesComment.put("created_time",
                                        SnsUtil.toTimestamp(curComment.mCreatedTime));
                                valuesComment.put("can_remove", curComment.mCanRemove);
                                valuesComment.put("likes", curComment.mLikes);
                                valuesComment.put("user_likes", curComment.mUserLikes);
                                // Avatar URL for the commenter, built from the Graph API picture
                                // path for the commenter's ID with type=normal.
                                valuesComment.put("_actor_photo_url",
                                        "https://graph.facebook.com/"
                                                + curComment.mFrom.mFromID
                                                + "/picture?type=normal");
                                cr.insert(SnsFacebookDB.Comments.CONTENT_URI,
                                        valuesComment);
                                curComment = curComment.mNext;
                            }
                        }

                        // Place columns are added to the post row only when the response has a
                        // place; otherwise they are left out of the insert.
                        if (post.mPlace != null) {
                            SnsFbResponsePlace place = post.mPlace;
                            values.put("place_id", place.mPlaceID);
                            values.put("place_name", place.mPlaceName);
                            values.put("street", place.mStreet);
                            values.put("city", place.mCity);
                            values.put("state", place.mState);
                            values.put("country", place.mCountry);
                            values.put("zip", place.mZip);
                            values.put("latitude", place.mLatitude);
                            values.put("longitude", place.mLongitude);
                        }

                        // Each tag becomes a row tied to the post by target_id and marked with
                        // target_type "post", walked through mNext.
                        if (post.mTags != null) {
                            SnsFbResponseTags curTag = post.mTags;

                            while (curTag != null) {
                                valuesTags.clear();

                                valuesTags.put("profile_id", curTag.mTagID);
                                valuesTags.put("tagged_name", curTag.mTagName);
                                valuesTags.put("created_time",
                                        SnsUtil.toTimestamp(curTag.mCreatedTime));
                                valuesTags.put("target_id", post.mPostID);
                                valuesTags.put("target_type", "post");
                                cr.insert(SnsFacebookDB.Tags.CONTENT_URI, valuesTags);

                                curTag = curTag.mNext;
                            }
                        }
                        // Counts and object ID come straight from the response; application fields
                        // follow only when an application is present.
                        values.put("likes_count", post.mLikeCount);
                        values.put("comments_count", post.mCommentCount);
                        values.put("object_id", post.mObjectID);
                        if (post.mApplication != null) {
                            values.put("application_id", post.mApplication.mID);
                            values.put("application_name", post.mApplication.mName);
                        }
                        values.put("likes_count", post.mLikeCount);
                        values.put("targeting", post.mTargeting);

                        // Avatar URL for the post's sender, built the same way from the sender's
                        // ID.
                        values.put("_actor_photo_url",
                                "https://graph.facebook.com/"
                                        + post.mFrom.mFromID
                                        + "/picture?type=normal");

                        // The creation time is stored under the create_time column, converted with
                        // SnsUtil.toTimestamp like updated_time below.
                        values.put("create_time",
                                SnsUtil.toTimestamp(post.mCreatedTime));

                        values.put("updated_time",
                                SnsUtil.toTimestamp(post.mUpdatedTime));

                        // The post row is inserted last, after its comments and tags have been
                        // written.
                        cr.insert(SnsFacebookDB.Post.CONTENT_URI, values);
                    }

                    // The post table URI is reported on any success, even when post is null and
                    // nothing was stored.
                    setUri(SnsFacebookDB.Post.CONTENT_URI.toString());
                } else {
                    // On failure nothing is deleted or written; the HTTP status, error code and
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

    public String getPostID() {
        return mPostID;
    }

    /**
     * Passes the success flag, URI and error responses to the command callback, and always returns
     * true.
     */
    @Override
    protected boolean respond() {
        Log.secV("SnsAgent", "<SnsFbCmdGetPost> respond()");

        getCommandCallback().onCmdRespond(getCommandID(), isSuccess(),
                getUri(), getResponseList());

        return true;
    }
}

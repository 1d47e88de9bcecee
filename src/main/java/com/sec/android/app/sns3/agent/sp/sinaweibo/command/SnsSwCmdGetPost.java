/*
 * Fetches one Sina Weibo post by id and stores it in the local Post table, first removing any
 * stored copy together with its tags and comments. The constructor puts a single SnsSwReqGetPost
 * request into a command unit. The anonymous onReqRespond performs the database work when the
 * response arrives. It then stores the Post URI or a wrapped error, sets the success flag and
 * calls receive(this). respond() later sends these values to the command callback.
 */
package com.sec.android.app.sns3.agent.sp.sinaweibo.command;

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
import com.sec.android.app.sns3.agent.sp.sinaweibo.db.SnsSinaweiboDB;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.sinaweibo.request.SnsSwReqGetPost;
import com.sec.android.app.sns3.svc.sp.sinaweibo.response.SnsSwResponsePost;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/**
 * Sina Weibo Command Get Post
 * 
 * provides command to get a post
 * 
 */
public class SnsSwCmdGetPost extends AbstractSnsCommand {

	/**
	 * Caller-supplied post id; it is sent with the request and returned unchanged by getPostID.
	 */
	private String mPostID;

	public SnsSwCmdGetPost(SnsSvcMgr manager, Handler handler, String postID) {
		super(handler);
		SnsCommandUnit commandUnit = new SnsCommandUnit();
		mPostID = postID;

		// The response hook is overridden inline, so persistence happens before the command
		// reports back.
		AbstractSnsRequest snsRequest = new SnsSwReqGetPost(manager, mPostID) {

			@Override
			public boolean onReqRespond(int reqID, boolean bSuccess,
					int httpStatusCode, int errorCode, Bundle reason,
					final SnsSwResponsePost response) {
				ContentValues values = new ContentValues();
				ContentValues where = new ContentValues();
				ContentValues whereForTags = new ContentValues();
				ContentResolver cr = SnsApplication.getInstance()
						.getContentResolver();

				// Only a successful call with a non-null response touches the database; a
				// successful call with a null response still reports the Post URI.
				if (bSuccess) {

					if (response != null) {
						Cursor post_cursor = null;
						StringBuilder strBuf = new StringBuilder();
						// the post id is passed as a selection argument, not as SQL text
						String[] postIdArgs = new String[] { String.valueOf(response.mPostID) };

						// for Post table
						strBuf.append("post_id");
						strBuf.append(" = ?");
						// The query only tests whether this post_id is already stored; the
						// cursor's row count decides the cleanup below, and the cursor is closed
						// afterwards.
						post_cursor = cr.query(SnsSinaweiboDB.Post.CONTENT_URI,
								null, strBuf.toString(), postIdArgs, null);
						// When at least one stored row matches, the old post row and its dependent
						// tags and comments are deleted so that only the new copy remains after
						// the insert.
						if (post_cursor.getCount() > 0) {
							String delete_comments_post_id = response.mPostID;
							String delete_tags_post_id = response.mPostID;

							cr.delete(SnsSinaweiboDB.Post.CONTENT_URI,
									strBuf.toString(), postIdArgs);

							// The buffer is reset to "target_id = ?", and both the Tags and
							// Comments deletes use it with the post id as the single argument.
							strBuf.delete(0, strBuf.length());

							strBuf.append("target_id");
							strBuf.append(" = ?");
							cr.delete(SnsSinaweiboDB.Tags.CONTENT_URI,
									strBuf.toString(),
									new String[] { String.valueOf(delete_tags_post_id) });

							cr.delete(SnsSinaweiboDB.Comments.CONTENT_URI,
									strBuf.toString(),
									new String[] { String.valueOf(delete_comments_post_id) });

							strBuf.delete(0, strBuf.length());
						}
						post_cursor.close();

						// The Post row is filled field by field from the response; creation and
						// update times are converted with SnsUtil.toTimestamp.
						values.clear();
						values.put("post_id",
								response.mPostID);
						values.put("from_id",
								response.mFrom.mFromID);
						values.put("from_name",
								response.mFrom.mFromName);
						values.put("to_id", response.mToID);
						values.put("to_name", response.mToName);
						values.put("message", response.mMessage);
						values.put("picture", response.mPicture);
						values.put("link", response.mLink);
						values.put("name", response.mName);
						values.put("caption", response.mCaption);
						values.put("source", response.mSource);
						values.put("properties",
								response.mProperties);
						values.put("icon", response.mIcon);
						values.put("privacy", response.mPrivacy);
						values.put("type", response.mType);
						values.put("actions", response.mActions);
						values.put("likes_count",
								response.mLikeCount);
						values.put("comments_count",
								response.mCommentCount);
						values.put("object_id",
								response.mObjectID);
						values.put("likes_count",
								response.mLikeCount);
						values.put("targeting",
								response.mTargeting);
						// The actor photo URL is built by inserting the sender id into a fixed
						// path with a fixed query suffix.
						values.put("_actor_photo_url",
								"https://api.weibo.com/2/" + response.mFrom.mFromID + "/picture?type=normal");

						values.put("create_time", SnsUtil.toTimestamp(response.mCreatedTime));
						values.put("updated_time", SnsUtil.toTimestamp(response.mUpdatedTime));
						
						cr.insert(SnsSinaweiboDB.Post.CONTENT_URI, values);

						
					}

					// The URI given back is the Post table as a whole, not a row-specific URI.
					SnsSwCmdGetPost.this.setUri(SnsSinaweiboDB.Post.CONTENT_URI.toString());
				} else {
					// Failure details are wrapped together with the provider tag "sinaweibo" and
					// the HTTP and error codes.
					SnsSwCmdGetPost.this.setResponseList(new SnsCommandResponse("sinaweibo",
							httpStatusCode, errorCode, reason));

					SnsSwCmdGetPost.this.setUri(null);
				}
				// Set before receive(this) because respond() reads the success flag, URI and
				// response list that this call leaves behind.
				SnsSwCmdGetPost.this.setSuccess(bSuccess);

				SnsSwCmdGetPost.this.receive(this);
				return true;
			}

		};
		// One command unit is created, and it carries this one request.
		commandUnit.addRequest(snsRequest);
		addCommandUnit(commandUnit);
	}

	public String getPostID() {
		return mPostID;
	}

	@Override
	protected boolean respond() {
		Log.secV("SnsAgent", "<SnsSwCmdGetPost> respond()");
		getCommandCallback().onCmdRespond(getCommandID(), isSuccess(),
				getUri(), getResponseList());
		return true;
	}
}

/*
 * Fetches one Qzone post by id and stores it in the local Qzone Post table, replacing any stored
 * copy of that post along with its tags and comments. The constructor puts a single
 * SnsQzReqGetPost request into a command unit. When the request answers, the anonymous
 * onReqRespond writes the database and records either the Post content URI or the error response.
 * It then sets the success flag and hands control back with receive(this). respond() later passes
 * the command id, success flag, URI and response list to the command callback.
 */
package com.sec.android.app.sns3.agent.sp.qzone.command;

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
import com.sec.android.app.sns3.agent.sp.qzone.db.SnsQzoneDB;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.qzone.request.SnsQzReqGetPost;
import com.sec.android.app.sns3.svc.sp.qzone.response.SnsQzResponsePost;
import com.sec.android.app.sns3.svc.util.SnsUtil;

/**
 * QZone Command Get Post
 * 
 * provides command to get a post
 * 
 */
public class SnsQzCmdGetPost extends AbstractSnsCommand {

	/**
	 * Post id given by the caller; it is both the request argument and the value getPostID
	 * returns.
	 */
	private String mPostID;

	public SnsQzCmdGetPost(SnsSvcMgr manager, Handler handler, String postID) {
		super(handler);
		SnsCommandUnit commandUnit = new SnsCommandUnit();
		mPostID = postID;

		// The anonymous subclass overrides the response hook, so the database is updated before
		// the command reports its outcome.
		AbstractSnsRequest snsRequest = new SnsQzReqGetPost(manager, mPostID) {

			@Override
			public boolean onReqRespond(int reqID, boolean bSuccess,
					int httpStatusCode, int errorCode, Bundle reason,
					SnsQzResponsePost response) {
				ContentValues values = new ContentValues();
				ContentValues where = new ContentValues();
				ContentValues whereForTags = new ContentValues();
				ContentResolver cr = SnsApplication.getInstance()
						.getContentResolver();

				// On failure nothing is written and the URI is null; on success with a null
				// response nothing is written, but the Post URI is still set.
				if (bSuccess) {

					if (response != null) {
						Cursor post_cursor = null;
						StringBuilder strBuf = new StringBuilder();
						// the post id is passed as a selection argument, not as SQL text
						String[] postIdArgs = new String[] { String.valueOf(response.mPostID) };

						// for Post table
						strBuf.append("post_id");
						strBuf.append(" = ?");
						// The lookup only checks whether a row with this post_id is already
						// stored; its cursor is counted and then closed.
						post_cursor = cr.query(SnsQzoneDB.Post.CONTENT_URI,
								null, strBuf.toString(), postIdArgs, null);
						// If one or more rows match, the stored post and the tags and comments
						// tied to it are deleted first, so the insert below holds the freshly
						// fetched data.
						if (post_cursor.getCount() > 0) {
							String delete_comments_post_id = response.mPostID;
							String delete_tags_post_id = response.mPostID;

							cr.delete(SnsQzoneDB.Post.CONTENT_URI,
									strBuf.toString(), postIdArgs);

							// The buffer is cleared and rebuilt as "target_id = ?"; that one
							// selection serves both the Tags and Comments deletes, each bound to
							// the same post id.
							strBuf.delete(0, strBuf.length());

							strBuf.append("target_id");
							strBuf.append(" = ?");
							cr.delete(SnsQzoneDB.Tags.CONTENT_URI,
									strBuf.toString(),
									new String[] { String.valueOf(delete_tags_post_id) });

							cr.delete(SnsQzoneDB.Comments.CONTENT_URI,
									strBuf.toString(),
									new String[] { String.valueOf(delete_comments_post_id) });

							strBuf.delete(0, strBuf.length());
						}
						post_cursor.close();

						// Each response field is copied to the Post column of the same meaning;
						// the two times go through SnsUtil.toTimestamp before being stored.
						values.clear();
						values.put("post_id", response.mPostID);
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
						// The actor photo URL is built by placing the sender id between a fixed
						// prefix and a fixed query suffix.
						values.put("_actor_photo_url", "https://openmobile.qq.com/"
								+ response.mFrom.mFromID + "/picture?type=normal");

						values.put("create_time", SnsUtil.toTimestamp(response.mCreatedTime));
						values.put("updated_time", SnsUtil.toTimestamp(response.mUpdatedTime));

						cr.insert(SnsQzoneDB.Post.CONTENT_URI, values);

					}

					// The reported URI names the whole Post table rather than the inserted row.
					SnsQzCmdGetPost.this.setUri(SnsQzoneDB.Post.CONTENT_URI.toString());
				} else {
					// Error details from the request are wrapped in a response tagged with the
					// provider name "qzone".
					SnsQzCmdGetPost.this.setResponseList(new SnsCommandResponse("qzone",
							httpStatusCode, errorCode, reason));

					SnsQzCmdGetPost.this.setUri(null);
				}
				// Success flag and URI are set before receive(this) so that respond(), which reads
				// them, sees this result.
				SnsQzCmdGetPost.this.setSuccess(bSuccess);

				SnsQzCmdGetPost.this.receive(this);
				return true;
			}

		};
		// The command gets one unit, and that unit holds this one request.
		commandUnit.addRequest(snsRequest);
		addCommandUnit(commandUnit);
	}

	public String getPostID() {
		return mPostID;
	}

	@Override
	protected boolean respond() {
		Log.secV("SnsAgent", "<SnsQzCmdGetPost> respond()");
		getCommandCallback().onCmdRespond(getCommandID(), isSuccess(),
				getUri(), getResponseList());
		return true;
	}
}

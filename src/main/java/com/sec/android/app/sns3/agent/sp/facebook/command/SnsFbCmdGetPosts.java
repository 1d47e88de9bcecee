/*
 * Fetches one user's posts with a single SnsFbReqGetPosts request and mirrors the reply into the
 * status stream table of SnsFacebookDB. The constructor wraps the request in one command unit. The
 * request's callback writes the rows, records the outcome on the enclosing command and hands
 * itself back with receive(this). respond() then forwards that stored outcome to the command
 * callback.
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
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetPosts;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePost;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePosts;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public class SnsFbCmdGetPosts extends AbstractSnsCommand {
	/**
	 * Only read back by getUserID; the request is given the same value when it is built.
	 */
	private String mUserID = null;

	public SnsFbCmdGetPosts(SnsSvcMgr mgr, Handler handler, String user) {
		super(handler);
		SnsCommandUnit unit = new SnsCommandUnit();
		mUserID = user;
		AbstractSnsRequest req = new SnsFbReqGetPosts(mgr, mUserID) {

			// Runs once the request completes. On success the reply is a linked list of posts
			// chained through mNext; on failure nothing is written and the service's status codes
			// are kept for the caller.
			@Override
			public boolean onReqRespond(int reqId, boolean success, int httpStatusCode,
					int internalStatusCode, Bundle respBundle, SnsFbResponsePosts data) {
				ContentResolver resolver = SnsApplication.getInstance().getContentResolver();
				if (success) {
					if (data != null) {
						SnsFbResponsePost tempPost = data.mPosts;
						if (tempPost != null && tempPost.mFrom != null) {
							// Removes every stored row whose from_id matches the first post's
							// sender before the list is walked, so that sender's posts that no
							// longer come back are dropped.
							resolver.delete(SnsFacebookDB.StatusStream.CONTENT_URI, "from_id=?",
									new String[] { tempPost.mFrom.mFromID });
							while (tempPost != null) {
								ContentValues contentValues = new ContentValues();
								contentValues.clear();
								contentValues.put("post_id", tempPost.mPostID);
								contentValues.put("from_id", tempPost.mFrom.mFromID);
								contentValues.put("from_name", tempPost.mFrom.mFromName);
								contentValues.put("to_id", tempPost.mToID);
								contentValues.put("to_name", tempPost.mToName);
								contentValues.put("message", tempPost.mMessage);
								contentValues.put("picture", tempPost.mPicture);
								contentValues.put("link", tempPost.mLink);
								contentValues.put("name", tempPost.mName);
								contentValues.put("caption", tempPost.mCaption);
								contentValues.put("description", tempPost.mDescription);
								contentValues.put("type", tempPost.mType);
								contentValues.put("likes_count", tempPost.mLikeCount);
								contentValues.put("comments_count", tempPost.mCommentCount);
								contentValues.put("create_time",
										SnsUtil.toTimestamp(tempPost.mCreatedTime));
								contentValues.put("updated_time",
										SnsUtil.toTimestamp(tempPost.mUpdatedTime));
								// Place columns are put only when a place is present. Without one
								// they are absent from the values, so an update leaves any stored
								// place columns as they were.
								if (tempPost.mPlace != null) {
									contentValues.put("place_name", tempPost.mPlace.mPlaceName);
									contentValues.put("street", tempPost.mPlace.mStreet);
									contentValues.put("city", tempPost.mPlace.mCity);
									contentValues.put("state", tempPost.mPlace.mState);
									contentValues.put("country", tempPost.mPlace.mCountry);
									contentValues.put("zip", tempPost.mPlace.mZip);
									contentValues.put("latitude", tempPost.mPlace.mLatitude);
									contentValues.put("longitude", tempPost.mPlace.mLongitude);
								}

								// Matches on post_id alone, so a post already stored under a
								// different from_id is overwritten here. A result of zero rows
								// means the post is new and falls through to the insert.
								int updateResult = resolver.update(
										SnsFacebookDB.StatusStream.CONTENT_URI, contentValues,
										"post_id=?",
										new String[] { String.valueOf(tempPost.mPostID) });

								if (updateResult == 0) {
									// Status posts that carry a story are not stored
									if (!tempPost.mType.equals("status") || tempPost.mStory.length() == 0) {
										resolver.insert(SnsFacebookDB.StatusStream.CONTENT_URI,
												contentValues);
									}
								}
								tempPost = tempPost.mNext;
							}
						} else {
							// Reached when the list's first post has no sender. Nothing is
							// written, yet the command still reports success with the table URI.
							Log.secE("SnsStautsStream", "can't find user id");
						}
					}
					// Set even when data is null, so every successful call points the caller at
					// the status stream table.
					SnsFbCmdGetPosts.this.setUri(SnsFacebookDB.StatusStream.CONTENT_URI.toString());

				} else {
					SnsFbCmdGetPosts.this.setResponseList(new SnsCommandResponse("facebook",
							httpStatusCode, internalStatusCode, respBundle));
					SnsFbCmdGetPosts.this.setUri(null);
				}
				// Set on both branches before receive(this) hands the request back, because
				// respond() reads these values back.
				SnsFbCmdGetPosts.this.setSuccess(success);
				SnsFbCmdGetPosts.this.receive(this);
				return true;
			}
		};

		unit.addRequest(req);
		addCommandUnit(unit);
	}

	public String getUserID() {
		return mUserID;
	}

	@Override
	protected boolean respond() {
		Log.secV("SnsAgent", "<SnsFbCmdGetPosts> respond()");
		getCommandCallback().onCmdRespond(getCommandID(), isSuccess(), getUri(),
				getResponseList());
		return true;
	}
}

/*
 * Walks a feed-style JSON response and builds a linked list of SnsFbResponsePhotoStream entries,
 * one for each photo or album attachment of each post. Post-level fields (id, times, author,
 * message) are copied into every entry, and attachment-level fields supply the target id and the
 * image source. Like and comment counts start as "0" in the entry; when the post embeds likes or
 * comments, an asynchronous request fetches the real count and upserts it into the PhotoStream
 * table keyed by post_id. parse is an instance method, and those callbacks read the resolver from
 * the instance field cr.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.sp.facebook.db.SnsFacebookDB;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetComments;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetLikes;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseComments;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseLikes;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePhotoStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserPhotoStream {

	/**
	 * Fetched once when the parser is constructed and shared by the update callbacks, which may
	 * run after parse has returned.
	 */
	ContentResolver cr = SnsApplication.getInstance().getContentResolver();

	/**
	 * Returns null when data is empty or holds no photo or album attachments. A JSONException,
	 * such as a post lacking created_time, ends the walk, but the entries linked so far are still
	 * returned.
	 */
	public SnsFbResponsePhotoStream parse(String contentObj) {
		SnsFbResponsePhotoStream photo_stream = null;

		try {
			SnsFbResponsePhotoStream curPhotoStream = null;
			JSONObject jsonObject = new JSONObject(contentObj);
			// getJSONArray throws if data is absent, so a response without it yields null.
			JSONArray ja = jsonObject.getJSONArray(FacebookPhotoStream.DATA);
			// for photo URL, get source from attachments
			if (ja != null) {
				for (int i = 0; i < ja.length(); i++) {
					JSONObject tmp = ja.getJSONObject(i);
					JSONObject attachments = tmp
							.optJSONObject(FacebookPhotoStream.ATTACHMENTS);
					if (attachments != null) {
						JSONArray data = attachments
								.getJSONArray(FacebookPhotoStream.DATA);
						// A post with two photo attachments produces two entries sharing the same
						// post id, author and message.
						for (int j = 0; j < data.length(); j++) {
							JSONObject key = data.getJSONObject(j);
							if (key.optString(FacebookPhotoStream.TYPE).equals(
									"photo")
									|| key.optString(
											FacebookPhotoStream.TYPE).equals(
											"album")) {
								SnsFbResponsePhotoStream tmpPhotoStream = new SnsFbResponsePhotoStream();
								tmpPhotoStream.mPostID = tmp
										.getString(FacebookPhotoStream.ID);
								// Counts are placeholders; the real values go only to the
								// database, through the requests below, and never into this
								// object.
								tmpPhotoStream.mLikeCount = "0";
								JSONObject likes = tmp
										.optJSONObject(FacebookPhotoStream.LIKES);
								if (likes != null) {
									// One request is sent per matching attachment, so a post with
									// several photos issues several identical requests.
									updateLikesCount(tmpPhotoStream.mPostID);
								}

								tmpPhotoStream.mCommentCount = "0";
								JSONObject comments = tmp
										.optJSONObject(FacebookPhotoStream.COMMENTS);
								if (comments != null) {
									updateCommentsCount(tmpPhotoStream.mPostID);
								}

								tmpPhotoStream.mCreatedTime = tmp
										.getString(FacebookPhotoStream.CREATED_TIME);
								tmpPhotoStream.mUpdatedTime = tmp
										.getString(FacebookPhotoStream.UPDATED_TIME);
								JSONObject from = tmp
										.optJSONObject(FacebookPhotoStream.FROM);
								if (from != null) {
									tmpPhotoStream.mActorID = from
											.getString(FacebookPhotoStream.ID);
									tmpPhotoStream.mName = from
											.getString(FacebookPhotoStream.NAME);
									JSONObject picture = from
											.optJSONObject(FacebookPhotoStream.PICTURE);
									// The author's avatar URL sits at from.picture.data.url;
									// mPicSquare stays unset if either level is missing.
									if (picture != null
											&& picture.optJSONObject(FacebookPhotoStream.DATA) != null) {
										tmpPhotoStream.mPicSquare = picture
												.optJSONObject(
														FacebookPhotoStream.DATA)
												.optString(
														FacebookPhotoStream.URL);
									}
								}
								tmpPhotoStream.mMessage = tmp
										.optString(FacebookPhotoStream.MESSAGE);

								JSONObject target = key
										.optJSONObject(FacebookPhotoStream.TARGET);
								if (target != null) {
									// target.id identifies the photo or album itself, which is
									// distinct from the post id in mPostID.
									tmpPhotoStream.mPID = target
											.getString(FacebookPhotoStream.ID);
								}

								JSONObject media = key
										.optJSONObject(FacebookPhotoStream.MEDIA);
								if (media != null) {
									// The image URL is read from media.image.src; SOURCE maps to
									// "src" here, not "source".
									tmpPhotoStream.mPhotoURL = media
											.optJSONObject(
													FacebookPhotoStream.IMAGE)
											.getString(
													FacebookPhotoStream.SOURCE);
								}

								// Appending at the tail keeps entries in feed order across all
								// posts.
								if (curPhotoStream == null) {
									photo_stream = tmpPhotoStream;
									curPhotoStream = photo_stream;
								} else {
									curPhotoStream.mNext = tmpPhotoStream;
									curPhotoStream = curPhotoStream.mNext;
								}
							}
						}
					}
				}
			}

		} catch (JSONException e) {
			// Only JSON errors are caught here; the method then returns the list built so far.
			e.printStackTrace();
		}
		return photo_stream;
	}

	public interface FacebookPhotoStream {
		public static final String DATA = "data";
		public static final String TYPE = "type";
		public static final String TARGET = "target";
		public static final String MEDIA = "media";
		public static final String IMAGE = "image";
		public static final String ID = "id";
		public static final String SOURCE = "src";
		public static final String FROM = "from";
		public static final String NAME = "name";
		public static final String MESSAGE = "message";
		public static final String PICTURE = "picture";
		public static final String URL = "url";
		public static final String CREATED_TIME = "created_time";
		public static final String UPDATED_TIME = "updated_time";
		public static final String LIKES = "likes";
		public static final String COMMENTS = "comments";
		public static final String ATTACHMENTS = "attachments";
	}

	/**
	 * Upserts comments_count into PhotoStream, keyed by post_id. When no row matches, a row with
	 * that post_id is inserted.
	 */
	private void updateCommentsCount(final String mPostID) {
		AbstractSnsRequest req = new SnsFbReqGetComments(SnsApplication
				.getInstance().getSvcMgr(), mPostID, null) {
			@Override
			public boolean onReqRespond(int reqID, boolean bSuccess,
					int httpStatus, int errorCode, Bundle reason,
					SnsFbResponseComments comments) {
				if (comments != null) {
					ContentValues values = new ContentValues();
					values.clear();
					values.put("comments_count",
							comments.mCommentCount);
					int update = cr.update(
							SnsFacebookDB.PhotoStream.CONTENT_URI, values,
							"post_id = ? ",
							new String[] { mPostID });
					if (update == 0) {
						values.put("post_id", mPostID);
						cr.insert(SnsFacebookDB.PhotoStream.CONTENT_URI,
								values);
					}
				}
				return false;
			}
		};
		req.request();
	}

	/**
	 * Likes counterpart of updateCommentsCount: on a non-null response, likes_count is written to
	 * the PhotoStream row with this post_id, and when none matched a new row carrying post_id is
	 * inserted.
	 */
	private void updateLikesCount(final String mPostID) {
		AbstractSnsRequest req = new SnsFbReqGetLikes(SnsApplication
				.getInstance().getSvcMgr(), mPostID, null) {
			@Override
			public boolean onReqRespond(int reqID, boolean bSuccess,
					int httpStatus, int errorCode, Bundle reason,
					SnsFbResponseLikes likes) {
				if (likes != null) {
					ContentValues values = new ContentValues();
					values.clear();
					values.put("likes_count",
							likes.mLikeCount);
					int update = cr.update(
							SnsFacebookDB.PhotoStream.CONTENT_URI, values,
							"post_id = ? ",
							new String[] { mPostID });
					if (update == 0) {
						values.put("post_id", mPostID);
						cr.insert(SnsFacebookDB.PhotoStream.CONTENT_URI,
								values);
					}
				}
				return false;
			}
		};
		req.request();
	}
}

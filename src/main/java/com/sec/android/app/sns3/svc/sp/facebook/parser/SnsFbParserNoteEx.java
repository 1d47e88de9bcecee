/*
 * Builds one SnsFbResponseNoteEx from a batch of named query results about a single note. parse
 * walks the batch and routes note_query to parseNote, comment_query to parseComment and like_query
 * to parseLike, each of which reparses its result set from JSON text. The helpers are static and
 * write either into the shared note object or into a value that parse assigns, so the order of the
 * result sets in the batch does not matter. A JSONException ends the batch walk, and whatever was
 * filled so far is returned.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseCommentQueryResult;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseNoteEx;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserNoteEx {

	public interface FacebookNoteEx {
		String QUERY_NAME = "name";
		String FQL_RESULT_SET = "fql_result_set";
		String NOTE_QUERY_NAME = "note_query";
		String COMMENT_QUERY_NAME = "comment_query";
		String LIKE_QUERY_NAME = "like_query";

		public interface SnsFbNoteQuery {
			String USER_ID = "uid";
			String NOTE_ID = "note_id";
			String CREATED_TIME = "created_time";
			String UPDATED_TIME = "updated_time";
			String TITLE = "title";
			String CONTENT = "content";
			String CONTENT_HTML = "content_html";
		}

		public interface SnsFbCommentQuery {
			String FROM_ID = "fromid";
			String FROME_NAME = "username";
			String TARGET_ID = "object_id";
			String COMMENTS_ID = "id";
			String MESSAGE = "text";
			String LIKES = "likes";
			String CREATED_TIME = "time";
			String USER_LIKES = "user_likes";
		}

		public interface SnsFbLikeQuery {
			String TARGET_ID = "object_id";			
		}
	}

	/**
	 * Names other than the three known queries are ignored, and a query missing from the batch
	 * leaves its fields at their defaults.
	 */
	public static SnsFbResponseNoteEx parse(String contentObj) {
		SnsFbResponseNoteEx note = new SnsFbResponseNoteEx();

		try {
			JSONArray ja = new JSONArray(contentObj);
			for (int i = 0; i < ja.length(); i++) {
				String queryName = ja.optJSONObject(i).optString(FacebookNoteEx.QUERY_NAME);
				String queryObject =ja.optJSONObject(i).optString(FacebookNoteEx.FQL_RESULT_SET);
				if (queryName.equals(FacebookNoteEx.NOTE_QUERY_NAME)) {
					parseNote(note, queryObject);
				} else if (queryName.equals(FacebookNoteEx.COMMENT_QUERY_NAME)) {
					note.mComment = parseComment(note, queryObject);
				} else if (queryName.equals(FacebookNoteEx.LIKE_QUERY_NAME)) {
					note.mLikeDone = parseLike(queryObject);
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		return note;
	}

	/**
	 * Only the first row is read, and an empty result set leaves the note untouched.
	 */
	private static void parseNote(SnsFbResponseNoteEx note,	String contentObj) {
		JSONArray ja;
		try {
			ja = new JSONArray(contentObj);			
			if (ja.length() != 0) {
				JSONObject jsonObject = ja.optJSONObject(0);
				note.mUId = jsonObject
						.optString(FacebookNoteEx.SnsFbNoteQuery.USER_ID);
				note.mNoteID = jsonObject
						.optString(FacebookNoteEx.SnsFbNoteQuery.NOTE_ID);
				// optLong gives 0 when the time is missing or not numeric.
				note.mCreatedTime = jsonObject
						.optLong(FacebookNoteEx.SnsFbNoteQuery.CREATED_TIME);
				note.mUpdatedTime = jsonObject
						.optLong(FacebookNoteEx.SnsFbNoteQuery.UPDATED_TIME);
				note.mContent = jsonObject
						.optString(FacebookNoteEx.SnsFbNoteQuery.CONTENT);
				note.mContentHTML = jsonObject
						.optString(FacebookNoteEx.SnsFbNoteQuery.CONTENT_HTML);
				note.mTitle = jsonObject
						.optString(FacebookNoteEx.SnsFbNoteQuery.TITLE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the head of a linked list of comments in row order, or null when the result set is
	 * empty.
	 */
	private static SnsFbResponseCommentQueryResult parseComment(SnsFbResponseNoteEx note, String contentObj) {
		JSONArray ja;
		SnsFbResponseCommentQueryResult newComment;
		SnsFbResponseCommentQueryResult comment = null;
		SnsFbResponseCommentQueryResult curComment = null;

		try {
			ja = new JSONArray(contentObj);
			// The comment count is the number of rows in the result set, which matches the number
			// of nodes linked below.
			note.mCommentsCount = ja.length();
			for (int i = 0; i < ja.length(); i++) {
				newComment = new SnsFbResponseCommentQueryResult();
				JSONObject jsonObject = ja.optJSONObject(i);
				newComment.mCommentID = jsonObject
						.optString(FacebookNoteEx.SnsFbCommentQuery.COMMENTS_ID);
				newComment.mTargetID = jsonObject
						.optString(FacebookNoteEx.SnsFbCommentQuery.TARGET_ID);

				newComment.mFromID = jsonObject
						.optString(FacebookNoteEx.SnsFbCommentQuery.FROM_ID);

				newComment.mFromName = jsonObject
						.optString(FacebookNoteEx.SnsFbCommentQuery.FROME_NAME);
				newComment.mMessage = jsonObject
						.optString(FacebookNoteEx.SnsFbCommentQuery.MESSAGE);
				newComment.mCreatedTime = jsonObject
						.optLong(FacebookNoteEx.SnsFbCommentQuery.CREATED_TIME);
				newComment.mLikes = jsonObject
						.optString(FacebookNoteEx.SnsFbCommentQuery.LIKES);
				newComment.mUserLikes = jsonObject
						.optString(FacebookNoteEx.SnsFbCommentQuery.USER_LIKES);

				// The first row becomes the head. Each later row is attached to the current tail
				// through mNext, and the tail then moves forward.
				if (comment == null) {
					comment = newComment;
					curComment = comment;
				} else  {
					curComment.mNext = newComment;
					curComment = curComment.mNext;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return comment;
	}

	/**
	 * Returns the object_id of the first like row, or null when there are no rows. A non-null
	 * result therefore marks the note as liked.
	 */
	private static String parseLike(String contentObj) {
		JSONArray ja;
		String targetID = null;
		try {
			ja = new JSONArray(contentObj);
			if (ja.length() != 0) {
				targetID =  ja.optJSONObject(0)
						.optString(FacebookNoteEx.SnsFbLikeQuery.TARGET_ID);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return targetID;
	}
}

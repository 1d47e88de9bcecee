/*
 * Builds one SnsFbResponseNote from a single note JSON object. It copies the id, subject, body,
 * times and icon, delegates the author block to SnsFbParserFrom and delegates the comments block
 * to SnsFbParserComment. The method is static and keeps no state, and on a JSONException it
 * returns the partly filled note.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseNote;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserNote {

	public interface FacebookNote {

		String NOTE_ID = "id";
		String FROM = "from";
		String NAME = "name";
		/**
		 * The note body comes from the description key, while the name key is stored as the
		 * subject.
		 */
		String MESSAGE = "description";
		String ICON = "icon";
		String CREATED_TIME = "created_time";
		String UPDATED_TIME = "updated_time";
		String COMMENTS = "comments";
		String COUNT = "count";
		String DATA = "data";
	}

	public static SnsFbResponseNote parse(String contentObj) {
		SnsFbResponseNote note = new SnsFbResponseNote();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(contentObj);

			note.mNoteID = jsonObject.optString(FacebookNote.NOTE_ID);
			if (jsonObject.has(FacebookNote.FROM))
				note.mFrom = SnsFbParserFrom.parse(jsonObject.optJSONObject(FacebookNote.FROM).toString());
			note.mSubject = jsonObject.optString(FacebookNote.NAME);
			note.mMessage = jsonObject.optString(FacebookNote.MESSAGE);
			note.mCreatedTime = jsonObject.optString(FacebookNote.CREATED_TIME);
			note.mUpdatedTime = jsonObject.optString(FacebookNote.UPDATED_TIME);
			note.mIcon = jsonObject.optString(FacebookNote.ICON);
			if (jsonObject.has(FacebookNote.COMMENTS)) {
				note.mCommentList = SnsFbParserComment
						.parse(jsonObject.optString(FacebookNote.COMMENTS)
								.toString());

				// An explicit count is preferred. Otherwise the count is the length of the data
				// array, so a comments block with three data entries and no count gives "3". If
				// neither key exists, mCommentCount is left unset.
				if (jsonObject.optJSONObject(FacebookNote.COMMENTS).has(
						FacebookNote.COUNT))
					note.mCommentCount = jsonObject.optJSONObject(
							FacebookNote.COMMENTS).optString(FacebookNote.COUNT);
				else if (jsonObject.optJSONObject(FacebookNote.COMMENTS).has(
						FacebookNote.DATA)){
					Integer commentCount = jsonObject.optJSONObject(
	                        FacebookNote.COMMENTS).optJSONArray(FacebookNote.DATA)
	                        .length();
					note.mCommentCount = commentCount.toString();
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return note;
	}
}

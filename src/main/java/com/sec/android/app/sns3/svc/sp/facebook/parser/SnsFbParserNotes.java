/*
 * Reads a feed-style JSON object into an SnsFbResponseNotes. It keeps only the data entries whose
 * status_type is created_note, parses each with SnsFbParserNote, links them through mNext in array
 * order, and attaches any paging block.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseNote;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseNotes;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserNotes {

	public interface FacebookNotes {

		String STATUS_TYPE = "status_type";
		String PAGING = "paging";
		String DATA = "data";
	}

	public static SnsFbResponseNotes parse(String contentObj) {
		SnsFbResponseNotes noteObj = new SnsFbResponseNotes();
		SnsFbResponseNote notes = null;
		SnsFbResponseNote curNotes = null;
		SnsFbResponseNote newNote;
		JSONObject jsonObject;

		try {
			jsonObject = new JSONObject(contentObj);

			JSONArray ja = new JSONArray(jsonObject.optString(FacebookNotes.DATA));

			if (ja != null) {
				for (int i = 0; i < ja.length(); i++) {
					// Entries of every other status type are skipped, so the list can be empty,
					// and mNotes is then null.
					if (ja.optJSONObject(i).optString(FacebookNotes.STATUS_TYPE).equals("created_note")) {
						// optString(i) returns the entry's JSON text, which SnsFbParserNote parses
						// again.
						newNote = SnsFbParserNote.parse(ja.optString(i));
						if (notes == null) {
							notes = newNote;
							curNotes = notes;
						} else  {
							curNotes.mNext = newNote;
							curNotes = curNotes.mNext;
						}
					}
				}
			}
			noteObj.mNotes = notes;

			// Paging is parsed only when the key is present, so mPaging keeps its default
			// otherwise.
			if (jsonObject.has(FacebookNotes.PAGING)) {
				noteObj.mPaging = SnsFbParserPaging.parse(jsonObject
						.optString(FacebookNotes.PAGING).toString());
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return noteObj;
	}
}

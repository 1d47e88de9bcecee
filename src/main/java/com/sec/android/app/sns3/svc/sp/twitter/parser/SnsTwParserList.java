/*
 * Reads list descriptions from JSON, one object or an array, into SnsTwResponseList nodes chained
 * by mNext in array order. parseList copies the scalar fields and hands the owning user's JSON
 * text to SnsTwParserUser. Null comes back for empty content. A JSON error is logged and printed,
 * and nodes linked before it are kept.
 */
package com.sec.android.app.sns3.svc.sp.twitter.parser;

import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseList;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsTwParserList {

	public static SnsTwResponseList parse(String contentObj) {
		SnsTwResponseList response = null;
		if (SnsUtil.isJsonEmpty(contentObj)) {
			response = null;
		} else {
			try {
				if (SnsUtil.isJsonArray(contentObj)) { // if it is JSONArray
					JSONArray jsonArray = new JSONArray(contentObj);

					SnsTwResponseList curNode = null;
					// Each element must be a JSON object; the first one that is not throws, and
					// the catch lets the list built so far be returned.
					for (int i = 0; i < jsonArray.length(); i++) {
						SnsTwResponseList newNode = parseList(jsonArray.getJSONObject(i));
						if (response == null) {
							response = newNode;
							curNode = response;
						} else {
							curNode.mNext = newNode;
							curNode = curNode.mNext;
						}
					}
				} else {
					JSONObject jsonObj = new JSONObject(contentObj);
					response = parseList(jsonObj);
				}
			} catch (JSONException e) {
				Log.secE("SNS", e.toString());
				e.printStackTrace();
			}
		}
		return response;
	}

	private static SnsTwResponseList parseList(JSONObject jsonObj)
			throws JSONException {
		SnsTwResponseList response = new SnsTwResponseList();
		// The string form "id_str" is read, so the id is kept as text with no numeric conversion.
		response.mId = jsonObj.optString("id_str");
		// optInt and optBoolean give 0 and false when a key is absent, so a missing count reads
		// the same as a count of zero.
		response.mSubscriberCount = jsonObj.optInt("subscriber_count");
		response.mName = jsonObj.optString("name");
		response.mFollowing = jsonObj.optBoolean("following");
		response.mFullName = jsonObj.optString("full_name");
		response.mCreatedAt = jsonObj.optString("created_at");
		response.mDescription = jsonObj.optString("description");
		response.mSlug = jsonObj.optString("slug");
		response.mMode = jsonObj.optString("mode");
		response.mUri = jsonObj.optString("uri");
		response.mMemberCount = jsonObj.optInt("member_count");
		// The nested user object is passed as its JSON text and parsed again by the user parser;
		// an absent key gives an empty string.
		response.mUser = SnsTwParserUser.parse(jsonObj.optString("user"));
		
		return response;
	}
}

/*
 * Turns a friendship lookup reply, either one JSON object or a JSON array of them, into
 * SnsTwResponseFriendshipLookup nodes. parse decides between the two shapes and, for an array,
 * chains one node per element through mNext in array order. parseFriendshipLookup fills a single
 * node and hands the nested connections value to SnsTwParserStringArray. A JSON error is caught
 * and printed, and whatever was built up to that point is returned.
 */
package com.sec.android.app.sns3.svc.sp.twitter.parser;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseFriendshipLookup;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsTwParserFriendshipLookup {

	public static SnsTwResponseFriendshipLookup parse(String contentObj) {
		SnsTwResponseFriendshipLookup response = null;
		// Text of two characters or fewer, such as "{}" or "[]", cannot hold any fields, so null
		// is returned without parsing.
		if (contentObj.length() <= 2) {
			response = null;
		} else {
			try {
				if (SnsUtil.isJsonArray(contentObj)) { // if it is JSONArray
					JSONArray jsonArray = new JSONArray(contentObj);

					SnsTwResponseFriendshipLookup curNode = null;
					for (int i = 0; i < jsonArray.length(); i++) {
						SnsTwResponseFriendshipLookup newNode = parseFriendshipLookup(jsonArray
								.getJSONObject(i));
						// response is the list head and curNode its tail, so three elements give
						// first -> second -> third.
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
					response = parseFriendshipLookup(jsonObj);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return response;
	}

	private static SnsTwResponseFriendshipLookup parseFriendshipLookup(
			JSONObject jsonObj) throws JSONException {
		SnsTwResponseFriendshipLookup response = new SnsTwResponseFriendshipLookup();
		response.mId = jsonObj.optString("id");
		response.mName = jsonObj.optString("name");
		response.mScreenName = jsonObj.optString("screen_name");
		// optString yields the nested array's JSON text, or an empty string when the key is
		// absent, and the string array parser then parses that text on its own.
		response.mConnections = SnsTwParserStringArray.parse(jsonObj
				.optString("connections"));
		return response;
	}
}

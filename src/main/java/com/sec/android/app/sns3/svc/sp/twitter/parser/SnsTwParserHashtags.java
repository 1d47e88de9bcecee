/*
 * Builds SnsTwResponseHashTags nodes from hashtag entity JSON, accepting either a single object or
 * an array and linking array elements through mNext in their original order. parseUrls reads the
 * tag text and hands the indices array's JSON text to SnsTwParserIntArray. Empty content returns
 * null. A JSON error is logged and printed, and the partly built list is still returned.
 */
package com.sec.android.app.sns3.svc.sp.twitter.parser;

import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseHashTags;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsTwParserHashtags {

	public static SnsTwResponseHashTags parse(String contentObj) {
		SnsTwResponseHashTags response = null;
		if (SnsUtil.isJsonEmpty(contentObj)) {
			response = null;
		} else {
			try {
				if (SnsUtil.isJsonArray(contentObj)) { // if it is JSONArray
					JSONArray jsonArray = new JSONArray(contentObj);

					SnsTwResponseHashTags curNode = null;
					for (int i = 0; i < jsonArray.length(); i++) {
						// getJSONObject throws if an element is not an object, which ends the loop
						// at that element.
						SnsTwResponseHashTags newNode = parseUrls(jsonArray.getJSONObject(i));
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
					response = parseUrls(jsonObj);
				}
			} catch (JSONException e) {
				Log.secE("SNS", e.toString());
				e.printStackTrace();
			}
		}
		return response;
	}

	private static SnsTwResponseHashTags parseUrls(JSONObject jsonObj)
			throws JSONException {
		SnsTwResponseHashTags response = new SnsTwResponseHashTags();
		response.mText = jsonObj.optString("text");
		// The indices become an int array parsed from the nested JSON text, and a missing key
		// gives an empty string.
		response.mIndices = SnsTwParserIntArray.parse(jsonObj
				.optString("indices"));
		return response;
	}
}

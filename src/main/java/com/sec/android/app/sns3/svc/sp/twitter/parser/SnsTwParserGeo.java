/*
 * Converts a geo reply, one JSON object or an array of them, into SnsTwResponseGeo nodes linked
 * through mNext in array order. Each node gets its query and result parts by passing their JSON
 * text to SnsTwParserQuery and SnsTwParserResults. Empty content gives null. A JSON error is
 * logged and printed, and any nodes already linked stay in the returned list.
 */
package com.sec.android.app.sns3.svc.sp.twitter.parser;

import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseGeo;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsTwParserGeo {

	public static SnsTwResponseGeo parse(String contentObj) {
		SnsTwResponseGeo response = null;
		if (SnsUtil.isJsonEmpty(contentObj)) {
			response = null;
		} else {
			try {
				if (SnsUtil.isJsonArray(contentObj)) { // if it is JSONArray
					JSONArray jsonArray = new JSONArray(contentObj);

					SnsTwResponseGeo curNode = null;
					// An empty array never enters the loop, so null is returned.
					for (int i = 0; i < jsonArray.length(); i++) {
						SnsTwResponseGeo newNode = parseGeo(jsonArray.getJSONObject(i));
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
					response = parseGeo(jsonObj);
				}
			} catch (JSONException e) {
				Log.secE("SNS", e.toString());
				e.printStackTrace();
			}
		}
		return response;
	}

	private static SnsTwResponseGeo parseGeo(JSONObject jsonObj)
			throws JSONException {
		SnsTwResponseGeo response = new SnsTwResponseGeo();
		// An absent key yields an empty string, which is passed on to the nested parser as it is.
		response.mQuery = SnsTwParserQuery.parse(jsonObj.optString("query"));
		response.mResults = SnsTwParserResults.parse(jsonObj
				.optString("result"));
		return response;
	}
}

/*
 * Turns query JSON, one object or an array, into SnsTwResponseQuery nodes linked via mNext in
 * array order. parseQuery keeps the type and URL and hands the "params" value's JSON text to
 * SnsTwParserParam, which may itself return a chain. SnsTwParserGeo uses this for its query part.
 * Empty content gives null, and a JSON error is logged and printed, with the partial list
 * returned.
 */
package com.sec.android.app.sns3.svc.sp.twitter.parser;

import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseQuery;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsTwParserQuery {

	public static SnsTwResponseQuery parse(String contentObj) {
		SnsTwResponseQuery response = null;
		if (SnsUtil.isJsonEmpty(contentObj)) {
			response = null;
		} else {
			try {
				if (SnsUtil.isJsonArray(contentObj)) { // if it is JSONArray
					JSONArray jsonArray = new JSONArray(contentObj);

					SnsTwResponseQuery curNode = null;
					for (int i = 0; i < jsonArray.length(); i++) {
						// An element that is not an object throws here, and nodes linked before it
						// are still returned by the catch path.
						SnsTwResponseQuery newNode = parseQuery(jsonArray.getJSONObject(i));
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
					response = parseQuery(jsonObj);
				}
			} catch (JSONException e) {
				Log.secE("SNS", e.toString());
				e.printStackTrace();
			}
		}
		return response;
	}

	private static SnsTwResponseQuery parseQuery(JSONObject jsonObj)
			throws JSONException {
		SnsTwResponseQuery response = new SnsTwResponseQuery();
		response.mType = jsonObj.optString("type");
		response.mUrl = jsonObj.optString("url");
		// The key is "params", plural; an absent key passes an empty string to the parameter
		// parser.
		response.mParam = SnsTwParserParam.parse(jsonObj.optString("params"));
		return response;
	}
}

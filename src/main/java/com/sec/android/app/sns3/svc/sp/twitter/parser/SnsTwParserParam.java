/*
 * Parses query parameter JSON, one object or an array, into SnsTwResponseParam nodes linked via
 * mNext in array order. parseParam copies an int accuracy, the granularity, query and name
 * strings, and four flags. Empty content returns null, and a JSON error is logged and printed,
 * with the partial list returned. SnsTwParserQuery calls this for the "params" value of each query
 * node.
 */
package com.sec.android.app.sns3.svc.sp.twitter.parser;

import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseParam;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsTwParserParam {

	public static SnsTwResponseParam parse(String contentObj) {
		SnsTwResponseParam response = null;
		if (SnsUtil.isJsonEmpty(contentObj)) {
			response = null;
		} else {
			try {
				if (SnsUtil.isJsonArray(contentObj)) { // if it is JSONArray
					JSONArray jsonArray = new JSONArray(contentObj);

					SnsTwResponseParam curNode = null;
					// An empty array leaves the loop unrun, so null is returned, the same as for
					// empty content.
					for (int i = 0; i < jsonArray.length(); i++) {
						SnsTwResponseParam newNode = parseParam(jsonArray
								.getJSONObject(i));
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
					response = parseParam(jsonObj);
				}
			} catch (JSONException e) {
				Log.secE("SNS", e.toString());
				e.printStackTrace();
			}
		}
		return response;
	}

	private static SnsTwResponseParam parseParam(JSONObject jsonObj)
			throws JSONException {
		SnsTwResponseParam response = new SnsTwResponseParam();
		// Missing keys fall back to 0 for accuracy, false for each flag and an empty string for
		// text.
		response.mAccuracy = jsonObj.optInt("accuracy");
		response.mGranularity = jsonObj.optString("granularity");
		response.mTrimPlace = jsonObj.optBoolean("trim_place");
		// The "autocomplete" key is stored in mAutoComplate.
		response.mAutoComplate = jsonObj.optBoolean("autocomplete");
		response.mStrict = jsonObj.optBoolean("strict");
		response.mContainedWithin = jsonObj.optBoolean("contained_within");
		response.mQuery = jsonObj.optString("query");
		response.mName = jsonObj.optString("name");
		return response;
	}
}

/*
 * Converts place JSON, one object or an array, into SnsTwResponsePlace nodes linked by mNext in
 * array order. parsePlace copies the naming and type strings, then passes the bounding box and
 * contained-within values as JSON text to their own parsers, so each place is built in nested
 * steps. Empty content returns null. A JSON error is logged and printed, and any nodes already
 * linked are kept.
 */
package com.sec.android.app.sns3.svc.sp.twitter.parser;

import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponsePlace;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsTwParserPlace {

	public static SnsTwResponsePlace parse(String contentObj) {
		SnsTwResponsePlace response = null;
		if (SnsUtil.isJsonEmpty(contentObj)) {
			response = null;
		} else {
			try {
				// Array input gives a chain: for two places the head is the first and its mNext
				// the second.
				if (SnsUtil.isJsonArray(contentObj)) { // if it is JSONArray
					JSONArray jsonArray = new JSONArray(contentObj);

					SnsTwResponsePlace curNode = null;
					for (int i = 0; i < jsonArray.length(); i++) {
						SnsTwResponsePlace newNode = parsePlace(jsonArray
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
					response = parsePlace(jsonObj);
				}
			} catch (JSONException e) {
				Log.secE("SNS", e.toString());
				e.printStackTrace();
			}
		}
		return response;
	}

	private static SnsTwResponsePlace parsePlace(JSONObject jsonObj)
			throws JSONException {
		SnsTwResponsePlace response = new SnsTwResponsePlace();
		response.mCountry = jsonObj.optString("country");
		response.mCountryCode = jsonObj.optString("country_code");
		response.mFullName = jsonObj.optString("full_name");
		// id is read with optString, so a numeric id becomes its decimal text and an absent one
		// "".
		response.mId = jsonObj.optString("id");
		response.mName = jsonObj.optString("name");
		response.mPlaceType = jsonObj.optString("place_type");
		response.mUrl = jsonObj.optString("url");
		response.mBoundingBox = SnsTwParserBoundingBox.parse(jsonObj
				.optString("bounding_box"));
		// contained_within is parsed by another parser from its JSON text, and an absent key hands
		// it an empty string.
		response.mContainedWithin = SnsTwParserContainedWithin.parse(jsonObj
				.optString("contained_within"));
		return response;
	}
}

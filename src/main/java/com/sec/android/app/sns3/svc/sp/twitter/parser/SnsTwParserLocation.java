/*
 * Maps location JSON, either one object or an array, onto SnsTwResponseLocation nodes that hold a
 * name and woeid, linking array elements through mNext in order. parse picks the shape and builds
 * the chain, and parseLocation fills one node. Empty content yields null. On a JSON error the
 * message is logged and the nodes linked so far are returned.
 */
package com.sec.android.app.sns3.svc.sp.twitter.parser;

import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseLocation;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsTwParserLocation {

	public static SnsTwResponseLocation parse(String contentObj) {
		SnsTwResponseLocation response = null;
		if (SnsUtil.isJsonEmpty(contentObj)) {
			response = null;
		} else {
			try {
				if (SnsUtil.isJsonArray(contentObj)) { // if it is JSONArray
					JSONArray jsonArray = new JSONArray(contentObj);

					SnsTwResponseLocation curNode = null;
					for (int i = 0; i < jsonArray.length(); i++) {
						SnsTwResponseLocation newNode = parseLocation(jsonArray
								.getJSONObject(i));
						// The first element becomes the head; each later one is attached after
						// curNode, which points at the last node added.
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
					response = parseLocation(jsonObj);
				}
			} catch (JSONException e) {
				Log.secE("SNS", e.toString());
				e.printStackTrace();
			}
		}
		return response;
	}

	private static SnsTwResponseLocation parseLocation(JSONObject jsonObj)
			throws JSONException {
		SnsTwResponseLocation response = new SnsTwResponseLocation();
		response.mName = jsonObj.optString("name");
		// woeid is stored as a string: optString turns a numeric value into its decimal text and a
		// missing key into an empty string.
		response.mWoeid = jsonObj.optString("woeid");
		return response;
	}
}

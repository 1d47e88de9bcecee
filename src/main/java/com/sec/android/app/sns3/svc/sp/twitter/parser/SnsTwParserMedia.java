/*
 * Parses media entity JSON, a single object or an array, into SnsTwResponseMedia nodes linked
 * through mNext in array order. parseUrls copies the id, the URL forms and the type, then passes
 * the nested sizes and indices JSON text to SnsTwParserSizes and SnsTwParserIntArray. Empty
 * content returns null. A JSON error is logged and printed, and any nodes linked before it remain
 * in the returned list.
 */
package com.sec.android.app.sns3.svc.sp.twitter.parser;

import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseMedia;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsTwParserMedia {

	public static SnsTwResponseMedia parse(String contentObj) {
		SnsTwResponseMedia response = null;
		if (SnsUtil.isJsonEmpty(contentObj)) {
			response = null;
		} else {
			try {
				if (SnsUtil.isJsonArray(contentObj)) { // if it is JSONArray
					JSONArray jsonArray = new JSONArray(contentObj);

					SnsTwResponseMedia curNode = null;
					for (int i = 0; i < jsonArray.length(); i++) {
						// Each element is parsed fully, nested parsers included, before it is
						// linked after the current tail.
						SnsTwResponseMedia newNode = parseUrls(jsonArray.getJSONObject(i));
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

	private static SnsTwResponseMedia parseUrls(JSONObject jsonObj)
			throws JSONException {
		SnsTwResponseMedia response = new SnsTwResponseMedia();
		// optString returns an empty string for any missing key, so absent URL fields read as ""
		// rather than null.
		response.mId = jsonObj.optString("id");
		response.mMediaUrl = jsonObj.optString("media_url");
		response.mMediaUrlHttps = jsonObj.optString("media_url_https");
		response.mUrl = jsonObj.optString("url");
		response.mDisplayUrl = jsonObj.optString("display_url");
		response.mExpandedUrl = jsonObj.optString("expanded_url");
		response.mType = jsonObj.optString("type");
		// sizes is passed on as the nested object's JSON text and parsed separately, and an absent
		// key gives an empty string.
		response.mSizes = SnsTwParserSizes.parse(jsonObj.optString("sizes"));
		response.mIndices = SnsTwParserIntArray.parse(jsonObj
				.optString("indices"));
		return response;
	}
}

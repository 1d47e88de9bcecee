/*
 * Reads one place type object, its name and integer code, into an SnsTwResponsePlaceType, or
 * returns null for empty content.
 */
package com.sec.android.app.sns3.svc.sp.twitter.parser;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponsePlaceType;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsTwParserPlaceType {

	public static SnsTwResponsePlaceType parse(String contentObj) {
		SnsTwResponsePlaceType response = null;
		if (SnsUtil.isJsonEmpty(contentObj)) {
			response = null;
		} else {
			// The response is created before parsing, so invalid JSON yields a non-null object
			// with default fields.
			response = new SnsTwResponsePlaceType();
			
			try {
				JSONObject jsonObj = new JSONObject(contentObj);
				response.mName = jsonObj.optString("name");
				// A missing or non-numeric code reads as 0.
				response.mCode = jsonObj.optInt("code");				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return response;
	}
}

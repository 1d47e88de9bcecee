/*
 * Reads the target and source parts of a JSON object's "relationship" member into an
 * SnsTwResponseRelationship through their own parsers.
 */
package com.sec.android.app.sns3.svc.sp.twitter.parser;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseRelationship;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsTwParserRelationship {

	public static SnsTwResponseRelationship parse(String contentObj) {
		SnsTwResponseRelationship response = new SnsTwResponseRelationship();
		// Text of two characters or fewer, such as "{}", counts as no content, and null is
		// returned.
		if (contentObj.length() <= 2) {
			response = null;
		} else {
			try {
				// getJSONObject throws when "relationship" is absent or is not an object, and the
				// catch then returns the response with target and source unset.
				JSONObject jsonObj = new JSONObject(contentObj)
						.getJSONObject("relationship");

				response.mTarget = SnsTwParserTarget.parse(jsonObj
						.optString("target"));
				response.mSource = SnsTwParserSource.parse(jsonObj
						.optString("source"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return response;
	}
}

/*
 * Reads a rate limit status object, with its remaining hits, its hourly limit and its reset time
 * both as seconds and as text, into an SnsTwResponseRateLimitStatus.
 */
package com.sec.android.app.sns3.svc.sp.twitter.parser;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseRateLimitStatus;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsTwParserRateLimitStatus {

	public static SnsTwResponseRateLimitStatus parse(String contentObj) {
		SnsTwResponseRateLimitStatus response = null;
		if (SnsUtil.isJsonEmpty(contentObj)) {
			response = null;
		} else {
			// The response is built before parsing, so malformed JSON returns a non-null object
			// with its fields unset.
			response = new SnsTwResponseRateLimitStatus();
			
			try {
				JSONObject jsonObj = new JSONObject(contentObj);
				// Absent numeric keys read as 0, so a missing remaining_hits cannot be told apart
				// from none left.
				response.mRemainingHits = jsonObj.optInt("remaining_hits");
				response.mResetTimeInSeconds = jsonObj.optInt("reset_time_in_seconds");
				response.mHourlyLimit = jsonObj.optInt("hourly_limit");
				response.mResetTime = jsonObj.optString("reset_time");
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return response;
	}
}

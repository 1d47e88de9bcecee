/*
 * Reads the signed-in account's id, name, profile image URL and screen name from one JSON object
 * into an SnsTwResponseMyAccountInfo.
 */
package com.sec.android.app.sns3.svc.sp.twitter.parser;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseMyAccountInfo;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsTwParserMyAccountInfo {

	public static SnsTwResponseMyAccountInfo parse(String contentObj) {
		SnsTwResponseMyAccountInfo response = null;
		if (SnsUtil.isJsonEmpty(contentObj)) {
			response = null;
		} else {
			// The response is created before parsing, so malformed JSON still returns a non-null
			// object whose fields are left unset.
			response = new SnsTwResponseMyAccountInfo();
			
			try {
				JSONObject jsonObj = new JSONObject(contentObj);
				// Missing keys give empty strings rather than null.
				response.mId = jsonObj.optString("id");
				response.mName = jsonObj.optString("name");
				response.mPic = jsonObj.optString("profile_image_url");
				response.mUserName = jsonObj.optString("screen_name");
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return response;
	}
	
}

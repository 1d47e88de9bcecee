/*
 * Extracts the id and username from the "data" object of a JSON response into a SnsInResponseUser.
 * A JSONException is printed, and the user is returned with whatever was set before it.
 */
package com.sec.android.app.sns3.svc.sp.instagram.parser;

import com.sec.android.app.sns3.svc.sp.instagram.response.SnsInResponseUser;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsInParserUser {

	public static interface InstagramUser {
		public static final String DATA = "data";
		public static final String USER_ID = "id";
		public static final String USER_NAME = "username";
	}

	public static SnsInResponseUser parse(String contentObj) {
		SnsInResponseUser user = new SnsInResponseUser();

		try {
			JSONObject results = new JSONObject(contentObj);
			JSONObject datObj = (JSONObject) results.get(InstagramUser.DATA);

			// id is read first, so if it is missing the username is not read either.
			user.mUserID = datObj.getString(InstagramUser.USER_ID);
			user.mUserName = datObj.getString(InstagramUser.USER_NAME);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return user;
	}

}

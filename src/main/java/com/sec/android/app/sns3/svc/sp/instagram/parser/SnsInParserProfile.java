/*
 * Reads the "data" object of a single-user JSON response into a SnsInResponseProfile. id and
 * username are required, and the other fields fall back to "" when absent. On a JSONException the
 * partly filled profile is still returned.
 */
package com.sec.android.app.sns3.svc.sp.instagram.parser;

import com.sec.android.app.sns3.svc.sp.instagram.response.SnsInResponseProfile;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsInParserProfile {

	public static interface InstagramUser {
		public static final String DATA = "data";
		public static final String PROFILE_ID = "id";
		public static final String PROFILE_NAME = "username";
		public static final String PROFILE_FULL_NAME = "full_name";
		public static final String PROFILE_BIO = "bio";
		public static final String PROFILE_WEBSITE = "website";
		public static final String PROFILE_IMAGE_URL = "profile_picture";
	}

	public static SnsInResponseProfile parse(String contentObj) {
		SnsInResponseProfile user = new SnsInResponseProfile();

		try {
			JSONObject results = new JSONObject(contentObj);
			// A missing "data" key makes get throw, and the profile comes back with no fields set.
			JSONObject datObj = (JSONObject) results.get(InstagramUser.DATA);

			// Fields are set in order, so a missing id leaves username and all later fields unset
			// too.
			user.mUserID = datObj.getString(InstagramUser.PROFILE_ID);
			user.mUserName = datObj.getString(InstagramUser.PROFILE_NAME);
			user.mFullName = datObj.optString(InstagramUser.PROFILE_FULL_NAME);
			user.mBio = datObj.optString(InstagramUser.PROFILE_BIO);
			user.mWebsite = datObj.optString(InstagramUser.PROFILE_WEBSITE);
			user.mImageUrl = datObj.optString(InstagramUser.PROFILE_IMAGE_URL);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return user;
	}

}

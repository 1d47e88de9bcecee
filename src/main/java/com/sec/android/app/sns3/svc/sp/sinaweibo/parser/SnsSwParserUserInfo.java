package com.sec.android.app.sns3.svc.sp.sinaweibo.parser;

import com.sec.android.app.sns3.svc.sp.sinaweibo.response.SnsSwResponseUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsSwParserUserInfo {

	/** Sinaweibo keys used for parsing user information. */
	public interface User {
		String SCREEN_NAME = "screen_name";
		String NAME = "name";
		String GENDER = "gender";
		String PROFILE_URL = "profile_image_url";
	}

	/**
	 * This method is used to parse the UserInfo response from Sinaweibo
	 * 
	 * @param contentObj
	 *            String raw user information to be parsed
	 * @return SnsSwResponseUserInfo Object representation of user information
	 */
	public static SnsSwResponseUserInfo parse(String contentObj) {

		// Never returns null, but getString throws on the first missing key. Every field after
		// that key stays unset.
		SnsSwResponseUserInfo user = new SnsSwResponseUserInfo();

		try {
			JSONObject jsonObject = new JSONObject(contentObj);

			// A missing screen_name leaves all four fields unset, because the reads stop at the
			// first failure.
			user.mScreenName = jsonObject.getString(User.SCREEN_NAME);
			user.mName = jsonObject.getString(User.NAME);
			user.mProfileURL = jsonObject.getString(User.PROFILE_URL);
			user.mGender = jsonObject.getString(User.GENDER);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return user;
	}

}

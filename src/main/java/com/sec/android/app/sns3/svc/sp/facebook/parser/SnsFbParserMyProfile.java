/*
 * Turns the JSON text of one profile object into an SnsFbResponseMyProfile. Flat string fields are
 * copied directly, while the status, picture, location, work and interests blocks are fetched as
 * JSON text with optString and parsed again as their own JSONObject or JSONArray. A JSONException
 * stops parsing where it occurs and is printed, and the partly filled profile is still returned,
 * so every field after the failure keeps its default.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseMyProfile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserMyProfile {
	/**
	 * Key names read from the profile JSON. UPDATE_TIME and STATUS_TIME share one key but are
	 * looked up in different objects: the profile itself and a status entry.
	 */
	public interface FacebookMyProfile {
		String UID = "id";
		String GENDER = "gender";
		String UPDATE_TIME = "updated_time";
		String NAME = "name";
		String EMAIL = "email";
		String PIC = "picture";
		String CURRENT_LOCATION = "location";
		String HOMETOWN_LOCATION = "hometown";
		String BIRTHDAY_DATE = "birthday";

		String STATUSES = "statuses";
		String STATUS_MESSAGE = "message";
		String STATUS_COMMENT_COUNT = "comment_count";
		String STATUS_TIME = "updated_time";

		String RELATIONSHIP_STATUS = "relationship_status";
		String WORK = "work";
		String EMPLOYER = "employer";
		String DATA = "data";		
		String LOCALE = "locale";
		String INTERESTS = "interests";
	}

	/**
	 * Always returns a profile object, never null; malformed input yields one whose fields were
	 * not filled.
	 */
	public SnsFbResponseMyProfile parse(String contentObj) {
		SnsFbResponseMyProfile myProfile = new SnsFbResponseMyProfile();
		JSONObject jsonObject;

		try {
			jsonObject = new JSONObject(contentObj);
			myProfile.mId = jsonObject.optString(FacebookMyProfile.UID);
			myProfile.mRelationShipStatus = jsonObject
					.optString(FacebookMyProfile.RELATIONSHIP_STATUS);

			myProfile.mUpdateTime = jsonObject
					.optString(FacebookMyProfile.UPDATE_TIME);

			myProfile.mGender = jsonObject.optString(FacebookMyProfile.GENDER);
			
			//FB Locale 
			myProfile.mLocale = jsonObject.optString(FacebookMyProfile.LOCALE);
			

			// A value whose text is the word null, such as a JSON null rendered by optString, is
			// skipped so it is not handed to the JSONObject constructor.
			if (jsonObject.has(FacebookMyProfile.STATUSES)
					&& !jsonObject.optString(FacebookMyProfile.STATUSES)
							.equals("null")) {
				JSONObject jsonStatObj = new JSONObject(
						jsonObject.optString(FacebookMyProfile.STATUSES));
				JSONArray jsonArr_statuses = jsonStatObj.optJSONArray("data");
				// Only the first element of statuses.data is read, and it is taken as the current
				// status.
				JSONObject jsonObj_statuses = jsonArr_statuses.optJSONObject(0);

				myProfile.mCurrentStatus = jsonObj_statuses
						.optString(FacebookMyProfile.STATUS_MESSAGE);
				myProfile.mCurrentStatusTime = jsonObj_statuses
						.optString(FacebookMyProfile.STATUS_TIME);
			}

			myProfile.mName = jsonObject.optString(FacebookMyProfile.NAME);

			myProfile.mEmail = jsonObject.optString(FacebookMyProfile.EMAIL);

			myProfile.mBirthdayDate = jsonObject
					.optString(FacebookMyProfile.BIRTHDAY_DATE);

			if (jsonObject.has(FacebookMyProfile.PIC)
					&& !jsonObject.optString(FacebookMyProfile.PIC)
							.equals("null")) {
				JSONObject picture = new JSONObject(
						jsonObject.optString(FacebookMyProfile.PIC));

				// The picture URL sits two levels down, at picture.data.url.
				JSONObject pic_data = new JSONObject(
						picture.optString(FacebookMyProfile.DATA));

				myProfile.mPic = pic_data.optString("url");
			}

			if (jsonObject.has(FacebookMyProfile.CURRENT_LOCATION)
					&& !jsonObject.optString(FacebookMyProfile.CURRENT_LOCATION)
							.equals("null")) {

				JSONObject current_location = new JSONObject(
						jsonObject
								.optString(FacebookMyProfile.CURRENT_LOCATION));
				myProfile.mCurrentLocation = current_location
						.optString(FacebookMyProfile.NAME);
			}

			// The hometown name is a fallback, used only while mCurrentLocation is still null
			// after the location block above.
			if (myProfile.mCurrentLocation == null
					&& jsonObject.has(FacebookMyProfile.HOMETOWN_LOCATION)
					&& !jsonObject
							.optString(FacebookMyProfile.HOMETOWN_LOCATION)
							.equals("null")) {

				JSONObject home_location = new JSONObject(
						jsonObject
								.optString(FacebookMyProfile.HOMETOWN_LOCATION));
				myProfile.mCurrentLocation = home_location
						.optString(FacebookMyProfile.NAME);
			}

			int i;
			JSONObject jsonObj_work = null;
			// Work entries are scanned in array order and the first employer with a name other
			// than the text null wins. For example, [{}, {employer:{name:A}}, {employer:{name:B}}]
			// gives A, because the break ends the loop there.
			if (jsonObject.has(FacebookMyProfile.WORK)) {
				JSONArray jArrWork = new JSONArray(
						jsonObject.optString(FacebookMyProfile.WORK));

				if (jArrWork != null) {
					for (i = 0; i < jArrWork.length(); i++) {
						jsonObj_work = jArrWork.optJSONObject(i);

						if (jsonObj_work.has(FacebookMyProfile.EMPLOYER)) {
							JSONObject jsonObj_employer = new JSONObject(
									jsonObj_work
											.optString(FacebookMyProfile.EMPLOYER));

							if (jsonObj_employer
									.has(FacebookMyProfile.NAME)
									&& !jsonObj_employer
											.optString(FacebookMyProfile.NAME)
											.equals("null")) {
								myProfile.mWork = jsonObj_employer
										.optString(FacebookMyProfile.NAME);

								break;
							}
						}
					}
				}
			}
			
			if (jsonObject.has(FacebookMyProfile.INTERESTS)) {
				JSONObject jsonObj_interests = new JSONObject(
						jsonObject
								.optString(FacebookMyProfile.INTERESTS));

				JSONArray jArrInterests = new JSONArray(
						jsonObj_interests
								.optString(FacebookMyProfile.DATA));

				if (jArrInterests != null) {
					// Names are joined with a trailing comma after each one. For example,
					// interests named Music and Film give "Music,Film,", and an empty data array
					// gives "".
					String interest = "";
					for (i = 0; i < jArrInterests.length(); i++) {
							JSONObject interests = jArrInterests
									.optJSONObject(i);
							interest += interests.optString("name") + ",";
					}
					myProfile.mInterests = interest;
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return myProfile;
	}
}

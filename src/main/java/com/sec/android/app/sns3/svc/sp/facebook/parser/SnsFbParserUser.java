/*
 * Copies the fields of one user-profile JSON object into a SnsFbResponseUser, one string per key
 * named in FacebookUser. Every value is read with optString, so a missing key becomes an empty
 * string. A nested object, array, number or boolean is stored as its JSON text rather than parsed
 * further.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseUser;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserUser {

	/**
	 * Always returns a user object. The only step here that can throw JSONException is building
	 * the JSONObject. On malformed input the exception is printed, and the returned user keeps
	 * whatever its fields held at construction.
	 */
	public static SnsFbResponseUser parse(final String contentObj) {

        final SnsFbResponseUser user = new SnsFbResponseUser();

    	try {
        	JSONObject jsonObject = new JSONObject(contentObj);

            // mUserID is read from the "id" key.
            user.mUserID        = jsonObject.optString(FacebookUser.USER_ID);
            user.mName          = jsonObject.optString(FacebookUser.NAME);
            user.mFirstName     = jsonObject.optString(FacebookUser.FIRST_NAME);
            user.mMiddleName    = jsonObject.optString(FacebookUser.MIDDLE_NAME);
            user.mLastName      = jsonObject.optString(FacebookUser.LAST_NAME);
            user.mGender        = jsonObject.optString(FacebookUser.GENDER);
            user.mLocale        = jsonObject.optString(FacebookUser.LOCALE);
            user.mLanguage      = jsonObject.optString(FacebookUser.LANGUAGE);
            user.mLink          = jsonObject.optString(FacebookUser.LINK);
            user.mUserName      = jsonObject.optString(FacebookUser.USER_NAME);
            user.mThirdPartyID  = jsonObject.optString(FacebookUser.THIRD_PARTY_ID);

            user.mTimeZone      = jsonObject.optString(FacebookUser.TIMEZONE);
            user.mUpdatedTime   = jsonObject.optString(FacebookUser.UPDATED_TIME);
            // A JSON boolean here is stored as its text, for example "true".
            user.mVerified      = jsonObject.optString(FacebookUser.VERIFIED);
            user.mBio           = jsonObject.optString(FacebookUser.BIO);
            user.mBirthday      = jsonObject.optString(FacebookUser.BIRTHDAY);
            // If education, hometown, location or work arrives as an object or array, it is kept
            // as raw JSON text, so callers must parse it again to reach inner fields.
            user.mEducation     = jsonObject.optString(FacebookUser.EDUCATION);
            user.mEmail         = jsonObject.optString(FacebookUser.EMAIL);
            user.mHomeTown      = jsonObject.optString(FacebookUser.HOMETOWN);
            user.mInterstedIn   = jsonObject.optString(FacebookUser.INTERESTED_IN);
            user.mLocation      = jsonObject.optString(FacebookUser.LOCATION);

            user.mPolitical     = jsonObject.optString(FacebookUser.POLITICAL);
            user.mFavoriteAthletes = jsonObject.optString(FacebookUser.FAVORITE_ATHLETES);
            user.mFavoriteTeams = jsonObject.optString(FacebookUser.FAVORITE_TEAMS);
            user.mQuotes        = jsonObject.optString(FacebookUser.QUOTES);

            // Relationship and religion values are kept exactly as sent; an absent key and an
            // empty value both read as "".
            user.mRelationshipStatus = jsonObject.optString(FacebookUser.RELATIONSHIP_STATUS);
            user.mReligion      = jsonObject.optString(FacebookUser.RELIGION);
            user.mSignificantOther = jsonObject.optString(FacebookUser.SIGNIFICANT_OTHER);
            // Video upload limits are kept as JSON text when they arrive as an object.
            user.mViedoUploadLimits = jsonObject.optString(FacebookUser.VIDEO_UPLOAD_LIMITS);
            user.mWebSite       = jsonObject.optString(FacebookUser.WEBSITE);
            user.mWork          = jsonObject.optString(FacebookUser.WORK);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return user;
    }


    /**
     * Only these keys are read, and any other key in the profile JSON is ignored by parse.
     * Changing a constant's value changes which key fills the matching field.
     */
    public interface FacebookUser {
        public static final String USER_ID = "id";
        public static final String NAME = "name";
        public static final String FIRST_NAME = "first_name";
        public static final String MIDDLE_NAME = "middle_name";
        public static final String LAST_NAME = "last_name";
        public static final String GENDER = "gender";
        public static final String LOCALE = "locale";
        public static final String LANGUAGE = "language";
        public static final String LINK = "link";
        public static final String USER_NAME = "username";
        public static final String THIRD_PARTY_ID = "third_party_id";
        public static final String TIMEZONE = "timezone";
        public static final String UPDATED_TIME = "updated_time";
        public static final String VERIFIED = "verified";
        public static final String BIO = "bio";
        public static final String BIRTHDAY = "birthday";
        public static final String EDUCATION = "education";
        public static final String EMAIL = "email";
        public static final String HOMETOWN = "hometown";
        public static final String INTERESTED_IN = "interested_in";
        public static final String LOCATION = "location";
        public static final String POLITICAL = "political";
        public static final String FAVORITE_ATHLETES = "favorite_athletes";
        public static final String FAVORITE_TEAMS = "favorite_teams";
        public static final String QUOTES = "quotes";
        public static final String RELATIONSHIP_STATUS = "relationship_status";
        public static final String RELIGION = "religion";
        public static final String SIGNIFICANT_OTHER = "significant_other";
        public static final String VIDEO_UPLOAD_LIMITS = "video_upload_limits";
        public static final String WEBSITE = "website";
        public static final String WORK = "work";
    }
}

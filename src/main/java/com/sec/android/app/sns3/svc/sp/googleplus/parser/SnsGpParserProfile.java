/*
 * Parses one profile JSON into an SnsGpResponseProfile. Besides flat id, name and birthday fields,
 * it scans places lived, emails and organizations with one rule: each entry with a usable value
 * overwrites the field, and the scan stops at the first entry marked primary. The image object
 * gives the picture URL. Sections run in a fixed order, and a JSONException in one skips all later
 * ones, but the partly filled profile is still returned.
 */
package com.sec.android.app.sns3.svc.sp.googleplus.parser;

import com.sec.android.app.sns3.svc.sp.googleplus.response.SnsGpResponseProfile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsGpParserProfile {

    /**
     * Never returns null; optString leaves missing flat fields as empty strings.
     */
    public static SnsGpResponseProfile parse(String contentObj) {
        SnsGpResponseProfile user = new SnsGpResponseProfile();
        JSONObject jObject = null;
        JSONObject jobj = null;
        JSONArray jArr = null;

        try {
            jObject = new JSONObject(contentObj);

            user.mUserID = jObject.optString(GooglePlusUser.PROFILE_ID);
            user.mUserName = jObject.optString(GooglePlusUser.FORMATTED_NAME);

            user.mBirthday = jObject.optString(GooglePlusUser.BIRTHDAY);

            //parsing placelived information
            if (jObject.has(GooglePlusUser.PLACES_LIVED)) {
                // The array is rebuilt from its string form; if placesLived is not an array this
                // throws, and image, emails and organizations are skipped.
                jArr = new JSONArray(jObject.optString(GooglePlusUser.PLACES_LIVED));
                if(jArr != null){
                    for(int inx = 0; inx < jArr.length() ; inx++){
                        jobj = jArr.optJSONObject(inx);

                        // Values that read as "null" are ignored. Example:
                        // [{value:A},{value:B,primary:true},{value:C}] gives B; with no primary
                        // entry the last value, C, wins; a primary entry without a value keeps the
                        // earlier one.
                        if(jobj.has(GooglePlusUser.VALUE)
                                && !jobj.optString(GooglePlusUser.VALUE).equals("null")){
                            user.mPlacesLived = jobj.optString(GooglePlusUser.VALUE);
                        }

                        if (jobj.has(GooglePlusUser.PRIMARY)
                                && !jobj.optString(GooglePlusUser.PRIMARY).equals("null")
                                && jobj.optString(GooglePlusUser.PRIMARY).equals("true")) {
                            break;
                        }
                    }
                }
            }

            //parsing profile image url
            if (jObject.has(GooglePlusUser.PROFILE_IMAGE_URL)
                    && !jObject.optString(GooglePlusUser.PROFILE_IMAGE_URL).equals("null")) {
                // The image field is parsed again from its string form, and its url becomes
                // mImageUrl.
                jobj = new JSONObject(jObject.optString(GooglePlusUser.PROFILE_IMAGE_URL));
                user.mImageUrl = jobj.optString(GooglePlusUser.PROFILE_URL);
            }

            //parsing email information
            if (jObject.has(GooglePlusUser.EMAILS)) {
                // Same primary-stop rule as placesLived, filling mEmail.
                jArr = new JSONArray(jObject.optString(GooglePlusUser.EMAILS));
                if(jArr != null){
                    for(int inx = 0; inx < jArr.length() ; inx++){
                        jobj = jArr.optJSONObject(inx);

                        if(jobj.has(GooglePlusUser.VALUE)
                                && !jobj.optString(GooglePlusUser.VALUE).equals("null")){
                            user.mEmail = jobj.optString(GooglePlusUser.VALUE);
                        }

                        if (jobj.has(GooglePlusUser.PRIMARY)
                                && !jobj.optString(GooglePlusUser.PRIMARY).equals("null")
                                && jobj.optString(GooglePlusUser.PRIMARY).equals("true")) {
                            break;
                        }
                    }
                }
            }

            //parsing work information
            if (jObject.has(GooglePlusUser.ORGANIZATIONS)) {
                // Organizations are read by the "name" key instead of "value" to fill mWork, with
                // the same primary stop.
                jArr = new JSONArray(jObject.optString(GooglePlusUser.ORGANIZATIONS));
                if(jArr != null){
                    for(int inx = 0; inx < jArr.length() ; inx++){
                        jobj = jArr.optJSONObject(inx);

                        if(jobj.has(GooglePlusUser.NAME)
                                && !jobj.optString(GooglePlusUser.NAME).equals("null")){
                            user.mWork = jobj.optString(GooglePlusUser.NAME);
                        }

                        if (jobj.has(GooglePlusUser.PRIMARY)
                                && !jobj.optString(GooglePlusUser.PRIMARY).equals("null")
                                && jobj.optString(GooglePlusUser.PRIMARY).equals("true")) {
                            break;
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * Profile keys; in the shown code NAME is only read inside organization entries.
     */
    public interface GooglePlusUser {
        String FIRST_NAME = "givenName";
        String LAST_NAME = "familyName";
        String FORMATTED_NAME = "displayName";
        String NAME = "name";
        String BIRTHDAY = "birthday";

        String PROFILE_ID = "id";
        String PROFILE_URL = "url";
        String PROFILE_IMAGE_URL = "image";
        String TAGLINE = "tagline";

        String RELATIONSHIP_STATUS = "relationshipStatus";
        String PLACES_LIVED = "placesLived";
        String OBJECT_TYPE = "objectType";
        String PRIMARY = "primary";
        String VALUE = "value";

        String EMAILS = "emails";
        String ORGANIZATIONS = "organizations";
    }
}

/*
 * Builds a profile object from a JSON profile reply, copying top-level fields and handing nested
 * sections to the parse methods of the matching response types. Most fields use opt getters, which
 * give an empty string or 0 when a key is absent, but the id, the birth day and month and the
 * positions object use required getters. A JSONException from any of them is printed and the
 * object is returned with only the fields set before the failure, so the order of the setters
 * decides what survives.
 */
package com.sec.android.app.sns3.svc.sp.linkedin.parser;

import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseConnection;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseContactInfo;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseEducation;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseFollowingInfo;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseGroups;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponsePosition;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseProfile;
import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseSkills;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsLiParserProfile {

    public static SnsLiResponseProfile parse(String contentObj) {
        SnsLiResponseProfile user = new SnsLiResponseProfile();
        try {
            JSONObject jsonObject = new JSONObject(contentObj);
            // A missing id throws before anything is set, so the profile comes back with no fields
            // set.
            user.setUserID(jsonObject.getString(LinkedInUser.USER_ID));
            user.setFirstName(jsonObject.optString(LinkedInUser.FIRST_NAME));
            user.setLastName(jsonObject.optString(LinkedInUser.LAST_NAME));
            JSONObject dob = jsonObject.optJSONObject(LinkedInUser.BIRTHDAY);
            if (dob != null) {
                int day = dob.getInt(LinkedInUser.DAY);
                int month = dob.getInt(LinkedInUser.MONTH);
                // optInt gives 0 for a missing year, and 0 is then treated as no year.
                int year = dob.optInt(LinkedInUser.YEAR);

                // The pattern ends in a space so an appended year reads as day, month name, year;
                // without a year the trailing space stays, and the month name follows the device
                // locale.
                SimpleDateFormat df = new SimpleDateFormat("dd MMMM ", Locale.getDefault());
                // The calendar starts at the current moment and only day and month are changed;
                // the year field is left alone because the year is appended as text.
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.DAY_OF_MONTH, day);
                // LinkedIn months are 1-based and Calendar months zero-based.
                cal.set(Calendar.MONTH, month - 1);

                String formattedDate = df.format(cal.getTime());
                if (year != 0) {
                    formattedDate += year;
                }

                user.setDateOfBirth(formattedDate);
            }
            user.setEmail(jsonObject.optString(LinkedInUser.EMAIL));
            JSONObject location = jsonObject.optJSONObject(LinkedInUser.LOCATION);
            if (location != null) {
                user.setLocation(location.optString(LinkedInUser.LOCATION_NAME));

                // A location without a country leaves the country code unset.
                JSONObject locationCountry = location.optJSONObject(LinkedInUser.LOCATION_COUNTRY);
                if (locationCountry != null) {
                    user.setLocationCountryCode(locationCountry.optString(LinkedInUser.LOCATION_COUNTRY_CODE));
                }
            }
            user.setHeadline(jsonObject.optString(LinkedInUser.HEADLINE));
            user.setFormattedName(jsonObject.optString(LinkedInUser.FORMATTED_NAME));
            user.setPublicProfileUrl(jsonObject.optString(LinkedInUser.PROFILE_URL));
            // Contact info is parsed from the raw reply string rather than from jsonObject.
            user.setContactInfo(SnsLiResponseContactInfo.parse(contentObj));
            user.setIndustry(jsonObject.optString(LinkedInUser.INDUSTRY));
            user.setNumberOfConnections(jsonObject.optInt(LinkedInUser.NUMBER_OF_CONNECTIONS));
            user.setPictureUrl(jsonObject.optString(LinkedInUser.PICTURE_URL));
            // positions is required: if it is absent, the throw skips connections, skills,
            // following, groups and education, leaving them unset.
            JSONObject positions = jsonObject.getJSONObject(LinkedInUser.POSITIONS);
            user.setPositions(SnsLiResponsePosition.parse(positions));

            // The remaining sections use optJSONObject, so each parse method may receive null when
            // its key is absent.
            JSONObject connections = jsonObject.optJSONObject(LinkedInUser.CONNECTIONS);
            user.setConnections(SnsLiResponseConnection.parse(connections));


            JSONObject skills = jsonObject.optJSONObject(LinkedInUser.SKILLS);
            user.setSkills(SnsLiResponseSkills.parse(skills));

            JSONObject following = jsonObject.optJSONObject(LinkedInUser.FOLLOWING);
            user.setFollowing(SnsLiResponseFollowingInfo.parse(following));

            JSONObject groups = jsonObject.optJSONObject(LinkedInUser.GROUPS);
            user.setGroups(SnsLiResponseGroups.parse(groups));

            JSONObject education = jsonObject.optJSONObject(LinkedInUser.EDUCATION);
            user.setEducation(SnsLiResponseEducation.parse(education));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * JSON keys for the profile; code is read inside the country object, name inside location, and
     * day, month and year inside dateOfBirth.
     */
    public interface LinkedInUser {
        String USER_ID = "id";
        String FIRST_NAME = "firstName";
        String LAST_NAME = "lastName";
        String FORMATTED_NAME = "formattedName";
        String BIRTHDAY = "dateOfBirth";
        String DAY = "day";
        String MONTH = "month";
        String YEAR = "year";
        String EMAIL = "emailAddress";
        String LOCATION = "location";
        String LOCATION_COUNTRY = "country";
        String LOCATION_COUNTRY_CODE = "code";
        String LOCATION_NAME = "name";
        String PROFILE_URL = "publicProfileUrl";
        String HEADLINE = "headline";
        String INDUSTRY = "industry";
        String NUMBER_OF_CONNECTIONS = "numConnections";
        String PICTURE_URL = "pictureUrl";
        String POSITIONS = "positions";
        String CONNECTIONS = "connections";
        String SKILLS = "skills";
        String FOLLOWING = "following";
        String GROUPS = "groupMemberships";
        String EDUCATION = "educations";
    }

}

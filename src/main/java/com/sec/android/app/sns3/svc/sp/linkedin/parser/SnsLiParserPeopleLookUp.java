/*
 * Parses a people-lookup JSON reply into a chain of person objects linked through mNext. parse
 * decides whether the reply holds a values array of people or is itself one person, and hands each
 * person object to parserPeopleLookup, which copies id, names, headline, an email taken from _key,
 * the current position and picture URLs. The LinkedInPeople keys serve both levels, so _total and
 * values are read the same way for the top reply, positions and pictureUrls. JSON errors are
 * printed and swallowed, so callers get partial or null results rather than exceptions.
 */
package com.sec.android.app.sns3.svc.sp.linkedin.parser;

import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponsePeopleLookUp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsLiParserPeopleLookUp {

    public static SnsLiResponsePeopleLookUp parse(String contentObj) {

        SnsLiResponsePeopleLookUp peopleObj = null;
        SnsLiResponsePeopleLookUp curPeopleObj = null;

        try {
            JSONObject jsonObject = new JSONObject(contentObj);

            // A _total of zero or less leaves the result null, so callers must handle null for an
            // empty lookup; a missing _total throws and also yields null.
            if (jsonObject.getInt(LinkedInPeople.TOTAL) > 0) {
                JSONArray values = jsonObject.optJSONArray(LinkedInPeople.VALUES);
                if (values != null) {

                    for (int i = 0; i < values.length(); i++) {
                        JSONObject peopleObject = values.getJSONObject(i);

                        SnsLiResponsePeopleLookUp person = parserPeopleLookup(peopleObject);

                        // The first person becomes the returned head and curPeopleObj tracks the
                        // tail, so people keep their array order: with three entries the head's
                        // mNext is the second and that one's mNext is the third.
                        if (peopleObj == null) {
                            peopleObj = person;
                            curPeopleObj = peopleObj;
                        } else {
                            curPeopleObj.mNext = person;
                            curPeopleObj = curPeopleObj.mNext;
                        }
                    }
                } else {
                    // Without a values array the reply object itself is read as one person.
                    peopleObj = parserPeopleLookup(jsonObject);
                }
            }

        } catch (JSONException e) {
            // If a later array element is not an object, the people linked before it are still
            // returned.
            e.printStackTrace();
        }

        return peopleObj;
    }

    /**
     * Fills one person in field order; id, first, last and formatted name, headline and isCurrent
     * use required getters, so the first missing one throws, is caught here, and the person is
     * returned with only the fields set before it.
     */
    private static SnsLiResponsePeopleLookUp parserPeopleLookup(JSONObject peopleObject) {
        SnsLiResponsePeopleLookUp people = new SnsLiResponsePeopleLookUp();
        try {
            people.setMemberId(peopleObject.getString(LinkedInPeople.MEMBER_ID));

            people.setFirstName(peopleObject.getString(LinkedInPeople.FIRST_NAME));
            people.setLastName(peopleObject.getString(LinkedInPeople.LAST_NAME));
            people.setFormattedName(peopleObject.getString(LinkedInPeople.FORMATTED_NAME));

            if (peopleObject.optString(LinkedInPeople.KEY).contains("email")) {
                // A _key of "email=abc" splits into email and abc, and the trimmed abc is stored.
                String email[] = peopleObject.optString(LinkedInPeople.KEY).split("=");
                if (email != null) {
                    people.setEmail(email[1].trim());
                }
            }

            people.setHeadline(peopleObject.getString(LinkedInPeople.HEADLINE));

            if (peopleObject.has(LinkedInPeople.PROFILE_URL)) {
                people.setProfileUrl(peopleObject.getString(LinkedInPeople.PROFILE_URL));
            }

            JSONObject position = peopleObject.optJSONObject(LinkedInPeople.POSITIONS);
            // Every current position that has a company overwrites the company name and title, so
            // when several are current the last one in the array wins.
            if (position != null && position.getInt(LinkedInPeople.TOTAL) > 0) {
                JSONArray positionValues = position.getJSONArray(LinkedInPeople.VALUES);
                for (int j = 0; j < positionValues.length(); j++) {
                    JSONObject object = positionValues.getJSONObject(j);
                    boolean isCurrent = object.getBoolean(LinkedInPeople.IS_CURRENT);
                    JSONObject company = object.optJSONObject(LinkedInPeople.COMPANY);
                    if (isCurrent && company != null) {
                        people.setCompanyName(company.getString(LinkedInPeople.COMPANY_NAME));
                        people.setPositionTitle(object.getString(LinkedInPeople.POSITION_TITLE));
                    }
                }
            }

            JSONObject pictureUrls = peopleObject.optJSONObject(LinkedInPeople.PICTURE_URLS);

            // Entries that do not equal a size label are placed by index: index 0 sets the picture
            // URL and each later entry sets the large picture URL, so of three entries the third
            // ends up as the large one.
            if (pictureUrls != null && pictureUrls.getInt(LinkedInPeople.TOTAL) > 0) {
                JSONArray pictureValues = pictureUrls.getJSONArray(LinkedInPeople.VALUES);
                for (int j = 0; j < pictureValues.length(); j++) {
                    String key = pictureValues.optString(j);
                    String url = (String) pictureValues.get(j);
                    if (url != null) {
                        if (LinkedInPeople.PICTURE_100x100.equals(key)) {
                            people.setPictureUrl(url);
                        } else if (LinkedInPeople.PICTURE_ORIGINAL.equals(key)) {
                            people.setLargePictureUrl(url);
                        } else {
                            if (j == 0) {
                                people.setPictureUrl(url);
                            } else {
                                people.setLargePictureUrl(url);
                            }
                        }

                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return people;
    }

    /**
     * JSON keys read by this parser; _total and values are reused for the reply, positions and
     * pictureUrls, and name and title are looked up inside a position's company and the position
     * itself.
     */
    public interface LinkedInPeople {
        String KEY = "_key";
        String MEMBER_ID = "id";
        String FIRST_NAME = "firstName";
        String LAST_NAME = "lastName";
        String FORMATTED_NAME = "formattedName";
        String HEADLINE = "headline";
        String PROFILE_URL = "publicProfileUrl";
        String POSITIONS = "positions";

        String VALUES = "values";
        String TOTAL = "_total";

        String IS_CURRENT = "isCurrent";
        String COMPANY = "company";
        String COMPANY_NAME = "name";
        String POSITION_TITLE = "title";

        String PICTURE_URLS = "pictureUrls";
        String PICTURE_100x100 = "100x100";
        String PICTURE_ORIGINAL = "original";
    }

}

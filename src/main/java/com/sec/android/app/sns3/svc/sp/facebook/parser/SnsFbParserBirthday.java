/*
 * Converts a friends-list reply into a chain of birthday responses in array order, one node per
 * friend. Each node holds the id, names, gender, birthday text and picture URL. The birthday text
 * is copied without reformatting, so callers receive it exactly as the reply spelled it.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseBirthday;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserBirthday {

    public interface FacebookBirthday {
        public static final String DATA = "data";
        public static final String ID = "id";
        public static final String FIRST_NAME = "first_name";
        public static final String LAST_NAME = "last_name";
        public static final String NAME = "name";
        public static final String BIRTHDAY = "birthday";
        public static final String GENDER = "gender";
        public static final String PICTURE = "picture";
        public static final String URL = "url";
    }

    /**
     * Parses the friends list (fields first_name,id,birthday,last_name,name,picture,gender) into a
     * list joined through mNext, in array order. A friend without a birthday keeps it as optString
     * gives it: "" when absent, "null" for a JSON null. Returns null when the list is empty.
     */
    public static SnsFbResponseBirthday parse(String contentObj) {
        // head is returned; curr tracks the tail, so each friend is appended in constant time.
        SnsFbResponseBirthday head = null;
        SnsFbResponseBirthday curr = null;

        try {
            JSONObject jsonObject = new JSONObject(contentObj);
            JSONArray ja = jsonObject.optJSONArray(FacebookBirthday.DATA);
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    // A non-object element throws; the catch keeps the friends already chained and
                    // drops the rest.
                    JSONObject jsonObj = ja.getJSONObject(i);
                    SnsFbResponseBirthday newBirthday = new SnsFbResponseBirthday();

                    newBirthday.mUId = jsonObj.optString(FacebookBirthday.ID);
                    newBirthday.mFirstName = jsonObj.optString(FacebookBirthday.FIRST_NAME);
                    newBirthday.mLastName = jsonObj.optString(FacebookBirthday.LAST_NAME);
                    newBirthday.mName = jsonObj.optString(FacebookBirthday.NAME);
                    newBirthday.mBirthdayDate = jsonObj.optString(FacebookBirthday.BIRTHDAY);
                    // Every optString field becomes "" when its key is absent, unlike mPicUrl,
                    // which stays null.
                    newBirthday.mGender = jsonObj.optString(FacebookBirthday.GENDER);

                    // The picture comes as {"data":{"url":...}}.
                    JSONObject picture = jsonObj.optJSONObject(FacebookBirthday.PICTURE);
                    // Both levels are checked, so a picture without a data object, or no picture
                    // at all, leaves mPicUrl null; for example {"picture":{}} gives null, not "".
                    if (picture != null && picture.optJSONObject(FacebookBirthday.DATA) != null) {
                        newBirthday.mPicUrl = picture.optJSONObject(FacebookBirthday.DATA)
                                .optString(FacebookBirthday.URL);
                    }

                    if (head == null) {
                        head = newBirthday;
                        curr = head;
                    } else {
                        curr.mNext = newBirthday;
                        curr = curr.mNext;
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed top-level JSON returns null, the same result as an empty list.
            e.printStackTrace();
        }
        return head;
    }
}

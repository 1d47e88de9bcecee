/*
 * Turns a birthday JSON reply into a singly linked list of SnsQzResponseBirthday nodes chained
 * through mNext in array order. parse reads "data", then its "friends" array, and copies each
 * friend's fields into a new node. On a JSONException it prints the trace and returns whatever
 * head was built so far, or null. A missing "data" or "friends" key makes the nested parse throw,
 * so the result is null.
 */
package com.sec.android.app.sns3.svc.sp.qzone.parser;

import com.sec.android.app.sns3.svc.sp.qzone.response.SnsQzResponseBirthday;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsQzParserBirthday {

    public interface QzoneBirthday {
        public static final String DATA         = "data";
        public static final String FRIENDS      = "friends";
        public static final String HOST_OPENID  = "hostopenid";
        public static final String FRIEND_OPENID     = "openid";
        public static final String NICKNAME     = "nickname";
        public static final String GENDER       = "gender";
        public static final String PIC_URL      = "portraiturl";
        public static final String LUNAR_FLAG   = "lunarflag";
        public static final String BIRTHDAY_MONTH = "month";
        public static final String BIRTHDAY_DAY = "day";
    }

    public static SnsQzResponseBirthday parse(String contentObj) {

        SnsQzResponseBirthday birthday = null;
        SnsQzResponseBirthday curBirthday = null;

        try {
            JSONObject jsonObject = new JSONObject(contentObj);

            // The value is read as a string and parsed again, which handles both a nested object
            // and an object sent as a JSON string.
            JSONObject jdata = new JSONObject(jsonObject.optString(QzoneBirthday.DATA));

            String HostID = jdata.optString(QzoneBirthday.HOST_OPENID);

            JSONArray jabirthdays = new JSONArray(jdata.optString(QzoneBirthday.FRIENDS).toString());

            if (jabirthdays != null) {
                for(int i = 0; i < jabirthdays.length(); i++) {
                    SnsQzResponseBirthday newBirthday = new SnsQzResponseBirthday();
                    JSONObject birthdayJsonObj = jabirthdays.optJSONObject(i);

                    newBirthday.mFriendOpenID = birthdayJsonObj.optString(QzoneBirthday.FRIEND_OPENID);
                    // The host openid is read once per reply and shared by every node.
                    newBirthday.mHostOpenID   = HostID;
                    newBirthday.mGender       = birthdayJsonObj.optString(QzoneBirthday.GENDER);
                    newBirthday.mBirthdayMonth = birthdayJsonObj.optString(QzoneBirthday.BIRTHDAY_MONTH);
                    newBirthday.mBirthdayDay  = birthdayJsonObj.optString(QzoneBirthday.BIRTHDAY_DAY);
                    newBirthday.mNickName     = birthdayJsonObj.optString(QzoneBirthday.NICKNAME);
                    newBirthday.mLunarFlag    = birthdayJsonObj.optString(QzoneBirthday.LUNAR_FLAG);

                    // Head and tail pointers keep array order: with three friends, birthday points
                    // at entry 0, the chain runs 0 to 1 to 2, and curBirthday ends at entry 2.
                    if (birthday == null) {
                        birthday = newBirthday;
                        curBirthday = birthday;
                    } else {
                        curBirthday.mNext = newBirthday;
                        curBirthday = curBirthday.mNext;
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return birthday;

    }
}

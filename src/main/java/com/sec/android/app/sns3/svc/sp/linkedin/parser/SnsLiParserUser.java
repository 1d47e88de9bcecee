/*
 * Reads a user reply into an object holding only the id and formatted name; optString gives empty
 * strings for missing keys, and unparseable JSON is printed and the object returned with neither
 * set.
 */
package com.sec.android.app.sns3.svc.sp.linkedin.parser;

import com.sec.android.app.sns3.svc.sp.linkedin.response.SnsLiResponseUser;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsLiParserUser {
    public static SnsLiResponseUser parse(String contentObj) {
        SnsLiResponseUser user = new SnsLiResponseUser();
        try {
            JSONObject jsonObject = new JSONObject(contentObj);
            user.mUserID = jsonObject.optString(LinkedInUser.USER_ID);
            user.mUserName = jsonObject.optString(LinkedInUser.USER_NAME);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user;
    }

    public interface LinkedInUser {
        String USER_ID = "id";
        String USER_NAME = "formattedName";
    }

}

/*
 * Parses a user JSON object into an SnsGpResponseUser holding only its id and displayName.
 */
package com.sec.android.app.sns3.svc.sp.googleplus.parser;

import com.sec.android.app.sns3.svc.sp.googleplus.response.SnsGpResponseUser;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsGpParserUser {

    /**
     * Never returns null; missing keys give empty strings, and unparseable text leaves both fields
     * as the new object set them.
     */
    public static SnsGpResponseUser parse(String contentObj) {
        SnsGpResponseUser user = new SnsGpResponseUser();
        JSONObject jsonObj = null;

        try {
            jsonObj = new JSONObject(contentObj);

            user.mUserID = jsonObj.optString(GooglePlusUser.USER_ID);
            user.mUserName = jsonObj.optString(GooglePlusUser.USER_NAME);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user;
    }

    public interface GooglePlusUser {
        String USER_ID = "id";
        String USER_NAME = "displayName";
    }
}

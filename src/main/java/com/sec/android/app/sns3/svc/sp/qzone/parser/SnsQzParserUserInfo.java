/*
 * Reads nickname, figure URL and gender straight from the top-level JSON object into a new
 * SnsQzResponseUserInfo, which is always returned.
 */
package com.sec.android.app.sns3.svc.sp.qzone.parser;

import com.sec.android.app.sns3.svc.sp.qzone.response.SnsQzResponseUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsQzParserUserInfo {

    public interface User {
        String NICKNAME    = "nickname";
        String FIGUREURL   = "figureurl";
        String GENDER      = "gender";
    }

    public static SnsQzResponseUserInfo parse(String contentObj) {

        SnsQzResponseUserInfo user = new SnsQzResponseUserInfo();

        try {

            JSONObject jsonObject = new JSONObject(contentObj);
            // getString throws on a missing key, so fields after it stay unset: without "gender",
            // name and profile URL are kept but gender is not.
            user.mUserName = jsonObject.getString(User.NICKNAME);
            user.mProfileUrl = jsonObject.getString(User.FIGUREURL);
            user.mGender = jsonObject.getString(User.GENDER);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }

}

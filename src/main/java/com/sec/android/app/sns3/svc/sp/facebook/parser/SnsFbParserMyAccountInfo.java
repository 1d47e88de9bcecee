/*
 * Builds a SnsFbResponseMyProfile from the account JSON. It copies the id, name and email, copies
 * the name again as the user name, and uses the picture URL from "picture.data.url" for both mPic
 * and mPic_big.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseMyProfile;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserMyAccountInfo {
    public interface FacebookMyAccountInfo {
        static final String ID = "id";
        static final String NAME = "name";
        static final String EMAIL = "email";
        static final String DATA = "data";
        static final String URL = "url";
        static final String PICTURE = "picture";
    }

    public SnsFbParserMyAccountInfo() {
    }

    public SnsFbResponseMyProfile parse(String contentObj) {
        // Malformed JSON is only logged, and the caller still gets this profile with its default
        // fields.
        SnsFbResponseMyProfile mMyAccountInfo = new SnsFbResponseMyProfile();

        try {

            JSONObject jsonObj = new JSONObject(contentObj);
            mMyAccountInfo.mId = jsonObj.optString(FacebookMyAccountInfo.ID);
            mMyAccountInfo.mName = jsonObj.optString(FacebookMyAccountInfo.NAME);
            mMyAccountInfo.mEmail = jsonObj.optString(FacebookMyAccountInfo.EMAIL);
            mMyAccountInfo.mUserName = jsonObj.optString(FacebookMyAccountInfo.NAME);

            // Both nested levels are optional. Without them the picture fields keep their
            // defaults; with them, the one URL fills both the small and the big picture.
            JSONObject picture = jsonObj.optJSONObject(FacebookMyAccountInfo.PICTURE);
            JSONObject data = picture != null ? picture.optJSONObject(FacebookMyAccountInfo.DATA) : null;
            if (data != null) {
                mMyAccountInfo.mPic = data.optString(FacebookMyAccountInfo.URL);
                mMyAccountInfo.mPic_big = mMyAccountInfo.mPic;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mMyAccountInfo;
    }
}

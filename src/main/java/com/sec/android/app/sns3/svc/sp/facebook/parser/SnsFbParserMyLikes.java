/*
 * Reads a JSON array of like rows and stores a user_id taken from it in a SnsFbResponseMyLikes.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseMyLikes;

import org.json.JSONArray;
import org.json.JSONException;

public class SnsFbParserMyLikes {
    public interface FacebookMyLikes {
        static final String USER_ID = "user_id";
        static final String DATA = "data";
    }

    public SnsFbParserMyLikes() {
    }

    public static SnsFbResponseMyLikes parse(String contentObj) {
        SnsFbResponseMyLikes myLikes = new SnsFbResponseMyLikes();
        try {
            JSONArray ja = new JSONArray(contentObj);
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    // Each pass overwrites mID, so only the last element's user_id remains; rows
                    // u1 then u2 leave u2. An empty array leaves mID unset.
                    myLikes.mID = ja.optJSONObject(i).optString(FacebookMyLikes.USER_ID);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return myLikes;
    }
}

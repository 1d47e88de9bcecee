/*
 * Turns a response's "data" array into a linked list of SnsFbResponseSettings name/value pairs in
 * array order, each value kept as a string. parse returns the head, or null when the array is
 * empty, missing or malformed.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserSettings {

    public interface FacebookSettings {
        static final String DATA = "data";
        static final String SETTING = "setting";
        static final String VALUE = "value";
    }

    public static SnsFbResponseSettings parse(String contentObj) {
        SnsFbResponseSettings     settings = null;
        SnsFbResponseSettings     curSettings = null;

        try {
            JSONObject       jsonObject = new JSONObject(contentObj);
            JSONArray             ja = null;

            // A missing "data" key makes optString return "", which the JSONArray constructor
            // rejects, so parse returns null.
            ja = new JSONArray(jsonObject.optString(FacebookSettings.DATA));

            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    SnsFbResponseSettings     temp = new SnsFbResponseSettings();
                    JSONObject      jsonObj = ja.optJSONObject(i);

                    // A boolean setting value of true is stored as "true", and a missing key
                    // becomes "".
                    temp.mSetting = jsonObj.optString(FacebookSettings.SETTING);
                    temp.mValue = jsonObj.optString(FacebookSettings.VALUE);

                    // settings is the head and curSettings the tail. Each new node is linked
                    // through the tail's mNext, so the order matches the array.
                    if (settings == null) {
                        settings = temp;
                        curSettings = settings;
                    } else {
                        curSettings.mNext = temp;
                        curSettings = curSettings.mNext;
                    }
                }
            }
        } catch (JSONException e) {
               // This is reached only from the two constructors, before any node exists, so null
               // is returned.
               e.printStackTrace();
        }

        return settings;
    }
}

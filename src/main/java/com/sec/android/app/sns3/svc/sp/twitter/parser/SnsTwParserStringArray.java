/*
 * Reads the "ids" array of a JSON object into a String array held by SnsTwResponseStringArray.
 */
package com.sec.android.app.sns3.svc.sp.twitter.parser;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseStringArray;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class performs parsing of stringArray.
 */
public class SnsTwParserStringArray {

    /**
     * Parsing the stringArray.
     */
    public static SnsTwResponseStringArray parse(String contentObj) {
        // The object is allocated before the emptiness check and dropped when the content is
        // empty.
        SnsTwResponseStringArray response = new SnsTwResponseStringArray();

        if (SnsUtil.isJsonEmpty(contentObj)) {
            response = null;
        } else {
            try {
                JSONObject jsonObj = new JSONObject(contentObj);

                // getJSONArray throws when "ids" is missing or not an array, and the object then
                // comes back with mStringArray unset.
                JSONArray ja = jsonObj.getJSONArray("ids");

                response.mStringArray = new String[ja.length()];

                for (int i = 0; i < ja.length(); i++) {
                    // optString renders each element as text, so the numeric id 12345 becomes
                    // "12345".
                    response.mStringArray[i] = ja.optString(i);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return response;
    }
}

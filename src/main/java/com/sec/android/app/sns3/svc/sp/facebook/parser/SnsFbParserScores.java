/*
 * Converts a scores response into a linked list of SnsFbResponseScores, with one node per element
 * of "data" in order. Each node takes the entry's id, score, type and application as strings, plus
 * the user's id and name from the nested "user" object. parse returns the head node, or null when
 * nothing was parsed.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseScores;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserScores {

    public interface FacebookScores {
        static final String DATA = "data";
        static final String ID = "id";
        static final String USER = "user";
        static final String NAME = "name";
        static final String APPLICATION = "application";
        static final String SCORE = "score";
        static final String TYPE = "type";
    }

    public static SnsFbResponseScores parse(String contentObj) {
        SnsFbResponseScores     scores = null;
        SnsFbResponseScores     curScores = null;

        try {
            JSONObject       jsonObject = new JSONObject(contentObj);
            JSONArray             ja = null;

            // A missing "data" key gives "" here, the constructor throws, and the result is null.
            ja = new JSONArray(jsonObject.optString(FacebookScores.DATA));

            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    SnsFbResponseScores     temp = new SnsFbResponseScores();
                    JSONObject      jsonObj = ja.optJSONObject(i);

                    temp.mScoreID = jsonObj.optString(FacebookScores.ID);

                    // For {"user":{"id":"3","name":"U"}}, mUserID is "3" and mUserName is "U".
                    // Without the key, both are left as the constructor set them.
                    if (jsonObj.has(FacebookScores.USER)) {
                        temp.mUserID = jsonObj.optJSONObject(FacebookScores.USER).optString(FacebookScores.ID);
                        temp.mUserName = jsonObj.optJSONObject(FacebookScores.USER).optString(FacebookScores.NAME);
                    }
                    // The application is stored with optString, so an object value is kept as its
                    // JSON text rather than parsed. A numeric score of 1500 becomes "1500".
                    temp.mApplication = jsonObj.optString(FacebookScores.APPLICATION);
                    temp.mScore = jsonObj.optString(FacebookScores.SCORE);
                    temp.mType = jsonObj.optString(FacebookScores.TYPE);

                    // scores holds the head and curScores the tail, and appending through mNext
                    // keeps the array order.
                    if (scores == null) {
                        scores = temp;
                        curScores = scores;
                    } else {
                        curScores.mNext = temp;
                        curScores = curScores.mNext;
                    }
                }
            }
        } catch (JSONException e) {
               // Only the constructors above can throw JSONException, so this path returns null.
               // Other exceptions go to the caller.
               e.printStackTrace();
        }

        return scores;
    }
}

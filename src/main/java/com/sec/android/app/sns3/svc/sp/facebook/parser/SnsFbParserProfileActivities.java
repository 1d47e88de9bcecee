/*
 * Turns a response's "data" array into a linked list of SnsFbResponseProfileActivities nodes,
 * chained through mNext in array order. Each node copies its entry's id, name, category and
 * created_time as strings. parse returns the head node, or null when there are no entries or the
 * JSON fails to parse.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseProfileActivities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserProfileActivities {

    public interface FacebookProfileActivities {
        static final String DATA = "data";
        static final String ID = "id";
        static final String NAME = "name";
        static final String CATEGORY = "category";
        static final String CREATED_TIME = "created_time";
    }

    public static SnsFbResponseProfileActivities parse(String contentObj) {
        SnsFbResponseProfileActivities     activity = null;
        SnsFbResponseProfileActivities     curActivity = null;

        try {
            JSONObject       jsonObject = new JSONObject(contentObj);
            JSONArray             ja = null;

            // Without a "data" key, optString gives "" and the JSONArray constructor throws, so
            // parse returns null.
            ja = new JSONArray(jsonObject.optString(FacebookProfileActivities.DATA));

            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    SnsFbResponseProfileActivities     temp = new SnsFbResponseProfileActivities();
                    // optJSONObject returns null for an entry that is not an object. Only
                    // JSONException is caught in this method, so any other exception from the
                    // reads below reaches the caller.
                    JSONObject      jsonObj = ja.optJSONObject(i);

                    temp.mID = jsonObj.optString(FacebookProfileActivities.ID);
                    temp.mName = jsonObj.optString(FacebookProfileActivities.NAME);
                    temp.mCategory = jsonObj.optString(FacebookProfileActivities.CATEGORY);
                    temp.mCreatedTime = jsonObj.optString(FacebookProfileActivities.CREATED_TIME);

                    // activity holds the head and curActivity the tail. Three entries give the
                    // head, then the second and then the third, each reached through the previous
                    // node's mNext.
                    if (activity == null) {
                        activity = temp;
                        curActivity = activity;
                    } else {
                        curActivity.mNext = temp;
                        curActivity = curActivity.mNext;
                    }
                }
            }
        } catch (JSONException e) {
               // A JSONException can only arise from the two constructors, before any node exists,
               // so this path returns null.
               e.printStackTrace();
        }

        return activity;
    }
}

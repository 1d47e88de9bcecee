/*
 * Turns a response's "data" array into a linked list of SnsFbResponseSubscriptions nodes in array
 * order. Each node holds the subscribed object, its fields and the callback URL as strings. parse
 * returns the head node, or null when there are no entries or the text fails to parse.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseSubscriptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserSubscriptions {

    public interface FacebookSubscriptions {
        static final String DATA = "data";
        static final String OBJECT = "object";
        static final String FIELDS = "fields";
        static final String CALLBACK_URL = "callback_url";
    }

    public static SnsFbResponseSubscriptions parse(String contentObj) {
        SnsFbResponseSubscriptions     subscriptions = null;
        SnsFbResponseSubscriptions     curSubscriptions = null;

        try {
            JSONObject       jsonObject = new JSONObject(contentObj);
            JSONArray             ja = null;

            // A missing "data" key yields "", which makes the JSONArray constructor throw, so
            // parse returns null.
            ja = new JSONArray(jsonObject.optString(FacebookSubscriptions.DATA));

            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    SnsFbResponseSubscriptions     temp = new SnsFbResponseSubscriptions();
                    // A non-object entry gives null here. Only JSONException is caught, so an
                    // exception from the reads below reaches the caller.
                    JSONObject      jsonObj = ja.optJSONObject(i);

                    temp.mObject = jsonObj.optString(FacebookSubscriptions.OBJECT);
                    // fields is read with optString, so an array value such as ["feed","name"] is
                    // stored as its JSON text, not as separate items.
                    temp.mFields = jsonObj.optString(FacebookSubscriptions.FIELDS);
                    temp.mCallbackURL = jsonObj.optString(FacebookSubscriptions.CALLBACK_URL);

                    // subscriptions is the head and curSubscriptions the tail, and appending
                    // through mNext keeps the array order.
                    if (subscriptions == null) {
                        subscriptions = temp;
                        curSubscriptions = subscriptions;
                    } else {
                        curSubscriptions.mNext = temp;
                        curSubscriptions = curSubscriptions.mNext;
                    }
                }
            }
        } catch (JSONException e) {
               // Only the two constructors throw JSONException, so on this path nothing has been
               // linked and null is returned.
               e.printStackTrace();
        }

        return subscriptions;
    }
}

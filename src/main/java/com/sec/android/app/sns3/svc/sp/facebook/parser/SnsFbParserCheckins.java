/*
 * Parses a check-in list JSON object into an SnsFbResponseCheckins that holds a singly linked
 * chain of check-ins and optional paging. Each element of the "data" array is passed as JSON text
 * to SnsFbParserCheckin.parse and appended through mNext in array order. The "paging" object, when
 * present, goes to SnsFbParserPaging.parse.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseCheckin;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseCheckins;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserCheckins {

    public interface FacebookCheckins {
        public final static String PAGING = "paging";
        public final static String DATA = "data";
    }

    public static SnsFbResponseCheckins parse(String contentObj) {
        SnsFbResponseCheckins checkinsObj = new SnsFbResponseCheckins();
        SnsFbResponseCheckin head = null;
        SnsFbResponseCheckin curr = null;
        try {
            JSONObject jsonObject = new JSONObject(contentObj);
            // When "data" is absent, optString yields an empty string, which the JSONArray
            // constructor rejects with a JSONException, so the caller gets the empty result object
            // created above, never null.
            JSONArray ja = new JSONArray(jsonObject.optString(FacebookCheckins.DATA));
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    SnsFbResponseCheckin newCheckins = SnsFbParserCheckin.parse(ja.optString(i));
                    // Tail pointer: for three elements, head is the first, first.mNext is the
                    // second and second.mNext is the third.
                    if (head == null) {
                        head = newCheckins;
                        curr = head;
                    } else {
                        curr.mNext = newCheckins;
                        curr = curr.mNext;
                    }
                }
            }

            checkinsObj.mCheckins = head;

            if (jsonObject.has(FacebookCheckins.PAGING)) {
                checkinsObj.mPaging = SnsFbParserPaging.parse(
                        jsonObject.optString(FacebookCheckins.PAGING).toString());
            }

        } catch (JSONException je) {
            je.printStackTrace();
        }
        return checkinsObj;
    }
}

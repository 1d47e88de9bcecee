/*
 * Parses an event list into an SnsFbResponseEvents whose mEvents chains SnsFbResponseEvent nodes
 * through mNext in "data" array order. Each node is built by SnsFbParserEvent.parse, and "paging"
 * is passed to SnsFbParserPaging.parse when present.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseEvent;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseEvents;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserEvents {

    public interface FacebookEvents {
        public final static String PAGING = "paging";
        public final static String DATA = "data";
    }

    public static SnsFbResponseEvents parse(String contentObj) {
        SnsFbResponseEvents eventList = new SnsFbResponseEvents();
        SnsFbResponseEvent head = null;
        SnsFbResponseEvent curr = null;

        try {
            JSONObject jsonObj = new JSONObject(contentObj);

            JSONArray ja = new JSONArray(jsonObj.optString(FacebookEvents.DATA));
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    // SnsFbParserEvent.parse returns an event object even for unreadable JSON, so
                    // the chain has one node per array element and curr is never null when
                    // linking.
                    SnsFbResponseEvent newEvents = SnsFbParserEvent.parse(ja.optString(i));
                    if (head == null) {
                        head = newEvents;
                        curr = head;
                    } else {
                        curr.mNext = newEvents;
                        curr = curr.mNext;
                    }
                }
            }

            eventList.mEvents = head;

            if (jsonObj.has(FacebookEvents.PAGING)) {
                eventList.mPaging = SnsFbParserPaging.parse(
                        jsonObj.optString(FacebookEvents.PAGING).toString());
            }

        } catch (JSONException je) {
            je.printStackTrace();
        }
        // A JSONException, for example from a missing "data" key, still yields the non-null result
        // object with no events.
        return eventList;
    }
}

/*
 * Parses a statuses response into an SnsFbResponseStatuses, whose mStatus heads a linked list with
 * one status per "data" element, in order. Each status is built by SnsFbParserStatus.parse from
 * the element's JSON text, and a "paging" object is handed to SnsFbParserPaging.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseStatus;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseStatuses;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserStatuses {

    /* Statuses parsing field */
    public interface FacebookStatuses {
        static final String DATA = "data";
        static final String PAGING = "paging";
    }

    public static SnsFbResponseStatuses parse(String contentObj) {
        SnsFbResponseStatuses     statusesObj = new SnsFbResponseStatuses();

        SnsFbResponseStatus     status = null;
        SnsFbResponseStatus     curStatus = null;

        try {
            JSONObject       jsonObject = new JSONObject(contentObj);
            JSONArray             ja = null;

            // Without a "data" key, optString gives "", the JSONArray constructor throws, and the
            // wrapper is returned with neither mStatus nor mPaging set here.
            ja = new JSONArray(jsonObject.optString(FacebookStatuses.DATA));

            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    SnsFbResponseStatus     temp = null;
                    // optString on an object element returns its JSON text, which
                    // SnsFbParserStatus parses again.
                    temp = SnsFbParserStatus.parse(ja.optString(i));
                    // status is the head and curStatus the tail. An empty array leaves mStatus
                    // null while still returning the wrapper.
                    if (status == null) {
                        status = temp;
                        curStatus = status;
                    } else {
                        curStatus.mNext = temp;
                        curStatus = curStatus.mNext;
                    }
                }
            }
            statusesObj.mStatus = status;

            // Paging is parsed only if the list step completed, because any throw above skips to
            // the catch.
            if(jsonObject.has(FacebookStatuses.PAGING)) {
                statusesObj.mPaging = SnsFbParserPaging.parse(jsonObject.optString(FacebookStatuses.PAGING).toString());
            }
        } catch (JSONException e) {
               e.printStackTrace();
        }

        return statusesObj;
    }
}

/*
 * Turns the app-requests list into a chain of request responses, one per array element, in order.
 * The nested application, to and from objects are reduced to their ids through idOf. The message,
 * payload and creation time are copied as strings.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseAppRequests;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserAppRequests {

    public interface FacebookAppRequests {
        public static final String DATA = "data";
        public static final String ID = "id";
        public static final String APPLICATION = "application";
        public static final String TO = "to";
        public static final String FROM = "from";
        public static final String MESSAGE = "message";
        /**
         * Same key as DATA. The top-level "data" is the list, while each element's own "data" is
         * the request payload, read as text.
         */
        public static final String REQUEST_DATA = "data";
        public static final String CREATED_TIME = "created_time";
    }

    /**
     * Parses the "data" array of /{id}/apprequests into a list joined through mNext, in array
     * order. The application, recipient and sender are kept by id. Returns null when the list is
     * empty or cannot be parsed.
     */
    public static SnsFbResponseAppRequests parse(String contentObj) {
        SnsFbResponseAppRequests head = null;
        SnsFbResponseAppRequests curr = null;

        try {
            JSONObject jsonObject = new JSONObject(contentObj);
            JSONArray ja = jsonObject.optJSONArray(FacebookAppRequests.DATA);
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    // A non-object element throws; the catch returns the chain built up to that
                    // point.
                    JSONObject jsonObj = ja.getJSONObject(i);
                    SnsFbResponseAppRequests newRequest = new SnsFbResponseAppRequests();

                    newRequest.mRequestID = jsonObj.optString(FacebookAppRequests.ID);
                    // optJSONObject gives null when the key is missing or is not an object. idOf
                    // then returns null, so the field stays null rather than "".
                    newRequest.mAppID = idOf(jsonObj.optJSONObject(FacebookAppRequests.APPLICATION));
                    newRequest.mRecipientUID = idOf(jsonObj.optJSONObject(FacebookAppRequests.TO));
                    newRequest.mSenderUID = idOf(jsonObj.optJSONObject(FacebookAppRequests.FROM));
                    newRequest.mMessage = jsonObj.optString(FacebookAppRequests.MESSAGE);
                    // optString on an object value yields its JSON text, so a structured payload
                    // is kept in serialised form.
                    newRequest.mData = jsonObj.optString(FacebookAppRequests.REQUEST_DATA);
                    newRequest.mCreatedTime = jsonObj.optString(FacebookAppRequests.CREATED_TIME);

                    if (head == null) {
                        head = newRequest;
                        curr = head;
                    } else {
                        curr.mNext = newRequest;
                        curr = curr.mNext;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return head;
    }

    /**
     * Null-tolerant id lookup: null for a missing object, "" for an object that lacks an id.
     */
    private static String idOf(JSONObject jsonObj) {
        return (jsonObj != null) ? jsonObj.optString(FacebookAppRequests.ID) : null;
    }
}

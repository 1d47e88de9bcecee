/*
 * Builds a linked list of SnsFbResponseReviews from a response's "data" array, with one node per
 * review in array order. Each node gets the review id, message, rating and created_time as
 * strings. The author is parsed by SnsFbParserFrom from the "from" object's JSON text, and the
 * recipient's id and name are read directly from "to". parse returns the head, or null when there
 * are no reviews or the text is malformed.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseReviews;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserReviews {

    public interface FacebookReviews {
        static final String DATA = "data";
        static final String ID = "id";
        static final String FROM = "from";
        static final String NAME = "name";
        static final String TO = "to";
        static final String MESSAGE = "message";
        static final String RATING = "rating";
        static final String CREATED_TIME = "created_time";
    }

    public static SnsFbResponseReviews parse(String contentObj) {
        SnsFbResponseReviews     reviews = null;
        SnsFbResponseReviews     curReviews = null;

        try {
            JSONObject       jsonObject = new JSONObject(contentObj);
            JSONArray             ja = null;

            // A missing "data" key makes optString return "", the JSONArray constructor throws,
            // and parse returns null.
            ja = new JSONArray(jsonObject.optString(FacebookReviews.DATA));

            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    SnsFbResponseReviews     temp = new SnsFbResponseReviews();
                    JSONObject      jsonObj = ja.optJSONObject(i);

                    temp.mReviewID = jsonObj.optString(FacebookReviews.ID);

                    // The author is parsed only when "from" exists; otherwise mFrom keeps whatever
                    // value the constructor gave it.
                    if (jsonObj.has(FacebookReviews.FROM)) {
                        temp.mFrom = SnsFbParserFrom.parse(jsonObj.optString(FacebookReviews.FROM).toString());
                    }

                    // Only a key check guards "to", and it is then read as an object. For
                    // {"to":{"id":"5","name":"Shop"}}, mToID is "5" and mToName is "Shop".
                    if (jsonObj.has(FacebookReviews.TO)) {
                        temp.mToID = jsonObj.optJSONObject(FacebookReviews.TO).optString(FacebookReviews.ID);
                        temp.mToName = jsonObj.optJSONObject(FacebookReviews.TO).optString(FacebookReviews.NAME);
                    }
                    temp.mMessage = jsonObj.optString(FacebookReviews.MESSAGE);
                    // The rating is kept as text, so a numeric 4 becomes "4".
                    temp.mRating = jsonObj.optString(FacebookReviews.RATING);
                    temp.mCreatedTime = jsonObj.optString(FacebookReviews.CREATED_TIME);

                    // reviews is the head and curReviews the tail, and each node is appended
                    // through the tail's mNext so the array order is kept.
                    if (reviews == null) {
                        reviews = temp;
                        curReviews = reviews;
                    } else {
                        curReviews.mNext = temp;
                        curReviews = curReviews.mNext;
                    }
                }
            }
        } catch (JSONException e) {
               // A JSONException can only come from the two constructors, before any node is
               // linked, so this path returns null. Other exceptions are not caught.
               e.printStackTrace();
        }

        return reviews;
    }
}

/*
 * Parses contained_within place JSON, a single object or an array, into
 * SnsTwResponseContainedWithin nodes linked through mNext in input order. parse chooses the branch
 * by the input's shape and delegates each object to parseContainedWithin. That method copies the
 * place's string fields and passes its bounding_box text on to SnsTwParserBoundingBox. Empty input
 * gives null.
 */
package com.sec.android.app.sns3.svc.sp.twitter.parser;

import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseContainedWithin;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsTwParserContainedWithin {
    public static SnsTwResponseContainedWithin parse(String contentObj) {
        SnsTwResponseContainedWithin response = null;
        if (SnsUtil.isJsonEmpty(contentObj)) {
            response = null;
        } else {
            try {
                // An array string yields a chain; any other text is treated as one object.
                if (SnsUtil.isJsonArray(contentObj)) {
                    JSONArray jsonArray = new JSONArray(contentObj);
                    SnsTwResponseContainedWithin curNode = null;

                    for (int i = 0; i < jsonArray.length(); i++) {
                        SnsTwResponseContainedWithin newNode = parseContainedWithin(jsonArray
                                .getJSONObject(i));
                        // Head-and-tail linking: the first parsed node is kept as the result, and
                        // later ones are attached after curNode, which then advances. Two elements
                        // give response.mNext as the second node, whose mNext stays null.
                        if (response == null) {
                            response = newNode;
                            curNode = response;
                        } else {
                            curNode.mNext = newNode;
                            curNode = curNode.mNext;
                        }
                    }
                } else {
                    JSONObject jsonObj = new JSONObject(contentObj);
                    response = parseContainedWithin(jsonObj);
                }
            } catch (JSONException e) {
                // Logged and swallowed, so a bad element ends parsing with the nodes linked before
                // it, and a malformed single object yields null.
                Log.secE("SNS", e.toString());
                e.printStackTrace();
            }
        }

        return response;
    }

    private static SnsTwResponseContainedWithin parseContainedWithin(JSONObject jsonObj)
            throws JSONException {

        SnsTwResponseContainedWithin response = new SnsTwResponseContainedWithin();

        // Absent keys become empty strings through optString, so each of these string fields is
        // non-null even for sparse places.
        response.mCountry = jsonObj.optString("country");
        response.mCountryCode = jsonObj.optString("country_code");
        response.mFullName = jsonObj.optString("full_name");
        response.mId = jsonObj.optString("id");
        response.mName = jsonObj.optString("name");
        response.mPlaceType = jsonObj.optString("place_type");
        response.mUrl = jsonObj.optString("url");
        // The nested box is passed as JSON text, and when the key is absent the empty text goes
        // through the box parser's empty check.
        response.mBoundingBox = SnsTwParserBoundingBox.parse(jsonObj.optString("bounding_box"));

        return response;
    }
}

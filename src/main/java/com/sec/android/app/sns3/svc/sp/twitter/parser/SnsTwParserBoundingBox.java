/*
 * Turns bounding_box JSON, either one object or an array of objects, into SnsTwResponseBoundingBox
 * nodes, and an array becomes a singly linked chain through mNext in array order. parse dispatches
 * on the input's shape, and parseBoundingBox fills a single node with its type field. Empty input
 * returns null, and a parse failure returns null or the nodes built so far.
 */
package com.sec.android.app.sns3.svc.sp.twitter.parser;

import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseBoundingBox;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsTwParserBoundingBox {
    public static SnsTwResponseBoundingBox parse(String contentObj) {
        SnsTwResponseBoundingBox response = null;
        if (SnsUtil.isJsonEmpty(contentObj)) {
            response = null;
        } else {
            try {
                // The shape check picks the branch: an array string is walked element by element,
                // and anything else is read as a single object.
                if (SnsUtil.isJsonArray(contentObj)) {
                    JSONArray jsonArray = new JSONArray(contentObj);
                    SnsTwResponseBoundingBox curNode = null;

                    for (int i = 0; i < jsonArray.length(); i++) {
                        SnsTwResponseBoundingBox newNode = parseBoundingBox(jsonArray
                                .getJSONObject(i));
                        // The first node becomes the head returned to the caller and curNode
                        // tracks the tail, so each append is constant time. For [A,B,C] the result
                        // is A, A.mNext is B, B.mNext is C. An empty array leaves response null.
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
                    response = parseBoundingBox(jsonObj);
                }
            } catch (JSONException e) {
                // getJSONObject throws when an element is not an object; the loop then stops and
                // the chain built up to that element is returned.
                Log.secE("SNS", e.toString());
                e.printStackTrace();
            }
        }

        return response;
    }

    /**
     * Reads one object into a fresh node; a missing type becomes an empty string.
     */
    private static SnsTwResponseBoundingBox parseBoundingBox(JSONObject jsonObj)
            throws JSONException {
        SnsTwResponseBoundingBox response = new SnsTwResponseBoundingBox();
        response.mType = jsonObj.optString("type");
        return response;
    }
}

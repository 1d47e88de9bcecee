/*
 * Turns JSON text into SnsTwResponseTrendDate nodes, chained through mNext when the content is an
 * array. parseTrendDate treats every key of an object as a label and records the key names in
 * mDateArray. It parses the value under each key with SnsTwParserTrendDateValue and concatenates
 * all the parsed values into a single mNext chain on mTrendDateValue, in the same key order.
 */
package com.sec.android.app.sns3.svc.sp.twitter.parser;

import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseTrendDate;
import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseTrendDateValue;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class performs parsing of trendDate.
 */
public class SnsTwParserTrendDate {

    /**
     * Parsing the trendDate.
     */
    public static SnsTwResponseTrendDate parse(String contentObj) {

        SnsTwResponseTrendDate response = null;

        SnsTwResponseTrendDate result = null;

        // Empty content, per SnsUtil.isJsonEmpty, returns null.
        if (SnsUtil.isJsonEmpty(contentObj)) {
            response = null;
        } else {

            try {
                if (SnsUtil.isJsonArray(contentObj)) {
                    JSONArray arrJson = new JSONArray(contentObj);

                    for (int i = 0; i < arrJson.length(); i++) {
                        JSONObject jsonObj = arrJson.getJSONObject(i);
                        SnsTwResponseTrendDate item = parseTrendDate(jsonObj);
                        // Keeps array order by appending each parsed node to the tail held in
                        // result.
                        if (response == null) {
                            response = item;
                            result = response;
                        } else {
                            result.mNext = item;
                            result = result.mNext;
                        }
                    }
                } else {
                    JSONObject jsonObj = new JSONObject(contentObj);
                    response = parseTrendDate(jsonObj);
                }
            } catch (JSONException e) {
                // The error is logged and swallowed; the nodes linked before it, or null, are
                // returned.
                Log.secE("SNS", e.toString());
                e.printStackTrace();
            }

        }

        return response;
    }

    /**
     * SnsTwResponseTrendDate create and parsing the value of trenddate.
     */
    private static SnsTwResponseTrendDate parseTrendDate(JSONObject jsonObj) throws JSONException {

        SnsTwResponseTrendDate response = new SnsTwResponseTrendDate();

        // names() lists the object's keys, and mDateArray gets one slot per key, filled in that
        // listed order.
        JSONArray ja = jsonObj.names();

        response.mDateArray = new String[ja.length()];

        for (int i = 0; i < ja.length(); i++) {

            response.mDateArray[i] = ja.optString(i);

            // Each key's value is looked up by that key and parsed as JSON text; its trends follow
            // those of the keys before it in the mNext chain.
            SnsTwResponseTrendDateValue value = SnsTwParserTrendDateValue.parse(jsonObj.optString(ja
                    .optString(i)));
            // The first non-null value becomes the head; a null parse result leaves the head null
            // so a later value can take its place.
            if (response.mTrendDateValue == null) {
                response.mTrendDateValue = value;
            } else {
                // Walks to the current tail each time, so a value that carries its own mNext chain
                // is appended after its last node: values a->b then c give a->b->c. A null value
                // leaves the chain unchanged.
                SnsTwResponseTrendDateValue last = response.mTrendDateValue;
                while (last.mNext != null) {
                    last = last.mNext;
                }
                last.mNext = value;
            }
        }

        return response;
    }
}

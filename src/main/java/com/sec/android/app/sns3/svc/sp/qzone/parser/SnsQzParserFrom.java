/*
 * Reads "id" and "name" from a top-level JSON object into a new SnsQzResponseFrom, which is always
 * returned.
 */
package com.sec.android.app.sns3.svc.sp.qzone.parser;

import com.sec.android.app.sns3.svc.sp.qzone.response.SnsQzResponseFrom;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsQzParserFrom {

    public interface QzoneFrom {
        String ID   = "id";
        String NAME = "name";
    }

    public static SnsQzResponseFrom parse(String contentObj) {

        SnsQzResponseFrom from = new SnsQzResponseFrom();

        try {

            JSONObject jsonObject = new JSONObject(contentObj);

            from.mFromID  = jsonObject.optString(QzoneFrom.ID);
            from.mFromName = jsonObject.optString(QzoneFrom.NAME );

        } catch (JSONException e) {
            // Malformed JSON leaves both fields unset; absent keys give empty strings through
            // optString.
            e.printStackTrace();
        }

        return from;
    }
}

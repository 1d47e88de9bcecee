/*
 * Fills one SnsTwResponseSize from a JSON object, reading w and h as text and resize as a flag.
 */
package com.sec.android.app.sns3.svc.sp.twitter.parser;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseSize;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class performs parsing of size.
 */
public class SnsTwParserSize {

    /**
     * Parsing the size.
     */
    public static SnsTwResponseSize parse(String contentObj) {
        SnsTwResponseSize response = null;

        // Empty content gives null rather than an empty size object.
        if (SnsUtil.isJsonEmpty(contentObj)) {
            response = null;
        } else {
            response = new SnsTwResponseSize();

            try {
                JSONObject jsonObj = new JSONObject(contentObj);

                response.mW = jsonObj.optString("w");

                // optBoolean gives false when "resize" is absent or not a boolean.
                response.mResize = jsonObj.optBoolean("resize");

                response.mH = jsonObj.optString("h");

            } catch (JSONException e) {

                // On a parse error the object allocated above is still returned, with its fields
                // left at their defaults.
                e.printStackTrace();
            }
        }

        return response;

    }

}

/*
 * Fills one SnsTwResponseTimeZone with names as text and the UTC offset as an int.
 */
package com.sec.android.app.sns3.svc.sp.twitter.parser;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseTimeZone;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class performs parsing of timeZone.
 */
public class SnsTwParserTimeZone {

    /**
     * Parsing the timeZone.
     */
    public static SnsTwResponseTimeZone parse(String contentObj) {
        SnsTwResponseTimeZone response = null;

        // Empty content gives null; otherwise an object is allocated before parsing, so a later
        // error still returns it.
        if (SnsUtil.isJsonEmpty(contentObj)) {
            response = null;
        } else {
            response = new SnsTwResponseTimeZone();

            try {
                JSONObject jsonObj = new JSONObject(contentObj);

                response.mName = jsonObj.optString("name");

                response.mTzinfoName = jsonObj.optString("tzinfo_name");

                // optInt gives 0 when utc_offset is absent and coerces a numeric string, so
                // "-18000" becomes -18000.
                response.mUtcOffset = jsonObj.optInt("utc_offset");

            } catch (JSONException e) {
                // The parse error is swallowed and the allocated object is returned.
                e.printStackTrace();
            }
        }

        return response;

    }

}

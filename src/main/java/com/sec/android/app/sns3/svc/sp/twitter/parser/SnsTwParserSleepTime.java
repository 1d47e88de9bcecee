/*
 * Fills one SnsTwResponseSleepTime from a JSON object, reading start and end times as text and
 * enabled as a flag.
 */
package com.sec.android.app.sns3.svc.sp.twitter.parser;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseSleepTime;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class performs parsing of sleepTime. 
 */
public class SnsTwParserSleepTime {

    /**
     * Parsing the sleepTime.
     */
    public static SnsTwResponseSleepTime parse(String contentObj) {
        SnsTwResponseSleepTime response = null;

        // Empty content gives null; otherwise an object is allocated before parsing.
        if (SnsUtil.isJsonEmpty(contentObj)) {
            response = null;
        } else {
            response = new SnsTwResponseSleepTime();

            try {

                JSONObject jsonObj = new JSONObject(contentObj);

                response.mEndTime = jsonObj.optString("end_time");

                // optBoolean gives false when "enabled" is absent or not a boolean.
                response.mEnabled = jsonObj.optBoolean("enabled");

                response.mStartTime = jsonObj.optString("start_time");

            } catch (JSONException e) {
                // A parse error is swallowed and the allocated object is returned with its fields
                // unset.
                e.printStackTrace();
            }
        }

        return response;
    }
}

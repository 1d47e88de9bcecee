/*
 * Builds an SnsTwResponseAccountSettings from a JSON object string. The language and three boolean
 * flags are copied directly, and the nested sleep_time, trend_location and time_zone texts go to
 * their own parsers. Empty input yields null instead of an object.
 */
package com.sec.android.app.sns3.svc.sp.twitter.parser;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseAccountSettings;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsTwParserAccountSettings {
    public static SnsTwResponseAccountSettings parse(String contentObj) {
        SnsTwResponseAccountSettings response = null;
        if (SnsUtil.isJsonEmpty(contentObj)) {
            response = null;
        } else {
            response = new SnsTwResponseAccountSettings();
            JSONObject jsonObj;
            try {
                jsonObj = new JSONObject(contentObj);
                // Missing keys do not throw: optString gives "" and optBoolean gives false, so an
                // absent setting reads as off.
                response.mLanguage = jsonObj.optString("language");
                response.mAlwaysUseHttps = jsonObj.optBoolean("always_use_https");
                response.mDiscoverableByEmail = jsonObj.optBoolean("discoverable_by_email");
                response.mGeoEnabled = jsonObj.optBoolean("geo_enabled");
                // optString returns a nested object as its JSON text, or "" when the key is
                // absent, and the sub-parser decides what that becomes.
                response.mSleepTime = SnsTwParserSleepTime
                        .parse(jsonObj.optString("sleep_time"));
                response.mTrendLocation = SnsTwParserTrendLocation.parse(jsonObj
                        .optString("trend_location"));
                response.mTimeZone = SnsTwParserTimeZone.parse(jsonObj.optString("time_zone"));
            } catch (JSONException e) {
                // A malformed body is only printed; the response created above is still returned,
                // with whatever fields were set before the failure.
                e.printStackTrace();
            }
        }
        return response;
    }
}

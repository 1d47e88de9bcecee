/*
 * Parses the four counters of an account-totals JSON object into an SnsTwResponseAccountTotals,
 * returning null for empty input.
 */
package com.sec.android.app.sns3.svc.sp.twitter.parser;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseAccountTotals;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsTwParserAccountTotals {
    public static SnsTwResponseAccountTotals parse(String contentObj) {
        SnsTwResponseAccountTotals response = null;
        if (SnsUtil.isJsonEmpty(contentObj)) {
            response = null;
        } else {
            response = new SnsTwResponseAccountTotals();
            JSONObject jsonObj;
            try {
                jsonObj = new JSONObject(contentObj);
                // optInt yields 0 for a missing or non-numeric key, so absent counters read as
                // zero rather than failing.
                response.mFriends = jsonObj.optInt("friends");
                response.mUpdates = jsonObj.optInt("updates");
                response.mFollowers = jsonObj.optInt("followers");
                response.mFollowing = jsonObj.optInt("following");
            } catch (JSONException e) {
                // On malformed JSON the allocated response is still returned, with every counter
                // left at its default.
                e.printStackTrace();
            }
        }
        return response;
    }
}

/*
 * Fills SnsTwResponseSizes by handing the JSON text of each of the four nested size objects to
 * SnsTwParserSize. Each variant is parsed on its own and may come back null independently of the
 * others.
 */
package com.sec.android.app.sns3.svc.sp.twitter.parser;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseSizes;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class performs parsing of sizes.
 */
public class SnsTwParserSizes {

    /**
     * Parsing the sizes.
     */
    public static SnsTwResponseSizes parse(String contentObj) {
        SnsTwResponseSizes response = null;

        // Empty content gives null, but a successful check allocates the container before parsing,
        // so later errors return it anyway.
        if (SnsUtil.isJsonEmpty(contentObj)) {
            response = null;
        } else {
            response = new SnsTwResponseSizes();

            try {
                JSONObject jsonObj = new JSONObject(contentObj);

                // optString renders a nested object back as JSON text, which SnsTwParserSize then
                // parses again.
                response.mLarge = SnsTwParserSize.parse(jsonObj.optString("large"));

                response.mMedium = SnsTwParserSize.parse(jsonObj.optString("medium"));

                response.mSmall = SnsTwParserSize.parse(jsonObj.optString("small"));

                response.mThumb = SnsTwParserSize.parse(jsonObj.optString("thumb"));

            } catch (JSONException e) {
                // If the outer text is not a JSON object, the empty SnsTwResponseSizes is still
                // returned.
                e.printStackTrace();
            }
        }

        return response;

    }

}

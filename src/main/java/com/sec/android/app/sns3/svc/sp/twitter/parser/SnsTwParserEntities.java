/*
 * Collects a status's entities into SnsTwResponseEntities by passing the media, urls,
 * user_mentions and hashtags texts to their own parsers; empty input returns null.
 */
package com.sec.android.app.sns3.svc.sp.twitter.parser;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseEntities;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsTwParserEntities {
    public static SnsTwResponseEntities parse(String contentObj) {
        SnsTwResponseEntities response = null;
        if (SnsUtil.isJsonEmpty(contentObj)) {
            response = null;
        } else {
            response = new SnsTwResponseEntities();
            JSONObject jsonObj;
            try {
                jsonObj = new JSONObject(contentObj);
                // Each section is passed as raw JSON text, or "" when missing, so the sub-parsers
                // decide how absence is represented.
                response.mMedia = SnsTwParserMedia.parse(jsonObj.optString("media"));
                response.mUrls = SnsTwParserUrls.parse(jsonObj.optString("urls"));
                response.mUserMentions = SnsTwParserUserMentions.parse(jsonObj
                        .optString("user_mentions"));
                response.mHashtags = SnsTwParserHashtags.parse(jsonObj.optString("hashtags"));
            } catch (JSONException e) {
                // Malformed JSON is only printed; the response is still returned with any sections
                // parsed before the failure.
                e.printStackTrace();
            }
        }
        return response;
    }
}

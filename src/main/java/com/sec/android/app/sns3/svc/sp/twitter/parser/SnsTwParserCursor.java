/*
 * Parses a cursored JSON page into SnsTwResponseCursor: the next and previous cursor strings plus
 * ids, users and lists, each delegated to its own parser.
 */
package com.sec.android.app.sns3.svc.sp.twitter.parser;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseCursor;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsTwParserCursor {
    public static SnsTwResponseCursor parse(String contentObj) {
        SnsTwResponseCursor response = null;
        // Bodies of two characters or fewer, such as "{}" or "[]", return null; the check calls
        // length(), so the content must not be null.
        if (contentObj.length() <= 2) {
            response = null;
        } else {
            response = new SnsTwResponseCursor();
            JSONObject jsonObj;
            try {
                jsonObj = new JSONObject(contentObj);
                response.mNextCursor = jsonObj.optString("next_cursor");
                response.mPreviousCursor = jsonObj.optString("previous_cursor");
                // The ids parser is given the whole body, not one extracted field, unlike the
                // users and lists parsers below.
                response.mIds = SnsTwParserStringArray.parse(contentObj);
                response.mUser = SnsTwParserUser.parse(jsonObj.optString("users"));
                response.mList = SnsTwParserList.parse(jsonObj.optString("lists"));
            } catch (JSONException e) {
                // On malformed JSON the exception is only printed, and the response object is
                // returned with the fields set before it.
                e.printStackTrace();
            }
        }
        return response;
    }
}

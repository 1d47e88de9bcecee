/*
 * Fills one SnsTwResponseSource with relationship data from a JSON object. Most flags are read as
 * booleans and the id and screen name as text.
 */
package com.sec.android.app.sns3.svc.sp.twitter.parser;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseSource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class performs parsing of source.
 */
public class SnsTwParserSource {

    /**
     * Parsing the source.
     */
    public static SnsTwResponseSource parse(String contentObj) {
        SnsTwResponseSource response = null;

        // Content of two characters or fewer, such as "{}" or "", gives null; this file checks the
        // length instead of calling SnsUtil.isJsonEmpty.
        if (contentObj.length() <= 2) {
            response = null;
        } else {
            response = new SnsTwResponseSource();

            try {
                JSONObject jsonObj = new JSONObject(contentObj);

                response.mId = jsonObj.optString("id");

                // Each optBoolean flag reads false when its key is absent.
                response.mNotificationsEnabled = jsonObj.optBoolean("notifications_enabled");

                response.mCanDm = jsonObj.optBoolean("can_dm");

                response.mFollowing = jsonObj.optBoolean("following");

                // want_retweets and, below, blocking are read as strings, unlike the boolean flags
                // around them.
                response.mWantRetweets = jsonObj.optString("want_retweets");

                response.mScreenName = jsonObj.optString("screen_name");

                response.mMarkedSpam = jsonObj.optBoolean("marked_spam");

                response.mAllReplies = jsonObj.optBoolean("all_replies");

                response.mBlocking = jsonObj.optString("blocking");

                response.mFollowedBy = jsonObj.optBoolean("followed_by");

            } catch (JSONException e) {

                // The object allocated above is returned even when parsing fails, with its fields
                // at their defaults.
                e.printStackTrace();
            }
        }

        return response;

    }

}

/*
 * Turns JSON text into a chain of SnsTwResponseStatus nodes, linked through mNext when the content
 * is an array. parseStatus copies scalar fields from each object. It delegates "user" and
 * "entities" to their own parsers and calls parse again for "retweeted_status". A retweet
 * therefore carries its original as a nested status, or as a chain if that value is an array.
 */
package com.sec.android.app.sns3.svc.sp.twitter.parser;

import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseStatus;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class performs parsing of status.
 */
public class SnsTwParserStatus {

    /**
     * Parsing the status.
     */
    public static SnsTwResponseStatus parse(String contentObj) {

        SnsTwResponseStatus response = null;

        SnsTwResponseStatus result = null;

        // Empty content, as judged by SnsUtil.isJsonEmpty, returns null.
        if(SnsUtil.isJsonEmpty(contentObj)){
            response = null;
        } else {
           
            try {
                if(SnsUtil.isJsonArray(contentObj)){
                    JSONArray arrJson = new JSONArray(contentObj);
                    
                    for(int i=0; i<arrJson.length(); i++){
                        JSONObject jsonObj = arrJson.getJSONObject(i);
                        SnsTwResponseStatus item = parseStatus(jsonObj);
                        // Keeps array order: response is the head and result the tail that
                        // receives each next item.
                        if(response == null){
                            response = item;
                            result = response;
                        } else {
                            result.mNext = item;
                            result = result.mNext;
                        }
                    }
                } else {
                    JSONObject jsonObj = new JSONObject(contentObj);
                    response = parseStatus(jsonObj);
                }
            } catch (JSONException e) {
                // Errors are logged and swallowed; the statuses linked before the failure are
                // still returned.
                Log.secE("SNS", e.toString());
                e.printStackTrace();
            }
            
        }

        return response;
    }

    /**
     * SnsTwResponseStatus create and parsing the value of status.
     */
    private static SnsTwResponseStatus parseStatus(JSONObject jsonObj) throws JSONException {

        SnsTwResponseStatus response = new SnsTwResponseStatus();

        // The numeric "id" key is read here through optString, rather than an _str key.
        response.mId = jsonObj.optString("id");

        // optBoolean flags read false when their key is absent.
        response.mPossiblySensitive = jsonObj.optBoolean("possibly_sensitive");

        response.mInReplyToUserId = jsonObj.optString("in_reply_to_user_id");

        response.mContributors = jsonObj.optString("contributors");

        response.mFavorited = jsonObj.optBoolean("favorited");

        response.mTruncated = jsonObj.optBoolean("truncated");

        response.mSource = jsonObj.optString("source");

        // place, geo and coordinates are stored as raw text, objects included, and are not parsed
        // further.
        response.mPlace = jsonObj.optString("place");

        response.mGeo = jsonObj.optString("geo");

        response.mRetweeted = jsonObj.optBoolean("retweeted");

        response.mCoordinates = jsonObj.optString("coordinates");

        response.mText = jsonObj.optString("text");

        response.mCreatedAt = jsonObj.optString("created_at");

        // optInt gives 0 when the key is absent and coerces a numeric string, so "5" becomes 5.
        response.mRetweetCount = jsonObj.optInt("retweet_count");

        // mFavouritesCount is filled from the "favorite_count" key.
        response.mFavouritesCount = jsonObj.optInt("favorite_count");

        response.mInReplyToScreenName = jsonObj.optString("in_reply_to_screen_name");

        response.mInReplyToStatusId = jsonObj.optString("in_reply_to_status_id");

        response.mUser = SnsTwParserUser.parse(jsonObj.optString("user"));

        // Recurses through the same rules, so the nesting depth follows the JSON; an absent key
        // hands parse an empty string.
        response.mRetweetedStatus = parse(jsonObj.optString("retweeted_status"));

        response.mEntities = SnsTwParserEntities.parse(jsonObj.optString("entities"));
        return response;
    }

}

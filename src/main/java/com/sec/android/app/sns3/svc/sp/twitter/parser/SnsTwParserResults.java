/*
 * Turns JSON text into a chain of SnsTwResponseResults. parse accepts either a single object or an
 * array of objects and hands each object to parseResults. The resulting items are linked through
 * mNext in array order. parseResults copies string fields by key and passes the "places" value on
 * to SnsTwParserPlace. The head of the chain is returned, or null when nothing was parsed.
 */
package com.sec.android.app.sns3.svc.sp.twitter.parser;

import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseResults;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class performs parsing of result.
 */
public class SnsTwParserResults {

    /**
     * Parsing the result.
     */
    public static SnsTwResponseResults parse(String contentObj) {

        SnsTwResponseResults response = null;
        
        SnsTwResponseResults result = null;
    
        // When SnsUtil.isJsonEmpty reports the content empty, null is returned and no parsing is
        // attempted.
        if(SnsUtil.isJsonEmpty(contentObj)){
            response = null;
        } else {
           
            try {
                if(SnsUtil.isJsonArray(contentObj)){
                    JSONArray arrJson = new JSONArray(contentObj);
                    
                    for(int i=0; i<arrJson.length(); i++){
                        JSONObject jsonObj = arrJson.getJSONObject(i);
                        SnsTwResponseResults item = parseResults(jsonObj);
                        // response holds the head and result the tail, so for an array of objects
                        // A, B, C the chain ends as A -> B -> C; an empty array leaves response
                        // null.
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
                    response = parseResults(jsonObj);
                    
                }
            } catch (JSONException e) {
                // Items linked before the failure stay in place: for three elements where the
                // second is not an object, only the first is returned.
                Log.secE("SNS", e.toString());
                e.printStackTrace();
            }
            
        }
        
        return response;
    }

    /**
     * SnsTwResponseResults create and parsing the value of results.
     */
    private static SnsTwResponseResults parseResults(JSONObject jsonObj) throws JSONException {

        SnsTwResponseResults response = new SnsTwResponseResults();

        // optString yields an empty string for a missing key, so each text field is non-null even
        // when absent.
        response.mCreatedAt = jsonObj.optString("created_at");

        response.mFromUser = jsonObj.optString("from_user");

        response.mFromUserId = jsonObj.optString("from_user_id_str");

        response.mGeo = jsonObj.optString("geo");

        response.mId = jsonObj.optString("id_str");

        response.mIsoLanguageCode = jsonObj.optString("iso_language_code");

        response.mProfileImageUrl = jsonObj.optString("profile_image_url");

        response.mSource = jsonObj.optString("source");

        response.mText = jsonObj.optString("text");

        response.mToUserId = jsonObj.optString("to_user_id_str");

        response.mToken = jsonObj.optString("token");
        
        // The "places" value is passed on as its JSON text, and an absent key hands
        // SnsTwParserPlace an empty string.
        response.mPlace = SnsTwParserPlace.parse(jsonObj.optString("places"));

        return response;
    }

}

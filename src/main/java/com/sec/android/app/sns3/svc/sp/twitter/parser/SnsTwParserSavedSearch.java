/*
 * Turns JSON text into SnsTwResponseSavedSearch nodes. parse handles one object or an array of
 * objects and chains the array items through mNext in order. parseSavedSearch fills each node by
 * reading five keys as strings. The head of the chain is returned, or null for empty content or a
 * first element that fails to parse.
 */
package com.sec.android.app.sns3.svc.sp.twitter.parser;

import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseSavedSearch;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class performs parsing of savedSearch.
 */
public class SnsTwParserSavedSearch {

    /**
     * Parsing the savedSearch.
     */
    public static SnsTwResponseSavedSearch parse(String contentObj) {

        SnsTwResponseSavedSearch response = null;

        SnsTwResponseSavedSearch result = null;

        // Empty content, as judged by SnsUtil.isJsonEmpty, gives null before any JSON object is
        // built.
        if(SnsUtil.isJsonEmpty(contentObj)){
            response = null;
        } else {
           
            try {
                if(SnsUtil.isJsonArray(contentObj)){
                    JSONArray arrJson = new JSONArray(contentObj);
                    
                    for(int i=0; i<arrJson.length(); i++){
                        JSONObject jsonObj = arrJson.getJSONObject(i);
                        SnsTwResponseSavedSearch item = parseSavedSearch(jsonObj);
                        // The first item becomes the returned head and every later one is attached
                        // to the current tail, so array order is kept in the mNext chain.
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
                    response = parseSavedSearch(jsonObj);
                    
                }
            } catch (JSONException e) {
                // The exception is logged and swallowed, so callers receive whatever chain was
                // built before the failure, possibly null.
                Log.secE("SNS", e.toString());
                e.printStackTrace();
            }
            
        }

        return response;
    }

    /**
     * SnsTwResponseSavedSearch create and parsing the value of savedSearch.
     */
    private static SnsTwResponseSavedSearch parseSavedSearch(JSONObject jsonObj) throws JSONException {

        SnsTwResponseSavedSearch response = new SnsTwResponseSavedSearch();

        response.mName = jsonObj.optString("name");

        // position is read as text, not as a number, so callers convert it if they need
        // arithmetic.
        response.mPosition = jsonObj.optString("position");

        response.mCreatedAt = jsonObj.optString("created_at");

        // A numeric id comes back as its decimal text through optString, for example 42 becomes
        // "42".
        response.mId = jsonObj.optString("id");

        response.mQuery = jsonObj.optString("query");

        return response;
    }
}

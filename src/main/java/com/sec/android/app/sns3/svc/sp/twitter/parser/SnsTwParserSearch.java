/*
 * Turns JSON text into SnsTwResponseSearch nodes, chained through mNext when the content is an
 * array. parseSearch copies paging and query fields as strings. It then hands the "results" value
 * to SnsTwParserResults, so each search node carries its own separate chain of result items. Empty
 * content gives null.
 */
package com.sec.android.app.sns3.svc.sp.twitter.parser;

import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseSearch;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class performs parsing of search.
 */
public class SnsTwParserSearch {

    /**
     * Parsing the search.
     */
    public static SnsTwResponseSearch parse(String contentObj) {

        SnsTwResponseSearch response = null;
        
        SnsTwResponseSearch result = null;
    
        // Empty content, per SnsUtil.isJsonEmpty, returns null without attempting a parse.
        if(SnsUtil.isJsonEmpty(contentObj)){
            response = null;
        } else {
           
            try {
                if(SnsUtil.isJsonArray(contentObj)){
                    JSONArray arrJson = new JSONArray(contentObj);
                    
                    for(int i=0; i<arrJson.length(); i++){
                        JSONObject jsonObj = arrJson.getJSONObject(i);
                        SnsTwResponseSearch item = parseSearch(jsonObj);
                        // Builds the chain head-first: the first parsed item is returned, and
                        // result tracks the tail that receives the next item.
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
                    response = parseSearch(jsonObj);
                    
                }
            } catch (JSONException e) {
                // Parse errors are logged and swallowed, and the partly built chain, or null, is
                // returned.
                Log.secE("SNS", e.toString());
                e.printStackTrace();
            }
            
        }

        return response;
    }

    /**
     * SnsTwResponseSearch create and parsing the value of search.
     */
    private static SnsTwResponseSearch parseSearch(JSONObject jsonObj) throws JSONException {

        SnsTwResponseSearch response = new SnsTwResponseSearch();

        // The _str variants of the id keys are read, so the ids stay as text.
        response.mMaxId = jsonObj.optString("max_id_str");

        response.mNextPage = jsonObj.optString("next_page");

        response.mPage = jsonObj.optString("page");

        response.mQuery = jsonObj.optString("query");

        response.mRefreshUrl = jsonObj.optString("refresh_url");

        response.mResultsPerPage = jsonObj.optString("results_per_page");

        response.mSinceId = jsonObj.optString("since_id_str");

        // An array under "results" becomes a chain of SnsTwResponseResults, an object becomes one
        // node, and an absent key passes an empty string on.
        response.mResults = SnsTwParserResults.parse(jsonObj.optString("results"));

        return response;
    }

}

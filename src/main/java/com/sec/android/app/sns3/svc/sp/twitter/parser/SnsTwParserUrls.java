/*
 * Builds SnsTwResponseUrls nodes from a URL entity object or an array of them. Array elements are
 * linked through mNext in their original order. parseUrls copies the three URL strings and hands
 * the indices value to SnsTwParserIntArray.
 */
package com.sec.android.app.sns3.svc.sp.twitter.parser;

import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseUrls;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser for Twitter Urls Object
 */
public class SnsTwParserUrls {
    
    public static SnsTwResponseUrls parse(String contentObj) {
        
        SnsTwResponseUrls response = null;
        
        if (SnsUtil.isJsonEmpty(contentObj)) {
            response = null;
        } else {
            try {
                if(SnsUtil.isJsonArray(contentObj)) {
                    JSONArray jsonArray = new JSONArray(contentObj);
                    SnsTwResponseUrls curNode = null;
                    SnsTwResponseUrls newNode = null;
                    
                    // For [u1,u2], u1 becomes the head and u1.mNext becomes u2. curNode moves
                    // forward so every append happens at the tail.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        newNode = parseUrls(jsonObj);
                        
                        if (response == null) {
                            response = newNode;
                            curNode = response;
                        } else {
                            curNode.mNext = newNode;
                            curNode = curNode.mNext;
                        } 
                    }
                    
                } else {
                    JSONObject jsonObj = new JSONObject(contentObj);
                    response = parseUrls(jsonObj);
                }
                
            } catch (JSONException e) {
                // A parse failure is logged, and any nodes built before it are still returned.
                Log.secE("SNS", e.toString());
                e.printStackTrace();
            }
        }
        return response;
    }
    
    private static SnsTwResponseUrls parseUrls(JSONObject jsonObj) throws JSONException {
        
        SnsTwResponseUrls response = new SnsTwResponseUrls();
                
        // A missing key gives an empty string here rather than null.
        response.mUrl = jsonObj.optString("url");
        response.mDisaplyUrl = jsonObj.optString("display_url");
        response.mExpandedUrl = jsonObj.optString("expanded_url");
        // The indices array is turned back into JSON text by optString and parsed again by
        // SnsTwParserIntArray. An absent key passes an empty string.
        response.mIndices = SnsTwParserIntArray.parse(jsonObj.optString("indices"));
        
        return response;    
    }
}

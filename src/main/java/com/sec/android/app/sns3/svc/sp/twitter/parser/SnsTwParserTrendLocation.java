/*
 * Converts trend-location JSON, either one object or an array, into SnsTwResponseTrendLocation
 * nodes linked through mNext. parseTrendLocation reads the flat fields of each object. It hands
 * the nested trend_location value to SnsTwParserPlaceType, so one call can build a two-level
 * structure.
 */
package com.sec.android.app.sns3.svc.sp.twitter.parser;

import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseTrendLocation;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsTwParserTrendLocation {
    
    public static SnsTwResponseTrendLocation parse(String contentObj) {
        
        SnsTwResponseTrendLocation response = null;
        
        if (SnsUtil.isJsonEmpty(contentObj)) {
            response = null;
        } else {
            try {
                if(SnsUtil.isJsonArray(contentObj)) {
                    JSONArray jsonArray = new JSONArray(contentObj);
                    SnsTwResponseTrendLocation curNode = null;
                    SnsTwResponseTrendLocation newNode = null;
                    
                    // Each node is added to the tail, so the list keeps the array order. If any
                    // element is not a JSON object, getJSONObject throws and the loop stops early.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        newNode = parseTrendLocation(jsonObj);
                        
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
                    response = parseTrendLocation(jsonObj);
                }
                
            } catch (JSONException e) {
                // After a JSON error, the caller gets whatever list was built up to that point, or
                // null if nothing was built.
                Log.secE("SNS", e.toString());
                e.printStackTrace();
            }
        }
        return response;
    }
    
    private static SnsTwResponseTrendLocation parseTrendLocation(JSONObject jsonObj) throws JSONException {
        
        SnsTwResponseTrendLocation response = new SnsTwResponseTrendLocation();
                
        response.mName = jsonObj.optString("name");
        // optInt returns 0 when woeid is missing or not numeric, so 0 cannot be told apart from an
        // absent id.
        response.mWoeid = jsonObj.optInt("woeid");;
        response.mCountry = jsonObj.optString("country");;
        response.mUrl = jsonObj.optString("url");;
        response.mCountryCode = jsonObj.optString("countryCode");;
        // optString returns the nested object's JSON text, and SnsTwParserPlaceType parses that
        // text again. A missing key passes an empty string on to it.
        response.mTrendLocation = SnsTwParserPlaceType.parse(jsonObj.optString("trend_location"));
        
        return response;    
    }
}

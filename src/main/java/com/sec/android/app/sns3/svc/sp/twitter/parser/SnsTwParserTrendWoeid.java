/*
 * Parses trend-list JSON, one object or an array, into SnsTwResponseTrendWoeid nodes chained
 * through mNext. Each node holds two timestamps kept as text. It also holds two nested lists,
 * locations and trends, which parseTrendWoeid rebuilds by handing their JSON text to
 * SnsTwParserLocation and SnsTwParserTrend.
 */
package com.sec.android.app.sns3.svc.sp.twitter.parser;

import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseTrendWoeid;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsTwParserTrendWoeid {
    
    public static SnsTwResponseTrendWoeid parse(String contentObj) {
        
        SnsTwResponseTrendWoeid response = null;
        
        if (SnsUtil.isJsonEmpty(contentObj)) {
            response = null;
        } else {
            try {
                if(SnsUtil.isJsonArray(contentObj)) {
                    JSONArray jsonArray = new JSONArray(contentObj);
                    SnsTwResponseTrendWoeid curNode = null;
                    SnsTwResponseTrendWoeid newNode = null;
                    
                    // The tail pointer curNode keeps the array order. A three-element array gives
                    // a head whose mNext chain has two more nodes.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        newNode = parseTrendWoeid(jsonObj);
                        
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
                    response = parseTrendWoeid(jsonObj);
                }
                
            } catch (JSONException e) {
                // Errors are logged but not rethrown. Nodes already appended are still returned
                // through response.
                Log.secE("SNS", e.toString());
                e.printStackTrace();
            }
        }
        return response;
    }
    
    private static SnsTwResponseTrendWoeid parseTrendWoeid(JSONObject jsonObj) throws JSONException {
        
        SnsTwResponseTrendWoeid response = new SnsTwResponseTrendWoeid();
                
        // The timestamps are stored exactly as received and are not converted to dates.
        response.mCreatedAt = jsonObj.optString("created_at");
        response.mAsOf = jsonObj.optString("as_of");
        // optString turns the locations array back into JSON text. That text is parsed a second
        // time by SnsTwParserLocation, which builds its own mNext chain. An absent key gives that
        // parser an empty string.
        response.mLocation = SnsTwParserLocation.parse(jsonObj.optString("locations"));
        response.mTrend = SnsTwParserTrend.parse(jsonObj.optString("trends"));
        
        return response;    
    }
}

/*
 * Turns trend JSON text, either a single object or an array of objects, into
 * SnsTwResponseTrendDateValue nodes. parse checks which shape the text has, and
 * parseTrendDateValue fills one node from one object. For an array, the nodes are chained through
 * mNext and parse returns the first one.
 */
package com.sec.android.app.sns3.svc.sp.twitter.parser;

import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseTrendDateValue;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsTwParserTrendDateValue {
    
    public static SnsTwResponseTrendDateValue parse(String contentObj) {
        
        SnsTwResponseTrendDateValue response = null;
        
        if (SnsUtil.isJsonEmpty(contentObj)) {
            response = null;
        } else {
            try {
                if(SnsUtil.isJsonArray(contentObj)) {
                    JSONArray jsonArray = new JSONArray(contentObj);
                    SnsTwResponseTrendDateValue curNode = null;
                    SnsTwResponseTrendDateValue newNode = null;
                    
                    // curNode always points at the last node, so each new node is added in one
                    // step. For [A,B,C] the head is A, A.mNext is B, and B.mNext is C. An empty
                    // array never enters the loop and leaves response null.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        newNode = parseTrendDateValue(jsonObj);
                        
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
                    response = parseTrendDateValue(jsonObj);
                }
                
            } catch (JSONException e) {
                // A malformed body or element is only logged. Nodes linked before the failure stay
                // reachable from response, so the caller can get a shorter list instead of null.
                Log.secE("SNS", e.toString());
                e.printStackTrace();
            }
        }
        return response;
    }
    
    private static SnsTwResponseTrendDateValue parseTrendDateValue(JSONObject jsonObj) throws JSONException {
        
        SnsTwResponseTrendDateValue response = new SnsTwResponseTrendDateValue(); 
        
        // optString gives an empty string, not null, when a key is missing, so all four fields are
        // non-null after parsing.
        response.mName = jsonObj.optString("name");
        response.mQuery = jsonObj.optString("query");
        response.mPromotedContent = jsonObj.optString("promoted_content");
        response.mEvent = jsonObj.optString("event");
        
        return response;    
    }
}

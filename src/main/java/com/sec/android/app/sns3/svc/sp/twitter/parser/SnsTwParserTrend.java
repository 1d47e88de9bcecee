/*
 * Turns JSON text into a chain of SnsTwResponseTrend nodes, linked through mNext when the content
 * is an array. parseTrend copies name, query, url and as_of as strings. It passes the "trends"
 * value to SnsTwParserTrendDate, so each trend owns its own date-keyed structure.
 */
package com.sec.android.app.sns3.svc.sp.twitter.parser;

import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseTrend;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class performs parsing of trend.
 */
public class SnsTwParserTrend {

    /**
     * Parsing the trend.
     */
    public static SnsTwResponseTrend parse(String contentObj) {

        SnsTwResponseTrend response = null;

        SnsTwResponseTrend result = null;

        // Empty content, per SnsUtil.isJsonEmpty, yields null.
        if(SnsUtil.isJsonEmpty(contentObj)){
            response = null;
        } else {
           
            try {
                if(SnsUtil.isJsonArray(contentObj)){
                    JSONArray arrJson = new JSONArray(contentObj);
                    
                    for(int i=0; i<arrJson.length(); i++){
                        JSONObject jsonObj = arrJson.getJSONObject(i);
                        SnsTwResponseTrend item = parseTrend(jsonObj);
                        // The first trend becomes the returned head and every later one is
                        // appended at the tail held in result.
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
                    response = parseTrend(jsonObj);
                }
            } catch (JSONException e) {
                // The error is logged and swallowed; the trends linked so far, or null, are
                // returned.
                Log.secE("SNS", e.toString());
                e.printStackTrace();
            }
            
        }

        return response;
    }

    /**
     * SnsTwResponseTrend create and parsing the value of trend.
     */
    private static SnsTwResponseTrend parseTrend(JSONObject jsonObj) throws JSONException {

        SnsTwResponseTrend response = new SnsTwResponseTrend();

        response.mName = jsonObj.optString("name");

        response.mQuery = jsonObj.optString("query");

        response.mUrl = jsonObj.optString("url");

        response.mAsOf = jsonObj.optString("as_of");

        // The "trends" value is handed over as JSON text; an absent key passes an empty string.
        response.mTrendDate = SnsTwParserTrendDate.parse(jsonObj.optString("trends"));

        return response;
    }

}

/*
 * Turns JSON text into a chain of SnsTwResponseTrendAvailable nodes, one per object and linked in
 * array order through mNext. parseTrendAvailable reads name, woeid, country and url as strings. It
 * hands the nested "placeType" value to SnsTwParserPlaceType. Empty content gives null.
 */
package com.sec.android.app.sns3.svc.sp.twitter.parser;

import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseTrendAvailable;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class performs parsing of trendAvailable.
 */
public class SnsTwParserTrendAvailable {

    /**
     * Parsing the trendAvailable.
     */
    public static SnsTwResponseTrendAvailable parse(String contentObj) {

        SnsTwResponseTrendAvailable response = null;

        SnsTwResponseTrendAvailable result = null;

        // SnsUtil.isJsonEmpty decides the empty case, which returns null without parsing.
        if(SnsUtil.isJsonEmpty(contentObj)){
            response = null;
        } else {
           
            try {
                if(SnsUtil.isJsonArray(contentObj)){
                    JSONArray arrJson = new JSONArray(contentObj);
                    
                    for(int i=0; i<arrJson.length(); i++){
                        JSONObject jsonObj = arrJson.getJSONObject(i);
                        SnsTwResponseTrendAvailable item = parseTrendAvailable(jsonObj);
                        // response stays the head while result advances, so an array of objects X,
                        // Y comes back as X -> Y.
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
                    response = parseTrendAvailable(jsonObj);
                }
            } catch (JSONException e) {
                // Logged and swallowed: a failure midway returns the locations linked before it.
                Log.secE("SNS", e.toString());
                e.printStackTrace();
            }
            
        }

        return response;
    }

    /**
     * SnsTwResponseTrendAvailable create and parsing the value of trendAvailable.
     */
    private static SnsTwResponseTrendAvailable parseTrendAvailable(JSONObject jsonObj) throws JSONException {

        SnsTwResponseTrendAvailable response = new SnsTwResponseTrendAvailable();

        response.mName = jsonObj.optString("name");

        // woeid is read as text through optString, whatever its JSON type.
        response.mWoeid = jsonObj.optString("woeid");

        response.mCountry = jsonObj.optString("country");

        response.mUrl = jsonObj.optString("url");

        // The nested "placeType" object is re-rendered as JSON text for SnsTwParserPlaceType; an
        // absent key passes an empty string.
        response.mPlaceType = SnsTwParserPlaceType.parse(jsonObj.optString("placeType"));

        return response;
    }

}

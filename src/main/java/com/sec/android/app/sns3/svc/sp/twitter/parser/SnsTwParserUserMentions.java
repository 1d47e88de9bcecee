/*
 * Parses user-mention JSON, one object or an array, into SnsTwResponseUserMentions nodes linked
 * through mNext in array order. The private helper parseUrls fills the id, screen name and name.
 * It gives the indices value to SnsTwParserIntArray, so each mention carries its own list of
 * positions.
 */
package com.sec.android.app.sns3.svc.sp.twitter.parser;

import android.util.secutil.Log;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseUserMentions;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsTwParserUserMentions {
    
    public static SnsTwResponseUserMentions parse(String contentObj) {
        
        SnsTwResponseUserMentions response = null;
        
        if (SnsUtil.isJsonEmpty(contentObj)) {
            response = null;
        } else {
            try {
                if(SnsUtil.isJsonArray(contentObj)) {
                    JSONArray jsonArray = new JSONArray(contentObj);
                    SnsTwResponseUserMentions curNode = null;
                    SnsTwResponseUserMentions newNode = null;
                    
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        // Despite its name, parseUrls here builds a mention node, not a URL node.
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
                // A failure in the middle of the array leaves the mentions already linked in
                // response, and those are returned.
                Log.secE("SNS", e.toString());
                e.printStackTrace();
            }
        }
        return response;
    }
    
    private static SnsTwResponseUserMentions parseUrls(JSONObject jsonObj) throws JSONException {
        
        SnsTwResponseUserMentions response = new SnsTwResponseUserMentions();
                
        // The id is stored as text, even when the JSON holds a number.
        response.mId = jsonObj.optString("id");
        response.mScreenName = jsonObj.optString("screen_name");
        response.mName = jsonObj.optString("name");
        // The indices array is turned back into text by optString and parsed again. A missing key
        // gives SnsTwParserIntArray an empty string.
        response.mIndices = SnsTwParserIntArray.parse(jsonObj.optString("indices"));
        
        return response;    
    }
}

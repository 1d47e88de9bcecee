/*
 * Fills one SnsTwResponseTarget with an id, a screen name and two follow flags from a JSON object.
 */
package com.sec.android.app.sns3.svc.sp.twitter.parser;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseTarget;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * This class performs parsing of target.
 */
public class SnsTwParserTarget {

    /**
     * Parsing the target.
     */
    public static SnsTwResponseTarget parse(String contentObj) {
        SnsTwResponseTarget response = new SnsTwResponseTarget();

        // Text of two characters or fewer, such as "{}", yields null instead of the object
        // allocated above.
        if (contentObj.length() <= 2) {
            
            response = null;
            
        } else {
            
            try {
                JSONObject jsonObj = new JSONObject(contentObj);
                
                response.mId = jsonObj.optString("id");

                // optBoolean gives false for an absent following or followed_by key.
                response.mFollowing = jsonObj.optBoolean("following");

                response.mScreenName = jsonObj.optString("screen_name");                
                
                response.mFollowedBy = jsonObj.optBoolean("followed_by");
                
            } catch (JSONException e) {
                
                // On a parse error the allocated target is returned with its fields at their
                // defaults.
                e.printStackTrace();
            }
        }
        
        return response;
    }
}

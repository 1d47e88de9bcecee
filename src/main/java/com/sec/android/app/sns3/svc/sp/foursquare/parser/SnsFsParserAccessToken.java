package com.sec.android.app.sns3.svc.sp.foursquare.parser;

import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseAccessToken;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsFsParserAccessToken {
    
    /**
     * This class defines Access Token information.
     */
    public interface FourSquareAccessToken {
        
        /** Access Token key for OAuth */
        String ACCESS_TOKEN = "access_token";
    }
    
    /**
     * Get the access token information from the response content.
     *  
     * @param contentObj String of json returned from server.
     * @return AccessTokenResponse object.
     */
    public static SnsFsResponseAccessToken parse(String contentObj) {
        SnsFsResponseAccessToken user = new SnsFsResponseAccessToken();
        
        JSONObject con;
        // This never returns null. Malformed JSON or a missing access_token is only printed, and
        // the returned object keeps mAccessToken unset.
        try {
            con = new JSONObject(contentObj);
            user.mAccessToken = con.getString(FourSquareAccessToken.ACCESS_TOKEN);
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return user;
    }
    
}

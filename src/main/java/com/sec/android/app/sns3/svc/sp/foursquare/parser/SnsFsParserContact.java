package com.sec.android.app.sns3.svc.sp.foursquare.parser;

import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseContact;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsFsParserContact {
    
    /**
     * This class interface represent constants for FourSquare Contact information. 
     */
    public interface FourSquareContact {
        
        /** Phone */
        String PHONE = "phone";
        
        /** User email */
        String EMAIL = "email";
        
        /** Twitter id */
        String TWITTER = "twitter";
        
        /** Facebook id */
        String FACEBOOK = "facebook";
    }
    
    /**
     * Get the contact values from the response content.
     *
     * @param contentObj String of json returned from server.
     * @return ContactResponse object.
     */
    public static SnsFsResponseContact parse(String contentObj) {
        SnsFsResponseContact contact = new SnsFsResponseContact();
        
        try {
            JSONObject jsonObject = new JSONObject(contentObj);
            // optString yields "" for absent keys, so missing fields become empty strings. Only
            // unparseable text reaches the catch, and the result is never null.
            contact.mPhone = jsonObject.optString(FourSquareContact.PHONE);
            contact.mEmail = jsonObject.optString(FourSquareContact.EMAIL);
            contact.mTwitter = jsonObject.optString(FourSquareContact.TWITTER);
            contact.mFacebook = jsonObject.optString(FourSquareContact.FACEBOOK);
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return contact;
    }
}

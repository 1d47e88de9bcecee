/*
 * Holds the Qzone access token, expiry string and user ID, persisting them in a private
 * SharedPreferences file and mirroring whether they are present in the base class token state. The
 * constructor loads saved values, setTokenInfo replaces and saves them, and removeAll clears both
 * memory and storage through setTokenInfo.
 */
package com.sec.android.app.sns3.svc.sp.qzone;

import android.content.Context;
import android.content.SharedPreferences;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.svc.token.SnsTokenBase;

public class SnsQzToken extends SnsTokenBase {
    public static final String ACCESS_TOKEN = "access_token";
    public static final String EXPIRES = "expires_in";
    public static final String USER_ID = "user_id";

    private String mAccessToken;
    private String mExpires;
    private String mUserID;
    
    private final SharedPreferences mSharedPref;    

    public SnsQzToken() {
        super();
        mSharedPref = SnsApplication.getInstance().getSharedPreferences("Qzone_Token", Context.MODE_PRIVATE);
        readTokenInfo();
    }
    
    @Override 
    public boolean isValidAccessTokenNExpires() {
        // Checks only the token and the expiry; a missing user ID still counts as valid here.
        if (mAccessToken != null && mAccessToken.length() > 0 && mExpires != null && mExpires.length() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public void setTokenInfo(String accessToken, String expires, String userID) {
        mAccessToken = accessToken;
        mExpires = expires;
        mUserID = userID;

        // Valid only when all three values are non-null and non-empty. For example, a token and
        // expiry with a null user ID become STATE_INVALID, yet they are still written to storage
        // below.
        if (mAccessToken == null || mAccessToken.length() <= 0 
                || mExpires == null || mExpires.length() <= 0
                || mUserID == null || mUserID.length() <= 0) {
            setTokenState(STATE_INVALID);
        } else {
            setTokenState(STATE_VALID);
        }
        
        writeTokenInfo();
    }

    public String getAccessToken() {
        return mAccessToken;
    }
    
    public String getExpires() {
        return mExpires;
    }
    
    public String getUserID() {
        return mUserID;
    }

    public String getAppID() {
        return SnsQzone.APP_ID;
    }

    @Override
    public void removeAll() {
        // Passing nulls marks the state invalid and writes nulls, so a later readTokenInfo also
        // yields null values, which is the same result getString gives for a missing key.
        setTokenInfo(null, null, null);
    }
    
    public void writeTokenInfo() {
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putString(ACCESS_TOKEN, mAccessToken);
        editor.putString(EXPIRES, mExpires);
        editor.putString(USER_ID, mUserID);  
        editor.commit();
    }

    public void readTokenInfo() {
        mAccessToken = mSharedPref.getString(ACCESS_TOKEN, null);
        mExpires = mSharedPref.getString(EXPIRES, null);
        mUserID = mSharedPref.getString(USER_ID, null);

        // The user ID is not required here. A stored token and expiry with no user ID therefore
        // reload as STATE_VALID, even though setTokenInfo marked the same values invalid.
        if (mAccessToken == null|| mAccessToken.isEmpty() || mExpires == null|| mExpires.isEmpty()) {
            setTokenState(STATE_INVALID);
        } else {
            setTokenState(STATE_VALID);
        }
    }

}

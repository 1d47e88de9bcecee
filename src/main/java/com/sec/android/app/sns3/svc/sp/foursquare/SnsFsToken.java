/*
 * Holds the Foursquare access token and basic profile fields in memory, mirrored to a private
 * SharedPreferences file. The constructor loads the saved values, and every setter and removeAll
 * writes all four fields back with a synchronous commit, so the stored copy matches memory after
 * each call. Token state is set to valid or invalid from the stored values whenever they are
 * loaded or changed.
 */
package com.sec.android.app.sns3.svc.sp.foursquare;

import android.content.Context;
import android.content.SharedPreferences;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.svc.token.SnsTokenBase;

public class SnsFsToken extends SnsTokenBase {

    /**
     * Opened once in the constructor, before readTokenInfo needs it.
     */
    private final SharedPreferences mSharedPref;
    public static final String ACCESS_TOKEN = "access_token";
    public static final String PROFILE_PHOTO = "profile_photo";
    public static final String USERNAME = "username";
    public static final String USER_ID = "user_id";

    private String mAccessToken;
    private String mUserName;
    private String mUserID;
    private String mProfilePhoto;

    public SnsFsToken() {
        mSharedPref = SnsApplication.getInstance().getSharedPreferences(
                "FourSquare_Token",
                Context.MODE_PRIVATE);
        readTokenInfo();
    }

    @Override
    public boolean isValidAccessTokenNExpires() {
        boolean result = false;
        if (mAccessToken != null && mAccessToken.length() > 0) {
            result = true;
        }
        return result;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
        // Null and empty both mark the token invalid.
        if (mAccessToken != null && mAccessToken.length() > 0) {
            setTokenState(STATE_VALID);
        } else {
            setTokenState(STATE_INVALID);
        }
        writeTokenInfo();
    }

    public void setUserInfo(String userName, String userID, String profilePhoto) {
        mUserName = userName;
        mUserID = userID;
        mProfilePhoto = profilePhoto;
        writeTokenInfo();
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getUserID() {
        return mUserID;
    }

    public String getProfilePhoto() {
        return mProfilePhoto;
    }

    @Override
    public void removeAll() {
        // setAccessToken already persists a null token alongside the old profile fields; the
        // second write below then clears those fields as well.
        setAccessToken(null);
        mUserName = null;
        mUserID = null;
        mProfilePhoto = null;
        writeTokenInfo();
    }

    @Override
    public void writeTokenInfo() {
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putString(ACCESS_TOKEN, mAccessToken);
        editor.putString(USERNAME, mUserName);
        editor.putString(USER_ID, mUserID);
        editor.putString(PROFILE_PHOTO, mProfilePhoto);
        // commit writes synchronously; a null value leaves nothing stored under its key, so
        // readTokenInfo gets its null default back.
        editor.commit();
    }

    @Override
    public void readTokenInfo() {
        mAccessToken = mSharedPref.getString(ACCESS_TOKEN, null);
        mUserName = mSharedPref.getString(USERNAME, null);
        mUserID = mSharedPref.getString(USER_ID, null);
        mProfilePhoto = mSharedPref.getString(PROFILE_PHOTO, null);

        // Same rule as setAccessToken: valid only for a non-empty token.
        if (mAccessToken != null && !mAccessToken.isEmpty()) {
            setTokenState(STATE_VALID);
        } else {
            setTokenState(STATE_INVALID);
        }

    }

    /**
     * Updates token, ID and name, and leaves the profile photo as it was.
     */
    public void setTokenInfo(String accessToken, String userID, String screenName) {
        mAccessToken = accessToken;
        mUserID = userID;
        mUserName = screenName;

        // Here validity requires all three values to be non-null; whether the token is empty is
        // not checked.
        if (mAccessToken != null && mUserID != null
                && mUserName != null) {
            setTokenState(STATE_VALID);
        } else {
            setTokenState(STATE_INVALID);
        }
        writeTokenInfo();
    }
}

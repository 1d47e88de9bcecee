/*
 * Keeps the Instagram access token and the account's user name, id and profile photo in memory and
 * mirrors them in a private SharedPreferences file. The constructor loads saved values through
 * readTokenInfo. Both setters write the whole set back with a blocking commit, so the stored
 * values match the fields after every change. The token state is set to STATE_VALID or
 * STATE_INVALID from whether the token is non-empty, both when it is loaded and when it is set.
 */
package com.sec.android.app.sns3.svc.sp.instagram;

import android.content.Context;
import android.content.SharedPreferences;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.svc.token.SnsTokenBase;

public class SnsInToken extends SnsTokenBase {
    private String mAccessToken;
    private String mUserName;
    private String mUserID;
    private String mProfilePhoto;

    public static final String ACCESS_TOKEN = "access_token";
    public static final String USERNAME = "username";
    public static final String PROFILE_PHOTO = "profile_photo";
    public static final String USER_ID = "user_id";

    /**
     * Opened once in the constructor under a fixed file name; every read and write in this class
     * goes through it.
     */
    private final SharedPreferences mSharedPref;

    public SnsInToken() {
        mSharedPref = SnsApplication.getInstance().getSharedPreferences("Instagram_Token",
                Context.MODE_PRIVATE);
        readTokenInfo();
    }

    @Override
    public boolean isValidAccessTokenNExpires() {
        boolean ret = false;
        if (mAccessToken != null && mAccessToken.length() > 0) {
            ret = true;
        }
        return ret;
    }

    /**
     * STATE_VALID is set for a non-empty token and STATE_INVALID for null or empty; the new value
     * is written to preferences at once.
     */
    public void setAccessTokenNExpires(final String token) {
        mAccessToken = token;
        if (mAccessToken != null && mAccessToken.length() > 0) {
            setTokenState(STATE_VALID);
        } else {
            setTokenState(STATE_INVALID);
        }
        writeTokenInfo();
    }

    /**
     * Replaces all three user fields together, nulls included, then persists them along with the
     * current token.
     */
    public void setUserInfo(final String name, String userID, String profilePhoto) {
        mUserName = name;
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
        // Clearing through the setter also sets STATE_INVALID and writes once. The user fields are
        // then cleared and written again, so two commits happen.
        setAccessTokenNExpires(null);
        mUserName = null;
        mUserID = null;
        mProfilePhoto = null;
        writeTokenInfo();
    }

    @Override
    public void writeTokenInfo() {
        // Every field is written on each call. A null value removes its key, so readTokenInfo
        // later gets null back from its default.
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putString(ACCESS_TOKEN, mAccessToken);
        editor.putString(USERNAME, mUserName);
        editor.putString(USER_ID, mUserID);
        editor.putString(PROFILE_PHOTO, mProfilePhoto);
        // commit blocks until the write finishes; its boolean result is ignored.
        editor.commit();
    }

    @Override
    public void readTokenInfo() {
        mAccessToken = mSharedPref.getString(ACCESS_TOKEN, null);
        mUserName = mSharedPref.getString(USERNAME, null);
        mUserID = mSharedPref.getString(USER_ID, null);
        mProfilePhoto = mSharedPref.getString(PROFILE_PHOTO, null);

        // Same rule as setAccessTokenNExpires: an empty string counts as invalid, just like null.
        if (mAccessToken != null && !mAccessToken.isEmpty()) {
            setTokenState(STATE_VALID);
        } else {
            setTokenState(STATE_INVALID);
        }
    }
}

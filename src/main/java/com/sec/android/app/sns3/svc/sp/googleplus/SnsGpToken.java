/*
 * Holds the Google+ session credentials and basic profile fields, mirrored in a private
 * SharedPreferences file so they survive restarts. The constructor loads whatever was stored, and
 * every setter except setAccountName writes the full set back at once. The token state inherited
 * from SnsTokenBase is recomputed on load and on every token change: it is valid only when both
 * the access token and the refresh token are non-empty.
 */
package com.sec.android.app.sns3.svc.sp.googleplus;

import android.app.Activity;
import android.content.SharedPreferences;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.svc.token.SnsTokenBase;

public class SnsGpToken extends SnsTokenBase
{

    private String mUserName;
    private String mUserID;
    private String mAccessToken;
    private String mRefreshToken;
    private String mProfilePhoto;
    private String mAccountName;

    /**
     * Field initializers run before the constructor body, so this is ready when the constructor
     * calls readTokenInfo.
     */
    private final SharedPreferences mSharedPref = SnsApplication.getInstance().getSharedPreferences("GooglePlus_Token", Activity.MODE_PRIVATE);

    private static final String ACCOUNT_NAME = "account_name";
    public static final String ACCESS_TOKEN = "access_token";
    public static final String EXPIRES = "expires_in";
    public static final String USERNAME = "username";
    public static final String USER_ID = "user_id";
    public static final String PROFILE_PHOTO = "profile_photo";

    public SnsGpToken()
    {
        readTokenInfo();
    }

    @Override
    public boolean isValidAccessTokenNExpires()
    {
        // Same rule as the stored state: both strings non-null and non-empty, so an empty string
        // counts as missing.
        if (mAccessToken != null && mAccessToken.length() > 0
                && mRefreshToken != null && mRefreshToken.length() > 0)
        {
            return true;
        } else
        {
            return false;
        }

    }

    public void setAccessTokenNExpires(String accesstoken, String refreshToken)
    {
        mAccessToken = accesstoken;
        mRefreshToken = refreshToken;

        if (mAccessToken != null && mAccessToken.length() > 0
                && mRefreshToken != null && mRefreshToken.length() > 0)
        {
            setTokenState(STATE_VALID);
        }
        else
        {
            setTokenState(STATE_INVALID);
        }

        writeTokenInfo();
    }

    public void setUserInfo(String name, String id, String profilePhoto) {
        mUserName = name;
        mUserID = id;
        mProfilePhoto = profilePhoto;

        writeTokenInfo();
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getRefreshToken() {
        return mRefreshToken;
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

    public String getAccountName() {
        return mAccountName;
    }

    public void setAccountName(String mAccountName) {
        // Changes only the field; the new name reaches storage the next time another setter or
        // removeAll triggers writeTokenInfo.
        this.mAccountName = mAccountName;
    }

    @Override
    public void removeAll() {
        // Clearing both tokens marks the state invalid and writes once; the second write then
        // clears the user fields. mAccountName is left as it was, so it stays stored.
        setAccessTokenNExpires(null, null);
        mUserName = null;
        mUserID = null;
        mProfilePhoto = null;
        writeTokenInfo();
    }

    @Override
    public void writeTokenInfo() {
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putString(ACCESS_TOKEN, mAccessToken);
        // The refresh token is stored under the EXPIRES key, expires_in, and readTokenInfo reads
        // it back from the same key, so the two must change together.
        editor.putString(EXPIRES, mRefreshToken);
        editor.putString(USERNAME, mUserName);
        editor.putString(USER_ID, mUserID);
        editor.putString(PROFILE_PHOTO, mProfilePhoto);
        editor.putString(ACCOUNT_NAME, mAccountName);
        // commit writes synchronously and blocks until the preferences are on disk.
        editor.commit();
    }

    @Override
    public void readTokenInfo() {
        mAccessToken = mSharedPref.getString(ACCESS_TOKEN, null);
        mRefreshToken = mSharedPref.getString(EXPIRES, null);
        mUserName = mSharedPref.getString(USERNAME, null);
        mUserID = mSharedPref.getString(USER_ID, null);
        mProfilePhoto = mSharedPref.getString(PROFILE_PHOTO, null);
        mAccountName = mSharedPref.getString(ACCOUNT_NAME, null);

        if ((mAccessToken == null || mAccessToken.isEmpty()) || (mRefreshToken == null || mRefreshToken.isEmpty())) {

            setTokenState(STATE_INVALID);
        } else {
            setTokenState(STATE_VALID);
        }
    }
}

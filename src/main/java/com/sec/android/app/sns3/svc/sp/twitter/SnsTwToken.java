/*
 * Keeps one Twitter login in memory and mirrors its four lasting values to a private preferences
 * file, which the constructor loads. setTokenInfo replaces and commits all four together and sets
 * the token state. readTokenInfo recomputes that state from what is on disk. The four
 * request-token and verifier fields only have getters and setters and never reach the preferences
 * file, so they last only as long as this object. removeAll clears them along with the stored
 * values.
 */
package com.sec.android.app.sns3.svc.sp.twitter;

import android.content.Context;
import android.content.SharedPreferences;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.svc.token.SnsTokenBase;

/**
 * Holds the Twitter OAuth 1.0a access token and secret with the signed-in user's id and screen
 * name, persisted in the "Twitter_Token" preferences file. The request token and the verifier of
 * a login in progress are kept in memory only.
 */
public class SnsTwToken extends SnsTokenBase {
    public static final String ACCESS_TOKEN = "access_token";
    public static final String ACCESS_TOKEN_SECRET = "access_token_secret";
    public static final String USER_ID = "user_id";
    public static final String SCREEN_NAME = "screen_name";

    private String mAccessToken;
    private String mAccessTokenSecret;
    private String mUserID;
    private String mScreenName;

    /**
     * These four are in-memory only: neither writeTokenInfo nor readTokenInfo touches them.
     */
    private String mUnauthToken;
    private String mUnauthTokenSecret;
    private String mUserAuthToken;
    private String mUserAuthVerifier;

    private final SharedPreferences mSharedPref;

    public SnsTwToken() {
        mSharedPref = SnsApplication.getInstance().getSharedPreferences("Twitter_Token", Context.MODE_PRIVATE);
        readTokenInfo();
    }

    @Override
    public boolean isValidAccessTokenNExpires() {
        // User id and screen name play no part, so a token and secret alone count as valid.
        return mAccessToken != null && mAccessToken.length() > 0
                && mAccessTokenSecret != null && mAccessTokenSecret.length() > 0;
    }

    /** STATE_VALID for a token with its secret, else STATE_INVALID; all four are written at once. */
    public void setTokenInfo(String accessToken, String accessTokenSecret, String userID, String screenName) {
        mAccessToken = accessToken;
        mAccessTokenSecret = accessTokenSecret;
        mUserID = userID;
        mScreenName = screenName;
        setTokenState(isValidAccessTokenNExpires() ? STATE_VALID : STATE_INVALID);
        writeTokenInfo();
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getAccessTokenSecret() {
        return mAccessTokenSecret;
    }

    public String getUserID() {
        return mUserID;
    }

    public String getScreenName() {
        return mScreenName;
    }

    public String getUnauthToken() {
        return mUnauthToken;
    }

    public void setUnauthToken(String unauthToken) {
        mUnauthToken = unauthToken;
    }

    public String getUnauthTokenSecret() {
        return mUnauthTokenSecret;
    }

    public void setUnauthTokenSecret(String unauthTokenSecret) {
        mUnauthTokenSecret = unauthTokenSecret;
    }

    public String getUserAuthToken() {
        return mUserAuthToken;
    }

    public void setUserAuthToken(String userAuthToken) {
        mUserAuthToken = userAuthToken;
    }

    public String getUserAuthVerifier() {
        return mUserAuthVerifier;
    }

    public void setUserAuthVerifier(String userAuthVerifier) {
        mUserAuthVerifier = userAuthVerifier;
    }

    @Override
    public void removeAll() {
        // These are cleared first. setTokenInfo then nulls the four stored values, and putString
        // with null removes each key from the file.
        mUnauthToken = null;
        mUnauthTokenSecret = null;
        mUserAuthToken = null;
        mUserAuthVerifier = null;
        setTokenInfo(null, null, null, null);
    }

    @Override
    public void writeTokenInfo() {
        // All four keys go into one editor, so a single commit stores them together.
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putString(ACCESS_TOKEN, mAccessToken);
        editor.putString(ACCESS_TOKEN_SECRET, mAccessTokenSecret);
        editor.putString(USER_ID, mUserID);
        editor.putString(SCREEN_NAME, mScreenName);
        // commit returns only after the write, so an SnsTwToken created right after reads these
        // values.
        editor.commit();
    }

    @Override
    public void readTokenInfo() {
        mAccessToken = mSharedPref.getString(ACCESS_TOKEN, null);
        mAccessTokenSecret = mSharedPref.getString(ACCESS_TOKEN_SECRET, null);
        mUserID = mSharedPref.getString(USER_ID, null);
        mScreenName = mSharedPref.getString(SCREEN_NAME, null);
        // A file missing either the token or the secret loads as STATE_INVALID, whatever user id
        // or screen name it holds.
        setTokenState(isValidAccessTokenNExpires() ? STATE_VALID : STATE_INVALID);
    }
}

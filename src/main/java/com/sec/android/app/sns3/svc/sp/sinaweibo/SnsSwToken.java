/*
 * Keeps one Sina Weibo login in memory and mirrors it to a private preferences file. The
 * constructor loads whatever was stored and sets the token state from it. setTokenInfo replaces
 * all three values, recomputes the state and commits them, and removeAll reuses it with nulls. The
 * getters return the in-memory copies.
 */
package com.sec.android.app.sns3.svc.sp.sinaweibo;

import android.content.Context;
import android.content.SharedPreferences;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.svc.token.SnsTokenBase;

/**
 * Holds the Sina Weibo access token, its expiry and the signed-in user's id, persisted in the
 * "SinaWeibo_Token" preferences file so they survive a restart.
 */
public class SnsSwToken extends SnsTokenBase {
    /**
     * These are the preference keys. Renaming one orphans any value already stored under the old
     * key.
     */
    public static final String ACCESS_TOKEN = "access_token";
    public static final String EXPIRES = "expires_in";
    public static final String USER_ID = "user_id";

    private String mAccessToken;
    private String mExpires;
    private String mUserID;

    private final SharedPreferences mSharedPref;

    public SnsSwToken() {
        mSharedPref = SnsApplication.getInstance().getSharedPreferences("SinaWeibo_Token", Context.MODE_PRIVATE);
        readTokenInfo();
    }

    @Override
    public boolean isValidAccessTokenNExpires() {
        // The expiry string is only checked for being non-empty. It is not parsed or compared with
        // the clock here.
        return mAccessToken != null && mAccessToken.length() > 0 && mExpires != null && mExpires.length() > 0;
    }

    /** STATE_INVALID unless all three values are given; they are written at once. */
    public void setTokenInfo(String accessToken, String expires, String userID) {
        mAccessToken = accessToken;
        mExpires = expires;
        mUserID = userID;
        setTokenState(isValidAccessTokenNExpires() && mUserID != null && mUserID.length() > 0 ? STATE_VALID : STATE_INVALID);
        writeTokenInfo();
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getUserID() {
        return mUserID;
    }

    @Override
    public void removeAll() {
        // Passing null through putString removes each key, so a later readTokenInfo gets the null
        // defaults and STATE_INVALID.
        setTokenInfo(null, null, null);
    }

    @Override
    public void writeTokenInfo() {
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putString(ACCESS_TOKEN, mAccessToken);
        editor.putString(EXPIRES, mExpires);
        editor.putString(USER_ID, mUserID);
        // commit writes before returning, so the values are stored once setTokenInfo returns.
        editor.commit();
    }

    @Override
    public void readTokenInfo() {
        mAccessToken = mSharedPref.getString(ACCESS_TOKEN, null);
        mExpires = mSharedPref.getString(EXPIRES, null);
        mUserID = mSharedPref.getString(USER_ID, null);
        // The user id is not checked here, so a stored token and expiry alone load as STATE_VALID.
        setTokenState(isValidAccessTokenNExpires() ? STATE_VALID : STATE_INVALID);
    }
}

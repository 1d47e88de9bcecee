/*
 * Keeps the Facebook access token and expiry in memory and mirrors them to a private preferences
 * file. It sets the base class's token state from whether both strings are non-empty. The
 * constructor loads the saved pair through SnsApplication.getInstance(), so it only works after
 * the application's onCreate has run. setAccessTokenNExpires and removeAll change the pair, set
 * the state again and write it back.
 */
package com.sec.android.app.sns3.svc.sp.facebook;

import android.content.Context;
import android.content.SharedPreferences;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.svc.token.SnsTokenBase;

/**
 * Holds the Facebook access token and its expiry, persisted in the "Facebook_Token" preferences file so they
 * survive a restart.
 */
public class SnsFbToken extends SnsTokenBase {
    public static final String ACCESS_TOKEN = "access_token";
    public static final String EXPIRES = "expires_in";

    private String mAccessToken;
    private String mExpires;

    private final SharedPreferences mSharedPref;

    public SnsFbToken() {
        mSharedPref = SnsApplication.getInstance().getSharedPreferences("Facebook_Token", Context.MODE_PRIVATE);
        readTokenInfo();
    }

    @Override
    public boolean isValidAccessTokenNExpires() {
        // Both strings must be non-empty: a token with an empty or null expiry counts as invalid.
        return mAccessToken != null && mAccessToken.length() > 0 && mExpires != null && mExpires.length() > 0;
    }

    /** STATE_VALID for a token with its expiry, else STATE_INVALID; both are written at once. */
    public void setAccessTokenNExpires(String accessToken, String expires) {
        mAccessToken = accessToken;
        mExpires = expires;
        setTokenState(isValidAccessTokenNExpires() ? STATE_VALID : STATE_INVALID);
        writeTokenInfo();
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getExpires() {
        return mExpires;
    }

    @Override
    public void removeAll() {
        // Goes through the setter, so the state becomes STATE_INVALID and the saved values are
        // cleared as well; putString with null removes the key.
        setAccessTokenNExpires(null, null);
    }

    @Override
    public void writeTokenInfo() {
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putString(ACCESS_TOKEN, mAccessToken);
        editor.putString(EXPIRES, mExpires);
        // commit writes on the calling thread and returns only after the values are stored.
        editor.commit();
    }

    @Override
    public void readTokenInfo() {
        mAccessToken = mSharedPref.getString(ACCESS_TOKEN, null);
        mExpires = mSharedPref.getString(EXPIRES, null);
        setTokenState(isValidAccessTokenNExpires() ? STATE_VALID : STATE_INVALID);
    }
}

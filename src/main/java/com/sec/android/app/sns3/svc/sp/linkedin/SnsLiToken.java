/*
 * Keeps the LinkedIn access token and its expiry in memory and in a private preferences file. The
 * constructor loads the saved values, and setAccessTokenNExpires and removeAll update them and
 * write them back. Each load or update recomputes the token state through getState, which compares
 * the stored expiry with the current time.
 */
package com.sec.android.app.sns3.svc.sp.linkedin;

import android.content.Context;
import android.content.SharedPreferences;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.svc.token.SnsTokenBase;

/**
 * Holds the LinkedIn access token and its expiry, persisted in the "LinkedIn_Token" preferences file so they
 * survive a restart.
 */
public class SnsLiToken extends SnsTokenBase {
    /**
     * The preference keys under which the two values are stored.
     */
    public static final String ACCESS_TOKEN = "access_token";
    public static final String EXPIRES = "expires_in";

    private String mAccessToken;
    private String mExpires;

    private final SharedPreferences mSharedPref;

    public SnsLiToken() {
        mSharedPref = SnsApplication.getInstance().getSharedPreferences("LinkedIn_Token", Context.MODE_PRIVATE);
        // This must run after mSharedPref is assigned, because readTokenInfo reads from it.
        readTokenInfo();
    }

    @Override
    public boolean isValidAccessTokenNExpires() {
        // Both values must be non-null and non-empty; an empty string counts as absent.
        return mAccessToken != null && mAccessToken.length() > 0 && mExpires != null && mExpires.length() > 0;
    }

    /**
     * The expiry is kept as an absolute time in ms: the app sign-in hands a lifetime in seconds,
     * which is turned into one. The state is STATE_VALID for a live token, STATE_EXPIRED for an
     * expired one and STATE_INVALID otherwise.
     */
    public void setAccessTokenNExpires(String accessToken, String expires) {
        mAccessToken = accessToken;
        // Example: "3600" is below 100000000000, so it becomes the current time plus 3,600,000 ms.
        // A value at or above that bound is stored as it is. A non-numeric value throws
        // NumberFormatException.
        mExpires = expires != null && expires.length() > 0 && Long.parseLong(expires) < 100000000000L
                ? String.valueOf(System.currentTimeMillis() + Long.parseLong(expires) * 1000) : expires;
        // The state is recomputed from the new values, and then the values are saved.
        setTokenState(getState());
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
        // Passing null values gives STATE_INVALID and stores nulls in the preferences.
        setAccessTokenNExpires(null, null);
    }

    @Override
    public void writeTokenInfo() {
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putString(ACCESS_TOKEN, mAccessToken);
        editor.putString(EXPIRES, mExpires);
        // commit writes synchronously before returning.
        editor.commit();
    }

    @Override
    public void readTokenInfo() {
        mAccessToken = mSharedPref.getString(ACCESS_TOKEN, null);
        mExpires = mSharedPref.getString(EXPIRES, null);
        // Saved expiries are already absolute times, so a token read back after its expiry time
        // comes out STATE_EXPIRED.
        setTokenState(getState());
    }

    private int getState() {
        // Validity is checked first, so Long.parseLong only ever sees a non-null, non-empty
        // expiry.
        return !isValidAccessTokenNExpires() ? STATE_INVALID : Long.parseLong(mExpires) < System.currentTimeMillis() ? STATE_EXPIRED : STATE_VALID;
    }
}

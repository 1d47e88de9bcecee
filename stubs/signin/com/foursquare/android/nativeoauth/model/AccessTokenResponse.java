/*
 * Stand-in for the Foursquare app's sign-in library (package com.foursquare.android.nativeoauth),
 * which no registry serves. Plain and small: only the members the app calls. See FoursquareOAuth.
 */
package com.foursquare.android.nativeoauth.model;

/** The access token the exchange handed back, or why there is none. */
public class AccessTokenResponse {

    private final String mAccessToken;
    private final Exception mException;

    public AccessTokenResponse(String accessToken, Exception exception) {
        mAccessToken = accessToken;
        mException = exception;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public Exception getException() {
        return mException;
    }
}

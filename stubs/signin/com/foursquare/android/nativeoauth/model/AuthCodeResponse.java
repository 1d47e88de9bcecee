/*
 * Stand-in for the Foursquare app's sign-in library (package com.foursquare.android.nativeoauth),
 * which no registry serves. Plain and small: only the members the app calls. See FoursquareOAuth.
 */
package com.foursquare.android.nativeoauth.model;

/** The authorization code the Foursquare app handed back, or why there is none. */
public class AuthCodeResponse {

    private final String mCode;
    private final Exception mException;

    public AuthCodeResponse(String code, Exception exception) {
        mCode = code;
        mException = exception;
    }

    public String getCode() {
        return mCode;
    }

    public Exception getException() {
        return mException;
    }
}

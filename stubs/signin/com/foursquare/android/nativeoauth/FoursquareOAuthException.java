/*
 * Stand-in for the Foursquare app's sign-in library (package com.foursquare.android.nativeoauth),
 * which no registry serves. Plain and small: only the members the app calls. See FoursquareOAuth.
 */
package com.foursquare.android.nativeoauth;

/** An error the Foursquare app or the token endpoint named by its code. */
public class FoursquareOAuthException extends Exception {

    private final String mErrorCode;

    public FoursquareOAuthException(String errorCode) {
        super(errorCode);
        mErrorCode = errorCode;
    }

    public String getErrorCode() {
        return mErrorCode;
    }
}

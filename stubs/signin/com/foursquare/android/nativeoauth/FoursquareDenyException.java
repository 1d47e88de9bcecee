/*
 * Stand-in for the Foursquare app's sign-in library (package com.foursquare.android.nativeoauth),
 * which no registry serves. Plain and small: only the members the app calls. See FoursquareOAuth.
 */
package com.foursquare.android.nativeoauth;

public class FoursquareDenyException extends Exception {

    public FoursquareDenyException(String message) {
        super(message);
    }
}

/*
 * Holds the fixed values the Foursquare service code shares: the provider key, account types, the
 * REST base address, image size parameters and the OAuth redirect. The client ID and secret are
 * the exception; they come from the singleton SnsFsAppIdManager.
 */
package com.sec.android.app.sns3.svc.sp.foursquare;

/**
 * This class is for containing static variables for Foursquare services.
 */
public class SnsFourSquare {

    public static final String SP = "foursquare";

    public static final String ACCOUNT_TYPE = "com.sec.android.app.sns3.foursquare";

    public static final String REST_URL = "https://api.foursquare.com/v2/";

    public static final String FOURSQUARE_ACCOUNT_TYPE = "com.foursquare.android.auth.login";

    public static final String API_VERSION_DATE = "20140731";

    public static final String USER_PHOTO_SIZE = "100x100";

    public static final String CATEGORY_ICON_SIZE = "bg_88";

    public static final String MARKET_URI = "market://details";

    public static final String REDIRECT_URI = "x-oauthflow-foursquare://callback";

    /**
     * Evaluated once, during class initialization, so the first use of any field here makes the
     * manager load its configuration file; ID and secret therefore always come from the same load.
     */
    public static final String CLIENT_ID = SnsFsAppIdManager.getInstance().getClientId();

    public static final String CLIENT_SECRET = SnsFsAppIdManager.getInstance().getClientSecret();

}

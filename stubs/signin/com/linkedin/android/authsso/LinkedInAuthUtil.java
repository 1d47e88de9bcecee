/*
 * Stand-in for the LinkedIn app's single-sign-on library (com.linkedin.android.authsso), which no
 * package registry serves. It does not talk to the LinkedIn app: the member signed in to that app
 * is its Android account of type com.linkedin.android, and the token the app would hand out for a
 * scope is that account's auth token of that type.
 */
package com.linkedin.android.authsso;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Bundle;

public class LinkedInAuthUtil {
    private static final String LINKEDIN_ACCOUNT_TYPE = "com.linkedin.android";
    /** Lifetime of a LinkedIn OAuth 2 access token: 60 days, in seconds. */
    private static final int TOKEN_LIFETIME = 60 * 24 * 60 * 60;

    /**
     * Answers {access_token, expires_in} for the LinkedIn app's member, or {error_msg} when no
     * member is signed in or the member granted no token for the scope.
     */
    public static Bundle getToken(Activity activity, String appKey, String secret, String scope, int version) {
        AccountManager am = AccountManager.get(activity);
        Account[] accounts = am.getAccountsByType(LINKEDIN_ACCOUNT_TYPE);
        String token = accounts.length > 0 ? am.peekAuthToken(accounts[0], scope) : null;
        Bundle result = new Bundle();
        if (token == null) {
            result.putString("error_msg", "User is not authenticated");
        } else {
            result.putString("access_token", token);
            result.putInt("expires_in", TOKEN_LIFETIME);
        }
        return result;
    }
}

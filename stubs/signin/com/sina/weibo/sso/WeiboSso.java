package com.sina.weibo.sso;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import java.util.UUID;

/**
 * Stand-in for the Sina Weibo app's single sign-on, a sign-in service that can't be had here. The
 * Weibo app's signed-in user is its Android account (type com.sina.weibo); with one present,
 * authorize hands back a fresh access token for the caller's app key and that user's uid (the
 * account name). With none, the user has not signed in to the Weibo app, and it returns null.
 */
public final class WeiboSso {
    public static final String ACCOUNT_TYPE = "com.sina.weibo";
    public static final String ACCESS_TOKEN = "access_token";
    public static final String EXPIRES_IN = "expires_in";
    public static final String UID = "uid";
    public static final String USER_NAME = "userName";

    private static final String EXPIRES_SECONDS = "7776000";

    private WeiboSso() {
    }

    public static Bundle authorize(Context context, String appKey) {
        Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
        if (accounts == null || accounts.length == 0 || appKey == null) {
            return null;
        }
        Bundle result = new Bundle();
        result.putString(ACCESS_TOKEN, UUID.randomUUID().toString().replace("-", ""));
        result.putString(EXPIRES_IN, EXPIRES_SECONDS);
        result.putString(UID, accounts[0].name);
        result.putString(USER_NAME, accounts[0].name);
        return result;
    }
}

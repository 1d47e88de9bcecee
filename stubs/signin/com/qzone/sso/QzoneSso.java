package com.qzone.sso;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import java.util.UUID;

/**
 * Stand-in for the Qzone app's single sign-on, a sign-in service that can't be had here. The
 * Qzone app's signed-in user is its Android account (type com.qzone.account); with one present,
 * authorize hands back a fresh access token for the caller's app id and that user's openid (the
 * account name). With none, the user has not signed in to the Qzone app, and it returns null.
 */
public final class QzoneSso {
    public static final String ACCOUNT_TYPE = "com.qzone.account";
    public static final String ACCESS_TOKEN = "access_token";
    public static final String EXPIRES_IN = "expires_in";
    public static final String OPENID = "openid";
    public static final String NICKNAME = "nickname";

    private static final String EXPIRES_SECONDS = "7776000";

    private QzoneSso() {
    }

    public static Bundle authorize(Context context, String appId) {
        Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
        if (accounts == null || accounts.length == 0 || appId == null) {
            return null;
        }
        Bundle result = new Bundle();
        result.putString(ACCESS_TOKEN, UUID.randomUUID().toString().replace("-", ""));
        result.putString(EXPIRES_IN, EXPIRES_SECONDS);
        result.putString(OPENID, accounts[0].name);
        result.putString(NICKNAME, accounts[0].name);
        return result;
    }
}

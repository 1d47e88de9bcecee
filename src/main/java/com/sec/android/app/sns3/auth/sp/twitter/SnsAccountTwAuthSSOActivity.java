package com.sec.android.app.sns3.auth.sp.twitter;

/**
 * Twitter login started by the authenticator, the sync setting screen and the login notification.
 * It is the OAuth web login, which reads the extras of the starting intent itself
 * (accountAuthenticatorResponse, RetryLogin).
 */
public class SnsAccountTwAuthSSOActivity extends SnsAccountTwOAuthWebViewActivity {
}

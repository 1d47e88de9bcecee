/*
 * Stand-in for the Foursquare app's sign-in library (package com.foursquare.android.nativeoauth),
 * which no registry serves. Plain and small: only the members the app calls.
 * The connect intent asks the Foursquare app (com.joelapenna.foursquared) for an authorization
 * code; without the app it is a store intent. The app answers with the code, or an error, in the
 * result intent's extras EXTRA_CODE / EXTRA_ERROR. TokenExchangeActivity trades the code for a
 * token at foursquare.com/oauth2/access_token and answers with EXTRA_ACCESS_TOKEN or EXTRA_ERROR.
 */
package com.foursquare.android.nativeoauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.foursquare.android.nativeoauth.model.AccessTokenResponse;
import com.foursquare.android.nativeoauth.model.AuthCodeResponse;

public final class FoursquareOAuth {

    public static final String FOURSQUARE_PACKAGE = "com.joelapenna.foursquared";
    public static final String ACTION_CONNECT = "com.joelapenna.foursquared.intent.action.CONNECT";

    public static final String EXTRA_CLIENT_ID = "client_id";
    public static final String EXTRA_CLIENT_SECRET = "client_secret";
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_ERROR = "error";

    private FoursquareOAuth() {
    }

    public static Intent getConnectIntent(Context context, String clientId) {
        Intent intent = new Intent(ACTION_CONNECT).setPackage(FOURSQUARE_PACKAGE)
                .putExtra(EXTRA_CLIENT_ID, clientId);
        if (context.getPackageManager().resolveActivity(intent, 0) != null) {
            return intent;
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + FOURSQUARE_PACKAGE));
    }

    public static boolean isPlayStoreIntent(Intent intent) {
        return intent.getData() != null && "market".equals(intent.getData().getScheme());
    }

    public static AuthCodeResponse getAuthCodeFromResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return new AuthCodeResponse(null, new FoursquareCancelException("cancelled"));
        }
        String code = data.getStringExtra(EXTRA_CODE);
        String error = data.getStringExtra(EXTRA_ERROR);
        if (code != null && error == null) {
            return new AuthCodeResponse(code, null);
        }
        if ("access_denied".equals(error)) {
            return new AuthCodeResponse(null, new FoursquareDenyException(error));
        }
        if ("unsupported_version".equals(error)) {
            return new AuthCodeResponse(null, new FoursquareUnsupportedVersionException(error));
        }
        if (error == null || "invalid_request".equals(error)) {
            return new AuthCodeResponse(null, new FoursquareInvalidRequestException("no code"));
        }
        return new AuthCodeResponse(null, new FoursquareOAuthException(error));
    }

    public static Intent getTokenExchangeIntent(Context context, String clientId, String clientSecret,
            String code) {
        return new Intent(context, TokenExchangeActivity.class).putExtra(EXTRA_CLIENT_ID, clientId)
                .putExtra(EXTRA_CLIENT_SECRET, clientSecret).putExtra(EXTRA_CODE, code);
    }

    public static AccessTokenResponse getTokenFromResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return new AccessTokenResponse(null, new FoursquareCancelException("cancelled"));
        }
        String token = data.getStringExtra(EXTRA_ACCESS_TOKEN);
        if (token != null) {
            return new AccessTokenResponse(token, null);
        }
        return new AccessTokenResponse(null, new FoursquareOAuthException(data.getStringExtra(EXTRA_ERROR)));
    }
}

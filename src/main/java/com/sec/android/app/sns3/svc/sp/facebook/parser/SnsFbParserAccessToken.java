/*
 * Turns the body of an access-token reply into a token response. The body's first character
 * decides whether it is read as JSON or form-decoded. The result is null unless a token was found,
 * so callers test for null rather than checking for empty fields.
 */
package com.sec.android.app.sns3.svc.sp.facebook.parser;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseAccessToken;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsFbParserAccessToken {

    public interface FacebookAccessToken {
        public static final String ACCESS_TOKEN = "access_token";
        public static final String EXPIRES = "expires";
        public static final String EXPIRES_IN = "expires_in";
    }

    /**
     * Reads the reply of oauth/access_token. Graph v2.1 answers with form text
     * "access_token=...&expires=...", later versions with a JSON object holding "access_token" and
     * "expires_in"; both give the lifetime in seconds, kept as text in mExpires. Returns null when
     * the reply holds no token.
     */
    public static SnsFbResponseAccessToken parse(String contentObj) {
        SnsFbResponseAccessToken token = new SnsFbResponseAccessToken();
        // Trimming first lets a body with a leading space or newline still be recognised as JSON;
        // for example " {...}" would otherwise fall through to the form decoder.
        String body = contentObj.trim();

        if (body.startsWith("{")) {
            try {
                JSONObject jsonObject = new JSONObject(body);
                // The null fallback keeps mAccessToken null when the key is absent, and the final
                // check turns that into a null result; plain optString would give "" and pass the
                // check.
                token.mAccessToken = jsonObject.optString(FacebookAccessToken.ACCESS_TOKEN, null);
                token.mExpires = jsonObject.optString(FacebookAccessToken.EXPIRES_IN, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Bundle values = SnsUtil.decodeUrl2Bundle(body);
            token.mAccessToken = values.getString(FacebookAccessToken.ACCESS_TOKEN);
            token.mExpires = values.getString(FacebookAccessToken.EXPIRES);
        }

        return (token.mAccessToken != null) ? token : null;
    }
}

/*
 * Stand-in for the Foursquare app's sign-in library (package com.foursquare.android.nativeoauth),
 * which no registry serves: its activity that trades an authorization code for an access token.
 * It POSTs the code and the client pair to foursquare.com/oauth2/access_token off the main thread
 * and finishes with EXTRA_ACCESS_TOKEN, or EXTRA_ERROR (the reply's "error", or the failure).
 */
package com.foursquare.android.nativeoauth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class TokenExchangeActivity extends Activity {

    static final String TOKEN_URL = "https://foursquare.com/oauth2/access_token";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent in = getIntent();
        final String url = Uri.parse(TOKEN_URL).buildUpon()
                .appendQueryParameter("client_id", in.getStringExtra(FoursquareOAuth.EXTRA_CLIENT_ID))
                .appendQueryParameter("client_secret", in.getStringExtra(FoursquareOAuth.EXTRA_CLIENT_SECRET))
                .appendQueryParameter("grant_type", "authorization_code")
                .appendQueryParameter("code", in.getStringExtra(FoursquareOAuth.EXTRA_CODE)).build().toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Intent result = exchange(url);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK, result);
                        finish();
                    }
                });
            }
        }).start();
    }

    private static Intent exchange(String url) {
        Intent result = new Intent();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            int status = conn.getResponseCode();
            InputStream is = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; is != null && (n = is.read(buf)) > 0;) {
                body.write(buf, 0, n);
            }
            conn.disconnect();
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            if (json.has("access_token")) {
                result.putExtra(FoursquareOAuth.EXTRA_ACCESS_TOKEN, json.getString("access_token"));
            } else {
                result.putExtra(FoursquareOAuth.EXTRA_ERROR, json.optString("error", "http_" + status));
            }
        } catch (Exception e) {
            result.putExtra(FoursquareOAuth.EXTRA_ERROR, e.toString());
        }
        return result;
    }
}

/*
 * Shared plumbing for Google+ requests. Subclasses build their URL with getAccessToken, forUser
 * and appendParams. They run the response body through parse here first and fall back to their own
 * parser when it returns null, and they leave error mapping to check. restoreToken refreshes
 * nothing itself; it posts a notification that leads the user to sign in again.
 */
package com.sec.android.app.sns3.svc.sp.googleplus.request;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.R;
import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.auth.sp.googleplus.SnsAccountGpAuth;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.SnsSpResponseError;
import com.sec.android.app.sns3.svc.sp.googleplus.SnsGooglePlus;
import com.sec.android.app.sns3.svc.sp.googleplus.SnsGpToken;
import com.sec.android.app.sns3.svc.util.SnsErrorCode;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Common base for Google+ requests: registers them under "googleplus", builds their URLs and
 * shares one error parse ({"error":{"code","message"}}), one error check and one re-login prompt.
 */
public abstract class SnsGpReqBase extends AbstractSnsRequest {
    private static final String TAG = "SnsGpReqBase";

    /** Google Places web service, used by the place search and place details requests. */
    public static final String PLACE_URL = "https://maps.googleapis.com/maps/api/place/";

    protected SnsGpReqBase(SnsSvcMgr svcMgr, int reqCategory) {
        // Every request is filed under the Google+ provider, and reqCategory is passed through
        // unchanged.
        super(svcMgr, SnsGooglePlus.SP, reqCategory);
    }

    /** The access token of the signed-in user, URL-encoded. */
    protected String getAccessToken() {
        // The cast assumes the token manager holds an SnsGpToken under the Google+ key.
        SnsGpToken token = (SnsGpToken) mSvcMgr.getTokenMgr().getToken(SnsGooglePlus.SP);
        return SnsUtil.encodeUrl(token.getAccessToken());
    }

    /** Swaps the "me" of a people URL for userID. */
    protected static String forUser(String url, String userID) {
        // Example: url ".../people/me/activities" with userID "123" becomes
        // ".../people/123/activities". Every occurrence of "people/me" is replaced, and a null
        // userID keeps "me".
        return userID == null ? url : url.replace("people/me", "people/" + userID);
    }

    /** Appends every parameter in params as "&key=value", except the keys given in skip. */
    protected static String appendParams(String url, Bundle params, String... skip) {
        // Keys are joined with '&' only, so url must already hold a '?'. Example: url "a?k=v" with
        // params {maxResults=20, orderBy=null} gives "a?k=v&maxResults=20". Null values are
        // dropped, other values are turned into strings and URL-encoded, keys are not encoded, and
        // keys come in the Bundle's own order. A null Bundle leaves url unchanged.
        StringBuilder sb = new StringBuilder(url);
        if (params != null) {
            for (String key : params.keySet()) {
                if (!Arrays.asList(skip).contains(key) && params.get(key) != null) {
                    sb.append('&').append(key).append('=')
                            .append(SnsUtil.encodeUrlEx(String.valueOf(params.get(key))));
                }
            }
        }
        return sb.toString();
    }

    /**
     * A previous error code above EC_OK wins unchanged. An error reply with code 401 becomes
     * EC_REQ_SESSION_ERROR (session expired), 403 becomes EC_REQ_FULL_ERROR (limit reached), any
     * other keeps the parsed code.
     */
    @Override
    protected int check(int httpStatus, int prevErrorCode, SnsSpResponse resp) {
        int errorCode = prevErrorCode;
        // Only a clean previous result is examined, and only when parse produced an error
        // response. A normal response keeps EC_OK.
        if (errorCode == SnsErrorCode.EC_OK && resp instanceof SnsSpResponseError) {
            SnsSpResponseError errorResp = (SnsSpResponseError) resp;
            errorCode = errorResp.getErrorCode();
            String code = errorResp.getErrorBundle().getString("error_code");
            Log.secI(TAG, "check. httpStatus: " + httpStatus + " error_code: " + code);
            // The code is compared as text because parse stores it with optString, which turns a
            // numeric 401 into "401".
            if ("401".equals(code)) {
                errorCode = SnsErrorCode.EC_REQ_SESSION_ERROR;
            } else if ("403".equals(code)) {
                errorCode = SnsErrorCode.EC_REQ_FULL_ERROR;
            }
        }
        return errorCode;
    }

    /**
     * Returns null when the body carries no "error" object, so the subclass parser runs next.
     */
    @Override
    protected SnsSpResponse parse(String content) {
        SnsSpResponseError e = null;
        try {
            // A top-level JSON array cannot carry an error object, so it is treated as a normal
            // body. Example: {"error":{"code":401,"message":"Invalid Credentials"}} yields
            // EC_RESP_ERROR with that message and error_code "401".
            JSONObject jError = SnsUtil.isJsonArray(content) ? null
                    : new JSONObject(content).optJSONObject("error");
            if (jError != null) {
                Bundle errorBundle = new Bundle();
                errorBundle.putString("error_code", jError.optString("code"));
                e = new SnsSpResponseError(SnsErrorCode.EC_RESP_ERROR, jError.optString("message"), errorBundle);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return e;
    }

    /**
     * Posts a notification asking the user to sign in again (RETRY_LOGIN_NOTIFICATION_ID, which the
     * sign-in screen and the account removal cancel).
     */
    @Override
    protected void restoreToken() {
        Context context = SnsApplication.getInstance();
        NotificationManager notiMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notiIntent = new Intent("com.sec.android.app.sns3.RETRY_SSO_GOOGLEPLUS");
        notiIntent.setPackage(context.getPackageName());
        notiIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        notiIntent.putExtra("RetryLogin", true);
        // Request code 0 and flags 0: repeated calls build the same PendingIntent for this intent.
        PendingIntent launchIntent = PendingIntent.getActivity(context, 0, notiIntent, 0);

        Notification.Builder notiBuilder = new Notification.Builder(context);
        notiBuilder.setContentTitle(context.getString(R.string.retry_login_noti_title, context.getString(R.string.googleplus)))
                .setSmallIcon(R.drawable.stat_sns_googleplus)
                .setContentText(context.getString(R.string.retry_login_noti_body))
                .setContentIntent(launchIntent)
                .setWhen(System.currentTimeMillis());
        // The id is fixed, so repeated prompts replace one notification instead of stacking
        // several.
        notiMgr.notify(SnsAccountGpAuth.RETRY_LOGIN_NOTIFICATION_ID, notiBuilder.build());
    }
}

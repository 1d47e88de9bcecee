/*
 * Shared base for the Instagram requests: it fixes the provider key, turns a response body into an
 * error object when its meta block reports a code other than 200, and maps that error to an error
 * code. Subclasses call parse first and fall back to their own parser only when it returns null,
 * so null here means "no error found" and not a failure. check then runs on the parsed result, and
 * an earlier error code wins over anything parse found. restoreToken posts a notification whose
 * tap starts the RETRY_LOGIN_INSTAGRAM activity.
 */
package com.sec.android.app.sns3.svc.sp.instagram.request;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.R;
import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.auth.sp.instagram.SnsAccountInAuth;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.SnsSpResponseError;
import com.sec.android.app.sns3.svc.util.SnsErrorCode;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

public abstract class SnsInReqBase extends AbstractSnsRequest {
    private static final String TAG = "SnsInReqBase";

    /**
     * Every Instagram request passes the provider key "instagram" to the base, and the caller
     * picks the category. All requests shown here pass CATEGORY_NORMAL.
     */
    protected SnsInReqBase(SnsSvcMgr svcMgr, int category) {
        super(svcMgr, "instagram", category);
    }

    /**
     * Decides the final error code. An incoming errorcode above EC_OK is returned unchanged, so an
     * earlier failure outranks the parsed body. Past that, only an SnsSpResponseError gives a
     * non-OK code; any other response, null included, gives EC_OK whatever httpstatus is.
     */
    @Override
    protected int check(int httpstatus, int errorcode, SnsSpResponse spresp) {
        // parse can also result in an error, hence check whether spresp is an error response

        if (errorcode > SnsErrorCode.EC_OK) {
            return errorcode;
        }

        if (spresp instanceof SnsSpResponseError) {

            SnsSpResponseError errorResp = (SnsSpResponseError) spresp;
            // Starts from the error response's own code, which is EC_RESP_ERROR when parse built
            // it, and changes it only for the two meta codes handled next.
            int error_code = errorResp.getErrorCode();
            Bundle errorBundle = errorResp.getErrorBundle();
            Log.secI(TAG, "[SnsInReqBase] check. httpStatus: " + httpstatus + " prevErrorCode: " + errorcode + " errorBundle: " + errorBundle);
            if (errorBundle != null) {
                // The bundle holds the meta code as a string, so "400" maps to
                // EC_REQ_SESSION_ERROR and "503" to EC_REQ_FULL_ERROR; any other code keeps the
                // error response's own code.
                if ("400".equals(errorBundle.getString("error_code"))) {
                    error_code = SnsErrorCode.EC_REQ_SESSION_ERROR;
                    Log.secE(TAG, "Session Error");
                } else if ("503".equals(errorBundle.getString("error_code"))) {
                    error_code = SnsErrorCode.EC_REQ_FULL_ERROR;
                    Log.secE(TAG, "Maximum request limit reached");
                }
            }
            return error_code;
        }
        // No error was found.
        return SnsErrorCode.EC_OK;
    }

    /**
     * Returns null for a null body, a bare true or false, or a JSON array, since none of these has
     * a meta object. Example: {"meta":{"code":400,"error_type":"X","error_message":"m"}} gives an
     * SnsSpResponseError with EC_RESP_ERROR, reason "m" and error_code "400", which check then
     * maps to EC_REQ_SESSION_ERROR.
     */
    @Override
    protected SnsSpResponse parse(String resp) {
        SnsSpResponseError errorResp = null;
        int errorCode = SnsErrorCode.EC_OK;
        String errorReason = null;
        Bundle errorBundle = new Bundle();
        try {
            if (resp == null || resp.equalsIgnoreCase("true") || resp.equalsIgnoreCase("false") || SnsUtil.isJsonArray(resp)) {
                return errorResp;
            }
            JSONObject jObject = new JSONObject(resp);
            // A body with no meta object throws here, so it is handled like an unparsable body.
            JSONObject JObjectError = jObject.getJSONObject("meta");
            // Only a meta code other than 200 marks an error; errorCode stays EC_OK otherwise.
            if (JObjectError.getInt("code") != HttpURLConnection.HTTP_OK) {
                errorCode = SnsErrorCode.EC_RESP_ERROR;
                errorBundle.putString("errorType", JObjectError.optString("error_type"));
                // optString renders the numeric code as text, so 503 becomes "503". check compares
                // against that string form.
                errorBundle.putString("error_code", JObjectError.optString("code"));
                errorReason = JObjectError.optString("error_message");
            }
        } catch (JSONException e) {
            // Parse failures are only logged; errorCode stays EC_OK, so the caller gets null.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // errorCode changes only in the non-200 branch, so this is the only path that returns a
        // non-null value.
        if (errorCode == SnsErrorCode.EC_RESP_ERROR) {
            errorResp = new SnsSpResponseError(errorCode, errorReason, errorBundle);
        }
        return errorResp;
    }

    /**
     * Asks the user to sign in again instead of refreshing the token itself. The intent sets
     * RetryLogin to true for the activity that handles the retry action.
     */
    @Override
    protected void restoreToken() {
        // show notification
        Context context = SnsApplication.getInstance();
        NotificationManager notiMgr = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent();
        intent.setAction("com.sec.android.app.sns3.RETRY_LOGIN_INSTAGRAM");
        // Restricting the intent to this app's package keeps the implicit action from resolving to
        // another app's activity.
        intent.setPackage(context.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.putExtra("RetryLogin", true);
        PendingIntent pendingIntent = PendingIntent
                .getActivity(context, 0, intent, 0);
        int titleID = R.string.retry_login_noti_title;
        int spID = R.string.instagram;
        int iconID = R.drawable.stat_sns_instagram;
        Notification noti;
        Notification.Builder notiBuilder;
        // The title string takes the provider name as a format argument, so one retry text can
        // serve each provider.
        final CharSequence notiTickerText = context.getString(titleID, context.getString(spID));
        notiBuilder = new Notification.Builder(context);
        notiBuilder.setContentTitle(notiTickerText)
                .setSmallIcon(iconID)
                .setContentText(context.getString(R.string.retry_login_noti_body))
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis());
        noti = notiBuilder.build();
        // The fixed id RETRY_LOGIN_NOTIFICATION_ID means a repeat call replaces the shown notice
        // instead of adding another.
        notiMgr.notify(SnsAccountInAuth.RETRY_LOGIN_NOTIFICATION_ID, noti);
    }
}

/*
 * Base for Qzone requests: it names the service qzone, turns error bodies into SnsSpResponseError
 * objects, and derives a final error code from an earlier code and the parsed response. Subclasses
 * call parse here first and run their own parser only when it returns null. On a token problem,
 * restoreToken posts a notification that opens the Qzone sign-in activity with a retry flag.
 */
package com.sec.android.app.sns3.svc.sp.qzone.request;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.R;
import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.auth.sp.qzone.SnsAccountQzAuth;
import com.sec.android.app.sns3.auth.sp.qzone.SnsAccountQzAuthSSOActivity;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.SnsSpResponseError;
import com.sec.android.app.sns3.svc.util.SnsErrorCode;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SnsQzReqBase extends AbstractSnsRequest {

    private static final String TAG = "SnsQzReqBase";

    protected SnsQzReqBase(SnsSvcMgr svcMgr, int reqCategory) {
        super(svcMgr, "qzone", reqCategory);
    }

    /**
     * An earlier error code of 0 or more wins; otherwise a parsed error response supplies the
     * code, raised to EC_REQ_SESSION_ERROR when its bundle carries 100015.
     */
    @Override
    protected int check(int httpStatus, int prevErrorCode, SnsSpResponse resp) {

        // Stays EC_OK when there is no earlier error and resp is not an error response.
        int errorCode = SnsErrorCode.EC_OK;

        if (prevErrorCode > SnsErrorCode.EC_OK) {
            errorCode = prevErrorCode;

        } else if (resp instanceof SnsSpResponseError) {

            SnsSpResponseError errorResp = (SnsSpResponseError) resp;
            // When resp came from parse below, this is EC_RESP_ERROR or EC_REQ_SESSION_ERROR, and
            // the bundle holds the server's raw code under error_code, which the test below reads.
            errorCode = errorResp.getErrorCode();

            Bundle errorBundle = errorResp.getErrorBundle();
            // Qzone reports an invalid access token as error 100015
            if (errorBundle != null)
                if ("100015".equals(errorBundle.getString("error_code"))) {
                    Log.secE(TAG, "Invalid OAuth access token");
                    errorCode = SnsErrorCode.EC_REQ_SESSION_ERROR;
                }
        }
        return errorCode;
    }

    @Override
    protected SnsSpResponse parse(String content) {
        // Null means no error was found, and subclasses take null as the signal to run their own
        // parser.
        SnsSpResponseError errorResp = null;
        int errorCode = SnsErrorCode.EC_OK;
        String errorMsg = null;
        // Gets the server's raw code under error_code, the key that check reads back.
        Bundle errorBundle = new Bundle();

        // A null body returns null, so the subclass parser is then also handed null.
        if (content != null) {

            try {

                // Plain boolean or array bodies carry no error
                if(content.equalsIgnoreCase("true") || content.equalsIgnoreCase("false") || SnsUtil.isJsonArray(content))
                    return errorResp;

                JSONObject jsonObj = new JSONObject(content);

                // Error 100015 maps to EC_REQ_SESSION_ERROR, the same code check uses for an
                // invalid token; other error_code bodies map to EC_RESP_ERROR.
                if (jsonObj.has("ret") && "100015".equals(jsonObj.optString("ret"))) {
                    errorMsg = jsonObj.optString("msg");
                    errorCode = SnsErrorCode.EC_REQ_SESSION_ERROR;
                    errorBundle.putString("error_code", jsonObj.optString("ret"));

                } else if (jsonObj.has("error_code")) {
                    errorMsg = jsonObj.optString("error_msg");
                    errorCode = SnsErrorCode.EC_RESP_ERROR;
                    errorBundle.putString("error_code", jsonObj.optString("error_code"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A body that fails to parse as JSON leaves errorCode at EC_OK and yields no error
            // response.
            if(errorCode == SnsErrorCode.EC_RESP_ERROR || errorCode == SnsErrorCode.EC_REQ_SESSION_ERROR)
                errorResp = new SnsSpResponseError(errorCode, errorMsg, errorBundle );
        }
        return errorResp;
    }

    /**
     * A retry is handled the same way as a lost token, by posting the sign-in notification.
     */
    protected void registerRetryNotification() {
        restoreToken();
    }

    @Override
    protected void restoreToken() {
        // Uses the application context, so the notification can be posted from any request without
        // an activity.
        Context ctx = SnsApplication.getInstance();
        NotificationManager notiMgr = (NotificationManager) ctx
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent();
        intent.setClass(ctx, SnsAccountQzAuthSSOActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // Marks the launch as a retry with a RetryLogin extra set to true.
        intent.putExtra("RetryLogin", true);
        // With request code 0 and no flags, the system hands back any existing matching
        // PendingIntent rather than creating a new one.
        PendingIntent launchIntent = PendingIntent.getActivity(ctx, 0,
                intent, 0);
        int titleId = R.string.retry_login_noti_title;
        int contentId = R.string.retry_login_noti_body;
        int snsId = R.string.qzone;
        int iconId = R.drawable.ic_account_qzone_noti;


        Notification.Builder notiBuilder = new Notification.Builder(ctx);
        notiBuilder
                .setContentTitle(
                        ctx.getString(titleId, ctx.getString(snsId)))
                .setSmallIcon(iconId)
                .setContentText(
                        ctx.getString(contentId))
                .setContentIntent(launchIntent)
                .setWhen(System.currentTimeMillis());
        // A fixed notification ID means repeated failures replace a single notification instead of
        // stacking up.
        notiMgr.notify(SnsAccountQzAuth.RETRY_LOGIN_NOTIFICATION_ID, notiBuilder.build());
    }
}

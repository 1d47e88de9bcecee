/*
 * Shared base for LinkedIn requests that turns raw response bodies into error objects, maps those
 * errors to request error codes and raises a retry-login notification. parse() yields a
 * SnsSpResponseError only when the body is a JSON object with an errorCode key, and null for
 * anything else, so subclasses run their own parser whenever it returns null. check() receives
 * that parsed response and reads the "status" string parse() stored in the error bundle.
 * restoreToken() posts its notification only while a LinkedIn account still exists in
 * AccountManager.
 */
package com.sec.android.app.sns3.svc.sp.linkedin.request;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.R;
import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.auth.sp.linkedin.SnsAccountLiAuth;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.SnsSpResponseError;
import com.sec.android.app.sns3.svc.util.SnsErrorCode;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a SNS Service Request for LinkedIn Service Provider
 */
public abstract class SnsLiReqBase extends AbstractSnsRequest {
    private static final String TAG = "SnsLiReqBase";

    /**
     * constructor
     * 
     * @param svcMgr service manager
     * @param reqCategory request category
     */
    protected SnsLiReqBase(SnsSvcMgr svcMgr, int reqCategory) {
        // The provider name passed here is the same "linkedin" key the subclasses use to fetch
        // their token from the token manager.
        super(svcMgr, "linkedin", reqCategory);
    }

    /**
     * A previous error code of 0 or more wins over anything found in the response; otherwise a
     * SnsSpResponseError supplies the code, and EC_OK means no error.
     */
    @Override
    protected int check(int httpStatus, int prevErrorCode, SnsSpResponse resp) {
        // Stays EC_OK when there is no earlier error and the response is not an error object,
        // which includes a null response from parse().
        int errorCode = SnsErrorCode.EC_OK;

        if (prevErrorCode > SnsErrorCode.EC_OK) {
            errorCode = prevErrorCode;
        } else if (resp instanceof SnsSpResponseError) {
            SnsSpResponseError errorResp = (SnsSpResponseError)resp;
            errorCode = errorResp.getErrorCode();

            // May be null, so the status lookups below are guarded.
            Bundle errorBundle = errorResp.getErrorBundle();
            Log.secI(TAG, "[SnsLiReqBase] check. httpStatus: "+httpStatus+
                          " prevErrorCode: "+prevErrorCode+
                          " errorBundle: "+errorBundle);
            // The "status" value is the HTTP status text that parse() copies from the error body,
            // so a 401 maps to EC_REQ_SESSION_ERROR and a 403 maps to EC_REQ_FULL_ERROR. Any other
            // status keeps the error object's own code, which parse() sets to EC_RESP_ERROR.
            if (errorBundle != null) {
                if (("401").equals(errorBundle.getString("status"))) { 
                    errorCode = SnsErrorCode.EC_REQ_SESSION_ERROR;
                    Log.secE(TAG, "Session Error");
                } else if (("403").equals(errorBundle.getString("status"))) {
                    errorCode = SnsErrorCode.EC_REQ_FULL_ERROR;
                    Log.secE(TAG, "Maximum request limit reached");
                }
            }
        }

        return errorCode;
    }

    @Override
    protected SnsSpResponse parse(String content) {
        SnsSpResponse response = null;
        int errorCode = SnsErrorCode.EC_OK;
        String errorMsg = null;
        Bundle errorBundle = new Bundle();

        // Null content skips all parsing and returns null.
        if (content != null) {
            try {
                // Plain booleans, a JSON array or the literal null carry no error object, so null
                // is returned and the subclass parser takes over. "TRUE" matches
                // case-insensitively, but "NULL" does not; it fails in the JSONObject constructor
                // instead, which also ends in null.
                if (content.equalsIgnoreCase("true") || content.equalsIgnoreCase("false")
                        || SnsUtil.isJsonArray(content) || content.equals("null")) {
                    return null;
                }
                JSONObject jsonObj = new JSONObject(content);

                // Only the presence of the key marks an error. optString turns numbers into text,
                // so a body such as {"errorCode":0,"status":401,"message":"x"} stores status
                // "401", which check() maps to EC_REQ_SESSION_ERROR.
                if (jsonObj.has("errorCode")) {
                    errorMsg = jsonObj.optString("message");
                    errorCode = SnsErrorCode.EC_RESP_ERROR;

                    errorBundle.putString("error_code", jsonObj.optString("errorCode"));
                    errorBundle.putString("status", jsonObj.optString("status"));
                }
            } catch (JSONException e) {
                // A body that is not valid JSON is logged and swallowed, leaving errorCode at
                // EC_OK, so the method returns null.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (errorCode == SnsErrorCode.EC_RESP_ERROR) {
                response = new SnsSpResponseError(errorCode, errorMsg, errorBundle);
            }
        }
        return response;
    }

    @Override
    protected void restoreToken() {
        Context context = SnsApplication.getInstance();
        AccountManager accManager = AccountManager.get(context);
        // Only accounts of the LinkedIn account type count; with none, the user has logged out and
        // no retry prompt is shown.
        Account[] accounts = accManager.getAccountsByType("com.sec.android.app.sns3.linkedin");
        if (accounts.length == 0) {
            Log.secW(TAG, "restoreToken : already logged out");
            return;
        }

        NotificationManager notiMgr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notiIntent = new Intent();
        notiIntent.setAction("com.sec.android.app.sns3.RETRY_SSO_LINKEDIN");
        // Makes the intent resolve only to an activity in this application.
        notiIntent.setPackage(context.getPackageName());
        notiIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        notiIntent.putExtra("RetryLogin", true);

        // Request code 0 with no flags means repeated calls match the same PendingIntent, and an
        // existing one keeps its original extras.
        PendingIntent launchIntent = PendingIntent.getActivity(context, 0, notiIntent, 0);

        int titleID = R.string.retry_login_noti_title;
        int spID = R.string.linkedin;
        int iconID = R.drawable.stat_sns_linkedin;
        
        Notification.Builder notiBuilder = new Notification.Builder(context);
        // The title string takes the provider name as its format argument.
        notiBuilder.setContentTitle(context.getString(titleID, context.getString(spID)))
                   .setSmallIcon(iconID)
                   .setContentText(context.getString(R.string.retry_login_noti_body))
                   .setContentIntent(launchIntent)
                   .setWhen(System.currentTimeMillis());
        
        // A fixed ID, RETRY_LOGIN_NOTIFICATION_ID, means repeated session failures replace one
        // notification instead of stacking up.
        notiMgr.notify(SnsAccountLiAuth.RETRY_LOGIN_NOTIFICATION_ID, notiBuilder.build());
    }
}

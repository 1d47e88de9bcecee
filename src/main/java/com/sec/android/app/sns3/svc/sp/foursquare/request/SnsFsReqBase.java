package com.sec.android.app.sns3.svc.sp.foursquare.request;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.R;
import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.auth.sp.foursquare.SnsAccountFsAuth;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.SnsSpResponseError;
import com.sec.android.app.sns3.svc.util.SnsErrorCode;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Common base for Foursquare requests. It registers every request under the "foursquare" provider
 * and shares one error check, one error parse and one re-login prompt.
 */
public abstract class SnsFsReqBase extends AbstractSnsRequest {
    private static final String TAG = "SnsFsReqBase";

    protected SnsFsReqBase(SnsSvcMgr svcMgr, int reqCategory) {
        super(svcMgr, "foursquare", reqCategory);
    }


    /**
     * A previous error code above EC_OK wins unchanged; EC_OK means no error. Only when there is
     * none is the response checked for a provider error.
     */
    @Override
    protected int check(int httpStatus, int prevErrorCode, SnsSpResponse resp) {
        int errorCode = SnsErrorCode.EC_OK;
        if(prevErrorCode > SnsErrorCode.EC_OK){
            errorCode = prevErrorCode;
        }else{
            if (resp instanceof SnsSpResponseError) {
                SnsSpResponseError errorResp = (SnsSpResponseError) resp;
                errorCode = errorResp.getErrorCode();
                Bundle errorBundle = errorResp.getErrorBundle();
                Log.secI(TAG, "[SnsFsReqBase] check. httpStatus: " + httpStatus
                        + " prevErrorCode: " + prevErrorCode + " errorBundle: " + errorBundle);

                // check for session error and maximum request limit reached
                if (errorBundle != null) {
                    // This key is filled by parse() from the JSON meta code, not from httpStatus.
                    // So a meta code of 401 becomes EC_REQ_SESSION_ERROR, 403 becomes
                    // EC_REQ_FULL_ERROR, and any other code keeps EC_RESP_ERROR.
                    String error_code = errorBundle.getString("error_code");
                    if ("401".equals(error_code)) {
                        errorCode = SnsErrorCode.EC_REQ_SESSION_ERROR;
                        Log.secE(TAG, "Session Error");
                    }else if ("403".equals(error_code)) {
                        errorCode = SnsErrorCode.EC_REQ_FULL_ERROR;
                        Log.secE(TAG, "Maximum request limit reached");
                    }
                }
            }
        }
        return errorCode;
    }

    /**
     * Returns null when the body carries no error, so the subclass parser runs next. A meta code
     * other than 200 gives an SnsSpResponseError with code EC_RESP_ERROR.
     */
    @Override
    protected SnsSpResponse parse(String content) {
        int errorCode = SnsErrorCode.EC_OK;
        String errorMsg = null;
        SnsSpResponseError e = null;
        Bundle errorBundle = new Bundle();

        try {
            // Plain "true", "false" and JSON arrays have no "meta" object, so they are passed on
            // as success.
            if (content != null && !content.equalsIgnoreCase("true")
                    && !content.equalsIgnoreCase("false")
                    && !SnsUtil.isJsonArray(content)) {
                JSONObject jObj = new JSONObject(content);
                JSONObject jObjMsg = jObj.getJSONObject("meta");
                int code = jObjMsg.getInt("code");
                if (code != 200) {
                    errorCode = SnsErrorCode.EC_RESP_ERROR;
                    errorBundle.putString("errorType", jObjMsg.optString("errorType"));
                    errorBundle.putString("error_code", jObjMsg.optString("code"));
                    errorBundle.putString("errorDetail", jObjMsg.optString("errorDetail"));
                    if (jObjMsg.has("errorMessage")) {
                        errorMsg = jObjMsg.optString("errorMessage");
                    }
                }
            }
        } catch (JSONException e1) {
            // A missing "meta" or malformed JSON lands here and also yields null.
            e1.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (errorCode == SnsErrorCode.EC_RESP_ERROR) {
            e = new SnsSpResponseError(errorCode, errorMsg, errorBundle);
        }
        return e;
    }

    /**
     * Posts a notification asking the user to log in again. The fixed id
     * RETRY_LOGIN_NOTIFICATION_ID makes repeated calls replace the one notification instead of
     * stacking new ones.
     */
    @Override
    protected void restoreToken() {
        Context context = SnsApplication.getInstance();
        NotificationManager notiMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notiIntent = new Intent();
        notiIntent.setAction("com.sec.android.app.sns3.RETRY_SSO_FOURSQUARE");
        notiIntent.setPackage(context.getPackageName());
        notiIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        notiIntent.putExtra("RetryLogin", true);
        PendingIntent launchIntent = PendingIntent.getActivity(context, 0, notiIntent, 0);
        int titleID = R.string.retry_login_noti_title;
        int spID = R.string.foursquare;
        int iconID = R.drawable.stat_sns_foursquare;

        Notification.Builder notiBuilder = new Notification.Builder(context);
        notiBuilder.setContentTitle(context.getString(titleID, context.getString(spID)))
                .setSmallIcon(iconID)
                .setContentText(context.getString(R.string.retry_login_noti_body))
                .setContentIntent(launchIntent)
                .setWhen(System.currentTimeMillis());
        notiMgr.notify(SnsAccountFsAuth.RETRY_LOGIN_NOTIFICATION_ID, notiBuilder.build());
    }
}

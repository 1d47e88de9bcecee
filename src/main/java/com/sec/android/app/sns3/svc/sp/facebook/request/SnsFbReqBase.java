package com.sec.android.app.sns3.svc.sp.facebook.request;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.R;
import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.auth.sp.facebook.SnsAccountFbAuth;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.SnsSpResponseError;
import com.sec.android.app.sns3.svc.util.SnsErrorCode;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class SnsFbReqBase.
 */
public abstract class SnsFbReqBase extends AbstractSnsRequest {
	private static final String TAG = "SnsFbReqBase";

	/**
	 * Instantiates a new object request.
	 * 
	 * @param svcMgr
	 *            the svc mgr
	 * @param reqCategory
	 *            the req category
	 */
	protected SnsFbReqBase(SnsSvcMgr svcMgr, int reqCategory) {
		super(svcMgr, "facebook", reqCategory);
	}

	/**
	 * @see com.sec.android.app.sns3.svc.request.AbstractSnsRequest#check(int, int, com.sec.android.app.sns3.svc.sp.SnsSpResponse)
	 */
	@Override
	protected int check(int httpStatus, int prevErrorCode, SnsSpResponse parsedResponse) {
		// EC_OK means no error; any non-negative code from an earlier stage takes precedence over
		// the parsed response.
		int resultErrorCode = SnsErrorCode.EC_OK;

		if (prevErrorCode > SnsErrorCode.EC_OK) // previous error code taken
			                    // precedence.
			resultErrorCode = prevErrorCode;
		else if (parsedResponse instanceof SnsSpResponseError) {
			SnsSpResponseError errResponse = (SnsSpResponseError) parsedResponse;
			resultErrorCode = errResponse.getErrorCode();

			Bundle errBundle = errResponse.getErrorBundle();
			if (errBundle != null) {
				String errCode = errBundle.getString("error_code");
				// Graph error code "190" marks an invalid OAuth token and is mapped to
				// EC_REQ_SESSION_ERROR, separate from the generic EC_RESP_ERROR.
				if ("190".equals(errCode)) {
					Log.secE(TAG, "Invalid OAuth access token");
					resultErrorCode = SnsErrorCode.EC_REQ_SESSION_ERROR;
				}
			}

		}

		return resultErrorCode;
	}

	/**
	 * @see com.sec.android.app.sns3.svc.request.AbstractSnsRequest#parse(java.lang.String)
	 */
	@Override
	protected SnsSpResponse parse(String response) {
		int errorCode = SnsErrorCode.EC_OK;
		String message = null;
		Bundle errBundle = new Bundle();

		if (null != response) {
			try {
				// Bare "true", "false" or a JSON array cannot carry an error object, so null lets
				// the subclass parser handle them.
				if (response.equalsIgnoreCase("true")
						|| response.equalsIgnoreCase("false")
						|| SnsUtil.isJsonArray(response)) {
					return null;
				}

				JSONObject json = new JSONObject(response);

				// Two error shapes are recognised: a nested "error" object with "code", and flat
				// "error_code"/"error_msg" fields; both become EC_RESP_ERROR.
				if (json.has("error")) {
					JSONObject jsonError = new JSONObject(json.optString("error"));
					message = jsonError.optString("message");
					errorCode = SnsErrorCode.EC_RESP_ERROR;
					errBundle.putString("error_code", jsonError.optString("code"));
				} else if (json.has("error_code")) {
					message = json.optString("error_msg");
					errorCode = SnsErrorCode.EC_RESP_ERROR;
					errBundle.putString("error_code", json.optString("error_code"));
				}
			} catch (JSONException e) {
				// Malformed JSON is logged and treated as no error, so the subclass parser still
				// gets the raw text.
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Only when an error shape was found is an error response returned; null means the caller
		// should parse normally.
		return (errorCode == SnsErrorCode.EC_RESP_ERROR) ? new SnsSpResponseError(errorCode, message,
				errBundle) : null;
	}

	/**
	 * restoreToken show notification.
	 */
	@Override
	protected void restoreToken() {
		// Posts a notification whose tap starts the retry-login activity, since the token cannot
		// be restored silently.
		Context context = SnsApplication.getInstance();
		NotificationManager nm =
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intNotification = new Intent();
		intNotification.setAction("com.sec.android.app.sns3.RETRY_SSO_FACEBOOK");
		intNotification.setPackage(context.getPackageName());
		intNotification.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		intNotification.putExtra("RetryLogin", true);
		// A fixed request code 0 with flags 0 means repeated calls reuse the same pending intent.
		int requestId = 0;
		PendingIntent contentIntent = PendingIntent.getActivity(context, requestId, intNotification, 0);
		int largeIcon = R.drawable.stat_sns_facebook;

		Notification.Builder builder = new Notification.Builder(context);
		builder.setContentTitle(context.getString(R.string.retry_login_noti_title,
				context.getString(R.string.facebook)))
				.setSmallIcon(largeIcon)
				.setContentText(context.getString(R.string.retry_login_noti_body))
				.setContentIntent(contentIntent)
				.setWhen(System.currentTimeMillis());

		// Fixed id RETRY_LOGIN_NOTIFICATION_ID replaces any earlier retry-login notification
		// instead of stacking a new one.
		nm.notify(SnsAccountFbAuth.RETRY_LOGIN_NOTIFICATION_ID, builder.build());
	}

}

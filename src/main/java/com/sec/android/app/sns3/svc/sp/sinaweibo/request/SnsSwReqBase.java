package com.sec.android.app.sns3.svc.sp.sinaweibo.request;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sec.android.app.sns3.R;
import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.auth.sp.sinaweibo.SnsAccountSwAuth;
import com.sec.android.app.sns3.auth.sp.sinaweibo.SnsAccountSwAuthSSOActivity;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.SnsSpResponseError;
import com.sec.android.app.sns3.svc.util.SnsErrorCode;
import com.sec.android.app.sns3.svc.util.SnsUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class extends the AbstractSnsRequest to perform the Sinaweibo variant
 * common tasks related to parsing, checking etc
 */
public abstract class SnsSwReqBase extends AbstractSnsRequest {

	/**
	 * Service Provider specific request
	 * 
	 * @param svcMgr
	 *            SnsSvcMgr
	 * @param reqCategory
	 *            int category of the request
	 */
	protected SnsSwReqBase(SnsSvcMgr svcMgr, int reqCategory) {
		super(svcMgr, "sinaweibo", reqCategory);
	}

	/**
	 * This method should be overridden by the derived classes so as to perform
	 * any pre-processing or parse before providing the response to the caller
	 * 
	 * @param statusCode
	 *            int http status code result of executing current request on
	 *            server
	 * @param preErrCode
	 *            int error code if any resulting out of previous error response
	 *            if any
	 * @param resp
	 *            SnsSpResponse containing the response for current request
	 * @return int error code resulting out of checking the response for current request
	 */

	@Override
	protected int check(int statusCode, int preErrCode, SnsSpResponse resp) {
		// EC_OK means no error. Any earlier error code (above EC_OK) is returned again without
		// looking at resp.
		int errorcode = SnsErrorCode.EC_OK;

		// if earlier cb returned non-zero error, keep returning same error on
		// from now on
		if (preErrCode > SnsErrorCode.EC_OK) {
			errorcode = preErrCode;
		} else if (resp instanceof SnsSpResponseError) {
			SnsSpResponseError errorResp = (SnsSpResponseError) resp;
			errorcode = errorResp.getErrorCode();
			Bundle reason = errorResp.getErrorBundle();

			// error code "21327" (expired_token) is treated as an expired token
			if (reason != null && "21327".equals(reason.getString("error_code"))) {
				errorcode = SnsErrorCode.EC_REQ_SESSION_ERROR;
			}
		}
		return errorcode;
	}

	/**
	 * This method should be overridden by the derived classes so as to provide
	 * the service provider specific parsing services
	 * 
	 * @param resp
	 *            raw result from the server
	 * @return SnsSpResponse containing the finally parsed result
	 */

	@Override
	protected SnsSpResponse parse(String resp) {
		SnsSpResponseError errResp = null;
		int errCode = SnsErrorCode.EC_OK;
		String message = null;
		Bundle reason = new Bundle();

		// A null body also returns null, the same as a body with no error.
		if (resp != null) {
			try {
				
				// Bare true/false bodies and JSON arrays carry no error object. They return null
				// so the subclass parses them as success.
				if ((resp.equalsIgnoreCase("true")) || resp.equalsIgnoreCase("false")
						|| SnsUtil.isJsonArray(resp)) {
					return errResp;
				}
				
				// a successful response would not contain error
				JSONObject jsonObj = new JSONObject(resp);
				// Two error shapes are recognised: a nested "error" object with message and code,
				// or top-level error_code and error_msg (beside Sina's "error" string). Both map to
				// EC_RESP_ERROR, with the server code kept in the bundle for check().
				if (jsonObj.optJSONObject("error") != null) {
					JSONObject errorObj = new JSONObject(jsonObj.optString("error"));
					message = errorObj.optString("message");
					errCode = SnsErrorCode.EC_RESP_ERROR;
					reason.putString("error_code", errorObj.optString("code"));
				} else if (jsonObj.has("error_code")) {
					message = jsonObj.optString("error_msg");
					errCode = SnsErrorCode.EC_RESP_ERROR;
					reason.putString("error_code", jsonObj.optString("error_code"));
				}
			} catch (JSONException e) {
				// A body that is not a JSON object leaves errCode at EC_OK. It is treated as having
				// no error and passed to the subclass parser.
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// An error response is built only when one of the two shapes matched. Null signals
			// that no error was found.
			if (errCode == SnsErrorCode.EC_RESP_ERROR) {
				errResp = new SnsSpResponseError(errCode, message, reason);
			}
		}

		return errResp;
	}

	/**
	 * This method is called in case the token expired; it notifies the user
	 * to log in again
	 */
	@Override
	protected void restoreToken() {

		// Uses the application instance, so this needs no activity or caller context.
		Context context = SnsApplication.getInstance();

		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(ns);

		Intent notificationIntent = new Intent();

		notificationIntent.setClass(context, SnsAccountSwAuthSSOActivity.class);
		notificationIntent.setFlags(8388608); // exclude from recents
		notificationIntent.putExtra("RetryLogin", true);
		// With request code 0 and no flags, an existing matching PendingIntent is reused as it is.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

		CharSequence contentTitle = context.getString(R.string.retry_login_noti_title,
				context.getString(R.string.sinaweibo));
		CharSequence contentText = context.getString(R.string.retry_login_noti_body);

		int icon;
		icon = R.drawable.ic_account_sinaweibo_noti;
		long when = System.currentTimeMillis();

		Notification.Builder builder = new Notification.Builder(context);
		builder.setContentTitle(contentTitle)
				.setSmallIcon(icon)
				.setContentText(contentText)
				.setContentIntent(contentIntent)
				.setWhen(when);
		Notification notification = builder.build();
		// The fixed id RETRY_LOGIN_NOTIFICATION_ID makes repeated calls replace one notification
		// instead of stacking new ones.
		mNotificationManager.notify(SnsAccountSwAuth.RETRY_LOGIN_NOTIFICATION_ID, notification);
		
	}
}

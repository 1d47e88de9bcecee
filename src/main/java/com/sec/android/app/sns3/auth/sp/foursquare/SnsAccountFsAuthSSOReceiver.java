/*
 * Reacts to Foursquare login-state broadcasts by keeping the local Foursquare account in step with
 * them. onReceive reads the account list once and picks a branch by action: post a login
 * notification or start the SSO activity when no account exists, and remove the account or probe
 * its token when one does. removeFoursquareSSOAccount cancels the notification that
 * registerLoginNotification posts, because both use the same notification ID.
 */
package com.sec.android.app.sns3.auth.sp.foursquare;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.secutil.Log;

import com.sec.android.app.sns3.R;
import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.foursquare.request.SnsFsReqGetCategories;
import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseCategories;

public class SnsAccountFsAuthSSOReceiver extends BroadcastReceiver
{
	// SNS 3.0 Foursquare login Status Receiver
	private static final String TAG = "FsAuthSSOReceiver";

	/**
	 * Public so other components can broadcast it to ask for the login prompt; it is compared
	 * case-insensitively, unlike the other actions.
	 */
	public static final String SNS_LOGIN_FOURSQUARE_NOTIFICATION = "com.sec.android.app.sns3.auth.sp.foursquare.SNS_LOGIN_FOURSQUARE_NOTIFICATION";

	private static final String ACTION_SNS_FOURSQUARE_TOKEN_EXPIRED = "com.sec.android.app.sns.ACTION_SNS_FOURSQUARE_TOKEN_EXPIRED";
	private static final String INTENT_FS_ACTION_LOGGED_IN = "com.joelapenna.foursquared.intent.ACTION_LOGGED_IN";
	private static final String INTENT_FS_ACTION_LOGGED_OUT = "com.joelapenna.foursquared.intent.ACTION_LOGGED_OUT";

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();

		Log.secD(TAG, "Foursquare SSO Receiver : " + action);
		// Read once and shared by every branch; each branch needs either "no account yet" or "an
		// account exists" before it acts.
		Account[] sns3accounts = AccountManager.get(context).getAccountsByType("com.sec.android.app.sns3.foursquare");

		if (SNS_LOGIN_FOURSQUARE_NOTIFICATION.equalsIgnoreCase(action))
		{
			// The login prompt is only posted while no account exists, so a repeated broadcast
			// after sign-in does nothing.
			if (sns3accounts.length == 0)
			{
				registerLoginNotification(context);
			}
		}
		else if (ACTION_SNS_FOURSQUARE_TOKEN_EXPIRED.equals(action))
		{
			// With no account there is no token to check, so the expiry broadcast is ignored.
			if (sns3accounts.length > 0)
			{
				checkAccessToken();
			}
		}

		else if (INTENT_FS_ACTION_LOGGED_IN.equals(action))
		{
			if (sns3accounts.length == 0)
			{
				// Skips the launch when the SSO activity is already showing, so a second login
				// broadcast does not open a duplicate screen.
				if (SnsAccountFsAuthSSOActivity.isRunning()==false)
				{
					addFoursquareSSOAccount(context);
				}
			}
		}
		else if (INTENT_FS_ACTION_LOGGED_OUT.equals(action))
		{
			// Only removes when an account exists; removeFoursquareSSOAccount checks the list
			// again before removing.
			if (sns3accounts.length > 0)
			{
				removeFoursquareSSOAccount(context);
			}
		}
	}

	/**
	 * Request with dummy data to check AccessToken
	 */
	private void checkAccessToken()
	{
		// The request is built with the service manager and a null second argument. The categories
		// call serves as a probe that uses the stored token, and its result is never used beyond
		// the log line.
		AbstractSnsRequest req = new SnsFsReqGetCategories(SnsApplication.getInstance().getSvcMgr(), null)
		{
			@Override
			public boolean onReqRespond(int reqID, boolean bSuccess, int httpStatus, int errorCode, Bundle reason, SnsFsResponseCategories categories)
			{
				Log.secD(TAG, "checkAccessToken : bSuccess = " + bSuccess + ", errorCode = " + errorCode + ", reason = " + reason);

				// Returns false after logging; the result is not acted on here.
				return false;
			}
		};

		req.request();
	}

	/**
	 * Add Foursquare SSO Account. After Login Foursquare
	 * 
	 * @param context
	 */
	private void addFoursquareSSOAccount(Context context)
	{
		Log.secD(TAG, "Foursquare SSO Receiver : addFoursquareSSOAccount");

		Intent i = new Intent(context, SnsAccountFsAuthSSOActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		i.putExtra("skip_sync_setup", true);
		context.startActivity(i);
	}

	/**
	 * Remove Foursquare SSO Account. After LogOut Foursquare
	 * 
	 * @param context
	 */
	@SuppressWarnings("deprecation")
	private void removeFoursquareSSOAccount(Context context)
	{
		Log.secD(TAG, "Foursquare SSO Receiver : removeFoursquareSSOAccount");
		NotificationManager notifMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears any pending login prompt first, so a logged-out user is not left with a
		// notification for the account being removed.
		notifMgr.cancel(SnsAccountFsAuth.FOURSQUARE_SSO_NOTIFICATION_ID);

		Account[] accounts = AccountManager.get(context).getAccountsByType("com.sec.android.app.sns3.foursquare");
		if (accounts.length > 0)
		{
			// Only the first account of the type is removed, with no callback or handler, so the
			// result is never observed.
			AccountManager.get(context).removeAccount(accounts[0], null, null);
		}
	}

	/**
	 * Post a notification to let the user login to foursquare
	 * 
	 * @param context
	 */
	private void registerLoginNotification(Context context)
	{
		// Intent with proper flags to start the Activity. Content Intent gets invoked as soon as we press on the notification.
		Intent i = new Intent();
		i.setClass(context, SnsAccountFsAuthSSOActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		i.putExtra("skip_sso_noti", true);
		// The request code and flags of 0 identify this PendingIntent. The skip_sso_noti extra
		// tells the activity it was opened from this notification.
		PendingIntent contentIntent = PendingIntent.getActivity(context, SnsAccountFsAuth.LOGIN_REQUEST_CODE, i, 0);

		String ticker = context.getString(R.string.log_in_to_sync, context.getString(R.string.foursquare));
		String title = context.getString(R.string.allow_access);

		Notification.Builder noti = new Notification.Builder(context);
		noti.setContentTitle(title);
		noti.setTicker(ticker);
		noti.setContentText(ticker);
		noti.setContentIntent(contentIntent); // Intent to be invoked upon pressing the notification
		// The notification stays after a tap and is removed only by an explicit cancel with
		// FOURSQUARE_SSO_NOTIFICATION_ID.
		noti.setAutoCancel(false); // Do not automatically remove it on click

		noti.setStyle(new Notification.BigTextStyle().bigText(ticker));
		noti.setDefaults(Notification.DEFAULT_SOUND); // We want sound
		noti.setSmallIcon(R.drawable.stat_sns_foursquare);

		NotificationManager notiMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		notiMgr.notify(SnsAccountFsAuth.FOURSQUARE_SSO_NOTIFICATION_ID, noti.build());
	}
}

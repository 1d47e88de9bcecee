/*
 * Schedules or cancels a repeating alarm that fires a CHANGED_TICKER_INFO_FOR_PENDINGINTENT
 * broadcast at the chosen refresh interval. setAutoRefresh first cancels any existing alarm, then
 * asks the service layer for the user's permissions. Only when the response lists read_stream with
 * value 1 does the callback map the stored key to milliseconds and register the alarm. The context
 * and key sit in static fields because the anonymous request reads them when the response arrives
 * later, so a second call made before the first response replaces the values the first callback
 * will use.
 */
package com.sec.android.app.sns3.app.ticker;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetPermissions;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponsePermissions;

public class SnsFbTickerIntervalSet
{
	
	private static final String TAG = "Sns_ticker_interval_set";

	private static SnsSvcMgr mSvcMgr = null;
	private static Handler mCmdHandler = null;
	private static String mUserID = null;
	private static final String CHANGED_TICKER_INFO_FOR_PENDINGINTENT = "android.sns.CHANGED_TICKER_INFO_FOR_PENDINGINTENT";
	static Context mContext = null;
	private static int mAutoRefreshKey = 0;

	private static final String PERMISSION_TICKER = "read_stream";

	/**
	 * These are the refresh keys the receiver passes in, and the response callback maps keys 1
	 * through 4 to the matching TIME_ value.
	 */
	public static final int INTERVAL_SET_NONE = 0;
	public static final int INTERVAL_SET_30_MINUTE = 1;
	public static final int INTERVAL_SET_1_HOUR = 2;
	public static final int INTERVAL_SET_2_HOUR = 3;
	public static final int INTERVAL_SET_4_HOUR = 4;

	private static final int TIME_NONE = 00 * 00 * 00 * 00;
	/**
	 * Values are in milliseconds, as AlarmManager expects; for example 30 * 60 * 1000 = 1,800,000,
	 * and the largest, 14,400,000, fits easily in an int.
	 */
	private static final int TIME_30_MINUTE = 30 * 60 * 1000;
	private static final int TIME_1_HOUR = 1 * 60 * 60 * 1000;
	private static final int TIME_2_HOURS = 2 * 60 * 60 * 1000;
	private static final int TIME_4_HOURS = 4 * 60 * 60 * 1000;

	public static void setAutoRefresh(final Context context, int autoRefreshKey)
	{
		// Cancelling first means that a failed permission request, a missing grant or key 0 all
		// leave auto refresh off rather than running at the old rate.
		stopAutoRefresh(context);
		
		mSvcMgr = SnsApplication.getInstance().getSvcMgr();
		mCmdHandler = SnsApplication.getInstance().getAgentMgr().getCommandMgr().getCommandMgrHandle();

		mUserID = "me";

		mContext = context;
		mAutoRefreshKey = autoRefreshKey;

		if (mSvcMgr == null)
		{
			Log.secE(SnsFbTickerResource.TAG, "[SNS] mSvcMgr is null !!");
			return;
		}

		if (mCmdHandler == null)
		{
			Log.secE(SnsFbTickerResource.TAG, "[SNS] mCmdHandler is null !!");
			return;
		}

		AbstractSnsRequest req = new SnsFbReqGetPermissions(mSvcMgr, mUserID) {

			@Override
			public boolean onReqRespond(final int reqID, final boolean bSuccess, final int httpStatus, final int errorCode, final Bundle reason, final SnsFbResponsePermissions responseData)
			{
				int interval = 0;
				if (bSuccess)
				{
					if (responseData != null)
					{
						SnsFbResponsePermissions curPermission = responseData;
						// Look for a granted read_stream permission in the linked list
						while (null != curPermission.mPermissions)
						{
							if (PERMISSION_TICKER.equals(curPermission.mPermissions.mPermission)
									&& curPermission.mPermissions.mValue == 1)
							{
								break;
							}
							curPermission.mPermissions = curPermission.mPermissions.mNext;
						}
						if (curPermission.mPermissions == null)
						{
							return false;
						}
					}
					else
					{
						return false;
					}
				}
				else
				{
					Log.secE(TAG, "SnsFbSyncAdapterEventService errorCode : " + errorCode + ", reason : " + reason);
					return false;
				}

				Log.secE(TAG, "autoRefreshKey is " + mAutoRefreshKey);

				switch (mAutoRefreshKey)
				{
				case INTERVAL_SET_30_MINUTE:
					interval = TIME_30_MINUTE;
					break;

				case INTERVAL_SET_1_HOUR:
					interval = TIME_1_HOUR;
					break;

				case INTERVAL_SET_2_HOUR:
					interval = TIME_2_HOURS;
					break;

				case INTERVAL_SET_4_HOUR:
					interval = TIME_4_HOURS;
					break;

				// An unknown key, including INTERVAL_SET_NONE, leaves interval at 0, so no alarm
				// is set.
				default:
					Log.secE(TAG, "setAutoRefresh() : autoRefreshKey is wrong");
					return false;
				}

				AlarmManager tickerAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
				if (tickerAlarmManager != null)
				{
					long mCurrnetTime = System.currentTimeMillis();
					// The first fire is one interval from now and each later one follows after
					// another interval; with key 2, a call at time T fires at T + 3,600,000 ms and
					// then every hour. RTC uses wall-clock time and does not wake the device.
					long mTriggerAtTime = mCurrnetTime + interval;

					Intent mTickerintentService = new Intent(CHANGED_TICKER_INFO_FOR_PENDINGINTENT);
					// Request code 0 and the action-only intent must match those in
					// stopAutoRefresh, because cancel finds the alarm through an equal
					// PendingIntent.
					PendingIntent operation = PendingIntent.getBroadcast(mContext, 0, mTickerintentService, 0);
					tickerAlarmManager.setRepeating(AlarmManager.RTC, mTriggerAtTime, interval, operation);
					Log.secI(TAG, "setAutoRefresh() triggerAtTime : " + mTriggerAtTime + ", interval : " + interval + ", " + "operation" + operation);
				}
				else
				{
					Log.secD(TAG, "setAutoRefresh() : tickerAlarmManager is null");
				}
				return false;
			}
		};

		req.request();
	}

	public static void stopAutoRefresh(final Context context)
	{
		Log.secD(TAG, "stopAutoRefresh start");
	
		if(context != null)
		{
			Intent mTickerintentService = new Intent(CHANGED_TICKER_INFO_FOR_PENDINGINTENT);
			PendingIntent operation = PendingIntent.getBroadcast(context, 0, mTickerintentService, 0);
			AlarmManager tickerAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			if (tickerAlarmManager != null)
			{
				tickerAlarmManager.cancel(operation);
			}
		}
		else
		{
			Log.secD(TAG, "stopAutoRefresh context is null");
		}

	}
}

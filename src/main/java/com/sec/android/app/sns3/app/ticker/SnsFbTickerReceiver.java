/*
 * Reacts to boot, login and settings-change broadcasts by starting or stopping the ticker's
 * auto-refresh alarm through SnsFbTickerIntervalSet. Each call reads the ticker on/off switch, the
 * content type and the refresh key from system settings. Auto refresh runs only when the ticker is
 * on and the content type equals CONTENTS_TYPE_FACEBOOK.
 */
package com.sec.android.app.sns3.app.ticker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.secutil.Log;

public class SnsFbTickerReceiver extends BroadcastReceiver
{
  public static final String ACTION_BOOT_COMPLETED = Intent.ACTION_BOOT_COMPLETED;
  public static final String ACTION_SNS_SSO_LOGIN_SUCCESS = "com.android.sns3.ticker.FacebookSSOLoginsuccess";
  public static final String ACTION_CHANGED_TICKER_INFO = "com.sec.android.daemonapp.facebook.action.SERVICE_ON_OFF";
  public static final String ACTION_CHANGED_INTERVAL_VALUE = "com.android.settings.FacebookRefreshRateChanged";
  
  public static final String ACTION_CHANGED_TICKER_CONTENTS_TYPE = "com.android.settings.FacebookContentsTypeChanged";
  
  public static final String INFORMATION_TICKER = "information_ticker";
  public static final String SETTING_VALUE_TICKER_INTERVAL = "information_ticker_auto_refresh";
  public static final String CONTENTS_TYPE = "contents_type";
  
  public int TICKERINFO_ON = 1;
  public int TICKERINFO_OFF = 0;
  
  public int CONTENTS_TYPE_FACEBOOK = 2;

  @Override
  public void onReceive(final Context context, final Intent intent)
  {
    String action = intent.getAction();
  	
    // When a setting is absent the ticker counts as off, the content type as Facebook and the
    // refresh key as INTERVAL_SET_NONE, which leaves no alarm scheduled.
    int isTickerInfo = Settings.System.getInt(context.getContentResolver(), INFORMATION_TICKER, TICKERINFO_OFF);
    int currentContentsType = Settings.System.getInt(context.getContentResolver(), CONTENTS_TYPE, CONTENTS_TYPE_FACEBOOK);
    int autoRefreshKey = Settings.System.getInt(context.getContentResolver(), SETTING_VALUE_TICKER_INTERVAL,   SnsFbTickerIntervalSet.INTERVAL_SET_NONE);
    
    Log.secD(SnsFbTickerResource.TAG, "SnsFbTickerReceiver - onReceive Called, action : "+ action);

    if (action == null)
    {
      return;
    }
    else if (ACTION_BOOT_COMPLETED.equals(action) || ACTION_SNS_SSO_LOGIN_SUCCESS.equals(action))
    {
      // Boot and login only ever start the alarm; if the ticker is off or shows other content,
      // nothing is cancelled here.
      if(isTickerInfo == TICKERINFO_ON && currentContentsType == CONTENTS_TYPE_FACEBOOK)
      {
        SnsFbTickerIntervalSet.setAutoRefresh(context, autoRefreshKey);
      }
      else
      {
        return;
      }
    }
    else if(ACTION_CHANGED_TICKER_INFO.equals(action))
    {
      // A switch or content-type change can turn the ticker off, so these branches cancel the
      // alarm when the conditions fail.
      if(isTickerInfo == TICKERINFO_ON && currentContentsType == CONTENTS_TYPE_FACEBOOK)
      {
        SnsFbTickerIntervalSet.setAutoRefresh(context, autoRefreshKey);
      }
      else
      {
        SnsFbTickerIntervalSet.stopAutoRefresh(context);
      }
    }
    else if(ACTION_CHANGED_TICKER_CONTENTS_TYPE.equals(action))
    {
      if(isTickerInfo == TICKERINFO_ON && currentContentsType == CONTENTS_TYPE_FACEBOOK)
      {
        SnsFbTickerIntervalSet.setAutoRefresh(context, autoRefreshKey);
      }
      else
      {
        SnsFbTickerIntervalSet.stopAutoRefresh(context);
      }
    }
    else if(ACTION_CHANGED_INTERVAL_VALUE.equals(action))
    {
      // Like the other branches, this applies only while the ticker is on and the content type is Facebook. A missing
      // extra gives 0 (INTERVAL_SET_NONE), which still reaches setAutoRefresh.
      int intervalTime = intent.getIntExtra("RefreshRate", 0);
      // This uses the rate carried in the intent, not the setting read above, and when the ticker
      // is off nothing is started or cancelled.
      if(isTickerInfo == TICKERINFO_ON && currentContentsType == CONTENTS_TYPE_FACEBOOK)
      {
        SnsFbTickerIntervalSet.setAutoRefresh(context, intervalTime);
      }
    }
    else
    {
      return;
    }
  }
}

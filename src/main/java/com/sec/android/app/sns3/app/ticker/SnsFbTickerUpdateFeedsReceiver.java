/*
 * Starts a home-feed fetch for every broadcast it receives, ignoring the intent's action and
 * extras; the result arrives later as an UPDATE_FEED broadcast.
 */
package com.sec.android.app.sns3.app.ticker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.secutil.Log;

public class SnsFbTickerUpdateFeedsReceiver extends BroadcastReceiver
{
  public SnsFbTickerUpdateFeedsReceiver()
  {
    super();
  }

  @Override
  public void onReceive(final Context context, final Intent intent)
  {
    Log.secD(SnsFbTickerResource.TAG, "SnsFbTickerUpdateFeedsReceiver - onReceive called");
    SnsFbTickerGetHome.loadSnsFbCmdGetHome(context);
  }
}

/*
 * Holds the shared log tag, intent actions, extra keys and broadcast permission that the ticker
 * classes use to name the feed-update broadcast and its payload.
 */
package com.sec.android.app.sns3.app.ticker;

public class SnsFbTickerResource
{
  public static String TAG = "SnsFbTicker";
  public static final String REQUEST_FEED = "com.android.internal.policy.impl.intent.action.ACTION_FACEBOOK_DATE_REQUESTED";
  public static final String UPDATE_FEED = "com.android.internal.policy.impl.intent.action.ACTION_FACEBOOK_DATE_UPDATED";
  public static final String CONTENT_URI = "SNS_CONTENT_URI";
  public static final String RESULT = "SNS_RESULT";
  public static final String SNS_BROADCAST_PERMISSION = "com.sec.android.app.sns3.permission.RECEIVE_SNS_BROADCAST";
}

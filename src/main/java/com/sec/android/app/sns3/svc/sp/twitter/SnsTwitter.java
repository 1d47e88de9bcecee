/*
 * Both constants are read from SnsTwAppIdManager once, when this class initializes, and stay fixed
 * afterwards.
 */
package com.sec.android.app.sns3.svc.sp.twitter;

/**
 * Twitter constants read by the requests. The consumer pair comes from SnsTwAppIdManager.
 */
public class SnsTwitter {

    public static final String CONSUMER_KEY = SnsTwAppIdManager.getInstance().getConsumerKey();

    public static final String CONSUMER_SECRET = SnsTwAppIdManager.getInstance().getConsumerSecret();

}

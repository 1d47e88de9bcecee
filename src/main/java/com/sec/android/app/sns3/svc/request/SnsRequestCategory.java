/*
 * Category ids: auth and without-auth skip token checks, media gets the long timeout, and auth and
 * polling have their own manager queues.
 */
package com.sec.android.app.sns3.svc.request;

/**
 * 
 * SNS Request Category constants
 *
 */
public class SnsRequestCategory 
{	
    public static final int CATEGORY_INVALID = -1;
    public static final int CATEGORY_AUTH = 20;
    public static final int CATEGORY_POLLING = 21;
    public static final int CATEGORY_NORMAL = 22;
    public static final int CATEGORY_MEDIA = 23;
    public static final int CATEGORY_NORMAL_WITHOUT_AUTH = 24;
}

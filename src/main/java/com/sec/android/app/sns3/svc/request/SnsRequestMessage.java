/*
 * Message codes for the manager handler; obj holds a request or result, arg1 a request id.
 */
package com.sec.android.app.sns3.svc.request;

public class SnsRequestMessage
{
    public static final int MESSAGE_REQUEST = 20;
    public static final int MESSAGE_RESPONSE = 21;
    public static final int MESSAGE_REQUEST_TIMEOUT = 22;
    public static final int MESSAGE_REQUEST_NULL = 23;
}

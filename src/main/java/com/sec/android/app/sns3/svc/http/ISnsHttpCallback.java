/*
 * SnsHttpThread calls this once per request, passing the HTTP status or -1, an SnsErrorCode value
 * and the response text.
 */
package com.sec.android.app.sns3.svc.http;

abstract public class ISnsHttpCallback {

    abstract public void onResponse(int reqMethod, int errorCode, String content);
}

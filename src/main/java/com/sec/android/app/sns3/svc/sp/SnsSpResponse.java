/*
 * Empty common supertype that lets one parse() and callback signature carry any provider's
 * response.
 */
package com.sec.android.app.sns3.svc.sp;

/**
 * Base of every service provider response: what a request's parse() returns and its callback
 * receives. Each subclass carries its own fields and is Parcelable on its own.
 */
public class SnsSpResponse {

    public SnsSpResponse() {
    }
}

package com.sec.android.app.sns3.svc.sp.foursquare.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseAccessToken;

/**
 * Receives the outcome of an access token request, matched to its request by reqID. The caller
 * that invokes it sets the meaning of the boolean return.
 */
public interface ISnsFsReqCbAccessToken {
    
    /**
     * This method should be implemented by the callback object which is
     * passed when requesting access token request. 
     * 
     * This method will be invoked after handling the request.
     * 
     * @param reqID - request id
     * @param bSuccess - true: request succeed, false: request failed
     * @param httpStatusCode - HTTP status code
     * @param errorCode - reason of failure
     * @param errorMsg - the detail information about the errorCode.
     * @param accessTokenResponse - AccessTokenResponse object.           
     */
    public boolean onReqRespond(int reqID, boolean bSuccess, int httpStatusCode, int errorCode,
            Bundle errorMsg, SnsFsResponseAccessToken accessTokenResponse);
    
}

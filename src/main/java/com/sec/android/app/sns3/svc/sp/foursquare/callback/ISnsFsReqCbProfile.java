package com.sec.android.app.sns3.svc.sp.foursquare.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseUser;

/**
 * Receives an extended profile result, matched by reqID. It shares SnsFsResponseUser with
 * ISnsFsReqCbUser, so a change to that type affects both callbacks.
 */
public interface ISnsFsReqCbProfile {
    
    /**
     * This method should be implemented by the callback object which is 
     * passed when requesting 'get the extended user's profile information' request. 
     * This method will be invoked after handling the request.
     * 
     * @param reqID - request id 
     * @param bSuccess - true: request succeed, false: request failed     
     * @param httpStatusCode - HTTP status code
     * @param errorCode - reason of failure
     * @param errorMsg - the detail information about the errorCode.
     * @param userResponse - the extended user's profile information.      
     */
    public boolean onReqRespond(int reqID, boolean bSuccess, int httpStatusCode, int errorCode, 
            Bundle errorMsg, SnsFsResponseUser userResponse);
}

package com.sec.android.app.sns3.svc.sp.foursquare.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseUser;

/**
 * Receives user information for the request identified by reqID. It shares SnsFsResponseUser with
 * ISnsFsReqCbProfile. The invoking caller sets the meaning of the boolean return.
 */
public interface ISnsFsReqCbUser {
    
    /**
     * This method should be implemented by the callback object which is 
     * passed when requesting user information. 
     * This method will be invoked after handling the request.
     * 
     * @param reqID - request id 
     * @param bSuccess - true: request succeed, false: request failed     
     * @param httpStatusCode - HTTP status code
     * @param errorCode - reason of failure
     * @param errorMsg - the detail information about the errorCode.
     * @param userResponse - the user information.  
     */
    public boolean onReqRespond(int reqID, boolean bSuccess, int httpStatusCode, int errorCode,
            Bundle errorMsg, SnsFsResponseUser userResponse);

}

package com.sec.android.app.sns3.svc.sp.foursquare.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseVenues;

/**
 * Receives venue results for the request identified by reqID. When bSuccess is false, errorCode
 * and errorMsg carry the reason, and the invoking caller sets the meaning of the boolean return.
 */
public interface ISnsFsReqCbVenues {
    
    /**
     * This method should be implemented by the callback object which is 
     * passed when requesting venues. 
     * This method will be invoked after handling the request.
     * 
     * @param reqID - request id 
     * @param bSuccess - true: request succeed, false: request failed     
     * @param httpStatusCode - HTTP status code
     * @param errorCode - reason of failure
     * @param errorMsg - the detail information about the errorCode.
     * @param venuesResponse - The result of request venues.      
     */
    public boolean onReqRespond(int reqID, boolean bSuccess, int httpStatusCode, int errorCode, Bundle errorMsg,
            SnsFsResponseVenues venuesResponse);
}

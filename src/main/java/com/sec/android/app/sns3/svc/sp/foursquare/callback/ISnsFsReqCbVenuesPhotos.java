package com.sec.android.app.sns3.svc.sp.foursquare.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseVenuesPhotos;

/**
 * Receives a venue's photos for the request identified by reqID. When bSuccess is false, errorCode
 * and errorMsg carry the reason, and the invoking caller sets the meaning of the boolean return.
 */
public interface ISnsFsReqCbVenuesPhotos {
    
    /**
     * This method should be implemented by the callback object which is 
     * passed when requesting photos of a venue. 
     * This method will be invoked after handling the request.
     * 
     * @param reqID - request id 
     * @param bSuccess - true: request succeed, false: request failed     
     * @param httpStatusCode - HTTP status code
     * @param errorCode - reason of failure
     * @param errorMsg - the detail information about the errorCode.
     * @param venuesPhotosResponse - The result of request venuesPhotos.      
     */
    public boolean onReqRespond(int reqID, boolean bSuccess, int httpStatusCode, int errorCode, Bundle errorMsg,
            SnsFsResponseVenuesPhotos venuesPhotosResponse);
}

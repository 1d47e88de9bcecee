package com.sec.android.app.sns3.svc.sp.foursquare.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseCategories;

/**
 * Receives the category tree result, matched by reqID. When bSuccess is false, errorCode and
 * errorMsg carry the reason. The invoking caller sets the meaning of the returned boolean.
 */
public interface ISnsFsReqCbCategories {
    
    /**
     * This method should be implemented by the callback object which is 
     * passed when requesting 'get a category tree' request. 
     * This method will be invoked after handling the request.
     * 
     * @param reqID - request id 
     * @param bSuccess - true: request succeed, false: request failed     
     * @param httpStatusCode - HTTP status code
     * @param errorCode - reason of failure
     * @param errorMsg - the detail information about the errorCode.
     * @param categoriesResponse - the result about category tree.      
     */
    public boolean onReqRespond(int reqID, boolean bSuccess, int httpStatusCode, int errorCode,
            Bundle errorMsg, SnsFsResponseCategories categoriesResponse);

}

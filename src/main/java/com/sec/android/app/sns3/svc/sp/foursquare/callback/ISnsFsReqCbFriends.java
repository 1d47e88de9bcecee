package com.sec.android.app.sns3.svc.sp.foursquare.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseFriends;

/**
 * Receives a friend list result for the request identified by reqID. The friends response holds
 * the users as a linked list, and the invoking caller sets the meaning of the boolean return.
 */
public interface ISnsFsReqCbFriends {
    
    /**
     * This method should be implemented by the callback object which is 
     * passed when requesting get a user's list of friends request. 
     * This method will be invoked after handling the request.
     * 
     * @param reqID - request id 
     * @param bSuccess - true: request succeed, false: request failed     
     * @param httpStatusCode - HTTP status code
     * @param errorCode - reason of failure
     * @param errorMsg - the detail information about the errorCode. 
     * @param friendResponse - User list. 
     */
    public boolean onReqRespond(int reqID, boolean bSuccess, int httpStatusCode, int errorCode,
            Bundle errorMsg, SnsFsResponseFriends friendResponse);

}

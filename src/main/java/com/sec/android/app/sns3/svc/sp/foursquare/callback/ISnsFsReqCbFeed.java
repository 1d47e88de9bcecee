package com.sec.android.app.sns3.svc.sp.foursquare.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseFeed;

/**
 * Receives check-in feed results for the request identified by reqID. The feed response heads a
 * linked list of items, and the boolean return is interpreted by the invoking caller.
 */
public interface ISnsFsReqCbFeed {
    
    /**
     * This method should be implemented by the callback object which is
     * passed when requesting the feed items request. 
     * 
     * This method will be invoked after handling the request.
     * 
     * @param reqID - request id
     * @param bSuccess - true: request succeed, false: request failed
     * @param httpStatusCode - HTTP status code
     * @param errorCode - reason of failure
     * @param errorMsg - the detail information about the errorCode.
     * @param feedResponse - FeedResponse object.           
     */
    public boolean onReqRespond(int reqID, boolean bSuccess, int httpStatusCode, int errorCode,
            Bundle errorMsg, SnsFsResponseFeed feedResponse);

}

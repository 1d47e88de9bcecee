package com.sec.android.app.sns3.svc.sp.foursquare.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.foursquare.response.SnsFsResponseVenues;

/**
 * Receives venue suggestions for a typed string, matched by reqID. It uses the same
 * SnsFsResponseVenues type as ISnsFsReqCbVenues, so changes to that type affect both callbacks.
 */
public interface ISnsFsReqCbSuggestCompletion {
    
    /**
     * This method should be implemented by the callback object which is
     * passed when requesting suggest completion of a user-entered venue string. 
     * 
     * This method will be invoked after handling the request.
     * 
     * @param reqID - request id
     * @param bSuccess - true: request succeed, false: request failed
     * @param httpStatusCode - HTTP status code
     * @param errorCode - reason of failure
     * @param errorMsg - the detail information about the errorCode.
     * @param suggestCompletionResponse - SuggestCompletionResponse object.           
     */
    public boolean onReqRespond(int reqID, boolean bSuccess, int httpStatusCode, int errorCode,
            Bundle errorMsg, SnsFsResponseVenues suggestCompletionResponse);

}

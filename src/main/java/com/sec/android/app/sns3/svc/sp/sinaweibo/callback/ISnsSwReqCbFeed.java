/*
 * Callback a feed request implements to receive its id, success flag, HTTP status, error code,
 * reason bundle and parsed feed chain.
 */
package com.sec.android.app.sns3.svc.sp.sinaweibo.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.sinaweibo.response.SnsSwResponseFeed;

public interface ISnsSwReqCbFeed {
    public boolean onReqRespond(int reqId, boolean success, int httpStatus,
            int errorCode, Bundle reason, SnsSwResponseFeed feed);
}

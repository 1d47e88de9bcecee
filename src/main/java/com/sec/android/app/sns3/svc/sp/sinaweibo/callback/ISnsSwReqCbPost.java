/*
 * Callback a single-post request implements to receive its id, success flag, HTTP status, error
 * code, reason bundle and parsed post.
 */
package com.sec.android.app.sns3.svc.sp.sinaweibo.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.sinaweibo.response.SnsSwResponsePost;

public interface ISnsSwReqCbPost {
    public boolean onReqRespond(int reqId, boolean success, int httpStatus,
            int errorCode, Bundle reason, SnsSwResponsePost post);
}

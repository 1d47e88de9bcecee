/*
 * Callback that receives a request's transaction number, outcome, type codes, error details and
 * the feed response for a timeline.
 */
package com.sec.android.app.sns3.svc.sp.qzone.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.qzone.response.SnsQzResponseFeed;

public interface ISnsQzReqCbUserTimeline {
    boolean onReqRespond(int transNo, boolean result, int responseType, int reqType, Bundle errInfo, SnsQzResponseFeed response);
}

/*
 * Callback signature that receives a request's outcome codes and client Bundle together with a
 * parsed SnsTwResponseRelationship.
 */
package com.sec.android.app.sns3.svc.sp.twitter.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseRelationship;

public interface ISnsTwReqCbRelationship {
    boolean onReqRespond(int cmdId, boolean beSuccess, int resultCode, int resultCodeOfHttp,
            Bundle mClientData, SnsTwResponseRelationship respond);
}

/*
 * Callback signature that receives a request's outcome codes and client Bundle together with a
 * parsed SnsTwResponseAccountSettings.
 */
package com.sec.android.app.sns3.svc.sp.twitter.callback;

import android.os.Bundle;

import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseAccountSettings;

public interface ISnsTwReqCbAccountSettings {
    boolean onReqRespond(int cmdId, boolean beSuccess, int resultCode, int resultCodeOfHttp,
            Bundle mClientData, SnsTwResponseAccountSettings respond);
}

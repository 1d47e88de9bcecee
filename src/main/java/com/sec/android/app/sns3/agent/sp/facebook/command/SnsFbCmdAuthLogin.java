/*
 * Logs in to Facebook by fetching the "me" user and handing that user's ID and name to the
 * command's callback. The constructor builds one command unit holding a single get-user request.
 * That request's handler stores success, a null URI and one facebook response wrapping the data
 * bundle, then calls receive. respond then reports those stored values through getCommandCallback.
 */
package com.sec.android.app.sns3.agent.sp.facebook.command;

import android.os.Bundle;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.SnsCommandUnit;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetUser;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseUser;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public class SnsFbCmdAuthLogin extends AbstractSnsCommand {
    public SnsFbCmdAuthLogin(final SnsSvcMgr svcMgr, final Handler cmdHandler, final Bundle param) {
        super(cmdHandler);

        SnsCommandUnit unit = new SnsCommandUnit();
        AbstractSnsRequest req = new SnsFbReqGetUser(svcMgr, "me") {
            @Override
            public boolean onReqRespond(int reqID, boolean bSuccess, int statusCode, int reason, Bundle data, SnsFbResponseUser response) {
                Log.secI("SnsAgent", "SnsFbCmdAuthLogin : getUser - onResponse() - bSuccess = " + bSuccess);
                String userID = null, screenName = null;
                if (bSuccess && response != null) {
                    // The incoming bundle may be null even on success, so a fresh one is created
                    // to give the user fields a place to go.
                    if (null == data) {
                        data = new Bundle();
                    }
                    // Success puts the user ID under "userID" and the name under "userName" in the
                    // bundle that becomes the response.
                    data.putString("userID", response.mUserID);
                    data.putString("userName", response.mName);
                    if (SnsUtil.isLoggable()) {
                        Log.secI("SnsAgent", "SnsFbCmdAuthLogin : getUser - onResponse() - userID = "
                                + userID + ", screenName = " + screenName);
                    }
                } else {
                    Log.secE("SnsAgent", " Get user fail");
                    // On failure the bundle may be null, so the error message is read only when a
                    // bundle arrived.
                    if ( data != null ) {
                        Log.secE("SnsAgent", " error message : " + data.getString("error_message"));
                    }
                }
                setUri(null);
                setSuccess(bSuccess);
                // The response is set on both paths, so the callback always gets the status code
                // and reason, plus whatever bundle exists.
                setResponseList(new SnsCommandResponse("facebook", statusCode, reason,
                                            data));
                receive(this);
                return true;
            }
        };
        unit.addRequest(req);
        addCommandUnit(unit);
    }

    @Override
    protected boolean respond() {
        Log.secV("SnsAgent", "<SnsFbCmdAuthLogin> respond()");

        getCommandCallback().onCmdRespond(getCommandID(), isSuccess(), getUri(), getResponseList());
        return true;
    }
}

/*
 * Logs an account in to Google+ by fetching the current user ("me") with a single request and
 * reporting the outcome to the command callback. The constructor wraps one SnsGpReqGetUser in a
 * SnsCommandUnit. That request's onReqRespond copies the user's ID and name into the response
 * bundle, records the uri, success flag and response list on the enclosing command, then hands the
 * request back through receive. respond() reads those same fields to notify the callback.
 */
package com.sec.android.app.sns3.agent.sp.googleplus.command;

import android.os.Bundle;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.SnsCommandUnit;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.googleplus.request.SnsGpReqGetUser;
import com.sec.android.app.sns3.svc.sp.googleplus.response.SnsGpResponseUser;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public class SnsGpCmdAuthLogin extends AbstractSnsCommand {
    public SnsGpCmdAuthLogin(SnsSvcMgr svcMgr, Handler cmdHandler, Bundle cookie) {
        super(cmdHandler);
        SnsCommandUnit unit = new SnsCommandUnit();
        AbstractSnsRequest mReq = null;

        // Request : Get user
        mReq = new SnsGpReqGetUser(svcMgr, "me") {
            @Override
            public boolean onReqRespond(int reqID, boolean bSuccess, int responseCode, int errorCode, Bundle data, SnsGpResponseUser user) {
                Log.secI("SnsAgent", "SnsGpCmdAuthLogin : getUser - onResponse() - bSuccess = " + bSuccess);
                String userID = null;
                String screenName = null;

                // Fields are added only when the call succeeded and a user came back; a failure or
                // a null user leaves data untouched, possibly null, and it is still passed on
                // below.
                if (bSuccess && user != null) {
                    // The request may deliver no bundle, so one is created here to give the user
                    // ID and name keys somewhere to go on success.
                    if (data == null) {
                        data = new Bundle();
                    }
                    data.putString("userID", user.mUserID);
                    data.putString("userName", user.mUserName);
                    if (SnsUtil.isLoggable()) {
                        Log.secI("SnsAgent", "SnsGpCmdAuthLogin : getUser - onResponse() - userID = " + userID + ", screenName = " + screenName);
                    }
                } else {
					Log.secE("SnsAgent", " Get user fail");
					if (data != null) {
						Log.secE("SnsAgent", " error message : " + data.getString("error_message"));
					}
				}

                SnsGpCmdAuthLogin.this.setUri(null);
                SnsGpCmdAuthLogin.this.setSuccess(bSuccess);
                // The response list is set on both the success and failure paths, so the callback
                // always receives the response code, error code and bundle.
                SnsGpCmdAuthLogin.this.setResponseList(new SnsCommandResponse("googleplus", responseCode, errorCode, data));
                // The uri, success flag and response list are stored before receive(this), so they
                // are in place by the time the request is handed back.
                SnsGpCmdAuthLogin.this.receive(this);
                return true;
            }
        };
        unit.addRequest(mReq);

        addCommandUnit(unit);
    }

    @Override
    protected boolean respond() {
        Log.secV("SnsAgent", "<SnsGpCmdAuthLogin> respond()");
        getCommandCallback().onCmdRespond(getCommandID(), isSuccess(), getUri(), getResponseList());
        return true;
    }
}

/*
 * Builds a login command with one unit holding a single get-user request. When the reply arrives,
 * the anonymous callback copies the user's ID and name into the reply bundle, stores a null URI,
 * the success flag and one response entry on the command, and then hands the request back through
 * receive(). respond() later passes those stored values to the command callback.
 */
package com.sec.android.app.sns3.agent.sp.instagram.command;

import android.os.Bundle;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.SnsCommandUnit;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.request.AbstractSnsRequest;
import com.sec.android.app.sns3.svc.sp.instagram.request.SnsInReqGetUser;
import com.sec.android.app.sns3.svc.sp.instagram.response.SnsInResponseUser;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public class SnsInCmdAuthLogin extends AbstractSnsCommand {

    public SnsInCmdAuthLogin(SnsSvcMgr svcMgr, Handler cmdHandler, Bundle params) {
        super(cmdHandler);

        SnsCommandUnit commandUnit = new SnsCommandUnit();
        AbstractSnsRequest request;

        // get User
        request = new SnsInReqGetUser(svcMgr) {
            @Override
            public boolean onReqRespond(int requestID, boolean isSuccess, int httpStatus,
                    int errorCode, Bundle errorMessage, SnsInResponseUser response) {
                Log.secI("SnsAgent", "SnsInCmdAuthLogin : getUser - onResponse() - bSuccess = "+isSuccess);
                String icsl_userID = null;
                String icsl_screenName = null;
                if (isSuccess && response != null) {
                    if (errorMessage == null) {
                    	// The error bundle also carries the result. It is created here when the
                    	// request supplied none, so after a successful reply with a response the
                    	// caller always finds the userID and userName keys.
                    	errorMessage = new Bundle();
                    }
                    errorMessage.putString("userID", response.mUserID);
                    errorMessage.putString("userName", response.mUserName);
                    if (SnsUtil.isLoggable()) {
                    	Log.secI("SnsAgent", "SnsInCmdAuthLogin : getUser - onResponse() - userID = "+icsl_userID+", screenName = "+icsl_screenName);
                    }
                } else {
                	Log.secE("SnsAgent"," Get user fail");
					if (errorMessage != null)
						Log.secE("SnsAgent", " error message : " + errorMessage.getString("error_message"));
                }

                SnsInCmdAuthLogin.this.setUri(null);
                SnsInCmdAuthLogin.this.setSuccess(isSuccess);
                // Unlike the fetch commands, login sets the response list on success as well as on
                // failure. The callback therefore always gets the HTTP status, the error code and
                // the bundle, which holds the user fields after a success.
                SnsInCmdAuthLogin.this.setResponseList(new SnsCommandResponse("instagram", httpStatus, errorCode, errorMessage));

                // Called only after the URI, success flag and response list are set, so whatever
                // this hand-back triggers sees the final values.
                SnsInCmdAuthLogin.this.receive(this);
                return true;
            }
        };        
        commandUnit.addRequest(request);

        addCommandUnit(commandUnit);
    }

    @Override
    protected boolean respond() {
    	Log.secV("SnsAgent", "<SnsInCmdAuthLogin> respond()");
        getCommandCallback().onCmdRespond(getCommandID(), isSuccess(), getUri(), getResponseList());
        return true;
    }
}

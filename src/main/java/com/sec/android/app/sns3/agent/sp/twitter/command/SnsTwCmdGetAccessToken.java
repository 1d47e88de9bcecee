/*
 * Asks Twitter for an OAuth access token through one request wrapped in one command unit. When the
 * request answers, its callback stores the success flag and a null URI on the command, plus the
 * error details on failure. It then hands the request back through receive(), which leads to
 * respond() passing that state to the command callback. Nothing is written to the database.
 */
package com.sec.android.app.sns3.agent.sp.twitter.command;

import android.os.Bundle;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.SnsCommandUnit;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.sp.SnsSpResponse;
import com.sec.android.app.sns3.svc.sp.twitter.request.SnsTwOauthAPI;
import com.sec.android.app.sns3.svc.sp.twitter.request.SnsTwRequestOauth;

public class SnsTwCmdGetAccessToken extends AbstractSnsCommand {

    public SnsTwCmdGetAccessToken(SnsSvcMgr svcMgr, Handler cmdHandler) {
        super(cmdHandler);
        
        SnsCommandUnit cmdUnit = new SnsCommandUnit();
        
        // Request Access Token
        SnsTwRequestOauth req = new SnsTwRequestOauth(svcMgr, SnsTwOauthAPI.OAUTH_ACCESS_TOKEN) {
            
            @Override
            public boolean onReqRespond(int reqID, boolean bSuccess, int httpStatus,
                    int sp_statusCode, Bundle responseData, SnsSpResponse spResp) 
            {
                // Error details (HTTP status, provider status code and response bundle) are
                // recorded only when the request failed.
                if (!bSuccess) {
                    SnsTwCmdGetAccessToken.this.setResponseList(new SnsCommandResponse(
                            "twitter", httpStatus, sp_statusCode, responseData));
                }
                
                SnsTwCmdGetAccessToken.this.setUri(null);
                
                // send success or error
                SnsTwCmdGetAccessToken.this.setSuccess(bSuccess);
                // The success flag, URI and response list must be set before this call, because
                // respond() reads them to build the callback.
                SnsTwCmdGetAccessToken.this.receive(this);
                
                return true;
            }
        };
        
        cmdUnit.addRequest(req);
        
        addCommandUnit(cmdUnit);
        
    }

    @Override
    protected boolean respond() {
        Log.secV("SnsAgent", "<SnsTwCmdGetAccessToken> respond()");
        // Forwards the state stored by the request callback; if the callback has not run yet,
        // these are whatever the base class holds.
        getCommandCallback().onCmdRespond(this.getCommandID(), this.isSuccess(), this.getUri(),
                this.getResponseList());
        return true;
    }


}

/*
 * Asks Twitter for an OAuth request token through a single request in one command unit. When the
 * request answers, its callback records the success flag and a null URI, plus the error details on
 * failure. It then returns the request through receive(), which leads to respond() reporting that
 * state to the command callback. The response is not stored in any table here.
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

public class SnsTwCmdGetRequestToken extends AbstractSnsCommand {

    public SnsTwCmdGetRequestToken(SnsSvcMgr svcMgr, Handler cmdHandler) {
        super(cmdHandler);

        SnsCommandUnit cmdUnit = new SnsCommandUnit();

        // Get Request Token
        SnsTwRequestOauth req = new SnsTwRequestOauth(svcMgr,
                SnsTwOauthAPI.OAUTH_REQUEST_TOKEN) {
            @Override
            public boolean onReqRespond(int reqID, boolean bSuccess,
                    int httpStatus, int sp_statusCode, Bundle responseData,
                    SnsSpResponse spResp) {

                // The HTTP status, provider status code and response bundle are kept only on
                // failure; on success the response list is left as it was.
                if (!bSuccess) {

                    SnsTwCmdGetRequestToken.this.setResponseList(new SnsCommandResponse(
                            "twitter", httpStatus,
                            sp_statusCode, responseData));

                } 

                // Both the flag and the URI are set before receive() below, because respond()
                // reads them.
                SnsTwCmdGetRequestToken.this.setSuccess(bSuccess);

                SnsTwCmdGetRequestToken.this.setUri(null);

                // send success or error
                SnsTwCmdGetRequestToken.this.receive(this);

                return false;

            }
        };
        cmdUnit.addRequest(req);

        addCommandUnit(cmdUnit);

    }


    @Override
    protected boolean respond() {
        Log.secV("SnsAgent", "<SnsTwCmdGetRequestToken> respond()");
        // Forwards whatever the request callback stored; no URI is ever reported by this command.
        getCommandCallback().onCmdRespond(this.getCommandID(),
                this.isSuccess(), this.getUri(), this.getResponseList());
        return true;
    }
}

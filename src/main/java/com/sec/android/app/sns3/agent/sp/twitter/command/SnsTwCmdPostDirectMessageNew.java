/*
 * Sends a new Twitter direct message in one request wrapped in one command unit. The caller's
 * bundle is handed to the request unchanged as its parameters. The request callback stores only
 * the success flag, a null URI and, on failure, the error details. It then calls receive(), which
 * leads to respond() passing that outcome to the command callback. The returned direct message is
 * not saved anywhere.
 */
package com.sec.android.app.sns3.agent.sp.twitter.command;

import android.os.Bundle;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.command.SnsCommandUnit;
import com.sec.android.app.sns3.agent.command.response.SnsCommandResponse;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.sp.twitter.request.SnsTwDirectMessagesAPI;
import com.sec.android.app.sns3.svc.sp.twitter.request.SnsTwRequestDirectMessages;
import com.sec.android.app.sns3.svc.sp.twitter.response.SnsTwResponseDirectMessage;

public class SnsTwCmdPostDirectMessageNew extends AbstractSnsCommand {

    public SnsTwCmdPostDirectMessageNew(SnsSvcMgr svcMgr,
            Handler cmdHandler, Bundle bundle) {
        super(cmdHandler);

        SnsCommandUnit cmdUnit = new SnsCommandUnit();

        // The caller must put every parameter the direct-message API needs into the bundle, since
        // nothing is added or checked here.
        SnsTwRequestDirectMessages req = new SnsTwRequestDirectMessages(svcMgr, 
                SnsTwDirectMessagesAPI.DIRECT_MESSAGES_NEW, bundle) {

            @Override
            public boolean onReqRespond(int reqID, boolean bSuccess,
                    int httpStatus, int sp_statusCode, Bundle respBundle,
                    SnsTwResponseDirectMessage spResp) {

                // Error details are recorded only for a failed request; a success reports no extra
                // data.
                if (!bSuccess) {
                    SnsTwCmdPostDirectMessageNew.this.setResponseList(new SnsCommandResponse(
                            "twitter", httpStatus,
                            sp_statusCode, respBundle));
                }

                SnsTwCmdPostDirectMessageNew.this.setSuccess(bSuccess);
                // No URI is ever reported, because the command writes no rows.
                SnsTwCmdPostDirectMessageNew.this.setUri(null);
                // The flags must be set before this call, since receive() leads to respond()
                // reading them.
                SnsTwCmdPostDirectMessageNew.this.receive(this);
                return false;
            }
        };

        cmdUnit.addRequest(req);
        addCommandUnit(cmdUnit);
    }

    @Override
    protected boolean respond() {
        Log.secV("SnsAgent", "<SnsTwCmdPostDirectMessageNew> respond()");
        // Forwards the success flag, the null URI and any error list to the command callback.
        getCommandCallback().onCmdRespond(this.getCommandID(),
                this.isSuccess(), this.getUri(), this.getResponseList());

        return true;
    }

}

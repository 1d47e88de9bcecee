/*
 * Exchanges an OAuth authorization code for a Facebook access token. One command unit holds a
 * single token request. Its handler puts the token and expiry into the reply bundle, stores
 * success, a null URI and a facebook response wrapping that bundle, then calls receive. respond
 * then passes these to the command callback.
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
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqGetAccessToken;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseAccessToken;
import com.sec.android.app.sns3.svc.util.SnsUtil;

public class SnsFbCmdGetAccessToken extends AbstractSnsCommand {
    public SnsFbCmdGetAccessToken(final SnsSvcMgr svcMgr, final Handler cmdHandler, final String authorizationCode) {
        super(cmdHandler);

        SnsCommandUnit unit = new SnsCommandUnit();
        AbstractSnsRequest req = new SnsFbReqGetAccessToken(svcMgr,
                "oauth", authorizationCode) {
            @Override
            public boolean onReqRespond(int reqID, boolean bSuccess, int statusCode, int reason, Bundle data, SnsFbResponseAccessToken response) {
                Log.secI("SnsAgent", "SnsFbCmdGetAccessToken - onResponse() - bSuccess = " + bSuccess);
                if (bSuccess && response != null) {
                    // A null incoming bundle is replaced so the token fields can be written even
                    // when the request delivered no data.
                    if (null == data) {
                        data = new Bundle();
                    }
                    data.putString("access_token", response.mAccessToken);
                    // A missing expiry is written as the string "0" rather than left out, so the
                    // "expires" key is present in every successful bundle.
                    if ( response.mExpires != null ) {
                        data.putString("expires", response.mExpires);
                    } else {
                        data.putString("expires", "0");
                    }
                    // Only the expiry is logged here; the token value itself is not written to the
                    // log.
                    if (SnsUtil.isLoggable()) {
                        Log.secI("SnsAgent", "-SnsFbReqGetAccessToken - onResponse() - "
                                + "access_token received, " + "mExpires = " + response.mExpires);
                    }
                } else {
                    Log.secE("SnsAgent", " Get AccessToken fail");
                    if ( data != null ) {
                        Log.secE("SnsAgent", " error message : " + data.getString("error_message"));
                    }
                }
                setUri(null);
                setSuccess(bSuccess);
                // Set on failure too, so the callback gets the status code and reason along with
                // any error bundle, which may be null.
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
        Log.secV("SnsAgent", "<SnsFbCmdGetAccessToken> respond()");
        getCommandCallback().onCmdRespond(getCommandID(), isSuccess(), getUri(), getResponseList());
        return false;
    }
}

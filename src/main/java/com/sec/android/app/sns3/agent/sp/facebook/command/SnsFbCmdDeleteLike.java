/*
 * Removes the user's like from a Facebook object by sending one delete-like request for the given
 * object ID. The handler stores success and a null URI, attaching a facebook response with status
 * and reason only when the request failed, then calls receive. respond forwards these to the
 * command callback.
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
import com.sec.android.app.sns3.svc.sp.facebook.request.SnsFbReqDeleteLike;
import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseBoolean;

public class SnsFbCmdDeleteLike extends AbstractSnsCommand {
    /**
     * ID of the object whose like is removed, kept so getObjectID can report which object this
     * command targeted.
     */
    private String mObjectID;

    public SnsFbCmdDeleteLike(final SnsSvcMgr svcMgr,
            final Handler cmdHandler, final String objectID) {
        super(cmdHandler);

        SnsCommandUnit unit = new SnsCommandUnit();
        mObjectID = objectID;
        AbstractSnsRequest req = new SnsFbReqDeleteLike(svcMgr, mObjectID) {
            @Override
            public boolean onReqRespond(int reqID, boolean bSuccess,
                    int statusCode, int reason, Bundle data, SnsFbResponseBoolean response) {
                // On success no response is added, so the list passed in respond carries nothing
                // from this request.
                if (!bSuccess) {
                    setResponseList(new SnsCommandResponse("facebook", statusCode, reason,data));
                }

                setUri(null);
                setSuccess(bSuccess);

                receive(this);
                return true;
            }
        };

        unit.addRequest(req);
        addCommandUnit(unit);
    }

    public String getObjectID() {
        return mObjectID;
    }

    @Override
    protected boolean respond() {
        Log.secV("SnsAgent", "<SnsFbCmdDeleteLike> respond()");

        getCommandCallback().onCmdRespond(getCommandID(), isSuccess(), getUri(), getResponseList());
        return true;
    }

}

/*
 * Logs the user out of the Instagram service, doing all the work in the constructor. It drops
 * reserved Instagram requests, empties the stored token, wipes the local Instagram data and
 * deletes Instagram timeline rows. send() then reports success at once, without queuing any
 * network request.
 */
package com.sec.android.app.sns3.agent.sp.instagram.command;

import android.content.ContentResolver;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.life.db.SnsLifeDB;
import com.sec.android.app.sns3.agent.sp.instagram.db.SnsInstagramDB;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.sp.instagram.SnsInToken;

public class SnsInCmdAuthLogout extends AbstractSnsCommand {

    public SnsInCmdAuthLogout(SnsSvcMgr svcMgr, Handler cmdHandler) {
        super(cmdHandler);

        // remove request for instagram in SnsRequestMgr
        svcMgr.getRequestMgr().clearReservedRequestsBySp("instagram");

        // The cast assumes the token manager holds an SnsInToken under the instagram key.
        SnsInToken token = (SnsInToken) svcMgr.getTokenMgr().getToken("instagram");
        token.removeAll();

        ContentResolver resolver = SnsApplication.getInstance().getContentResolver();
		String where = null;
        resolver.delete(SnsInstagramDB.WIPE_INSTAGRAM_DATA.CONTENT_URI, null, null);
        
        where = "sp_type = ?";
        // Only timeline rows whose sp_type is instagram are removed, so rows from other services
        // stay.
        resolver.delete(SnsLifeDB.LifeTimeline.CONTENT_URI, where, new String[] {"instagram"});
    }

    @Override
    protected boolean respond() {
        Log.secV("SnsAgent", "<SnsInCmdAuthLogout> respond()");
        setSuccess(true);
        setUri(null);
        getCommandCallback().onCmdRespond(getCommandID(), isSuccess(), getUri(), getResponseList());
        return true;
    }

    @Override
    public int send() {
        respond();
        return getCommandID();
    }
}

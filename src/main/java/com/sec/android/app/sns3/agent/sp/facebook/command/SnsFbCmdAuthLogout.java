package com.sec.android.app.sns3.agent.sp.facebook.command;

import android.content.ContentResolver;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.life.db.SnsLifeDB;
import com.sec.android.app.sns3.agent.sp.facebook.db.SnsFacebookDB;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.sp.facebook.SnsFbToken;

/**
 * Logout is handled locally: tokens and cached data are cleared when the command is built, before
 * send().
 */
public class SnsFbCmdAuthLogout extends AbstractSnsCommand {
    public SnsFbCmdAuthLogout(SnsSvcMgr svcMgr,
            Handler cmdHandler) {
        super(cmdHandler);

        /* Reserved pending requests of Facebook should be cleared
         * when user logs out a service provider.
         */
        svcMgr.getRequestMgr().clearReservedRequestsBySp("facebook");
        // The Facebook token is cast to SnsFbToken and removeAll() is called on it; the token
        // manager must hold one for "facebook".
        SnsFbToken token = (SnsFbToken)svcMgr.getTokenMgr().getToken("facebook");
        token.removeAll();

        /* Wipe cached Facebook data and its timeline entries */
        ContentResolver cr = SnsApplication.getInstance().getContentResolver();
        cr.delete(SnsFacebookDB.WIPE_FACEBOOK_DATA.CONTENT_URI, null, null); 
        String whereStr = "sp_type = 'facebook'";
        // Only timeline rows from Facebook are removed; entries from other providers stay.
        cr.delete(SnsLifeDB.LifeTimeline.CONTENT_URI, whereStr, null);
    }

    /**
     * No request is queued, so the result is reported right away and the command id returned.
     */
    @Override
    public int send() {
        /* Currently, do not communicate with external server for this command */
        respond();

        return getCommandID();
    }

    @Override
    protected boolean respond() {
        Log.secV("SnsAgent", "<SnsFbCmdAuthLogout> respond()");

        /* Make command result */
        setSuccess(true);
        setUri(null);

        // Logout always reports success, and no response list is set here.
        getCommandCallback().onCmdRespond(getCommandID(), isSuccess(), getUri(), getResponseList());
        return true;
    }
}

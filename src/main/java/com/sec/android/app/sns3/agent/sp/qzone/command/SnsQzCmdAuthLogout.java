/*
 * Logging out of qzone happens entirely in the constructor, before the command is ever sent. It
 * drops the queued requests reserved for "qzone", clears the stored qzone token, wipes the qzone
 * data store and deletes qzone rows from the life timeline. send() makes no network request and
 * answers at once through respond(), reporting success with no result uri.
 */
package com.sec.android.app.sns3.agent.sp.qzone.command;

import android.content.ContentResolver;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.life.db.SnsLifeDB;
import com.sec.android.app.sns3.agent.sp.qzone.db.SnsQzoneDB;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.sp.qzone.SnsQzToken;

public class SnsQzCmdAuthLogout extends AbstractSnsCommand {

    public SnsQzCmdAuthLogout(SnsSvcMgr svcMgr, Handler cmdHandler) {
        super(cmdHandler);
        svcMgr.getRequestMgr().clearReservedRequestsBySp("qzone");
        ((SnsQzToken) svcMgr.getTokenMgr().getToken("qzone")).removeAll();

        final ContentResolver cr = SnsApplication.getInstance().getContentResolver();
        cr.delete(SnsQzoneDB.WIPE_QZONE_DATA.CONTENT_URI, null, null);

        // Only timeline rows tagged with the qzone sp_type are removed, so rows from other
        // providers stay.
        final String selection = "sp_type = 'qzone'";

        cr.delete(SnsLifeDB.LifeTimeline.CONTENT_URI, selection, null);
    }

    @Override
    public int send() {
        // The returned ID is the same one handed to the callback in respond(), so callers can
        // match the reply to this command.
        respond();
        return this.getCommandID();
    }

    @Override
    protected boolean respond() {
        Log.secV("SnsAgent", "<SnsQzCmdAuthLogout> respond()");
        this.setSuccess(true);
        // Logout produces no result table, so the uri is cleared.
        this.setUri(null);

        this.getCommandCallback().onCmdRespond(this.getCommandID(), this.isSuccess(),
                this.getUri(), this.getResponseList());
        return true;
    }

}

/*
 * Logs the user out of Twitter without any network request. The constructor clears the stored
 * Twitter token, deletes the cached Twitter data and removes the Twitter rows from the life
 * timeline. send() then reports success at once through the command callback. No command unit is
 * added, so the base class has nothing to run.
 */
package com.sec.android.app.sns3.agent.sp.twitter.command;

import android.content.ContentResolver;
import android.os.Handler;
import android.util.secutil.Log;

import com.sec.android.app.sns3.SnsApplication;
import com.sec.android.app.sns3.agent.command.AbstractSnsCommand;
import com.sec.android.app.sns3.agent.life.db.SnsLifeDB;
import com.sec.android.app.sns3.agent.sp.twitter.db.SnsTwitterDB;
import com.sec.android.app.sns3.svc.SnsSvcMgr;
import com.sec.android.app.sns3.svc.sp.twitter.SnsTwToken;
import com.sec.android.app.sns3.svc.token.SnsTokenMgr;

public class SnsTwCmdAuthLogout extends AbstractSnsCommand {

    /**
     * All clearing happens here, so just creating this command wipes the token and the cached
     * rows, even if send() is never called.
     */
    public SnsTwCmdAuthLogout(SnsSvcMgr svcMgr, Handler cmdHandler) 
    {
        super(cmdHandler);
        
        SnsTokenMgr mTokenMgr = svcMgr.getTokenMgr();
        ContentResolver cr = SnsApplication.getInstance().getContentResolver();
        
        // The token is fetched under the "twitter" key and cast to SnsTwToken; removeAll() is then
        // called on it without a null check.
        SnsTwToken tk = ((SnsTwToken) mTokenMgr.getToken("twitter"));
        tk.removeAll();
        
        cr.delete(SnsTwitterDB.WIPE_TWITTER_DATA.CONTENT_URI, null, null);
        
        // The filter limits the delete to timeline rows whose sp_type is 'twitter', so entries
        // from other services stay in the life timeline.
        String where = "sp_type = 'twitter'";
        cr.delete(SnsLifeDB.LifeTimeline.CONTENT_URI, where, null);
    }

    @Override
    public int send() 
    {
        // The result is delivered synchronously from send(), and the caller then gets the command
        // ID.
        respond();
        
        return getCommandID();
    }
    
    @Override
    protected boolean respond() 
    {
        Log.secV("SnsAgent", "<SnsTwCmdAuthLogout> respond()");
        // Success is always reported and no URI is given, because this command produces no result
        // data.
        this.setSuccess(true);
        this.setUri(null);
        
        getCommandCallback().onCmdRespond(this.getCommandID(), this.isSuccess(), this.getUri(),
                this.getResponseList());
        
        return true;
    }

}
